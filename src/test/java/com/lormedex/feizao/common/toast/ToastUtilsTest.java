/*
 * Checks the toast helpers through Robolectric's record of the latest toast. A short toast shown
 * after a long one gets the short duration, so no earlier duration carries over. BonusToast places
 * its text inside its own custom view.
 */
package com.lormedex.feizao.common.toast;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.widget.TextView;
import android.widget.Toast;

import com.lormedex.feizao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void shortToastAfterALongOneIsShort() {
        ToastUtils.showLong("long");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        ToastUtils.show("short");

        assertEquals("short", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void bonusToastShowsItsText() {
        BonusToast.show(new SpannableString("+100 coins"));

        // The bonus toast uses a custom view, so its text is read from bonus_toast_content rather
        // than through the plain toast text.
        TextView content = ShadowToast.getLatestToast().getView().findViewById(R.id.bonus_toast_content);
        assertEquals("+100 coins", content.getText().toString());
    }
}
