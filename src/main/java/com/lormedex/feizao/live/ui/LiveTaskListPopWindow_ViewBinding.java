/*
 * Connects the popup's views to its fields by resource id and sends clicks on the right title to
 * onViewClicked; unbind reverses both. If a view is missing or has the wrong type, the lookup
 * fails with an error that names the field.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveTaskListPopWindow_ViewBinding implements Unbinder {
  private LiveTaskListPopWindow target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View rightTitleView;

  @UiThread
  public LiveTaskListPopWindow_ViewBinding(final LiveTaskListPopWindow target, View source) {
    this.target = target;

    View view;
    target.mTvTaskListTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_list_title, "field 'mTvTaskListTitle'", TextView.class);
    target.mTvTaskLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_left_title, "field 'mTvTaskLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_task_right_title, "field 'mTvTaskRightTitle' and method 'onViewClicked'");
    target.mTvTaskRightTitle = Utils.castView(view, R.id.tv_task_right_title, "field 'mTvTaskRightTitle'", TextView.class);
    rightTitleView = view;
    // The debouncing listener ignores repeat clicks until the main thread has run again, so one
    // quick double tap opens the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mLvTaskList = Utils.findRequiredViewAsType(source, R.id.lv_task_list, "field 'mLvTaskList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTaskListPopWindow target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTaskListTitle = null;
    target.mTvTaskLeftTitle = null;
    target.mTvTaskRightTitle = null;
    target.mLvTaskList = null;

    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
  }
}
