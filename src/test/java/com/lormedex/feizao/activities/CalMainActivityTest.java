/*
 * Robolectric tests of CalMainActivity's tab bar: startWithTab opening on a chosen tab, clicks
 * moving the selection, the rank and go-live buttons starting their screens, and a recreated page
 * showing only the tab it showed, with the focus tab's back-to-hot button still returning to tab
 * 0.
 */
package com.lormedex.feizao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.activities.ReadyToLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CalMainActivityTest {

    @Test
    public void theMainPageOpensOnItsTabsAndStartWithTabSelectsOne() {
        // startWithTab only records a start here, so the intent is taken from the application and
        // the activity built from it by hand.
        CalMainActivity.startWithTab(RuntimeEnvironment.getApplication(), 3);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CalMainActivity main = Robolectric.buildActivity(CalMainActivity.class, intent).setup().get();

        // Tab index 3 is tab_me, and only that tab is selected.
        assertEquals(3, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
        assertFalse(main.findViewById(R.id.tab_discovery).isSelected());

        // tab_nearby is index 2, and its click moves both the index and the selection.
        main.findViewById(R.id.tab_nearby).performClick();
        assertEquals(2, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.tab_nearby).isSelected());
    }

    @Test
    public void theMainPageOpensTheRankingsAndTheAnchorsStartLive() {
        // Set before the page is built so the go-live start carries this user id.
        UserInfoConfig.getInstance().id = "1001";
        CalMainActivity main = Robolectric.buildActivity(CalMainActivity.class).setup().get();

        main.findViewById(R.id.tv_main_rank).performClick();
        assertEquals(RankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_main_go_live).performClick();
        Intent goLive = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadyToLiveActivity.class.getName(), goLive.getComponent().getClassName());
        // anchor_rid is a serializable Map whose rid entry is the current user's id.
        assertEquals("1001", ((Map<?, ?>) goLive.getSerializableExtra("anchor_rid")).get("rid"));
    }

    @Test
    public void aRecreatedMainPageShowsTheOneTabItShowedWhoseBackToHotStillWorks() {
        ActivityController<CalMainActivity> controller = Robolectric.buildActivity(CalMainActivity.class).setup();
        controller.get().findViewById(R.id.tab_focus).performClick();
        // After recreate both tab fragments are expected back under their tags tab0 and tab1, with
        // only tab1 shown and the focus tab, index 1, still selected.
        CalMainActivity main = controller.recreate().get();
        FragmentManager fm = main.getSupportFragmentManager();
        assertEquals(1, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.tab_focus).isSelected());
        assertTrue(fm.findFragmentByTag("tab0").isHidden());
        assertFalse(fm.findFragmentByTag("tab1").isHidden());

        fm.findFragmentByTag("tab1").getView().findViewById(R.id.live_new_btn_back_hot).performClick();
        // The back-to-hot click switches tabs through a fragment transaction, which is run now so
        // the hidden states below can be checked.
        fm.executePendingTransactions();
        assertEquals(0, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.tab_discovery).isSelected());
        assertFalse(fm.findFragmentByTag("tab0").isHidden());
        assertTrue(fm.findFragmentByTag("tab1").isHidden());
    }
}
