/*
 * Connects the chest dialog's title, command field and send button to its fields and sends button
 * taps to onViewClicked. unbind sets the fields to null and removes the listener. If a view is
 * missing or has the wrong type, the lookup fails with an error that names the field.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class SendChestDialog_ViewBinding implements Unbinder {
  private SendChestDialog target;

  private View sendButtonView;

  @UiThread
  public SendChestDialog_ViewBinding(SendChestDialog target) {
    // A dialog target is searched through its window's decor view, so the content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendChestDialog_ViewBinding(final SendChestDialog target, View source) {
    this.target = target;

    View view;
    target.mTvSendChestTitle = Utils.findRequiredViewAsType(source, R.id.tv_send_chest_title, "field 'mTvSendChestTitle'", TextView.class);
    target.mEtChestCommand = Utils.findRequiredViewAsType(source, R.id.et_chest_command, "field 'mEtChestCommand'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_chest, "field 'mBtnSendChest' and method 'onViewClicked'");
    target.mBtnSendChest = Utils.castView(view, R.id.btn_send_chest, "field 'mBtnSendChest'", Button.class);
    sendButtonView = view;
    // The debouncing listener ignores repeat taps until the main thread has run again, so one
    // quick double tap sends the command only once.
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
    SendChestDialog target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSendChestTitle = null;
    target.mEtChestCommand = null;
    target.mBtnSendChest = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
