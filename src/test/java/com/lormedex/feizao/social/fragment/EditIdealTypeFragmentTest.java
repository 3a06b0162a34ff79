/*
 * Drives the ideal-type editor the way the my-info screen opens it. Clicking the ideal-type row
 * yields the started intent, which builds EditIdealTypeActivity with its input prefilled from
 * UserInfoConfig.partner. The test checks three things: blank text is refused with a toast and no
 * request, a real value is posted to the edittag path, and that value is returned as the result
 * extra and written back to UserInfoConfig.
 */
package com.lormedex.feizao.social.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.activity.EditIdealTypeActivity;
import com.lormedex.feizao.social.activity.EditUserInfoActivity;
import com.lormedex.feizao.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditIdealTypeFragmentTest {

    private static final String EDIT = "/social/edittag";

    @Rule
    public Backend backend = new Backend();

    @Test
    public void refusesBlankTextAndSavesTheIdealType() throws Exception {
        // UserInfoConfig is a shared singleton, so seeding partner here fixes the prefilled text.
        // "kind" is 4 characters, so the counter reads 4/40.
        UserInfoConfig.getInstance().partner = "kind";
        EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_ideal_type).performClick();
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        EditIdealTypeActivity editor = Robolectric.buildActivity(EditIdealTypeActivity.class, intent).setup().get();
        EditText input = editor.findViewById(R.id.et_ideal_type);
        assertEquals("kind", input.getText().toString());
        assertEquals("4/40", ((TextView) editor.findViewById(R.id.tv_count_tip)).getText().toString());
        // the keyboard's action key passes no key event
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // Three spaces count as blank. A toast appears, and waitFor returns null because no
        // edittag request is logged within 200 ms.
        input.setText("   ");
        editor.findViewById(R.id.top_right_text_bg).performClick();
        assertEquals(editor.getString(R.string.social_input_content_first), ShadowToast.getTextOfLatestToast());
        assertNull(backend.stub.waitFor(EDIT, 200));

        backend.ok(EDIT, "{}");
        input.setText("tall");
        // Runs queued main-thread work so the text change is processed before the second save tap.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.top_right_text_bg).performClick();
        // Save finishes the activity once the reply arrives. The partner form field, the
        // extra_full result extra and the config all hold the new text.
        Backend.idleUntil(editor::isFinishing);
        assertEquals("tall", backend.stub.waitFor(EDIT, 1000).form.get("partner"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("tall", shadowOf(editor).getResultIntent().getStringExtra("extra_full"));
        assertEquals("tall", UserInfoConfig.getInstance().partner);
    }
}
