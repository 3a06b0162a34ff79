/*
 * Robolectric tests of the live room's panels. Rooms are opened with LiveRoomTest's serveRoom and
 * openRoom helpers. Socket frames are pushed with backend.stub.send on WS, and HTTP requests are
 * checked with waitFor. Each test keeps its ActivityController in a field so that the @After hook
 * can close whichever room is still open, and a test that reopens a room first tears down the
 * earlier one. Debounce, click guards and countdowns are driven by idling the main looper for
 * simulated time. AppConfig and UserInfoConfig values are set before a room opens so that the room
 * sees them.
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

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.live.ui.LiveRankFragment;
import com.lormedex.feizao.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The room's panels: the task plan and its list, the menu, the chests, the fans gift, the filter
 * panel and the room rank.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPanelsTest {

    /**
     * Two missions: mission 1 stands at 3 of 10 gifts (giftId 7), and mission 2 at 2 of 2 (giftId
     * 8), which makes it the finished one in the anchor's list.
     */
    private static final String MISSIONS = "[{\"id\":1,\"name\":\"唱歌\",\"giftId\":7,\"giftNum\":10,\"completeNum\":3},"
            + "{\"id\":2,\"name\":\"跳舞\",\"giftId\":8,\"giftNum\":2,\"completeNum\":2}]";

    @Rule
    public Backend backend = new Backend();

    /**
     * Held so that closeRoom can tear down the last opened room even when an assertion fails
     * partway through a test.
     */
    private ActivityController<LiveBaseActivity> controller;

    @After
    public void closeRoom() {
        // Null when a test fails before it has opened any room.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Lets the debounced clicks and the fast-click guard pass again. */
    private static void later() {
        // Time here is simulated on the main looper; no real second passes.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /**
     * Builds the row straight from the adapter with no convertView, so rows can be checked and
     * clicked without laying out the popup's list.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks the positive button of the newest AlertDialog, then idles so that its handler and any
     * request it posts run before the next assertion.
     */
    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void taskPlanShowsProgressAndItsListPicksFinishesOrRevokesAMission() throws Exception {
        backend.ok("/roomMission/getRoomMissions", MISSIONS);
        serveRoom(backend);
        controller = openRoom(false);
        LiveBaseActivity room = controller.get();
        TextView plan = room.findViewById(R.id.tv_task_plan);
        // 3/10 comes from mission 1's completeNum 3 and giftNum 10.
        Backend.idleUntil(() -> "3/10".equals(plan.getText().toString()));
        assertEquals(View.VISIBLE, room.taskPlanView.getVisibility());

        // a gift for the mission moves its progress
        Backend.idleUntil(() -> backend.stub.send(WS, frame("onSendGift", "{\"fromNickname\":\"Ann\",\"giftId\":7,\"num\":2}")) == 1);
        Backend.idleUntil(() -> "5/10".equals(plan.getText().toString()));
        // 3 + 2 = 5 of 10 gifts, so the progress bar reads 50.
        assertEquals(50, ((ProgressBar) room.findViewById(R.id.pb_task_plan_bar)).getProgress());

        // a viewer picks a mission from the list: its id goes out on the socket; the red mark is read
        later();
        // The click follows later() so that the fast-click guard left by earlier clicks does not
        // drop it.
        room.findViewById(R.id.ry_icon_bg).performClick();
        assertTrue(room.taskPlanView.taskListWindow.isShowing());
        assertFalse(AppConfig.getInstance().isShowTaskIcRed);
        ListView list = room.taskPlanView.taskListWindow.getContentView().findViewById(R.id.lv_task_list);
        // a viewer's rows offer no revoke
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_task_revoke).getVisibility());
        row(list, 0).findViewById(R.id.btn_task_finish).performClick();
        Backend.idleUntil(() -> backend.stub.framesReceived(WS).size() == 1);
        // The frame carries missionId 1 from the first row, with type 1.
        assertEquals("{\"cmd\":\"selectMission\",\"missionId\":1,\"type\":1}", backend.stub.framesReceived(WS).get(0));
        // Closed here so that the anchor room opened next is the only room open; the @After hook
        // closes that one.
        controller.pause().stop().destroy();

        // the anchor's list revokes an unfinished mission and finishes a finished one
        backend.ok("/roomMission/revoke", "null");
        backend.ok("/roomMission/finish", "null");
        controller = openRoom(true);
        LiveBaseActivity anchorRoom = controller.get();
        // The plan shows once the missions have loaded, so the list below has rows.
        Backend.idleUntil(() -> anchorRoom.taskPlanView.getVisibility() == View.VISIBLE);
        later();
        anchorRoom.taskPlanView.showTaskList();
        ListView anchorList = anchorRoom.taskPlanView.taskListWindow.getContentView().findViewById(R.id.lv_task_list);
        // In the anchor's list the first row is the unfinished mission 1, which offers revoke and
        // no finish.
        assertEquals(View.GONE, row(anchorList, 0).findViewById(R.id.btn_task_finish).getVisibility());
        row(anchorList, 0).findViewById(R.id.btn_task_revoke).performClick();
        confirmLatestDialog();
        // The revoke request goes out only after the confirm dialog, with mission 1's id as
        // mission_id.
        assertEquals("1", backend.stub.waitFor("/roomMission/revoke", 1000).form.get("mission_id"));
        // The revoked mission leaves the list, so one row remains: mission 2.
        Backend.idleUntil(() -> anchorList.getAdapter().getCount() == 1);

        later();
        View finished = row(anchorList, 0);
        // A finished mission's finish button carries the live_task_enter text.
        assertEquals(anchorRoom.getString(R.string.live_task_enter), ((TextView) finished.findViewById(R.id.btn_task_finish)).getText());
        finished.findViewById(R.id.btn_task_finish).performClick();
        confirmLatestDialog();
        // Finishing also asks for confirmation first and sends mission 2's id.
        assertEquals("2", backend.stub.waitFor("/roomMission/finish", 1000).form.get("mission_id"));
        // With both missions gone, the plan view hides and the list window closes.
        Backend.idleUntil(() -> anchorRoom.taskPlanView.getVisibility() == View.GONE);
        assertFalse(anchorRoom.taskPlanView.taskListWindow.isShowing());
    }

    @Test
    public void menuOpensTheTaskListAndTheFilterPanelWhichListsEffects() throws Exception {
        backend.ok("/roomMission/getRoomMissions", MISSIONS);
        // Two effects are listed; the second, the rabbit entry, is the one bound below.
        backend.ok("/effect/index", "[{\"name\":\"无\",\"ename\":\"none\"},{\"name\":\"兔耳\",\"ename\":\"rabbit\"}]");
        serveRoom(backend);
        controller = openRoom(true);
        LiveBaseActivity room = controller.get();
        // Waits for the plan to show, so that the menu's task entry has a loaded list to open.
        Backend.idleUntil(() -> room.taskPlanView.getVisibility() == View.VISIBLE);

        room.findViewById(R.id.btn_live_menu).performClick();
        assertTrue(room.menuWindow.isShowing());
        // Picking the task entry closes the menu and opens the task list.
        room.menuWindow.getContentView().findViewById(R.id.tv_menu_task).performClick();
        assertFalse(room.menuWindow.isShowing());
        assertTrue(room.taskPlanView.taskListWindow.isShowing());
        // Hidden so that the next menu click starts with no popup over the room.
        room.taskPlanView.hideTaskList();

        room.findViewById(R.id.btn_live_menu).performClick();
        room.menuWindow.getContentView().findViewById(R.id.tv_menu_beauty).performClick();
        // The beauty entry opens the filter window on its beauty page.
        assertTrue(room.filterWindow.isShowing());
        View filter = room.filterWindow.getContentView();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ry_beauty).getVisibility());
        // the big-eye and face sliders set their levels on the pusher
        Object pusher = ReflectionHelpers.getField(room, "pusher");
        ((SeekBar) filter.findViewById(R.id.seek_bar_big_eye)).setProgress(5);
        // pusher is a private field read through ReflectionHelpers; each slider writes its
        // progress straight into the matching level, 5 for the eyes and 7 for the face.
        assertEquals(5, (int) ReflectionHelpers.getField(pusher, "eyeScaleLevel"));
        ((SeekBar) filter.findViewById(R.id.seek_bar_face)).setProgress(7);
        assertEquals(7, (int) ReflectionHelpers.getField(pusher, "faceSlimLevel"));
        // Each tab click in the filter window comes after later(), so the fast-click guard lets it
        // through.
        later();
        filter.findViewById(R.id.tv_menu_filter).performClick();
        RecyclerView filters = filter.findViewById(R.id.rv_filter);
        assertEquals(View.VISIBLE, filters.getVisibility());
        // Four filters show with no reply set for them, while the effects below come from
        // /effect/index.
        assertEquals(4, filters.getAdapter().getItemCount());
        later();
        filter.findViewById(R.id.tv_menu_effect).performClick();
        RecyclerView effects = filter.findViewById(R.id.rv_effect);
        // Switching to the effect tab loads the two effects and hides the filter list.
        Backend.idleUntil(() -> effects.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, filters.getVisibility());
        // The holder is built and bound by hand at position 1, the rabbit entry, because the list
        // has not been laid out.
        RecyclerView.ViewHolder holder = effects.getAdapter().createViewHolder(effects, 0);
        effects.getAdapter().bindViewHolder(holder, 1);
        assertEquals("兔耳", ((TextView) holder.itemView.findViewById(R.id.tv_effect_name)).getText().toString());
        // not downloaded yet: the download badge shows
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_download).getVisibility());
    }

    @Test
    public void aChestIsShownItsCommandSentAndTheBoxOpened() throws Exception {
        // two boxes at once: the first shows, the second waits and counts from its arrival too
        serveRoom(backend, frame("onNewBox", "[{\"boxId\":\"b1\",\"nickname\":\"Ann\",\"command\":\"芝麻开门\",\"leftTime\":30},"
                + "{\"boxId\":\"b2\",\"nickname\":\"Bob\",\"command\":\"开门\",\"leftTime\":6}]"));
        // The openBox reply marks a win, and its msg wraps the prize in a b tag.
        backend.ok("/room/openBox", "{\"isWinner\":true,\"msg\":\"<b>100币</b>\"}");
        controller = openRoom(false);
        LiveBaseActivity room = controller.get();
        // Of the two boxes that arrive together, b1 shows first with Ann's nickname and command.
        Backend.idleUntil(() -> room.chestGetDialog.isShowing());
        assertEquals("Ann", ((TextView) room.chestGetDialog.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("芝麻开门", ((TextView) room.chestGetDialog.findViewById(R.id.tv_chest_command)).getText().toString());
        // it counts down until it opens
        TextView countdown = room.chestGetDialog.findViewById(R.id.tv_chest_msg);
        // leftTime 30 shows as 00:30; after one simulated second it reads 00:29.
        assertEquals("宝箱 00:30 后开启，发送口令参与", countdown.getText().toString());
        later();
        assertEquals("宝箱 00:29 后开启，发送口令参与", countdown.getText().toString());
        // Thirty more seconds run past the countdown, so the message switches to
        // live_chest_get_msg2.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals(room.getString(R.string.live_chest_get_msg2), countdown.getText().toString());

        // copying the command opens the send dialog with it; sending it opens the box
        room.chestGetDialog.findViewById(R.id.btn_send_chest).performClick();
        // Sending the command opens the send dialog prefilled with it and closes the chest dialog.
        Backend.idleUntil(() -> room.sendChestDialog.isShowing());
        assertFalse(room.chestGetDialog.isShowing());
        assertEquals("芝麻开门", ((EditText) room.sendChestDialog.findViewById(R.id.et_chest_command)).getText().toString());
        room.sendChestDialog.findViewById(R.id.btn_send_chest).performClick();
        // openBox carries b1's boxId; the result dialog shows the congrats title and the prize as
        // plain text, 100币, without the b tag.
        assertEquals("b1", backend.stub.waitFor("/room/openBox", 1000).form.get("boxId"));
        Backend.idleUntil(() -> room.chestResultDialog.isShowing());
        assertEquals(room.getString(R.string.live_chest_result_congrats),
                ((TextView) room.chestResultDialog.findViewById(R.id.tv_chest_title)).getText().toString());
        assertEquals("100币", ((TextView) room.chestResultDialog.findViewById(R.id.tv_result_name)).getText().toString());
        // The command also goes out on the socket as a sendMsg frame.
        Backend.idleUntil(() -> backend.stub.framesReceived(WS).size() == 1);
        assertEquals("{\"cmd\":\"sendMsg\",\"msg\":\"芝麻开门\"}", backend.stub.framesReceived(WS).get(0));

        // the opened box is gone: the waiting one shows, its time already run out
        assertTrue(room.chestGetDialog.isShowing());
        assertEquals("开门", ((TextView) room.chestGetDialog.findViewById(R.id.tv_chest_command)).getText().toString());
        // b2's leftTime of 6 ran out during the 31 simulated seconds since it arrived, so it shows
        // with the open message at once.
        assertEquals(room.getString(R.string.live_chest_get_msg2), countdown.getText().toString());

        // a box that arrives meanwhile waits; once the shown one expires it shows
        backend.stub.send(WS, frame("onNewBox", "[{\"boxId\":\"b3\",\"nickname\":\"Cat\",\"command\":\"芝麻\",\"leftTime\":20}]"));
        // The chat announces the new box while the dialog stays on b2, even a second later.
        Backend.idleUntil(() -> lines(room).contains("Cat 发了一个宝箱"));
        later();
        assertEquals("开门", ((TextView) room.chestGetDialog.findViewById(R.id.tv_chest_command)).getText().toString());
        // The expiry frame for b2, the box on screen, makes the waiting b3 show next.
        backend.stub.send(WS, frame("onBoxExpire", "[{\"boxId\":\"b2\",\"nickname\":\"Bob\"}]"));
        Backend.idleUntil(() -> "芝麻".equals(((TextView) room.chestGetDialog.findViewById(R.id.tv_chest_command)).getText().toString()));
        assertTrue(room.chestGetDialog.isShowing());
        // b3's 20 seconds count from its arrival, and a second has passed since then, so it reads
        // 00:19.
        assertEquals("宝箱 00:19 后开启，发送口令参与", countdown.getText().toString());
    }

    @Test
    public void theFansGiftShowsOnceADayAndOnlyWhenThereIsOne() throws Exception {
        // The reply holds an empty list plus one fansGift.
        String gift = "{\"list\":[],\"fansGift\":{\"medalPic\":\"m.png\",\"giftName\":\"Rose\",\"count\":3}}";
        backend.ok("/fansMedal/getList", gift);
        serveRoom(backend);
        // Clearing the stored show date makes this day a first day.
        AppConfig.getInstance().updateFansMedalShowDate("");
        controller = openRoom(false);
        LiveBaseActivity room = controller.get();
        Backend.idleUntil(() -> room.fansGiftWindow.isShowing());
        // The name joins giftName and count: Rose x3.
        assertEquals("Rose x3", ((TextView) room.fansGiftWindow.getContentView().findViewById(R.id.tv_fans_gift_name)).getText().toString());
        // Showing the gift stores today's date as formatted by DateUtils; the same-day case below
        // relies on that date.
        assertEquals(DateUtils.formatDate(new Date()), AppConfig.getInstance().fansMedalShowDate);
        controller.pause().stop().destroy();

        // the same day: not again
        controller = openRoom(false);
        LiveBaseActivity again = controller.get();
        // Waits for the request and then one simulated second, so a window shown late would
        // already be up.
        backend.stub.waitFor("/fansMedal/getList", 1000);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(again.fansGiftWindow.isShowing());
        controller.pause().stop().destroy();

        // no gift: not shown, even on a first day
        backend.ok("/fansMedal/getList", "{\"list\":[]}");
        // The date is cleared again, so only the missing fansGift keeps the window hidden.
        AppConfig.getInstance().updateFansMedalShowDate("");
        // Clears the logged requests before the third room opens, so the wait below sees this
        // room's request.
        backend.stub.clearLog();
        controller = openRoom(false);
        LiveBaseActivity none = controller.get();
        backend.stub.waitFor("/fansMedal/getList", 1000);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(none.fansGiftWindow.isShowing());
    }

    @Test
    public void theRoomRankShowsTheListAndMyPlace() throws Exception {
        // The nickname "Me" matches the second entry of the rank reply.
        UserInfoConfig.getInstance().nickname = "Me";
        backend.ok("/room/getFansRank", "[{\"nickname\":\"A\",\"cost\":\"300\",\"level\":3},{\"nickname\":\"Me\",\"cost\":\"200\",\"level\":2},"
                + "{\"nickname\":\"C\",\"cost\":\"100\",\"level\":1},{\"nickname\":\"D\",\"cost\":\"50\",\"level\":1}]");
        serveRoom(backend);
        controller = openRoom(false);
        LiveBaseActivity room = controller.get();
        backend.stub.waitFor("/room/getRoomInfo", 1000);
        // Waits until room info has arrived and more than three requests have gone out before
        // pressing the rank button.
        Backend.idleUntil(() -> room.taskPlanView != null && backend.stub.requests().size() > 3);

        room.findViewById(R.id.btn_live_rank).performClick();
        LiveRankFragment rank = (LiveRankFragment) room.getSupportFragmentManager().findFragmentById(R.id.fl_live_rank);
        ListView list = rank.getView().findViewById(R.id.lv_live_rank);
        Backend.idleUntil(() -> list.getAdapter().getCount() == 4);
        // The rank is asked for with type m1.
        assertEquals("m1", backend.stub.waitFor("/room/getFansRank", 1000).query.get("type"));
        TextView mine = rank.getView().findViewById(R.id.tv_my_fans_rank);
        // Me is at index 1 of the list, so it shows as place 2.
        assertEquals("我的排名：第 2 名", mine.getText().toString());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < 4; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(new String[]{"A", "Me", "C", "D"}[i],
                    ((TextView) row.findViewById(R.id.item_playing_ranking_nick_name)).getText().toString());
        }
        // Order numbers are NO. plus the position counted from 1: the row at index 3 shows NO.4.
        assertEquals("NO.4", ((TextView) adapter.getView(3, null, list).findViewById(R.id.item_playing_ranking_tv_order_num)).getText().toString());

        // the rank button closes it again
        room.findViewById(R.id.btn_live_rank).performClick();
        // A second click on the rank button removes the fragment from fl_live_rank.
        assertEquals(null, room.getSupportFragmentManager().findFragmentById(R.id.fl_live_rank));
    }
}
