/*
 * Connects the task progress view's child views to its fields and makes taps on the icon
 * background call onViewClicked; unbind undoes both. If a required view is missing or has the
 * wrong type, the lookup fails with an error that names the field.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveTaskPlanView_ViewBinding implements Unbinder {
  private LiveTaskPlanView target;

  private View iconBgView;

  @UiThread
  public LiveTaskPlanView_ViewBinding(LiveTaskPlanView target) {
    // When only a target is given, the view itself is the tree that is searched.
    // LiveTaskPlanView's ButterKnife.bind(this) depends on this.
    this(target, target);
  }

  @UiThread
  public LiveTaskPlanView_ViewBinding(final LiveTaskPlanView target, View source) {
    this.target = target;

    View view;
    target.mIvTaskIcon = Utils.findRequiredViewAsType(source, R.id.iv_task_icon, "field 'mIvTaskIcon'", ImageView.class);
    // The icon background is looked up once and used both for the field and as the view that
    // receives clicks.
    view = Utils.findRequiredView(source, R.id.ry_icon_bg, "field 'mRyIconBg' and method 'onViewClicked'");
    target.mRyIconBg = Utils.castView(view, R.id.ry_icon_bg, "field 'mRyIconBg'", RelativeLayout.class);
    iconBgView = view;
    // The debouncing listener ignores repeat taps until the main thread has run again, so a quick
    // double tap does not toggle the task list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mPbTaskPlanBar = Utils.findRequiredViewAsType(source, R.id.pb_task_plan_bar, "field 'mPbTaskPlanBar'", ProgressBar.class);
    target.mTvTaskPlan = Utils.findRequiredViewAsType(source, R.id.tv_task_plan, "field 'mTvTaskPlan'", TextView.class);
    target.mIvNewIc = Utils.findRequiredViewAsType(source, R.id.iv_new_ic, "field 'mIvNewIc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTaskPlanView target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTaskIcon = null;
    target.mRyIconBg = null;
    target.mPbTaskPlanBar = null;
    target.mTvTaskPlan = null;
    target.mIvNewIc = null;

    // Clearing the listener removes this listener's reference to the target view.
    iconBgView.setOnClickListener(null);
    iconBgView = null;
  }
}
