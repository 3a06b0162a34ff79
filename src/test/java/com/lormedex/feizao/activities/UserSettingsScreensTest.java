/*
 * Opens each settings sub-screen the way a user reaches it. openFromSettings builds the settings
 * activity, clicks a row, checks the started intent and builds the target screen from that intent,
 * so the target sees the extras the settings screen put there. For message settings, the
 * UserInfoConfig singleton is set before the screen opens, since the switches are expected to
 * reflect it at once. The age and pay-callback tests build their activities directly from
 * hand-made intents.
 */
package com.lormedex.feizao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BlackListAdapter;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.testing.Backend;

import cn.lormedex.feizao.framework.net.NetUrls;

import java.util.ArrayList;
import java.util.List;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens the settings open (blacklist, message settings), choose age and the QQ pay callback. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsScreensTest {

    @Rule
    public Backend backend = new Backend();

    private <T extends Activity> T openFromSettings(int rowId, Class<T> screen) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(rowId).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Fails right away when the row starts a different screen, so a wrong row id shows up as a
        // class mismatch instead of a missing view later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theBlacklistListsAndRemovesAUser() throws Exception {
        backend.ok(NetUrls.URL_PERSON_LIST + "/page/0", "[{\"uid\":\"7\",\"nickname\":\"Seven\"},{\"uid\":\"8\",\"nickname\":\"Eight\"}]");
        Activity activity = openFromSettings(R.id.tv_black_list, BlackListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.author_listview);
        // The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
        // unwrapping it reaches the BlackListAdapter and its data.
        BlackListAdapter adapter = (BlackListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Waits for the page-0 reply to fill the adapter with the two stubbed users, uid 7 and uid
        // 8.
        Backend.idleUntil(() -> adapter.getCount() == 2);

        // Inflates row 0 (uid 7) straight from the adapter and clicks its remove control; this
        // opens a confirmation dialog rather than removing the user at once.
        adapter.getView(0, null, list).findViewById(R.id.tv_remove).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The confirm button is found by its label text somewhere in the dialog's view tree.
        clickText(sheet.getWindow().getDecorView(), activity.getString(R.string.person_sure));
        // Once confirmed, uid 7 is gone, only uid 8 is left and the success toast shows.
        assertEquals(1, adapter.getCount());
        assertEquals("8", adapter.getData().get(0).uid);
        assertEquals(activity.getString(R.string.person_remove_black_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals the given string; it does not
     * stop at the first match, so duplicate labels would each be clicked.
     */
    private static void clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickText(group.getChildAt(i), text);
            }
        }
    }

    @Test
    public void messageSettingsToggleThePermissionAndTheRecordVisibility() throws Exception {
        // Starting state is sex 2, auth 0 and showRecord 1, which is expected to leave both the
        // say-hi and the hide switches unchecked.
        UserInfoConfig.getInstance().sex = 2;
        UserInfoConfig.getInstance().updateIsAuth(0);
        UserInfoConfig.getInstance().updateShowRechargeRecord(1);
        // The "null" replies let both toggle requests succeed, so the screen applies each change
        // locally.
        backend.ok("/social/auth", "null");
        backend.ok("/recharge/showRecord", "null");
        Activity activity = openFromSettings(R.id.tv_msg_settings, MsgSettingsActivity.class);
        SwitchCompat sayHi = (SwitchCompat) activity.findViewById(R.id.switch_say_hi);
        SwitchCompat hide = (SwitchCompat) activity.findViewById(R.id.switch_hide);
        assertFalse(sayHi.isChecked());
        assertFalse(hide.isChecked());

        activity.findViewById(R.id.rl_say_hi).performClick();
        Backend.idleUntil(sayHi::isChecked);
        // The say-hi toggle moves auth from 0 to 1, and the request must have reached /social/auth
        // within a second.
        assertEquals(1, UserInfoConfig.getInstance().auth);
        assertTrue(backend.stub.waitFor("/social/auth", 1000) != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the screen drops a second tap within a second
        activity.findViewById(R.id.rl_switch_hide).performClick();
        Backend.idleUntil(hide::isChecked);
        // The hide toggle moves showRecord from 1 to 0 and confirms with a toast.
        assertEquals(0, UserInfoConfig.getInstance().showRecord);
        assertEquals(activity.getString(R.string.hide_record_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooseAgeReturnsUpToTwoCharactersAndRefusesALongerOne() {
        Intent intent = new Intent().putExtra("age", "20");
        ChoiceAgeActivity activity = Robolectric.buildActivity(ChoiceAgeActivity.class, intent).setup().get();
        EditText age = (EditText) activity.findViewById(R.id.choice_age_edt_age);
        // The "age" extra prefills the field.
        assertEquals("20", age.getText().toString());

        // "123" has three characters, so confirming keeps the screen open and shows the error
        // toast; "31" passes below.
        age.setText("123");
        activity.findViewById(R.id.choice_age_bt_determine).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("年龄不正确", ShadowToast.getTextOfLatestToast());

        age.setText("31");
        activity.findViewById(R.id.choice_age_bt_determine).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ChoiceAgeActivity.RESULT_AGE_OK, shadowOf(activity).getResultCode());
        // The accepted age comes back under the same "age" key, with RESULT_AGE_OK as the result
        // code.
        assertEquals("31", shadowOf(activity).getResultIntent().getStringExtra("age"));
    }

    @Test
    public void theQqPayCallbackRelaysTheStandInsAnswer() {
        List<Intent> received = new ArrayList<>();
        // Collects every broadcast sent on PAY_BACK_ACTION in order, so the second pay answer
        // lands at index 1.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(QQPayCallbackActivity.PAY_BACK_ACTION));
        QQPayCallbackActivity activity = Robolectric.buildActivity(QQPayCallbackActivity.class, new Intent()).setup().get();
        // Idling the main looper delivers the pending broadcast; without it, received would still
        // be empty.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(1, received.size());
        // The default answer is relayed as not paid; passing true as the fallback means a missing
        // extra would fail this check.
        assertFalse(received.get(0).getBooleanExtra("ispay", true));

        // a paid answer, which only this test's own call to the stand-in makes, is relayed as paid
        com.tencent.mobileqq.openpay.api.OpenApiFactory.answerNextAsPaidForTest();
        // The second callback screen is built only after the paid answer is armed, so its
        // broadcast is the one that reports paid.
        Robolectric.buildActivity(QQPayCallbackActivity.class, new Intent()).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(received.get(1).getBooleanExtra("ispay", false));
    }
}
