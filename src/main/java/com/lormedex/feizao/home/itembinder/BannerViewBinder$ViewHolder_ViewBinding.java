/*
 * Binds the banner holder's convenientBanner and tv_title views into its fields and clears them on
 * unbind.
 */
package com.lormedex.feizao.home.itembinder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lormedex.feizao.R;

public class BannerViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private BannerViewBinder.ViewHolder target;

  @UiThread
  public BannerViewBinder$ViewHolder_ViewBinding(BannerViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mBanner'", ConvenientBanner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerViewBinder.ViewHolder target = this.target;
    // target is cleared by the first unbind, so unbinding twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.tvTitle = null;
  }
}
