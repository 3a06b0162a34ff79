/*
 * Shows a bottom-anchored popup that lists live-room tasks and sends the viewer's task choice to
 * the server through the web socket client. The owner calls show with the current missions, which
 * refreshes the adapter and then toggles the popup. When the user picks a task in the adapter, its
 * mission id is stored in selectedTaskId and submitted at once. The mode decides which header
 * texts appear, and tapping the right header opens the task info web page.
 */
package com.lormedex.feizao.live.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.common.AppUrls;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.live.ui.adapter.TaskListAdapter;
import com.lormedex.feizao.websocket.WebSocketClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 任务查看面板
 */

public class LiveTaskListPopWindow extends PopupWindow {

    /**
     * Display mode: MODE_LIST shows only the list title, and any other value, such as
     * MODE_LEFT_RIGHT, shows the left and right titles instead.
     */
    public static final int MODE_LIST = 1;
    public static final int MODE_LEFT_RIGHT = 2;
    private static final String TAG = LiveTaskListPopWindow.class.getSimpleName();

    @BindView(R.id.tv_task_list_title)
    TextView mTvTaskListTitle;
    @BindView(R.id.tv_task_left_title)
    TextView mTvTaskLeftTitle;
    @BindView(R.id.tv_task_right_title)
    TextView mTvTaskRightTitle;
    @BindView(R.id.lv_task_list)
    ListView mLvTaskList;

    private Context context;
    private List<LiveMission> missions = new ArrayList<>();
    private TaskListAdapter adapter;
    private int mode;
    /**
     * Mission id the user chose. It is reset to -1 each time the popup is shown, and -1 means
     * there is nothing to submit.
     */
    public int selectedTaskId;
    private WebSocketClient sender;
    private View contentView;
    private LifecycleOwner lifecycleOwner;

    public interface OnTaskSelectedListener {

        void onTaskSelected(int missionId);
    }

    public LiveTaskListPopWindow(Context context, int mode, WebSocketClient sender, LiveTaskPlanView.OnTaskListListener listener) {
        super(context);
        this.mode = mode;
        this.context = context;
        this.sender = sender;

        // The layout is inflated without a parent, so the width and height set on the popup below
        // decide its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_live_task_list, null);
        setContentView(contentView);
        // Binding must come after inflation because it fills the @BindView fields and hooks the
        // right title's click. The visibility calls below depend on those fields.
        ButterKnife.bind(this, contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // The transparent background, together with outside-touchable, lets a tap outside the
        // popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.Popup_Animation_ShowHidden);

        if (this.mode == MODE_LIST) {
            mTvTaskListTitle.setVisibility(View.VISIBLE);
            mTvTaskLeftTitle.setVisibility(View.GONE);
            mTvTaskRightTitle.setVisibility(View.GONE);
        } else {
            mTvTaskListTitle.setVisibility(View.GONE);
            mTvTaskLeftTitle.setVisibility(View.VISIBLE);
            mTvTaskRightTitle.setVisibility(View.VISIBLE);
        }

        // The adapter starts with the empty list and gets real data through setMissions. The inner
        // listener records the picked id and submits it immediately. The outer listener is passed
        // through for mission remove and dismiss events.
        adapter = new TaskListAdapter(
                this.context,
                missions,
                mode,
                new OnTaskSelectedListener() {
                    @Override
                    public void onTaskSelected(int missionId) {
                        selectedTaskId = missionId;
                        submitSelectedTask();
                    }
                },
                listener);
        mLvTaskList.setAdapter(adapter);
    }

    /**
     * 将用户的选择提交至server
     */
    public void submitSelectedTask() {
        // Sends nothing when no task was picked since the popup was last shown.
        if (selectedTaskId != -1) {
            sender.selectMission(selectedTaskId, 1);
        }
    }

    /**
     * Stores the caller's list as is rather than a copy, so the adapter works on the same list the
     * caller holds.
     */
    public void setMissions(List<LiveMission> missions) {
        this.missions = missions;
        adapter.setMissions(this.missions);
    }

    /**
     * Data is updated before toggling, so calling this while the popup is open refreshes the list
     * and then dismisses the popup.
     */
    public void show(View clickView, List<LiveMission> missions) {
        setMissions(missions);
        toggleAtLocation(clickView);
    }

    public void toggleAtLocation(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // Cleared after showing so that a choice from an earlier opening is not submitted
            // again.
            selectedTaskId = -1;
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.tv_task_right_title)
    public void onViewClicked() {
        openUrl(AppUrls.getFullUrl(AppUrls.URL_TASK_INFO));
    }

    /**
     * Puts the address and a flag into one map and passes it as a single Serializable extra under
     * "webinfo" to the web page screen.
     */
    protected void openUrl(String url) {
        Map<String, Serializable> extra = new HashMap<>();
        extra.put("url", url);
        extra.put("isnotshare", "true"); // 屏蔽分享按钮
        ActivityRouter.startActivity(context, WebViewActivity.class, false,
                "webinfo", (Serializable) extra);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

}
