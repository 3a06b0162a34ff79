/*
 * Robolectric tests of PK in the live room, built on LiveRoomTest's room helpers plus helpers of
 * their own. send and pkReady retry a frame until one socket takes it. request and requests filter
 * the logged requests by path, and param reads a form field or falls back to the query. showing
 * and click act on the newest dialog, and tapMenuPk opens the menu's PK entry. Countdowns, the
 * publicity offer and the result icons are advanced by idling simulated seconds, so the expected
 * texts follow NO_PK's countDownTime 5, pkTime 300 and punishTime 180. The last two tests run
 * PkAnchorListActivity on its own, with an intent carrying room r1.
 */
package com.lormedex.feizao.live.activities;

import static com.lormedex.feizao.live.activities.LiveRoomTest.WS;
import static com.lormedex.feizao.live.activities.LiveRoomTest.frame;
import static com.lormedex.feizao.live.activities.LiveRoomTest.lines;
import static com.lormedex.feizao.live.activities.LiveRoomTest.openRoom;
import static com.lormedex.feizao.live.activities.LiveRoomTest.serveRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.pk.widget.EndPkDialog;
import com.lormedex.feizao.live.pk.widget.InvitePkDialog;
import com.lormedex.feizao.live.pk.widget.PublicityPkDialog;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.stub.BackendStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * PK in the room: invites, the match and its countdowns, the score bar, the publicity card, the
 * result, the end, a room entered mid-PK, and the anchor's opponent list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPkTest {

    /**
     * PK config with no pkId: the room opens with no PK running and takes its timings and start
     * message from here.
     */
    private static final String NO_PK = "{\"countDownTime\":5,\"pkDealTime\":120,\"pkTime\":300,\"punishTime\":180,"
            + "\"startMsg\":\"PK 开始了\"}";
    /**
     * The start frame gives the opponent, the topic and pkCard 1; with it the anchor gets the
     * publicity offer, while a viewer gets none.
     */
    private static final String START = frame("onPKStart", "{\"pkId\":\"p1\",\"topic\":\"唱歌\",\"otherRid\":\"r2\","
            + "\"otherUrl\":\"rtmp://127.0.0.1/pk/2\",\"otherNickname\":\"Bob\",\"playUrl\":\"rtmp://127.0.0.1/mix/1\",\"pkCard\":1}");

    @Rule
    public Backend backend = new Backend();

    private ActivityController<LiveBaseActivity> controller;

    @After
    public void closeRoom() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Simulated time on the main looper, so countdown texts can be checked second by second.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private static String text(LiveBaseActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private static int visibility(LiveBaseActivity room, int id) {
        return room.findViewById(id).getVisibility();
    }

    private static int imageRes(LiveBaseActivity room, int id) {
        // Reads the resource id that the image's drawable was created from, so tests can compare
        // it with R.drawable ids.
        return shadowOf(((ImageView) room.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Sends the frame once the socket is open. */
    private void send(String frame) throws InterruptedException {
        // Retries until send reports one receiving socket, which happens only once the room has
        // connected.
        Backend.idleUntil(() -> backend.stub.send(WS, frame) == 1);
    }

    /** Waits until the room has its PK config: a failure message only shows once it has. */
    private void pkReady() throws InterruptedException {
        // An onPKFail probe whose msg, "ready", turns into a toast only after the PK config has
        // arrived.
        String probe = frame("onPKFail", "{\"msg\":\"ready\"}");
        Backend.idleUntil(() -> backend.stub.send(WS, probe) == 1 && "ready".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ready", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the PK and runs its match animation to the split screen. */
    private void startPk(LiveBaseActivity room) throws InterruptedException {
        pkReady();
        send(START);
        // Idles 20 ms at a time so that the match animation steps forward until the split-screen
        // root shows.
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            return visibility(room, R.id.pk_preview_root) == View.VISIBLE;
        });
    }

    /** The n-th request (from 1) on path. */
    private BackendStub.Request request(String path, int n) throws InterruptedException {
        // n counts from 1: request(path, 2) waits for at least two matching requests and returns
        // the second.
        Backend.idleUntil(() -> requests(path).size() >= n);
        return requests(path).get(n - 1);
    }

    /**
     * Keeps the order of backend.stub's log, so index n - 1 is the n-th request to that path.
     */
    private List<BackendStub.Request> requests(String path) {
        List<BackendStub.Request> found = new ArrayList<>();
        for (BackendStub.Request r : backend.stub.requests()) {
            if (r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    private static String param(BackendStub.Request r, String key) {
        // The form field wins; the query is read only when the form lacks the key.
        return r.form.containsKey(key) ? r.form.get(key) : r.query.get(key);
    }

    private static boolean showing(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is checked, so an older dialog of the given type still showing
        // under a newer one gives false.
        return type.isInstance(dialog) && dialog.isShowing();
    }

    private static void click(int id) {
        // Idles after the click so that the work it posts, and any request, runs before the test
        // asserts.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapMenuPk(LiveBaseActivity room) {
        room.findViewById(R.id.btn_live_menu).performClick();
        // The PK entry opens the end dialog during a PK and the opponent list otherwise, as the
        // tests below show.
        room.menuWindow.getContentView().findViewById(R.id.tv_menu_pk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anchorAcceptsOrRefusesAnInviteAndAClosedInviteGoes() throws Exception {
        backend.ok("/pk/pkStatus", NO_PK);
        backend.ok("/pk/dealInvite", "null");
        serveRoom(backend);
        controller = openRoom(true);
        LiveBaseActivity room = controller.get();

        // Invites are sent only after pkReady, since PK frames are handled only once the config is
        // in.
        pkReady();
        send(frame("onInvitePk", "{\"pkId\":\"p1\",\"nickname\":\"Bob\"}"));
        Backend.idleUntil(() -> showing(InvitePkDialog.class));
        // The invite dialog shows the inviter's nickname.
        assertEquals("Bob", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nickname)).getText().toString());
        // the config of a room with no PK shows no PK views, for the anchor too
        assertEquals(View.GONE, visibility(room, R.id.pk_preview_root));
        click(R.id.btn_accept);
        assertEquals("p1", param(request("/pk/dealInvite", 1), "pkId"));
        // Accepting answers dealInvite with pkId p1 and type 1; refusing below answers p2 with
        // type 2.
        assertEquals("1", param(request("/pk/dealInvite", 1), "type"));

        send(frame("onInvitePk", "{\"pkId\":\"p2\",\"nickname\":\"Cat\"}"));
        Backend.idleUntil(() -> showing(InvitePkDialog.class));
        click(R.id.btn_refuse);
        assertEquals("p2", param(request("/pk/dealInvite", 2), "pkId"));
        assertEquals("2", param(request("/pk/dealInvite", 2), "type"));

        // the other side refuses the anchor's invite
        send(frame("onRefusePK", "{\"pkId\":\"p3\",\"nickname\":\"Dan\"}"));
        // The toast is built from the refusing anchor's nickname.
        Backend.idleUntil(() -> "Dan 拒绝了你的 PK 邀请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Dan 拒绝了你的 PK 邀请", ShadowToast.getTextOfLatestToast());

        // an invite withdrawn while it shows closes its dialog
        send(frame("onInvitePk", "{\"pkId\":\"p4\",\"nickname\":\"Eve\"}"));
        Backend.idleUntil(() -> showing(InvitePkDialog.class));
        // onPKClose closes the open invite dialog and toasts its msg.
        send(frame("onPKClose", "{\"msg\":\"邀请已取消\"}"));
        Backend.idleUntil(() -> !showing(InvitePkDialog.class));
        assertFalse(showing(InvitePkDialog.class));
        assertEquals("邀请已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anchorPkRunsFromMatchThroughScoreAndCardToAConfirmedEnd() throws Exception {
        backend.ok("/pk/pkStatus", NO_PK);
        backend.ok("/pk/useCard", "null");
        backend.ok("/pk/endPk", "null");
        serveRoom(backend);
        controller = openRoom(true);
        LiveBaseActivity room = controller.get();

        // the match animation plays first, then the split screen with its countdown
        startPk(room);
        // After the match animation the top match image stays visible, the animation root is
        // hidden, and the countdown shows with its cover.
        assertEquals(View.VISIBLE, visibility(room, R.id.iv_pk_match_top));
        assertEquals(View.INVISIBLE, visibility(room, R.id.live_pk_anim_root));
        assertEquals(View.VISIBLE, visibility(room, R.id.tv_count_down));
        assertEquals(View.VISIBLE, visibility(room, R.id.bg_pk_cover));
        // NO_PK's startMsg appears in the chat lines, and the PK counts as active.
        assertTrue(lines(room).contains("PK 开始了"));
        assertTrue(room.pkView.isPkActive());
        // the opponent's stream plays: its avatar placeholder goes once it begins
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(room, R.id.iv_other_avatar_preview));

        // with 3 s left the anchor, who has a PK card, is offered the publicity
        idleFor(2);
        // 2 of the 5 countdown seconds have passed, leaving 3, and the anchor holding a card gets
        // PublicityPkDialog.
        assertTrue(showing(PublicityPkDialog.class));
        click(R.id.btn_confirm);
        // Confirming the publicity sends useCard for p1.
        assertEquals("p1", param(request("/pk/useCard", 1), "pkId"));

        // Three more seconds end the 5 s countdown; the cover goes and the topic shows with the
        // full pkTime of 300 seconds.
        idleFor(3);
        assertEquals(View.GONE, visibility(room, R.id.tv_count_down));
        assertEquals(View.GONE, visibility(room, R.id.bg_pk_cover));
        assertEquals("Bob", text(room, R.id.tv_other_nickname));
        assertEquals("PK 主题：唱歌，剩余 300 秒", text(room, R.id.tv_pk_content));

        // gifts move the score bar
        assertEquals(50, ((ProgressBar) room.findViewById(R.id.pb_pk)).getProgress());
        send(frame("onPKGift", "{\"myScore\":30,\"otherScore\":10}"));
        Backend.idleUntil(() -> "我方 30".equals(text(room, R.id.tv_pb_me)));
        assertEquals("对方 10", text(room, R.id.tv_pb_other));
        assertEquals(75, ((ProgressBar) room.findViewById(R.id.pb_pk)).getProgress());

        // ending mid-PK asks first: cancel sends nothing, confirm ends it
        tapMenuPk(room);
        assertTrue(showing(EndPkDialog.class));
        // Cancel closes the end dialog; the single endPk counted below shows that it sent nothing.
        click(R.id.btn_cancel);
        tapMenuPk(room);
        click(R.id.btn_confirm);
        assertEquals("p1", param(request("/pk/endPk", 1), "pkId"));
        assertEquals(1, requests("/pk/endPk").size());

        // the end the server sends restores the room; the menu entry picks an opponent again
        send(frame("onPKEnd", "{\"type\":2,\"msg\":\"对方结束了 PK\",\"endMid\":\"m2\",\"playUrl\":\"rtmp://127.0.0.1/live/1\"}"));
        // onPKEnd leaves the PK inactive, toasts its msg and hides both PK roots.
        Backend.idleUntil(() -> !room.pkView.isPkActive());
        assertEquals("对方结束了 PK", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(room, R.id.pk_preview_root));
        assertEquals(View.GONE, visibility(room, R.id.pk_others_root));
        tapMenuPk(room);
        Intent list = shadowOf(room).getNextStartedActivity();
        assertEquals(PkAnchorListActivity.class.getName(), list.getComponent().getClassName());
        // With no PK running, the PK entry starts the opponent list for this room, r1.
        assertEquals("r1", list.getStringExtra(PkAnchorListActivity.EXTRA_RID));
        // covered by the list, the anchor's room keeps its socket: an invite still reaches it
        controller.pause().stop();
        send(frame("onInvitePk", "{\"pkId\":\"p5\",\"nickname\":\"Fay\"}"));
        Backend.idleUntil(() -> showing(InvitePkDialog.class));
        assertTrue(showing(InvitePkDialog.class));
        // Brings the room back on screen before the @After hook tears it down.
        controller.restart().resume();
    }

    @Test
    public void viewerSeesWinLoseOrDrawWithThePunishmentCountdown() throws Exception {
        backend.ok("/pk/pkStatus", NO_PK);
        serveRoom(backend);
        controller = openRoom(false);
        LiveBaseActivity room = controller.get();
        // The viewer goes through the same start as the anchor.
        startPk(room);
        // a viewer has no publicity card to use
        idleFor(2);
        // 2 s into the countdown, the point where the anchor was offered the card, a viewer sees
        // no publicity dialog.
        assertFalse(showing(PublicityPkDialog.class));

        // the room's anchor (m1) wins
        send(frame("onPKResult", "{\"winner\":\"m1\",\"punish\":\"唱首歌\"}"));
        Backend.idleUntil(() -> visibility(room, R.id.group_result) == View.VISIBLE);
        assertEquals(R.drawable.ic_live_pk_win, imageRes(room, R.id.iv_pk_result_me));
        assertEquals(R.drawable.ic_live_pk_lose, imageRes(room, R.id.iv_pk_result_other));
        // The punishment counts down from punishTime 180; two seconds later it reads 178.
        assertEquals("惩罚：唱首歌，剩余 180 秒", text(room, R.id.tv_pk_content));
        idleFor(2);
        assertEquals("惩罚：唱首歌，剩余 178 秒", text(room, R.id.tv_pk_content));

        // the other side wins
        send(frame("onPKResult", "{\"winner\":\"m2\",\"punish\":\"跳舞\"}"));
        // A second result replaces the first: the icons swap and the text names the new
        // punishment.
        Backend.idleUntil(() -> text(room, R.id.tv_pk_content).startsWith("惩罚：跳舞"));
        assertEquals(R.drawable.ic_live_pk_lose, imageRes(room, R.id.iv_pk_result_me));
        assertEquals(R.drawable.ic_live_pk_win, imageRes(room, R.id.iv_pk_result_other));

        // a draw shows one icon; the icons go after 10 s while the punishment counts on
        send(frame("onPKResult", "{\"winner\":\"0\",\"punish\":\"一起唱\"}"));
        // Winner "0" is a draw, shown with one draw icon and a draw prefix.
        Backend.idleUntil(() -> text(room, R.id.tv_pk_content).startsWith("平局"));
        assertEquals(R.drawable.ic_live_pk_draw, imageRes(room, R.id.iv_pk_result_me));
        assertEquals(View.GONE, visibility(room, R.id.iv_pk_result_other));
        assertEquals("平局：一起唱，剩余 180 秒", text(room, R.id.tv_pk_content));
        // 10 s after the result the icon group hides, while the punishment text stays.
        idleFor(10);
        assertEquals(View.GONE, visibility(room, R.id.group_result));
        assertEquals(View.VISIBLE, visibility(room, R.id.tv_pk_content));

        // type 1 end for this room's anchor m1 restores the plain room.
        send(frame("onPKEnd", "{\"type\":1,\"msg\":\"PK 结束\",\"endMid\":\"m1\",\"playUrl\":\"rtmp://127.0.0.1/live/1\"}"));
        Backend.idleUntil(() -> !room.pkView.isPkActive());
        assertEquals(View.GONE, visibility(room, R.id.pk_preview_root));
    }

    @Test
    public void enteringARoomMidPkRestoresIt() throws Exception {
        // A pkId with currentPkTime marks a PK already under way, so the room opens straight into
        // the split screen with no countdown.
        backend.ok("/pk/pkStatus", "{\"countDownTime\":5,\"pkDealTime\":120,\"pkTime\":300,\"punishTime\":180,"
                + "\"pkId\":\"p1\",\"otherRid\":\"r2\",\"otherNickname\":\"Bob\",\"topic\":\"唱歌\",\"currentPkTime\":100,"
                + "\"currentScore\":{\"myScore\":10,\"otherScore\":30}}");
        serveRoom(backend);
        controller = openRoom(false);
        LiveBaseActivity room = controller.get();
        Backend.idleUntil(() -> room.pkView.isPkActive());
        assertEquals(View.VISIBLE, visibility(room, R.id.pk_preview_root));
        assertEquals(View.GONE, visibility(room, R.id.tv_count_down));
        assertEquals("Bob", text(room, R.id.tv_other_nickname));
        // The remaining time comes from currentPkTime 100, not pkTime 300.
        assertEquals("PK 主题：唱歌，剩余 100 秒", text(room, R.id.tv_pk_content));
        // myScore 10 of 10 + 30 gives 25.
        assertEquals(25, ((ProgressBar) room.findViewById(R.id.pb_pk)).getProgress());

        // the opponent's room opens over this one: only the room on screen hears its socket
        backend.ok(LiveRoomTest.ROOM_INFO, "{\"socketUrl\":\"wss://" + backend.stub.hostPort() + "/live/ws2\"}");
        // Tapping the opponent's nickname starts a room with otherRid r2.
        room.findViewById(R.id.tv_other_nickname).performClick();
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals("r2", opened.getStringExtra("rid"));
        controller.pause();
        ActivityController<LiveBaseActivity> other = Robolectric.buildActivity(LiveBaseActivity.class, opened).setup();
        // before this room stops, too: the other room's frames show there alone, and this socket is closed
        Backend.idleUntil(() -> backend.stub.send("/live/ws2", frame("onRefreshOnlineNum", "{\"onlineNum\":\"7\"}")) == 1);
        Backend.idleUntil(() -> lines(other.get()).contains("在线人数：7"));
        assertFalse(lines(room).contains("在线人数：7"));
        long paused = System.currentTimeMillis();
        // Waits more than one second of wall-clock time while this room is paused.
        Backend.idleUntil(() -> System.currentTimeMillis() - paused > 1000);
        // 0 receivers: this room's socket at WS is closed while it is paused.
        assertEquals(0, backend.stub.send(WS, frame("onRefreshOnlineNum", "{\"onlineNum\":\"8\"}")));
        controller.stop();
        // back on screen, before the other room stops, the room alone hears its own socket again
        other.pause();
        controller.restart().resume();
        send(frame("onRefreshOnlineNum", "{\"onlineNum\":\"9\"}"));
        Backend.idleUntil(() -> lines(room).contains("在线人数：9"));
        // After the swap, frames on WS reach only the resumed room.
        assertFalse(lines(other.get()).contains("在线人数：9"));
        other.stop().destroy();
        // The online count from the frame also shows in tv_live_online.
        assertEquals("在线人数：9", text(room, R.id.tv_live_online));
        controller.pause().stop().destroy();

        // in the punishment time the result shows with what is left of it
        serveRoom(backend);
        // A winner with currentPunishTime puts the opened room into the punishment phase.
        backend.ok("/pk/pkStatus", "{\"countDownTime\":5,\"pkDealTime\":120,\"pkTime\":300,\"punishTime\":180,"
                + "\"pkId\":\"p1\",\"otherNickname\":\"Bob\",\"winner\":\"m2\",\"punish\":\"跳舞\",\"currentPunishTime\":60}");
        controller = openRoom(false);
        LiveBaseActivity later = controller.get();
        Backend.idleUntil(() -> later.pkView.isPkActive());
        assertEquals(View.VISIBLE, visibility(later, R.id.group_result));
        // m2 won, so this room's side shows the lose icon, and the text counts from
        // currentPunishTime 60.
        assertEquals(R.drawable.ic_live_pk_lose, imageRes(later, R.id.iv_pk_result_me));
        assertEquals("惩罚：跳舞，剩余 60 秒", text(later, R.id.tv_pk_content));
    }

    @Test
    public void opponentListLoadsPagesSearchesAndInvitesAfterConfirmation() throws Exception {
        String bob = "[{\"mid\":\"m2\",\"nickname\":\"Bob\"}]";
        backend.ok("/pk/getPlayingRooms", bob);
        backend.ok("/pk/invitePk", "null");
        Intent intent = new Intent().putExtra(PkAnchorListActivity.EXTRA_RID, "r1");
        intent.setClassName("com.xingguang.qm", PkAnchorListActivity.class.getName());
        PkAnchorListActivity activity = Robolectric.buildActivity(PkAnchorListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        BackendStub.Request first = request("/pk/getPlayingRooms", 1);
        // Pages count from 0.
        assertEquals("0", param(first, "page"));

        // pulling up at the end loads the next page
        View refresh = activity.findViewById(R.id.refresh_layout);
        // All four events share time t and x 100, while y moves from 300 up to 50: a 250 px
        // pull-up on the refresh layout.
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        // The pull-up asks for page 1, whose reply adds Bob again, giving two rows.
        assertEquals("1", param(request("/pk/getPlayingRooms", 2), "page"));
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // a search with no match shows its message
        backend.ok("/pk/getPlayingRooms", "[]");
        ((TextView) activity.findViewById(R.id.et_search)).setText("zz");
        // Typing sets the search text and starts again from page 0.
        assertEquals("zz", param(request("/pk/getPlayingRooms", 3), "search"));
        assertEquals("0", param(request("/pk/getPlayingRooms", 3), "page"));
        Backend.idleUntil(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        // With no match the empty page shows a message that includes the search text.
        assertEquals("没有找到与 zz 相关的主播", ((TextView) activity.findViewById(R.id.tv_empty_page)).getText().toString());

        // clearing the search lists all again; tapping an anchor invites after confirmation
        backend.ok("/pk/getPlayingRooms", bob);
        // Cancelling the edit lists all anchors again and hides the empty page.
        activity.findViewById(R.id.tv_cancel_edit).performClick();
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Bob", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        row.itemView.performClick();
        // Tapping a row opens a confirm dialog; cancelling sends no invite.
        click(R.id.btn_dialog_cancel);
        assertTrue(requests("/pk/invitePk").isEmpty());
        row.itemView.performClick();
        click(R.id.btn_dialog_confirm);
        BackendStub.Request invite = request("/pk/invitePk", 1);
        // Confirming invites the anchor's mid, m2, with this room's id, r1, as id; the list then
        // finishes.
        assertEquals("m2", param(invite, "mid"));
        assertEquals("r1", param(invite, "id"));
        Backend.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOpponentListRecreatedKeepsItsRoom() throws Exception {
        backend.ok("/pk/getPlayingRooms", "[{\"mid\":\"m2\",\"nickname\":\"Bob\"}]");
        backend.ok("/pk/invitePk", "null");
        Intent intent = new Intent().putExtra(PkAnchorListActivity.EXTRA_RID, "r1");
        intent.setClassName("com.xingguang.qm", PkAnchorListActivity.class.getName());
        // recreate() destroys and rebuilds the activity, and the invite still carries r1, so the
        // room id survives recreation.
        PkAnchorListActivity activity = Robolectric.buildActivity(PkAnchorListActivity.class, intent).setup().recreate().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        click(R.id.btn_dialog_confirm);
        assertEquals("r1", param(request("/pk/invitePk", 1), "id"));
    }
}
