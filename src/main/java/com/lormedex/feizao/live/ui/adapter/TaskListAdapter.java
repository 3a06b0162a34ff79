/*
 * ListView adapter for gift-reward tasks: each row shows the task name, gift icon, completed and
 * required counts, and a progress bar. The mode passed in at construction decides the row actions.
 * In mode 1, a completed task offers a finish button and an unfinished one offers a revoke button.
 * In any other mode, an unfinished task offers a button that reports it to the pop-window
 * listener, and a completed one shows a finished label. Finishing and revoking call LiveRoomApi,
 * and on a response they pass the id to the plan listener. The requests are tied to the hosting
 * activity's ON_DESTROY.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.fansmedal.dialog.FansMedalDialogs;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.api.LiveRoomApi;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.live.ui.LiveTaskListPopWindow;
import com.lormedex.feizao.live.ui.LiveTaskPlanView;
import com.lormedex.feizao.ui.MessageDialog;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.network.response.ResponseData;

/**
 * 礼物打赏任务列表
 */
public class TaskListAdapter extends BaseAdapter {
    /**
     * Scale of the progress bar; the completed fraction is multiplied by this.
     */
    private static final float MAX_PROGRESS = 100f;

    /**
     * The adapter's own list: the constructor and setMissions copy the callers' items into it
     * instead of keeping the callers' list.
     */
    private volatile List<LiveMission> missions = new ArrayList<>();
    /**
     * The value 1 selects the finish and revoke actions; any other value selects the send action
     * and the finished label.
     */
    private int mode;
    private Context context;
    private LiveRoomApi repository = new LiveRoomApi();
    private LiveTaskListPopWindow.OnTaskSelectedListener popWindowListener;
    private LiveTaskPlanView.OnTaskListListener planListener;
    /**
     * Built once in the constructor and reused for every finish confirmation; its content and
     * buttons are set again on each click.
     */
    private MessageDialog dialog;
    private LifecycleOwner lifecycleOwner;

    public TaskListAdapter(Context context, List<LiveMission> missions, int mode,
                           LiveTaskListPopWindow.OnTaskSelectedListener selectedListener,
                           LiveTaskPlanView.OnTaskListListener planListener) {
        this.context = context;
        // The context must be a BaseFragmentActivity, or this cast throws ClassCastException; its
        // lifecycle scopes the network requests.
        this.lifecycleOwner = (BaseFragmentActivity) this.context;
        this.popWindowListener = selectedListener;
        this.planListener = planListener;
        if (null != missions) {
            this.missions.addAll(missions);
        }
        this.mode = mode;

        dialog = new MessageDialog(this.context).build();
    }

    /**
     * Clears and refills the same list object rather than replacing it; a null argument leaves the
     * list empty.
     */
    public synchronized void setMissions(List<LiveMission> missions) {
        this.missions.clear();
        if (null != missions) {
            this.missions.addAll(missions);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    public Object getItem(int position) {
        return missions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveMission mission = (LiveMission) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_task, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTaskName.setText(mission.name);
        // Resetting the background on every bind matters because recycled rows keep the
        // backgrounds of earlier items; the branches below then override it by state.
        holder.ryIconBg.setBackgroundResource(R.drawable.bg_bubble);
        ImageLoader.getInstance().loadImage(context, holder.ivTaskIcon, mission.giftIcon);
        holder.tvTaskPlan.setText(context.getString(R.string.live_task_plan, mission.completeNum, mission.giftNum));
        // For example, 3 of 10 gives 3f / 10 * 100 = 30. Casting to float first keeps integer
        // division from turning every partial fraction into 0.
        holder.pbTaskPro.setProgress((int) ((float) mission.completeNum / mission.giftNum * MAX_PROGRESS));
        if (mode == 1) {
            // A task counts as complete only when completeNum exactly equals giftNum.
            if (mission.completeNum == mission.giftNum) {
                holder.ryIconBg.setBackgroundResource(R.drawable.bg_bubble_suffused);
                holder.btnTaskFinish.setVisibility(View.VISIBLE);
                holder.btnTaskRevoke.setVisibility(View.GONE);
                holder.btnTaskFinish.setText(context.getString(R.string.live_task_enter));
                holder.ryTaskItem.setBackgroundResource(R.drawable.shape_live_task_bottom);
            } else {
                holder.ryIconBg.setBackgroundDrawable(null);
                holder.btnTaskFinish.setVisibility(View.GONE);
                holder.btnTaskRevoke.setVisibility(View.VISIBLE);
                holder.ryTaskItem.setBackgroundDrawable(null);
            }
        } else {
            holder.ryTaskItem.setBackgroundDrawable(null);
            if (mission.completeNum == mission.giftNum) {
                holder.ryIconBg.setBackgroundResource(R.drawable.bg_bubble_suffused);
                holder.btnTaskFinish.setVisibility(View.GONE);
                holder.tvTaskFinish.setVisibility(View.VISIBLE);
            } else {
                holder.ryIconBg.setBackgroundDrawable(null);
                holder.btnTaskFinish.setVisibility(View.VISIBLE);
                holder.btnTaskFinish.setText(context.getString(R.string.live_task_reward));
                holder.tvTaskFinish.setVisibility(View.GONE);
            }
        }

        // The listeners are set again on every bind, so a recycled row acts on the mission it now
        // shows, which the anonymous classes capture as final.
        holder.btnTaskFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTaskClick(mission);
            }
        });
        holder.btnTaskRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRevoke(mission);
            }
        });
        return convertView;
    }

    private void confirmRevoke(LiveMission mission) {
        // The confirm button revokes the task; the cancel button has no listener of its own.
        new FansMedalDialogs.Builder(context).setContent(R.string.revoke_task_hint).setConfirmButton(R.string.confirm_and_revoke, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The event is tracked and the request sent only when Utils.isFastDoubleClick
                // returns false.
                if (!Utils.isFastDoubleClick()) {
                    EventTracker.getInstance().trackEvent("ClickWithdrawTaskButton");
                    revokeTask(mission.id);
                }
            }
        }).setCancelButton(R.string.cancel, null).build().show();
    }

    /**
     * In mode 1 the click asks for confirmation and then finishes the task; otherwise it hands the
     * mission id to the pop-window listener.
     */
    private void onTaskClick(LiveMission mission) {
        if (mode == 1) {
            // The shared dialog gets its text and both buttons on each click. Cancel only
            // dismisses it; confirm starts finishTask.
            dialog.setContent(context.getString(R.string.live_task_mission_complete_msg))
                    .setCancelButton(context.getString(R.string.live_task_mission_complete_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                        }
                    }).setConfirmButton(context.getString(R.string.live_task_mission_complete_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isFastDoubleClick()) {
                        finishTask(mission.id);
                        EventTracker.getInstance().trackEvent("clickExecuteButtonInTaskListBox");
                    }
                }
            }).showDialog();


        } else {
            // No request is made on this path; the listener receives only the mission id.
            popWindowListener.onTaskSelected(mission.id);
            EventTracker.getInstance().trackEvent("clickWatchAndSendButtonInTaskListBox");
        }
    }

    private void finishTask(int id) {
        // AutoDispose disposes the subscription when the activity reaches ON_DESTROY, so a
        // response that arrives later is not delivered.
        repository.submitMission(id).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY))).subscribe(new ApiObserver() {
            @Override
            public void onNext(Object o) {
                // Each emission is cast to ResponseData before it is handled.
                onResponse((ResponseData) o);
            }

            public void onResponse(ResponseData responseData) {
                // This adapter's list is not changed here; the row stays until new missions arrive
                // through setMissions.
                planListener.onMissionRemoved(id);
            }
        });
    }

    private void revokeTask(int id) {
        repository.revokeMission(id).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY))).subscribe(new ApiObserver() {
            @Override
            public void onNext(Object o) {
                onResponse((ResponseData) o);
            }

            public void onResponse(ResponseData responseData) {
                // A revoke reports onMissionDismissed, whereas a finished task reports
                // onMissionRemoved.
                planListener.onMissionDismissed(id);
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.iv_task_icon)
        ImageView ivTaskIcon;
        @BindView(R.id.ry_icon_bg)
        RelativeLayout ryIconBg;
        @BindView(R.id.tv_task_name)
        TextView tvTaskName;
        @BindView(R.id.btn_task_finish)
        Button btnTaskFinish;
        @BindView(R.id.btn_task_revoke)
        Button btnTaskRevoke;
        @BindView(R.id.ly_task_item)
        RelativeLayout ryTaskItem;
        @BindView(R.id.pb_task_pro)
        ProgressBar pbTaskPro;
        @BindView(R.id.tv_task_plan)
        TextView tvTaskPlan;
        @BindView(R.id.tv_task_finish)
        TextView tvTaskFinish;

        ViewHolder(View view) {
            // The holder extends nothing; ButterKnife.bind fills the annotated fields from the row
            // view.
            ButterKnife.bind(this, view);
        }
    }
}
