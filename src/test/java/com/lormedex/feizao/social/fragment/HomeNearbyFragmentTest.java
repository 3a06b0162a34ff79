/*
 * Tests the nearby tab of CalMainActivity against the stubbed getUsersByLocation path. The tests
 * supply a location through the amap.latitude and amap.longitude system properties, which @After
 * clears so they do not carry into other tests. users builds the JSON for a run of users, and
 * openNearbyTab starts the main screen on tab 2. The first test covers paging, refresh, the avatar
 * guide, and opening a user or a live room. The second covers the info and bio guides and the
 * prompt shown when there is no location.
 */
package com.lormedex.feizao.social.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.CalMainActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.activities.LiveBaseActivity;
import com.lormedex.feizao.social.activity.OthersActivity;
import com.lormedex.feizao.social.activity.SocialGuideBioActivity;
import com.lormedex.feizao.social.activity.SocialGuideCompleteInfoActivity;
import com.lormedex.feizao.social.activity.SocialGuideUploadAvatarActivity;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.stub.BackendStub;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeNearbyFragmentTest {

    private static final String NEARBY = "/social/getUsersByLocation";
    private static final String EDIT_INFO = "/social/editinfo";
    private static final String EDIT_TAG = "/social/edittag";

    @Rule
    public Backend backend = new Backend();

    @After
    public void clearLocation() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    /**
     * Builds a JSON array with uids from to from+count-1, each with rid "r"+uid and nickname
     * "U"+uid. Only uid 1 has isPlaying "1". For example, users(0, 3) gives uids 0, 1 and 2, with
     * user 1 live.
     */
    private static String users(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            json.append(i == from ? "" : ",").append("{\"uid\":\"").append(i).append("\",\"rid\":\"r").append(i)
                    .append("\",\"nickname\":\"U").append(i).append("\",\"sex\":\"1\",\"distance\":\"1km\",\"isPlaying\":\"")
                    .append(i == 1 ? "1" : "0").append("\"}");
        }
        return json.append("]").toString();
    }

    private CalMainActivity openNearbyTab() {
        // Tab index 2 is the one these tests use for the nearby grid.
        Intent intent = new Intent().putExtra(CalMainActivity.EXTRA_TAB, 2);
        return Robolectric.buildActivity(CalMainActivity.class, intent).setup().get();
    }

    @Test
    public void loadsPagesRefreshesAndOpensAUserOrALiveRoom() throws Exception {
        // The birthday is filled and headPic is empty, so the tab opens the avatar guide and not
        // the info guide.
        UserInfoConfig.getInstance().birthday = "1995-06-12";
        UserInfoConfig.getInstance().headPic = "";
        System.setProperty("amap.latitude", "31.25");
        System.setProperty("amap.longitude", "121.5");
        // A first page of 20 users, requested as page "0".
        backend.ok(NEARBY, users(0, 20));
        CalMainActivity main = openNearbyTab();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("0", backend.stub.waitFor(NEARBY, 1000).form.get("page"));
        // The latitude is read from the most recent logged request.
        assertEquals("31.25", backend.stub.requests().get(backend.stub.requests().size() - 1).form.get("lat"));

        // no avatar: the tab opened the avatar guide, which uploads the picked image and says so
        SocialGuideUploadAvatarActivity guide = Robolectric.buildActivity(SocialGuideUploadAvatarActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        Uri picked = Uri.parse("content://media/picked/1");
        shadowOf(guide.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        backend.ok(EDIT_INFO, "null");
        // The guide starts its own picker. Returning the uri uploads the bytes as head_pic, and
        // the guide finishes with extra_upload_success set to true.
        shadowOf(guide).receiveResult(shadowOf(guide).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        Backend.idleUntil(guide::isFinishing);
        assertTrue(backend.stub.waitFor(EDIT_INFO, 1000).parts.contains("head_pic"));
        assertTrue(shadowOf(guide).getResultIntent().getBooleanExtra("extra_upload_success", false));

        // pulling up loads the next page and appends it
        backend.stub.clearLog();
        backend.ok(NEARBY, users(20, 5));
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // Calls SmartRefreshLayout's private startLoadMore through reflection to trigger load-more
        // without a drag gesture.
        Method loadMore = SmartRefreshLayout.class.getDeclaredMethod("startLoadMore");
        loadMore.setAccessible(true);
        loadMore.invoke(refresh);
        // The 5 new users are appended to the first 20, making 25, and are requested as page "1".
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 25);
        assertEquals("1", backend.stub.waitFor(NEARBY, 1000).form.get("page"));

        // tapping the tab again refreshes from the first page
        backend.stub.clearLog();
        // Tapping the tab again replaces the 25 users with the 3 from page "0".
        backend.ok(NEARBY, users(0, 3));
        main.findViewById(R.id.tab_nearby).performClick();
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("0", backend.stub.waitFor(NEARBY, 1000).form.get("page"));

        // a user's avatar opens the user page; a user who is live opens the room
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avatar).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("0", page.getStringExtra(OthersActivity.EXTRA_UID));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Position 1 is uid 1, the only live user, so the click opens LiveBaseActivity with rid
        // "r1" instead of a user page.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_avatar).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveBaseActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("r1", room.getStringExtra("rid"));
    }

    @Test
    public void incompleteInfoOpensTheGuidesAndNoLocationPromptsForTheSettings() throws Exception {
        // With an empty birthday and signature and GPS off, and no location properties set, the
        // tab has no location fix.
        UserInfoConfig.getInstance().birthday = "";
        UserInfoConfig.getInstance().signature = "";
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CalMainActivity main = openNearbyTab();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult guide = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SocialGuideCompleteInfoActivity.class.getName(), guide.intent.getComponent().getClassName());

        // the guide asks the sex (a sheet) and the birthday, saves them and returns to the tab
        backend.ok(EDIT_INFO, "null");
        SocialGuideCompleteInfoActivity info = Robolectric.buildActivity(SocialGuideCompleteInfoActivity.class, guide.intent).setup().get();
        // The sex sheet's first content child holds the options; its second child selects sex 2.
        // The birthday picker then follows.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 0, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Backend.idleUntil(info::isFinishing);
        BackendStub.Request saved = backend.stub.waitFor(EDIT_INFO, 1000);
        // Both saved fields are checked at once: sex "2" and birthday 2000-01-02.
        assertEquals("2 2000-01-02", saved.form.get("sex") + " " + saved.form.get("birthday"));
        // Activities built separately are not linked, so the guide's result is handed back to the
        // main screen here.
        shadowOf(main).receiveResult(guide.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());

        // no location fix: the grid stays empty with the error page, and the settings prompt shows
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(main.findViewById(R.id.tv_error_page).isShown());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.check_location_permission), message.getText().toString());

        // without a bio the tab opens its guide, whose saved bio makes the tab load again
        SocialGuideBioActivity bio = Robolectric.buildActivity(SocialGuideBioActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        System.setProperty("amap.latitude", "31.25");
        System.setProperty("amap.longitude", "121.5");
        backend.ok(EDIT_TAG, "{}");
        backend.ok(NEARBY, users(0, 3));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("hi all");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        assertTrue(bio.isFinishing());
        // The bio is posted to edittag as signature, and the guide finishes.
        assertEquals("hi all", backend.stub.waitFor(EDIT_TAG, 1000).form.get("signature"));
    }
}
