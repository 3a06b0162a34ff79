/*
 * Tests the going-live screen under Robolectric against a per-test backend. setUp seeds the shared
 * AppConfig with two offered tags, no saved tag and clarity 2. Each test registers its
 * mission-status reply before open, which launches ReadyToLiveActivity for room 88 and waits until
 * the reply and the location text are applied. Tests then drive tag picking, clarity, the start
 * button and sharing. They check dialogs, started intents, config values, private fields and the
 * requests the backend recorded. AppConfig persists across tests, so setUp and open reset the
 * values these tests read.
 */
package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.LiveTagActivity;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import cn.lormedex.feizao.framework.net.NetUrls;

@RunWith(RobolectricTestRunner.class)
public class ReadyToLiveActivityTest {

    /**
     * Replies must be registered before open, since open waits for the mission-status request the
     * screen sends on launch.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Offers tags 7 Music and 9 Dance and clears any saved tag with a null id. Clarity 2
        // differs from the 1 that picksTagAndClarity expects after choosing standard.
        AppConfig config = AppConfig.getInstance();
        config.moderatorTags = new ArrayList<>();
        config.moderatorTags.add(tag("7", "Music"));
        config.moderatorTags.add(tag("9", "Dance"));
        config.updatePlayingSetting(0, null);
        config.updateClarityType(2);
    }

    /**
     * Builds one tag entry in the map shape the config's tag list holds, with id and name both as
     * strings.
     */
    private static HashMap<String, Object> tag(String id, String name) {
        HashMap<String, Object> tag = new HashMap<>();
        tag.put("id", id);
        tag.put("name", name);
        return tag;
    }

    private void missionStatus(int published, boolean guide) throws Exception {
        // The reply has publishLimit 3, missionCount 2, the given publishedCount and guideEnabled,
        // and a nameLimit of 20. open waits for that nameLimit to reach
        // AppConfig.missionNameLimit; published 2, for example, shows as 已发布2个任务.
        backend.ok(NetUrls.GET_MISSION_STATUS, "{\"publishLimit\":3,\"missionCount\":2,\"publishedCount\":" + published
                + ",\"guideEnabled\":" + guide + ",\"config\":{\"nameLimit\":20,\"maxMissionLimit\":3}}");
    }

    /**
     * Passes room 88 as a map under anchor_rid. Returns only after the mission reply is applied
     * and the location text has left its loading value, then idles the main looper so posted UI
     * work runs before any assertion.
     */
    private ReadyToLiveActivity open() throws Exception {
        // configs outlive a test in Robolectric: the wait below must see this screen's own reply
        AppConfig.getInstance().updateMissionConfig(0, 0, false);
        HashMap<String, String> room = new HashMap<>();
        room.put("rid", "88");
        Intent intent = new Intent().putExtra("anchor_rid", room);
        ReadyToLiveActivity activity = Robolectric.buildActivity(ReadyToLiveActivity.class, intent).setup().get();
        backend.stub.waitFor(NetUrls.GET_MISSION_STATUS, 2000);
        // Both conditions must hold. The limit of 20 can only come from this test's reply, since
        // the line above zeroed it, and the changed city text shows the location lookup finished.
        Backend.idleUntil(() -> AppConfig.getInstance().missionNameLimit == 20
                && !((TextView) activity.findViewById(R.id.playing_tv_location_city)).getText().toString()
                        .equals(activity.getString(R.string.location_loading)));
        // Drains work posted while the conditions became true, such as view updates, before the
        // screen is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsPreviewMissionsAndSavedTag() throws Exception {
        // Saved tag 7 matches Music among the offered tags, so the label shows it and the select
        // hint is hidden.
        AppConfig.getInstance().updatePlayingSetting(0, "7");
        missionStatus(2, false);
        ReadyToLiveActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playing_btn_camera_change).getVisibility());
        TextView tag = activity.findViewById(R.id.live_tv_tag);
        assertEquals("Music", tag.getText().toString());
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.live_tv_select_tag).getVisibility());
        // The task text reflects publishedCount 2 from this test's reply.
        assertEquals("已发布2个任务", ((TextView) activity.findViewById(R.id.tv_task_info)).getText().toString());
    }

    @Test
    public void picksTagAndClarity() throws Exception {
        missionStatus(1, false);
        ReadyToLiveActivity activity = open();

        // No tag yet: the tag screen gets no id (not the text "null").
        activity.findViewById(R.id.live_ll_tag).performClick();
        // This call takes the intent off the queue, so the same object is reused below to build
        // the tag screen and as the request in receiveResult.
        Intent tagIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTagActivity.class.getName(), tagIntent.getComponent().getClassName());
        assertNull(tagIntent.getStringExtra("id"));

        // The tag screen lists the config's tags and returns the one picked.
        LiveTagActivity tagActivity = Robolectric.buildActivity(LiveTagActivity.class, tagIntent).setup().get();
        ListView list = tagActivity.findViewById(R.id.live_tag_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is Dance with id 9, the second tag from setUp.
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(tagActivity).getResultCode());
        // Hands the tag screen's result back to the ready screen. The label then shows the name
        // and keeps the id as its view tag.
        shadowOf(activity).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tagActivity).getResultIntent());
        TextView tag = activity.findViewById(R.id.live_tv_tag);
        assertEquals("Dance", tag.getText().toString());
        assertEquals("9", tag.getTag());

        ((RadioButton) activity.findViewById(R.id.live_clarity_standart)).setChecked(true);
        assertEquals(1, AppConfig.getInstance().clarity_type);
        assertEquals(1, activity.clarityType);
    }

    @Test
    public void refusesToStartWhileMissionUnpublishedOrCameraFails() throws Exception {
        // publishedCount 0 with guideEnabled true, so the start click must show the forced-publish
        // tip.
        missionStatus(0, true);
        ReadyToLiveActivity activity = open();

        activity.findViewById(R.id.btn_live).performClick();
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.mission_publish_force), shadowOf(tip).getMessage().toString());

        // With the missions published, a camera that failed to open still stops the start.
        AppConfig.getInstance().updateMissionConfig(20, 3, false);
        Bundle param = new Bundle();
        // Delivered before the click, so the start check sees the failure that this event code
        // reports.
        activity.onPushEvent(-1301, param);
        activity.findViewById(R.id.btn_live).performClick();
        AlertDialog permission = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(permission).getMessage().toString().contains(activity.getString(R.string.camera_device)));
        // The refused start leaves the button enabled, starts no room and never sends the title
        // request.
        assertTrue(activity.findViewById(R.id.btn_live).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(backend.stub.requests().stream().anyMatch(r -> r.path.equals(NetUrls.SET_ROOM_TITLE)));
    }

    @Test
    public void startWithNoSharePlatformOpensTheAnchorRoom() throws Exception {
        missionStatus(1, false);
        // The title reply body is JSON null. With no share button checked, the start goes straight
        // to the anchor room.
        backend.ok(NetUrls.SET_ROOM_TITLE, "null");
        ReadyToLiveActivity activity = open();

        activity.findViewById(R.id.btn_live).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveBaseActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void startSavesTitleSharesAndOpensAnchorRoom() throws Exception {
        missionStatus(1, true);
        // The room info has a logo and trueName Ann but no share title; the share content below is
        // built from Ann.
        backend.ok(NetUrls.GET_ROOM_INFO, "{\"logo\":\"http://127.0.0.1/logo.png\",\"moderator\":{\"trueName\":\"Ann\"}}");
        ReadyToLiveActivity activity = open();
        // A connectivity broadcast makes the screen request room info, and the looper idle
        // delivers it.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(backend.stub.waitFor(NetUrls.GET_ROOM_INFO, 2000));
        // Idles for another 500 ms of wall time after the request, so the reply is applied before
        // the start click reads it.
        long replied = System.currentTimeMillis();
        Backend.idleUntil(() -> System.currentTimeMillis() - replied > 500);

        // A saved tag that is no longer offered shows none, and none is saved after the start.
        AppConfig.getInstance().updatePlayingSetting(0, "gone");
        // The title reply is registered before the click that sends the title request.
        backend.ok(NetUrls.SET_ROOM_TITLE, "null");
        ((EditText) activity.findViewById(R.id.live_topic_title)).setText(" My show ");
        ((RadioButton) activity.findViewById(R.id.fragment_share_rb_weixin)).setChecked(true);
        // The title was typed with surrounding spaces, and the weixin share button is checked
        // before the start.
        activity.findViewById(R.id.btn_live).performClick();

        // The room gives no share title: the default one is shared, never "null".
        // what the screen hands to the share (the share stand-in shares nothing)
        assertEquals(LiveBaseActivity.DEFAULT_SHARE_TITLE, ReflectionHelpers.getField(activity, "shareTitle"));
        // Share content is live_share_content formatted with trueName Ann, and the share URL ends
        // with room id 88.
        assertEquals(activity.getString(R.string.live_share_content, "Ann"), ReflectionHelpers.getField(activity, "shareContent"));
        assertTrue(ReflectionHelpers.<String>getField(activity, "shareUrl").endsWith("88"));

        Intent room = shadowOf(activity).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(LiveBaseActivity.class.getName(), room.getComponent().getClassName());
        // The anchor room gets rid 88 as a string extra and anchor true.
        assertEquals("88", room.getStringExtra("rid"));
        assertTrue(room.getBooleanExtra("anchor", false));

        // tagIds is absent because saved tag gone matches no offered tag, and the title arrives
        // trimmed to My show. The screen then clears the saved tag, which the wait below sees.
        com.lormedex.stub.BackendStub.Request title = backend.stub.waitFor(NetUrls.SET_ROOM_TITLE, 2000);
        assertEquals("88", title.form.get("rid"));
        assertEquals("My show", title.form.get("title"));
        assertNull(title.form.get("tagIds"));
        Backend.idleUntil(() -> AppConfig.getInstance().tag == null);
        assertNull(AppConfig.getInstance().tag);
    }
}
