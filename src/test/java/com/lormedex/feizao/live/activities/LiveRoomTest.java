/*
 * Drives the live room activity under Robolectric against a per-test backend rule. Each test first
 * registers canned replies with serveRoom: the room-info JSON and the socket frames. openRoom then
 * builds LiveBaseActivity from the intent the router starts. Assertions read the views, the
 * message adapter through lines, and the requests and frames the backend recorded. Replies must be
 * registered before openRoom, because setup() starts the room, and the room's requests find only
 * what is already registered. The controller field keeps the open room so closeRoom can wind it
 * down after each test.
 */
package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.testing.Backend;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room as a viewer opens it through the router: its stream, its info and its socket's
 * messages, each shown as a line.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * Paths shared by serveRoom and the assertions. WS is also appended to the socket URL served
     * in the room info, so the room's socket connects to the same path the frames are queued on.
     */
    static final String ROOM_INFO = "/room/getRoomInfo";
    static final String WS = "/live/ws";

    /**
     * JUnit makes a new test instance per test, so each test gets its own Backend. ok registers a
     * JSON reply per path, and stub records the requests and socket frames that waitFor and
     * framesReceived read.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by each test that opens a room; closeRoom skips teardown while it is null.
     */
    private ActivityController<LiveBaseActivity> controller;

    /** Replies the room info (with the socket on the stand-in) and the given frames. */
    static void serveRoom(Backend backend, String... frames) throws Exception {
        // socketUrl is built from the backend's own host and port, so the room's socket reaches
        // the queued frames. Moderator id m1 is what the mission request later sends as mid, and
        // trueName plus title give the title text Anchor Hello.
        backend.ok(ROOM_INFO, "{\"moderator\":{\"id\":\"m1\",\"trueName\":\"Anchor\"},\"title\":\"Hello\","
                + "\"videoPlayUrl\":\"rtmp://127.0.0.1/live/1\",\"socketUrl\":\"wss://" + backend.stub.hostPort() + WS + "\"}");
        // Frames are queued for WS in argument order; with none given the socket carries nothing.
        backend.stub.frames(WS, frames);
    }

    /** Opens room r1 as the router opens it for a viewer, or as the going-live screen does for the anchor. */
    static ActivityController<LiveBaseActivity> openRoom(boolean anchor) {
        // A plain started activity acts as the caller, so its shadow records the intent the router
        // fires instead of launching it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("rid", "r1");
        if (anchor) {
            ActivityRouter.toCameraLive(from, params, null, true, 2);
        } else {
            ActivityRouter.openLiveRoom(from, params);
        }
        // getNextStartedActivity takes the intent the router queued, carrying rid r1. Building
        // LiveBaseActivity from it and calling setup() runs create, start and resume on that
        // intent.
        return Robolectric.buildActivity(LiveBaseActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /**
     * Copies the adapter's items in display order so tests can compare whole lists with
     * assertEquals.
     */
    static List<String> lines(LiveBaseActivity room) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < room.messageAdapter.getCount(); i++) {
            lines.add(room.messageAdapter.getItem(i));
        }
        return lines;
    }

    /**
     * Wraps data in a success frame with errno 0 and an empty msg. data is inserted raw, so it
     * must already be JSON (object, array or null); frame("onLogout", "{}") gives
     * {"cmd":"onLogout","errno":"0","msg":"","data":{}}.
     */
    static String frame(String cmd, String data) {
        return "{\"cmd\":\"" + cmd + "\",\"errno\":\"0\",\"msg\":\"\",\"data\":" + data + "}";
    }

    @After
    public void closeRoom() {
        if (controller != null) {
            // Walks the room back through pause, stop and destroy, the reverse of what setup()
            // ran, before the next test builds another.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void viewerOpensRoomAndItsStreamStarts() throws Exception {
        serveRoom(backend);
        controller = openRoom(false);
        LiveBaseActivity room = controller.get();
        TextView status = room.findViewById(R.id.tv_live_status);
        TextView title = room.findViewById(R.id.tv_live_title);
        // Waits on the status text rather than a fixed delay, because the stream state only
        // changes after the info reply is handled. The assertEquals after it reports the actual
        // text.
        Backend.idleUntil(() -> room.getString(R.string.live_status_playing).equals(status.getText().toString()));
        assertEquals(room.getString(R.string.live_status_playing), status.getText().toString());
        assertEquals("Anchor Hello", title.getText().toString());
        // The info request carries rid as a query parameter, while the mission request below sends
        // the moderator id as a form field.
        assertEquals("r1", backend.stub.waitFor(ROOM_INFO, 1000).query.get("rid"));
        // the room's helper requests run once the info is in
        assertEquals("m1", backend.stub.waitFor("/roomMission/getRoomMissions", 1000).form.get("mid"));
        // These waits only show that each path was requested, waiting up to 1000 ms apiece.
        backend.stub.waitFor("/fansMedal/getList", 1000);
        backend.stub.waitFor("/room/getExtraInfo", 1000);
        backend.stub.waitFor("/room/getBroadcastCard", 1000);
        backend.stub.waitFor("/pk/pkStatus", 1000);
    }

    @Test
    public void anchorRoomFromGoingLivePushesTheCamera() throws Exception {
        // Encrypts the push address JSON with AES-CBC and PKCS5 padding under the key and IV from
        // StringUtils. It is then Base64-encoded into the encrypted field of the push-address
        // reply.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(StringUtils.PUSH_ADDRESS_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(StringUtils.PUSH_ADDRESS_IV.getBytes(StandardCharsets.UTF_8)));
        String encrypted = Base64.getEncoder().encodeToString(
                cipher.doFinal("{\"pushAddr\":\"rtmp://127.0.0.1/push/1\"}".getBytes(StandardCharsets.UTF_8)));
        // Registered before serveRoom and openRoom, so the anchor room finds the reply when it
        // asks for its push address.
        backend.ok("/room/getPushAddress", "{\"encrypted\":\"" + encrypted + "\"}");
        serveRoom(backend);
        controller = openRoom(true);
        LiveBaseActivity room = controller.get();
        TextView status = room.findViewById(R.id.tv_live_status);
        // The anchor room ends in the pushing status, where the viewer room in the test above ends
        // in playing.
        Backend.idleUntil(() -> room.getString(R.string.live_status_pushing).equals(status.getText().toString()));
        assertEquals(room.getString(R.string.live_status_pushing), status.getText().toString());
        // Like the info request, the push-address request carries rid as a query parameter.
        assertEquals("r1", backend.stub.waitFor("/room/getPushAddress", 1000).query.get("rid"));
    }

    @Test
    public void eachKindOfSocketMessageShowsAsALine() throws Exception {
        // Sets the current user id to me. None of the frames' uids (u1 to u5, a) match it.
        UserInfoConfig.getInstance().id = "me";
        // Operator fields shared by the moderation frames (ban, unban, set and unset admin, kick),
        // spliced in before each frame's own fields.
        String ops = "\"operatorUid\":\"a\",\"operatorNickname\":\"Boss\",";
        String ann = "{\"uid\":\"u2\",\"nickname\":\"Ann\"}";
        // Each row pairs a frame with the exact line the room should add for it, in sending order.
        // onNewBox and onBoxExpire carry arrays as data, and the rest carry objects.
        String[][] cases = {
                {frame("onInitRoom", "{\"uid\":\"u1\",\"type\":1,\"ban\":\"0\",\"nickname\":\"Max\",\"moderatorLevel\":\"1\"}"), "Max 进入直播间"},
                {frame("onLogin", ann), "Ann 进入直播间"},
                {frame("onSendMsg", "{\"fromUid\":\"u2\",\"fromNickname\":\"Ann\",\"msg\":\"hi\"}"), "Ann：hi"},
                {frame("onSendGift", "{\"fromUid\":\"u2\",\"fromNickname\":\"Ann\",\"giftId\":7,\"giftName\":\"Rose\",\"num\":3}"), "Ann 送出 Rose x3"},
                {frame("onSendFlower", "{}"), "有人送了一朵鲜花"},
                {frame("onUserAttention", "{\"uid\":\"u2\",\"nickname\":\"Ann\",\"level\":3,\"medals\":[]}"), "Ann 关注了主播"},
                {frame("onUserShare", ann), "Ann 分享了直播间"},
                {frame("onLogout", "{\"uid\":\"u3\",\"nickname\":\"Bob\"}"), "Bob 离开直播间"},
                {frame("onBatchLogin", "{\"uid\":\"u4\",\"nickname\":\"Cat\",\"moderatorLevel\":2}"), "Cat 进入直播间"},
                {frame("onBatchLogout", "{\"uid\":\"u4\",\"nickname\":\"Cat\"}"), "Cat 离开直播间"},
                {frame("onBan", "{" + ops + "\"banUid\":\"u2\",\"banNickname\":\"Ann\",\"expires\":\"10分钟\"}"), "Ann 被 Boss 禁言 10分钟"},
                {frame("onUnBan", "{" + ops + "\"unBanUid\":\"u2\",\"unBanNickname\":\"Ann\"}"), "Ann 被 Boss 解除禁言"},
                {frame("onSetAdmin", "{" + ops + "\"setAdminUid\":\"u2\",\"setAdminNickname\":\"Ann\"}"), "Ann 成为房管"},
                {frame("onUnsetAdmin", "{" + ops + "\"unsetAdminUid\":\"u2\",\"unsetAdminNickname\":\"Ann\"}"), "Ann 不再是房管"},
                {frame("onTi", "{" + ops + "\"tiUid\":\"u5\",\"tiNickname\":\"Dan\"}"), "Dan 被 Boss 踢出直播间"},
                {frame("onTiModerator", "{\"msg\":\"主播被请出直播间\"}"), "主播被请出直播间"},
                {frame("onRefreshOnlineNum", "{\"onlineNum\":\"88\"}"), "在线人数：88"},
                {frame("onNewBulletBarrage", "{\"nickname\":\"Ann\",\"msg\":\"666\"}"), "Ann：666"},
                {frame("onNewRewards", "{\"nickname\":\"Ann\",\"msg\":\"100币\"}"), "Ann 打赏：100币"},
                {frame("onModeratorLevelIncrease", "{\"level\":\"5\"}"), "主播升到了 5 级"},
                {frame("onUserLevelIncrease", "{\"nickname\":\"Ann\",\"level\":\"9\"}"), "Ann 升到了 9 级"},
                {frame("onSystemMsg", "{\"msg\":\"欢迎\"}"), "[系统] 欢迎"},
                {frame("onNewHotRank", "{\"rank\":\"3\"}"), "直播间升到热门第 3 名"},
                {frame("onMessageCardActive", "{\"nickname\":\"Ann\",\"msg\":\"头条\"}"), "Ann：头条"},
                {frame("onInviteVideoChat", ann), "主播邀请 Ann 连麦"},
                {frame("onCancelVideoChat", "{\"uid\":\"u2\"}"), "连麦邀请已取消（u2）"},
                {frame("onUserRejectVideoChat", "{\"uid\":\"u2\"}"), "用户 u2 拒绝了连麦"},
                {frame("onAcceptVideoChat", ann), "Ann 开始连麦"},
                {frame("onVideoChat", ann), "Ann 正在连麦"},
                {frame("onVideoChatEnd", "{\"uid\":\"u2\",\"msg\":\"时间到\"}"), "连麦结束：时间到"},
                {frame("onRoomMission", "{\"missionId\":1,\"name\":\"唱歌\",\"status\":1}"), "任务完成：唱歌"},
                {frame("onBeFans", ann), "Ann 成为了主播的粉丝"},
                {frame("onSysMessage", "{\"msg\":\"维护\"}"), "[系统] 维护"},
                {frame("onBroadCast", "{\"nickname\":\"Eve\",\"msg\":\"全服\"}"), "[广播] Eve：全服"},
                {frame("onNewBox", "[{\"boxId\":\"b1\",\"nickname\":\"Ann\",\"command\":\"芝麻\",\"leftTime\":30}]"), "Ann 发了一个宝箱"},
                {frame("onBoxExpire", "[{\"boxId\":\"b1\",\"nickname\":\"Ann\"}]"), "Ann 的宝箱过期了"},
                {frame("onBeastIconHide", "{\"name\":\"龙\"}"), "异兽 龙 逃跑了"},
                {frame("onVideoUnpublish", "{}"), "主播暂时离开了"},
                {frame("onVideoPublish", "{}"), "主播开始直播了"},
                {frame("onUpdateModeratorPullUrl", "{\"pullUrl\":\"rtmp://127.0.0.1/live/2\"}"), "主播切换了线路"},
        };
        // Splits the rows into frames to serve and lines expected, keeping both lists in the same
        // order.
        List<String> frames = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (String[] c : cases) {
            frames.add(c[0]);
            expected.add(c[1]);
        }
        // an error reply shows its message and no line
        frames.add(2, "{\"cmd\":\"onSendMsg\",\"errno\":\"3\",\"msg\":\"发言太快\",\"data\":null}");
        serveRoom(backend, frames.toArray(new String[0]));
        controller = openRoom(false);
        LiveBaseActivity room = controller.get();
        // The >= lets the wait end once every line is in. The exact equality below then catches
        // any extra line, such as one from the error frame.
        Backend.idleUntil(() -> lines(room).size() >= expected.size());
        assertEquals(expected, lines(room));
        // Only the latest toast is read, so this holds only if no frame after the error raises
        // another toast.
        assertEquals("发言太快", ShadowToast.getTextOfLatestToast());
        // onRefreshOnlineNum with 88 both adds a line and updates the online counter view.
        assertEquals("在线人数：88", ((TextView) room.findViewById(R.id.tv_live_online)).getText().toString());
        // The onNewBox frame adds a line but leaves the chest dialog closed.
        assertFalse(room.chestGetDialog.isShowing());

        // once the boss effect's files are ready (DownloadEffectService's hook), a beast the room
        // hears of (a raw message only) shows a line and the effect
        LiveBaseActivity.refreshBossEffect();
        // Sent on the already open socket after all queued frames, so its line lands at index
        // expected.size().
        backend.stub.send(WS, frame("onQueryBeastIn", "{\"name\":\"虎\"}"));
        // The exact count ties one frame to one new line.
        Backend.idleUntil(() -> lines(room).size() == expected.size() + 1);
        assertEquals("异兽 虎 进场", lines(room).get(expected.size()));
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_live_boss_effect).getVisibility());

        // a chat the viewer sends goes out on the room's socket
        ((TextView) room.findViewById(R.id.et_live_chat)).setText("hello");
        // The chat text is set before the click, so the send reads hello from the field.
        room.findViewById(R.id.btn_live_send).performClick();
        // The wait needs exactly one received frame, so the chat must be the only frame the room
        // writes on this socket.
        Backend.idleUntil(() -> backend.stub.framesReceived(WS).size() == 1);
        // The outgoing frame carries only cmd sendMsg and the typed text as msg, without the errno
        // and data fields of incoming frames.
        assertEquals("{\"cmd\":\"sendMsg\",\"msg\":\"hello\"}", backend.stub.framesReceived(WS).get(0));

        // tapping a user's line opens a private chat once the server allows it
        UserInfoConfig.getInstance().sex = 1;
        // Registered before the tap, so the canChat check the tap triggers gets true.
        backend.ok("/social/canChat", "{\"canChat\":true}");
        ListView list = room.findViewById(R.id.lv_live_messages);
        // Position 1 is the second line, Ann's entry from onLogin. Its uid u2 is what canChat
        // receives as toUid.
        list.performItemClick(null, 1, 1);
        assertEquals("u2", backend.stub.waitFor("/social/canChat", 1000).form.get("toUid"));
        // peek leaves the intent in place, so getNextStartedActivity on the next line still finds
        // it.
        Backend.idleUntil(() -> shadowOf(room).peekNextStartedActivity() != null);
        assertTrue(shadowOf(room).getNextStartedActivity().getComponent().getClassName().endsWith("ConversationActivity"));
    }
}
