/*
 * Holds a SuperBaseFragment between bind and unbind; no views are bound here, so unbind only drops
 * the fragment reference, and it can do that only once.
 */
package com.lormedex.feizao.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class SuperBaseFragment_ViewBinding implements Unbinder {
  private SuperBaseFragment target;

  @UiThread
  public SuperBaseFragment_ViewBinding(SuperBaseFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran; BaseMvpFragment nulls its unbinder after one call,
    // so its path never reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
