/*
 * Drives the other-user profile screen through Robolectric against the stubbed backend. openPage
 * signs in as user 1001 and queues a profile reply for user 2002 with six gallery photos. It then
 * routes from a bare activity through ActivityRouter.openUserPage, builds OthersActivity from the
 * captured intent and waits for the nickname to render. Each test queues the replies an action
 * needs before clicking, because the stub answers by path. Backend.idleUntil pumps the main looper
 * and returns silently after ten seconds, so the assertions that follow a wait are what fail a
 * test.
 */
package com.lormedex.feizao.social.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.activity.ConversationActivity;
import com.lormedex.feizao.social.activity.OthersActivity;
import com.lormedex.feizao.social.activity.OthersGalleryActivity;
import com.lormedex.feizao.social.activity.ReportActivity;
import com.lormedex.feizao.testing.Backend;

import cn.lormedex.feizao.framework.net.NetUrls;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OthersFragmentTest {

    /**
     * The rule starts a fresh stub for each test and points the app's API host at it, so every
     * reply set with backend.ok lasts only for that test.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Reassigned by every openPage call, so after a reopen inside a test this refers to the newest
     * activity, and text and click act on it.
     */
    private OthersActivity page;

    /**
     * Runs before each test and is called again inside the block test to reopen the page; each
     * call queues the profile reply again and builds a new activity.
     */
    @Before
    public void openPage() throws Exception {
        // The signed-in id 1001 differs from the profile's uid 2002, so the viewer and the viewed
        // user are never the same account.
        UserInfoConfig.getInstance().id = "1001";
        // no avatar: the chat opens all the same
        backend.ok(NetUrls.URL_PERSON_INFO, "{\"uid\":\"2002\",\"nickname\":\"Ann\","
                + "\"sex\":\"2\",\"birthday\":\"1995-06-12\",\"signature\":\"hi there\",\"fansNum\":\"12\","
                + "\"attentionNum\":\"3\",\"guardNum\":\"1\",\"isAttention\":false,\"partner\":\"kind\","
                + "\"character\":[{\"name\":\"calm\"},{\"name\":\"warm\"}],\"city\":\"Shanghai\",\"gallery\":["
                + photo(1) + "," + photo(2) + "," + photo(3) + "," + photo(4) + "," + photo(5) + "," + photo(6) + "]}");
        // A plain Activity only acts as the caller, so the page is opened with the very intent the
        // router builds.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.openUserPage(main, "2002", -1);
        // getNextStartedActivity takes the intent out of the caller's queue of started activities.
        Intent intent = shadowOf(main).getNextStartedActivity();
        page = Robolectric.buildActivity(OthersActivity.class, intent).setup().get();
        // The profile arrives asynchronously; once "Ann" shows, the reply has been parsed and
        // bound before any test body runs.
        Backend.idleUntil(() -> "Ann".equals(text(R.id.tv_nickname)));
    }

    /**
     * Builds one gallery entry pointing at the stub; for example, n = 3 gives {"url":"<stub
     * url>p3.jpg"}, so image loads appear in the stub's log under /p3.jpg.
     */
    private String photo(int n) {
        return "{\"url\":\"" + backend.stub.url() + "p" + n + ".jpg\"}";
    }

    /**
     * Expects the id to name a TextView in the current page; another view type throws
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by one second and runs what fell due first, so work posted
     * with a delay of up to a second has run and consecutive clicks are a second apart.
     */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        page.findViewById(id).performClick();
    }

    @Test
    public void showsThePersonFollowsAndSaysHi() throws Exception {
        // waitFor returns the logged request for the path; the uid it carries must be the one
        // passed to the router.
        assertEquals("2002", backend.stub.waitFor(NetUrls.URL_PERSON_INFO, 1000).query.get("uid"));
        assertEquals("hi there", text(R.id.tv_bio));
        assertEquals("12", text(R.id.tv_followers_count));
        assertEquals("kind", text(R.id.tv_ideal_type));
        // The reply's two character entries must become two tag views, and with no interest field
        // in the reply the interest group stays hidden.
        assertEquals(2, ((android.view.ViewGroup) page.findViewById(R.id.fl_personality_tags)).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.group_interest_tags).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.group_bottom).getVisibility());

        // The envelope carries null as data; the outcome is judged by the button label switching
        // to the followed text.
        backend.ok(NetUrls.URL_ADD_ATTENTION, "null");
        click(R.id.tv_follow);
        Backend.idleUntil(() -> page.getString(R.string.focused).equals(text(R.id.tv_follow)));
        assertEquals("2002", backend.stub.waitFor(NetUrls.URL_ADD_ATTENTION, 1000).query.get("attentionUid"));
        // After the follow, the page's result intent holds person_focus_state true.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("person_focus_state", false));

        backend.ok(NetUrls.URL_REMOVE_ATTENTION, "null");
        // A second click on the same button now unfollows, which is why the removal reply is
        // queued first; the label returns to the follow text.
        click(R.id.tv_follow);
        Backend.idleUntil(() -> page.getString(R.string.focus).equals(text(R.id.tv_follow)));

        // The greeting path is a literal, and its toUid is read from the form body rather than the
        // query.
        backend.ok("/iM/sendGreetMsg", "null");
        click(R.id.tv_say_hi);
        Backend.idleUntil(() -> page.getString(R.string.social_say_hi_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2002", backend.stub.waitFor("/iM/sendGreetMsg", 1000).form.get("toUid"));
    }

    @Test
    public void opensTheChatOrTheWebPageByTheChatCheck() throws Exception {
        // With canChat true, the message button must open the conversation, carrying the profile's
        // uid as target and its nickname as title.
        backend.ok("/social/canChat", "{\"canChat\":true}");
        click(R.id.tv_put_message);
        // peek leaves the intent queued, so the next line can still take it.
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2002", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("Ann", chat.getStringExtra(ConversationActivity.EXTRA_TITLE));

        // Replacing the reply for the same path with canChat false sends the same button to the
        // web page instead.
        backend.ok("/social/canChat", "{\"canChat\":false}");
        click(R.id.tv_put_message);
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAlbumOpenedFromThePreviewShowsEachPhoto() throws Exception {
        // One looper run lets the preview list bind and start loading its six photos.
        shadowOf(Looper.getMainLooper()).idle();
        // All six preview loads are awaited, then the log is cleared, so the later waits match
        // only requests made by the album.
        for (int i = 1; i <= 6; i++) {
            backend.stub.waitFor("/p" + i + ".jpg", 1000); // the preview's own loads
        }
        backend.stub.clearLog();
        ((RecyclerView) page.findViewById(R.id.recyclerView_gallery)).getChildAt(0).performClick();
        // The click starts the album at once, so the intent is taken without running the looper.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(OthersGalleryActivity.class.getName(), intent.getComponent().getClassName());

        // The album is built from the captured intent and must show the nickname as its title and
        // one row per photo.
        OthersGalleryActivity album = Robolectric.buildActivity(OthersGalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", ((TextView) album.findViewById(R.id.top_title)).getText().toString());
        RecyclerView photos = album.findViewById(R.id.recyclerView_gallery);
        assertEquals(6, photos.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertNotNull(photos.getChildAt(i).findViewById(R.id.iv_photo));
            // Because the log was cleared, each photo being requested again shows the album loads
            // its own images.
            assertNotNull(backend.stub.waitFor("/p" + (i + 1) + ".jpg", 1000));
        }
    }

    /** Taps the row of the latest sheet that shows text. */
    private static void tapSheetRow(String text) {
        // Searches the latest dialog's whole view tree for the row; with several dialogs open,
        // only the newest one is searched.
        View row = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Passing the text as the message names the missing row when the lookup fails.
        assertNotNull(text, row);
        row.performClick();
        // Running the looper lets work posted by the row click, such as showing a confirm dialog,
        // take place before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first and pre-order: a view is checked before its children, and children in index
     * order. Only an exact match of the whole text counts, so a row whose text merely contains the
     * string is skipped; the result is null when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void blocksAndUnblocksThroughTheMoreMenuAndReports() throws Exception {
        // The more button opens the action sheet; block asks for confirmation, and the positive
        // button sends it.
        click(R.id.tv_more);
        tapSheetRow(page.getString(R.string.block));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The success toast is the only sign the block went through, since no request path is
        // checked.
        assertEquals(page.getString(R.string.person_black_success), ShadowToast.getTextOfLatestToast());

        // the IM keeps the block: the page opened again offers to unblock, and then to block
        openPage();
        // This sheet belongs to the freshly built page, so offering unblock shows that the block
        // state outlived the first activity.
        click(R.id.tv_more);
        tapSheetRow(page.getString(R.string.un_block));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.person_remove_black_success), ShadowToast.getTextOfLatestToast());
        // Reopening once more, without tapping anything, leaves the sheet open so that its rows
        // can be checked.
        openPage();
        click(R.id.tv_more);
        // The block row is only looked up here; the report row of the same open sheet is tapped
        // next.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.block)));

        tapSheetRow(page.getString(R.string.report));
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives the profile's uid as its id.
        assertEquals("2002", report.getStringExtra(ReportActivity.EXTRA_ID));
    }
}
