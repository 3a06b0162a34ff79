/*
 * Shows a compact task progress widget that cycles through the live-room missions every three
 * seconds. For each mission it shows the gift icon, a "done/required" count and a progress bar.
 * Gift-sent and mission-completed events update the counts in the shared mission list, and the
 * mission on screen is redrawn when it is the one that changed. Tapping the icon opens or closes a
 * LiveTaskListPopWindow, built on first use from the mode and sender given to bind. A red "new"
 * marker follows a global AppConfig flag and is cleared on tap.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.websocket.WebSocketClient;

import java.util.List;

/**
 * <p/>
 * 任务进度计划控件
 */
public class LiveTaskPlanView extends LinearLayout {


    private static final int MSG_ROTATE = 1;
    /**
     * Delay between rotation steps. Each step schedules the next one, so a single chain moves
     * forward every 3000 ms.
     */
    private static final int ROTATE_INTERVAL_MS = 3000;
    /**
     * Scale of the progress bar; setTaskInfo maps completeNum/giftNum onto 0 to 100.
     */
    private static final int MAX_PROGRESS = 100;

    @BindView(R.id.iv_task_icon)
    ImageView mIvTaskIcon;
    @BindView(R.id.ry_icon_bg)
    RelativeLayout mRyIconBg;
    @BindView(R.id.pb_task_plan_bar)
    ProgressBar mPbTaskPlanBar;
    @BindView(R.id.tv_task_plan)
    TextView mTvTaskPlan;

    private List<LiveMission> missions;
    private LiveMission currentMission;
    /**
     * Position in missions of the mission to show. It can point past the end after the list
     * shrinks, and showNextMission then wraps it back to 0.
     */
    private int currentIndex = 0;
    private Context context;
    private View rootView;
    /**
     * Created on the first tap and reused after that.
     */
    public LiveTaskListPopWindow taskListWindow;
    protected WebSocketClient sender;
    private int mode;
    @BindView(R.id.iv_new_ic)
    ImageView mIvNewIc;

    public LiveTaskPlanView(Context context) {
        super(context);
        init(context);
    }

    public LiveTaskPlanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveTaskPlanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_live_task_plan, this, true);
        // This single-argument bind uses the view itself as the view tree to search, so it must
        // come after the layout has been inflated into this view.
        ButterKnife.bind(this);
        mPbTaskPlanBar.setMax(MAX_PROGRESS);

        // 根据全局配置的标示，决定是否显示红色标记
        mIvNewIc.setVisibility(AppConfig.getInstance().isShowTaskIcRed ? View.VISIBLE : View.GONE);
    }

    /**
     * Must be called before the first tap. The popup built in showTaskList keeps the values it was
     * created with, so later calls do not change an existing popup.
     */
    public void bind(int mode, WebSocketClient sender) {
        this.mode = mode;
        this.sender = sender;
    }

    /**
     * 以 false 更新红点标记（已读）
     */
    public void markIconRead() {
        setTaskIconRed(false);
    }

    /**
     * 更新全局的红点标记，并按其刷新标记的显示
     */
    public void setTaskIconRed(boolean isRed) {
        // Writes the global flag first and then reads it back, so the marker shows the value
        // AppConfig actually holds.
        AppConfig.getInstance().updateTaskIcRed(isRed);
        mIvNewIc.setVisibility(AppConfig.getInstance().isShowTaskIcRed ? View.VISIBLE : View.GONE);
    }

    public void setMissions(List<LiveMission> missions) {
        // Keeps the caller's list. The gift and completion handlers and mission removal then
        // change this list in place.
        this.missions = missions;

        if (taskListWindow != null && taskListWindow.isShowing()) {
            taskListWindow.setMissions(this.missions);
        }

        // A null or empty list hides the widget and closes an open popup, and rotation is not
        // started.
        if (this.missions == null || missions.isEmpty()) {
            setVisibility(GONE);
            if (taskListWindow != null && taskListWindow.isShowing()) {
                taskListWindow.dismiss();
            }
            return;
        }
        setVisibility(VISIBLE);
        // 设置任务计划
        rotateHandler.removeMessages(MSG_ROTATE);
        // Any pending rotation step was removed just before this, so repeated setMissions calls
        // leave only one three-second chain. The index is not reset, so display resumes near the
        // same position, wrapping to 0 if the list is now shorter.
        showNextMission();
    }

    /**
     * 收到礼物赠送反馈时，更新任务
     */
    public void onGiftSent(int giftId, int number) {
        if (missions == null) {
            return;
        }
        for (LiveMission mission : missions) {
            // Every mission with this gift id is updated, not only the first one.
            if (mission.giftId == giftId) {
                // 礼物与当前任务匹配，可能触发任务完成；完成次数不超过任务要求
                mission.completeNum += number;
                // Example: completeNum 8, number 5 and giftNum 10 give 13, which is capped to 10.
                // The capped value also switches on the completed background.
                if (mission.completeNum > mission.giftNum) {
                    mission.completeNum = mission.giftNum;
                }
                // Only the mission on screen is redrawn now; the others show their new counts when
                // rotation reaches them.
                if (currentMission.id == mission.id) {
                    currentMission = mission;
                    setTaskInfo(currentMission);
                }
            }
        }
        // Pushes the updated counts into the popup only while it is open.
        if (taskListWindow != null && taskListWindow.isShowing()) {
            taskListWindow.setMissions(missions);
        }
    }

    /**
     * 任务完成时，将对应任务的进度置满
     */
    public void onMissionCompleted(int missionId) {
        if (missions == null || missions.size() == 0) {
            return;
        }
        for (LiveMission mission : missions) {
            if (mission.id == missionId) {
                // 任务已完成，达标次数直接置为设定值
                mission.completeNum = mission.giftNum;
                if (currentMission.id == mission.id) {
                    currentMission = mission;
                    setTaskInfo(currentMission);
                }
            }
        }
    }

    /**
     * Created without a looper, so it runs on the thread that builds the view. Each MSG_ROTATE
     * moves the index forward and shows the next mission, which schedules the following step.
     */
    Handler rotateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ROTATE:
                    currentIndex++;
                    showNextMission();
                    break;
            }
        }
    };


    private void showNextMission() {
        if (missions == null || missions.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Example: with 3 missions and index 2, the next step makes the index 3, which wraps to 0.
        if (currentIndex >= missions.size()) {
            currentIndex = 0;
        }
        setTaskInfo(missions.get(currentIndex));
        // Queues the next step, so rotation keeps going until stopRotation or setMissions removes
        // it.
        rotateHandler.sendEmptyMessageDelayed(MSG_ROTATE, ROTATE_INTERVAL_MS);
    }

    /**
     * 设置任务信息
     */
    private void setTaskInfo(LiveMission mission) {
        currentMission = mission;
        ImageLoader.getInstance().loadImage(FeizaoApp.appContext, mIvTaskIcon, mission.giftIcon);
        mTvTaskPlan.setText(mission.completeNum + "/" + mission.giftNum);// 显示进度
        // Example: 3 of 10 gives 0.3 × 100 = 30. Float division keeps the fraction from being cut
        // to 0, as integer division would do.
        mPbTaskPlanBar.setProgress((int) (((float) mission.completeNum / (float) mission.giftNum) * MAX_PROGRESS));
        // Checks equality only; onGiftSent and onMissionCompleted keep completeNum from going
        // above giftNum.
        if (mission.giftNum == mission.completeNum) {
            // 任务已完成，显示完成背景
            mRyIconBg.setBackgroundResource(R.drawable.bg_bubble_suffused);

        } else {
            // 任务未完成时，清除背景
            mRyIconBg.setBackgroundDrawable(null);
        }

    }

    @OnClick(R.id.ry_icon_bg)
    public void onViewClicked() {
        // The popup is toggled, so a second tap closes it.
        showTaskList();
        setTaskIconRed(false);
        // 统计点击事件
        EventTracker.getInstance().trackEvent("clickTaskButtonInLivingRoom");
    }

    /**
     * 显示或隐藏任务列表，同时刷新列表数据
     */
    public void showTaskList() {
        if (taskListWindow == null) {
            taskListWindow = new LiveTaskListPopWindow(context, mode, sender, new OnTaskListListener() {
                @Override
                public void onMissionRemoved(int missionId) {
                    removeMission(missionId);
                }

                // Removes the first matching mission from the shared list and stops the loop at
                // once. The refresh is posted, so setMissions runs after the adapter callback
                // returns. It then updates the popup and either hides this widget or restarts
                // rotation.
                private void removeMission(int missionId) {
                    for (LiveMission mission : missions) {
                        if (mission.id == missionId) {
                            missions.remove(mission);
                            rotateHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setMissions(missions);
                                }
                            });
                            break;
                        }
                    }
                }

                @Override
                public void onMissionDismissed(int missionId) {
                    removeMission(missionId);
                }
            });
        }
        // show refreshes the popup's data and then toggles it.
        taskListWindow.show(LiveTaskPlanView.this, missions);
    }

    public void hideTaskList() {
        if (taskListWindow != null && taskListWindow.isShowing()) {
            taskListWindow.dismiss();
        }
    }

    /**
     * Cancels only the pending step; a later setMissions starts rotation again.
     */
    public void stopRotation() {
        rotateHandler.removeMessages(MSG_ROTATE);
    }

    /**
     * Listener passed to the task list adapter. In this class both callbacks remove the mission
     * from the list.
     */
    public interface OnTaskListListener {
        void onMissionRemoved(int missionId);

        void onMissionDismissed(int missionId);
    }
}
