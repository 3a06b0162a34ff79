/*
 * Exercises the my-info screen against the stub backend. The @Before step seeds UserInfoConfig
 * with a known user and a one-photo album reply, opens EditUserInfoActivity and waits for the
 * gallery to load, so every test starts from the same rows. Helpers tap a row after idling the
 * looper, read a row's text, type into the latest AlertDialog, and search a dialog's view tree for
 * a label. The first test checks the displayed values and the request each edit sends. The second
 * checks the editors started for a result and the avatar and album uploads.
 */
package com.lormedex.feizao.social.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.activity.EditIdealTypeActivity;
import com.lormedex.feizao.social.activity.EditUserInfoActivity;
import com.lormedex.feizao.social.activity.EditUserTagsActivity;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.testing.Backend;

import cn.lormedex.feizao.framework.net.NetUrls;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoFragmentTest {

    private static final String EDIT_INFO = "/social/editinfo";
    private static final String EDIT_TAG = "/social/edittag";

    @Rule
    public Backend backend = new Backend();

    /**
     * Rebuilt by open before each test.
     */
    private EditUserInfoActivity screen;

    @Before
    public void open() throws Exception {
        // The singleton keeps values between tests, so the fields the assertions depend on are set
        // here. Sex 1 shows male, birthday 1995-06-12 gives Gemini, and one character tag gives
        // one chip.
        UserInfoConfig info = UserInfoConfig.getInstance();
        info.id = "1001";
        info.nickname = "Nick";
        info.sex = 1;
        info.birthday = "1995-06-12";
        info.signature = "hello";
        info.partner = "kind";
        Tag calm = new Tag();
        calm.name = "calm";
        info.character = Collections.singletonList(calm);
        info.interest = null;
        // One album entry, so the gallery wait below ends at exactly one item.
        backend.ok(NetUrls.URL_ALBUM_LIST, "[{\"url\":\"http://127.0.0.1/p1.png\"}]");
        screen = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        RecyclerView gallery = screen.findViewById(R.id.recyclerView_gallery);
        // Waits for the album reply to fill the gallery, so each test starts after loading has
        // finished.
        Backend.idleUntil(() -> gallery.getAdapter().getItemCount() == 1);
    }

    /** Taps a row (after the debounce of the last tap has passed). */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types text into the latest input dialog and saves it. */
    private static void input(String text) {
        // The latest alert dialog's custom view is cast to the EditText; its positive button
        // saves.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null. The test uses it to reach a sheet option by its label.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsMyInfoAndSavesGenderNicknameBirthdayAndBio() throws Exception {
        assertEquals("Nick", text(R.id.tv_nickname));
        assertEquals(screen.getString(R.string.social_male), text(R.id.tv_gender));
        assertEquals(screen.getString(R.string.constellation_gemini), text(R.id.tv_constellation));
        assertEquals("hello", text(R.id.tv_bio));
        assertEquals("kind", text(R.id.tv_ideal_type));
        // One personality chip for the single seeded character tag.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fl_personality_tags)).getChildCount());

        // Choosing female posts sex "2" to editinfo; the seeded male is 1.
        backend.ok(EDIT_INFO, "null");
        click(R.id.rl_gender);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.social_female)).performClick();
        Backend.idleUntil(() -> screen.getString(R.string.social_female).equals(text(R.id.tv_gender)));
        assertEquals("2", backend.stub.waitFor(EDIT_INFO, 1000).form.get("sex"));

        // The nickname goes to a separate path, NetUrls.URL_MODIFY_USER_INFO, not editinfo.
        backend.ok(NetUrls.URL_MODIFY_USER_INFO, "{}");
        click(R.id.rl_nickname);
        input("Nova");
        Backend.idleUntil(() -> "Nova".equals(text(R.id.tv_nickname)));
        assertEquals("Nova", backend.stub.waitFor(NetUrls.URL_MODIFY_USER_INFO, 1000).form.get("nickname"));

        // Clears the log so that the editinfo waitFor below sees the birthday request rather than
        // the earlier gender one.
        backend.stub.clearLog();
        click(R.id.rl_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2000, 0, 2) is 2 January 2000, shown as 2000-01-02. The
        // constellation row follows and changes to Capricorn.
        picker.updateDate(2000, 0, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Backend.idleUntil(() -> "2000-01-02".equals(text(R.id.tv_birthday)));
        assertEquals("2000-01-02", backend.stub.waitFor(EDIT_INFO, 1000).form.get("birthday"));
        assertEquals(screen.getString(R.string.constellation_capricorn), text(R.id.tv_constellation));

        // The bio is saved through edittag as signature, not through editinfo.
        backend.ok(EDIT_TAG, "{}");
        click(R.id.rl_bio);
        input("new bio");
        Backend.idleUntil(() -> "new bio".equals(text(R.id.tv_bio)));
        assertEquals("new bio", backend.stub.waitFor(EDIT_TAG, 1000).form.get("signature"));
    }

    @Test
    public void opensTheTagAndIdealTypeEditorsAndUploadsTheAvatarAndAPhoto() throws Exception {
        // The shadow records the activities started for a result and delivers results back to the
        // screen.
        ShadowActivity shadow = shadowOf(screen);
        click(R.id.rl_interest_tags);
        ShadowActivity.IntentForResult tags = shadow.getNextStartedActivityForResult();
        assertEquals(EditUserTagsActivity.class.getName(), tags.intent.getComponent().getClassName());
        assertTrue(tags.intent.getBooleanExtra(EditUserTagsActivity.EXTRA_INTEREST, false));
        // the editor wrote the saved tags to UserInfoConfig: the row shows them on return
        Tag music = new Tag();
        music.name = "music";
        UserInfoConfig.getInstance().interest = Collections.singletonList(music);
        // The result intent is empty, yet the row shows one chip, so the screen rebuilds the row
        // from the config set just above.
        shadow.receiveResult(tags.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fl_interest_tags)).getChildCount());

        click(R.id.rl_ideal_type);
        ShadowActivity.IntentForResult ideal = shadow.getNextStartedActivityForResult();
        assertEquals(EditIdealTypeActivity.class.getName(), ideal.intent.getComponent().getClassName());
        // Both the config and the extra_full extra hold "tall", so this does not tell which one
        // the row reads.
        UserInfoConfig.getInstance().partner = "tall";
        shadow.receiveResult(ideal.intent, Activity.RESULT_OK, new Intent().putExtra("extra_full", "tall"));
        assertEquals("tall", text(R.id.tv_ideal_type));

        Uri picked = Uri.parse("content://media/picked/1");
        // The avatar and album uploads both read from this uri; the content resolver returns the
        // registered bytes.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        backend.ok(EDIT_INFO, "null");
        // The avatar row starts an ACTION_GET_CONTENT picker. Returning the uri uploads its bytes
        // to editinfo as the head_pic part, allowing up to 2000 ms.
        click(R.id.rl_avatar);
        ShadowActivity.IntentForResult avatar = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, avatar.intent.getAction());
        shadow.receiveResult(avatar.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(backend.stub.waitFor(EDIT_INFO, 2000).parts.contains("head_pic"));

        // A fresh stream with different bytes is registered for the same uri before the album
        // upload.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{4, 5}));
        // The album upload reply carries a url, and the gallery grows from 1 to 2 items.
        backend.ok(NetUrls.URL_UPLOAD_ALBUM_PHOTO, "{\"url\":\"http://127.0.0.1/p2.png\"}");
        click(R.id.rl_gallery);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        RecyclerView gallery = screen.findViewById(R.id.recyclerView_gallery);
        Backend.idleUntil(() -> gallery.getAdapter().getItemCount() == 2);
        // Lets the remaining queued main-thread work run before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
