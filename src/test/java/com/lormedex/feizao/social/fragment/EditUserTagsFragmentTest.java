/*
 * Tests the personality tag editor opened from the my-info screen. Recommended tags load from
 * taginfo, and tapping one adds it to the selected list up to three picks. Tapping a selected tag
 * removes it, "change" loads the next page, and saving posts the picks to edittag and returns
 * them. openEditor builds the info screen, clicks the personality row and builds the editor from
 * the started intent. tap lays out a list before clicking so that view holders exist.
 */
package com.lormedex.feizao.social.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.activity.EditUserInfoActivity;
import com.lormedex.feizao.social.activity.EditUserTagsActivity;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.testing.Backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditUserTagsFragmentTest {

    private static final String TAGS = "/social/taginfo";
    private static final String EDIT = "/social/edittag";

    @Rule
    public Backend backend = new Backend();

    /**
     * Builds a Tag carrying only a name.
     */
    private static Tag tag(String name) {
        Tag tag = new Tag();
        tag.name = name;
        return tag;
    }

    /** The personality tag editor, as the my-info screen opens it. */
    private EditUserTagsActivity openEditor() {
        EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_personality_tags).performClick();
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(EditUserTagsActivity.class, intent).setup().get();
    }

    /**
     * Under Robolectric a RecyclerView has no view holders until it is measured and laid out; the
     * 1080x1920 bounds hold the few items used here. Idling afterwards runs the work the click
     * posted.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void picksAtMostThreeTagsChangesTheRecommendationsAndSavesThem() throws Exception {
        // Seeds calm as already picked; calm is also the first recommendation below.
        UserInfoConfig.getInstance().character = new ArrayList<>(Collections.singletonList(tag("calm")));
        backend.ok(TAGS, "[{\"name\":\"calm\"},{\"name\":\"warm\"},{\"name\":\"funny\"},{\"name\":\"quiet\"}]");
        EditUserTagsActivity editor = openEditor();
        RecyclerView recommend = editor.findViewById(R.id.recyclerView_recommend_tags);
        RecyclerView selected = editor.findViewById(R.id.recyclerView_selected_tags);
        Backend.idleUntil(() -> recommend.getAdapter().getItemCount() == 4);
        // Personality tags are requested with type "1".
        assertEquals("1", backend.stub.waitFor(TAGS, 1000).form.get("type"));
        // Tapping calm, which is already picked, leaves one selected tag.
        tap(recommend, 0);
        assertEquals(1, selected.getAdapter().getItemCount());   // "calm" is already picked

        // warm and funny bring the picks to three: calm, warm and funny.
        tap(recommend, 1);
        tap(recommend, 2);
        assertEquals(editor.getString(R.string.selected_tags_count, 3), text(editor, R.id.tv_selected_count));
        // quiet would be a fourth pick, so it is refused with a toast and the count stays at 3.
        tap(recommend, 3);
        assertEquals(editor.getString(R.string.at_most_3_tags), ShadowToast.getTextOfLatestToast());
        assertEquals(3, selected.getAdapter().getItemCount());

        // removing a picked tag frees a place and unmarks its recommendation
        tap(selected, 0);
        // Removing position 0 drops calm and leaves warm and funny, so quiet fits on the next tap.
        // This gives the saved order warm,funny,quiet.
        assertEquals(2, selected.getAdapter().getItemCount());
        // Laid out again so the holder at position 0 reflects calm's cleared selection.
        recommend.measure(0, 0);
        recommend.layout(0, 0, 1080, 1920);
        assertFalse(recommend.findViewHolderForAdapterPosition(0).itemView.isSelected());
        tap(recommend, 3);

        // "change" asks for the next page
        backend.stub.clearLog();
        backend.ok(TAGS, "[{\"name\":\"bold\"}]");
        // Advances the main looper clock by one second, past the debounce of the previous tap,
        // before clicking "change".
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        editor.findViewById(R.id.tv_change_tags).performClick();
        Backend.idleUntil(() -> recommend.getAdapter().getItemCount() == 1);
        // The reply holds only bold, so the recommendations shrink to one; the picks are
        // unchanged.
        assertEquals("1", backend.stub.waitFor(TAGS, 1000).form.get("page"));

        // a refused save hides the progress; the next save shows it again and returns the tags
        backend.stub.reply(EDIT, "{\"errno\":1,\"msg\":\"busy\",\"data\":null}");
        editor.findViewById(R.id.top_right_text_bg).performClick();
        Backend.idleUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the progress dialog. The same instance is shown again by the next
        // save.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        backend.ok(EDIT, "{}");
        editor.findViewById(R.id.top_right_text_bg).performClick();
        assertTrue(progress.isShowing());
        Backend.idleUntil(editor::isFinishing);
        // The picks are joined with commas in selection order and returned as extra_full; the
        // config then holds three tags.
        assertEquals("warm,funny,quiet", backend.stub.waitFor(EDIT, 1000).form.get("character"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("warm,funny,quiet", shadowOf(editor).getResultIntent().getStringExtra("extra_full"));
        assertEquals(3, UserInfoConfig.getInstance().character.size());
    }

    @Test
    public void aFourthSeededTagCanBeRemoved() throws Exception {
        UserInfoConfig.getInstance().character = new ArrayList<>(Arrays.asList(tag("a"), tag("b"), tag("c"), tag("d")));
        backend.ok(TAGS, "[]");
        RecyclerView selected = openEditor().findViewById(R.id.recyclerView_selected_tags);

        tap(selected, 3);
        assertEquals(3, selected.getAdapter().getItemCount());
    }
}
