/*
 * Assigns GetFansGiftPopWindow's annotated fields from the inflated popup content and forwards
 * cancel clicks to onViewClicked; unbind clears both. Only the two-argument form exists, matching
 * the popup's ButterKnife.bind(this, contentView) call, so the source must be that content view. A
 * missing or mistyped view throws with the field name.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class GetFansGiftPopWindow_ViewBinding implements Unbinder {
  private GetFansGiftPopWindow target;

  private View cancelView;

  @UiThread
  public GetFansGiftPopWindow_ViewBinding(final GetFansGiftPopWindow target, View source) {
    this.target = target;

    View view;
    target.mIvFansMedal = Utils.findRequiredViewAsType(source, R.id.iv_fans_medal, "field 'mIvFansMedal'", ImageView.class);
    target.mIvFansGift = Utils.findRequiredViewAsType(source, R.id.iv_fans_gift, "field 'mIvFansGift'", ImageView.class);
    target.mTvFansGiftName = Utils.findRequiredViewAsType(source, R.id.tv_fans_gift_name, "field 'mTvFansGiftName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    // Kept so that unbind can detach the listener from the same button.
    cancelView = view;
    // Debouncing collapses rapid repeated taps into a single dismiss call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetFansGiftPopWindow target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFansMedal = null;
    target.mIvFansGift = null;
    target.mTvFansGiftName = null;
    target.mBtnCancel = null;

    // Without this, the button would keep calling into a popup whose fields are null.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
