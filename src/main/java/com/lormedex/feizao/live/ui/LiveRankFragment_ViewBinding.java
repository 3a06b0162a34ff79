/*
 * Binds four views of the LiveRankFragment layout into the fragment's fields and nulls them on
 * unbind, which may run only once. Binding fails at once if any view is missing or has the wrong
 * type.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveRankFragment_ViewBinding implements Unbinder {
  private LiveRankFragment target;

  @UiThread
  public LiveRankFragment_ViewBinding(LiveRankFragment target, View source) {
    this.target = target;

    target.mTvMyFansRank = Utils.findRequiredViewAsType(source, R.id.tv_my_fans_rank, "field 'mTvMyFansRank'", TextView.class);
    target.mTvMyFansMedal = Utils.findRequiredViewAsType(source, R.id.tv_my_fans_medal, "field 'mTvMyFansMedal'", TextView.class);
    target.mTvFansQus = Utils.findRequiredViewAsType(source, R.id.tv_fans_qus, "field 'mTvFansQus'", TextView.class);
    target.mRyBottom = Utils.findRequiredViewAsType(source, R.id.ry_bottom, "field 'mRyBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRankFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the old views after unbind.
    target.mTvMyFansRank = null;
    target.mTvMyFansMedal = null;
    target.mTvFansQus = null;
    target.mRyBottom = null;
  }
}
