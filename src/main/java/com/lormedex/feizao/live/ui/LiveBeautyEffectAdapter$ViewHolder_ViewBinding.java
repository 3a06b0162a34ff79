/*
 * Looks up each view of a beauty-effect list row and stores it in the holder's fields, and unbind
 * sets them back to null. No click listeners are attached here, so unbind only clears fields. Each
 * lookup throws with the field name when the row layout lacks the id or holds another view type.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveBeautyEffectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveBeautyEffectAdapter.ViewHolder target;

  @UiThread
  public LiveBeautyEffectAdapter$ViewHolder_ViewBinding(LiveBeautyEffectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvEffectIcon = Utils.findRequiredViewAsType(source, R.id.iv_effect_icon, "field 'mIvEffectIcon'", ImageView.class);
    target.mIvEffectChoose = Utils.findRequiredViewAsType(source, R.id.iv_effect_choose, "field 'mIvEffectChoose'", ImageView.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    // mTvDownload is bound as an ImageView to match its type in the holder, so the layout's
    // tv_download must be an image view or this lookup throws.
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", ImageView.class);
    target.mTvEffectName = Utils.findRequiredViewAsType(source, R.id.tv_effect_name, "field 'mTvEffectName'", TextView.class);
    target.mRyEffect = Utils.findRequiredViewAsType(source, R.id.ry_effect, "field 'mRyEffect'", RelativeLayout.class);
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBeautyEffectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.mIvEffectIcon = null;
    target.mIvEffectChoose = null;
    target.mIvLoading = null;
    target.mTvDownload = null;
    target.mTvEffectName = null;
    target.mRyEffect = null;
    target.mIvRefresh = null;
  }
}
