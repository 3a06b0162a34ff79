/*
 * Wraps a support AlertDialog that build creates once and showDialog refills with the stored
 * message and button labels each time. The setters only store values, so they take effect at the
 * next showDialog. build must come before showDialog or dismissDialog, since dialog is null until
 * then.
 */
package com.lormedex.feizao.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A message with a cancel and a confirm button; a button runs its listener and closes the dialog.
 * Built once (build) and shown again with new content (showDialog).
 */
public class MessageDialog {

    private final Context context;
    private AlertDialog dialog;
    private String content;
    private String cancelText;
    private String confirmText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog build() {
        dialog = new AlertDialog.Builder(context).create();
        return this;
    }

    public MessageDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public MessageDialog setCancelButton(String text, View.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    public MessageDialog setConfirmButton(String text, View.OnClickListener listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    /**
     * The buttons are registered with null listeners, and their view listeners are attached only
     * after show, because getButton returns the button views only once the dialog has been shown.
     */
    public void showDialog() {
        dialog.setMessage(content);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmText, (DialogInterface.OnClickListener) null);
        dialog.show();
        bind(DialogInterface.BUTTON_NEGATIVE, cancelListener);
        bind(DialogInterface.BUTTON_POSITIVE, confirmListener);
    }

    private void bind(int which, View.OnClickListener listener) {
        // Replacing the button's view listener takes over the dialog's own click handling. This
        // lambda therefore calls dismissDialog itself after the optional listener, and a null
        // listener just closes the dialog.
        dialog.getButton(which).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismissDialog();
        });
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
