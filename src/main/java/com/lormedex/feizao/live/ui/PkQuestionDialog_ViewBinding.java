/*
 * Fills the dialog's message TextView field from its root view by id and clears it on unbind.
 * Calling unbind a second time throws.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class PkQuestionDialog_ViewBinding implements Unbinder {
  private PkQuestionDialog target;

  @UiThread
  public PkQuestionDialog_ViewBinding(PkQuestionDialog target, View source) {
    this.target = target;

    // Fails with an error naming the field if tv_msg is missing or is not a TextView.
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkQuestionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;
  }
}
