package com.lormedex.feizao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lormedex.feizao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalMainActivityTest {

    @Test
    public void theMainPageOpensOnItsTabsAndStartWithTabSelectsOne() {
        CalMainActivity.startWithTab(RuntimeEnvironment.getApplication(), 3);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CalMainActivity main = Robolectric.buildActivity(CalMainActivity.class, intent).setup().get();

        assertEquals(3, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
        assertFalse(main.findViewById(R.id.tab_discovery).isSelected());

        main.findViewById(R.id.tab_nearby).performClick();
        assertEquals(2, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.tab_nearby).isSelected());
    }
}
