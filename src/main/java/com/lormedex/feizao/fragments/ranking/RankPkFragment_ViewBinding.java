/*
 * Connects the fragment's @BindView fields to the views in an inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source view and assigns it with the
 * expected type, using the quoted field name in any lookup error. unbind may only run once per
 * binding.
 */
package com.lormedex.feizao.fragments.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.viewpagerindicator.UnderlinePageIndicator;

public class RankPkFragment_ViewBinding implements Unbinder {
  private RankPkFragment target;

  @UiThread
  public RankPkFragment_ViewBinding(RankPkFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids or holding a different view
    // type fails here rather than leaving a null field.
    target.btnWeek = Utils.findRequiredViewAsType(source, R.id.rank_week_btn, "field 'btnWeek'", TextView.class);
    target.btnMon = Utils.findRequiredViewAsType(source, R.id.rank_month_btn, "field 'btnMon'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", UnderlinePageIndicator.class);
    target.mRankInstruction = Utils.findRequiredViewAsType(source, R.id.rank_instruction, "field 'mRankInstruction'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rank_viewPager, "field 'viewPager'", ViewPager.class);
    target.mTvWinP = Utils.findRequiredViewAsType(source, R.id.tv_win_p, "field 'mTvWinP'", TextView.class);
    target.mTvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'mTvWin'", TextView.class);
    target.mTvLost = Utils.findRequiredViewAsType(source, R.id.tv_lost, "field 'mTvLost'", TextView.class);
    target.mRyPkInfo = Utils.findRequiredViewAsType(source, R.id.ry_pk_info, "field 'mRyPkInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankPkFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first is what makes any later call hit the check above.
    this.target = null;

    target.btnWeek = null;
    target.btnMon = null;
    target.mIndicator = null;
    target.mRankInstruction = null;
    target.viewPager = null;
    target.mTvWinP = null;
    target.mTvWin = null;
    target.mTvLost = null;
    target.mRyPkInfo = null;
  }
}
