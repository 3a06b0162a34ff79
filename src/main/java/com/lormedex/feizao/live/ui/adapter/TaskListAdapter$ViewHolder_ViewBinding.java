/*
 * Looks up the nine views that a TaskListAdapter.ViewHolder uses in one task row and stores them
 * in its fields; unbind nulls them all and marks the binding as cleared. Each lookup requires the
 * view to exist with the stated type, so renaming or retyping any of these ids in the row layout
 * fails when the holder is created.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class TaskListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TaskListAdapter.ViewHolder target;

    @UiThread
    public TaskListAdapter$ViewHolder_ViewBinding(TaskListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivTaskIcon = Utils.findRequiredViewAsType(source, R.id.iv_task_icon, "field 'ivTaskIcon'", ImageView.class);
        target.ryIconBg = Utils.findRequiredViewAsType(source, R.id.ry_icon_bg, "field 'ryIconBg'", RelativeLayout.class);
        target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
        target.btnTaskFinish = Utils.findRequiredViewAsType(source, R.id.btn_task_finish, "field 'btnTaskFinish'", Button.class);
        target.btnTaskRevoke = Utils.findRequiredViewAsType(source, R.id.btn_task_revoke, "field 'btnTaskRevoke'", Button.class);
        // The field ryTaskItem is bound to the id ly_task_item, so here the field name and the id
        // name differ.
        target.ryTaskItem = Utils.findRequiredViewAsType(source, R.id.ly_task_item, "field 'ryTaskItem'", RelativeLayout.class);
        target.pbTaskPro = Utils.findRequiredViewAsType(source, R.id.pb_task_pro, "field 'pbTaskPro'", ProgressBar.class);
        target.tvTaskPlan = Utils.findRequiredViewAsType(source, R.id.tv_task_plan, "field 'tvTaskPlan'", TextView.class);
        target.tvTaskFinish = Utils.findRequiredViewAsType(source, R.id.tv_task_finish, "field 'tvTaskFinish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskListAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTaskIcon = null;
        target.ryIconBg = null;
        target.tvTaskName = null;
        target.btnTaskFinish = null;
        target.btnTaskRevoke = null;
        target.ryTaskItem = null;
        target.pbTaskPro = null;
        target.tvTaskPlan = null;
        target.tvTaskFinish = null;
    }
}
