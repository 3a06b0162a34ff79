/*
 * A Builder holds a single dialog that it makes in its constructor. Each setter changes that
 * dialog right away and returns the Builder. build and create hand back that same instance, so
 * later setter calls still change it. setMessage, setPositiveButton and setNegativeButton only
 * forward to setContent, setConfirmButton and setCancelButton.
 */
package com.lormedex.feizao.fansmedal.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * The app's confirm dialog: a message with a confirm and a cancel button.
 */
public class FansMedalDialogs extends AlertDialog {

    protected FansMedalDialogs(Context context) {
        super(context);
    }

    public static class Builder {

        /**
         * One dialog for each Builder, so calling build twice gives the same object and not a new
         * dialog.
         */
        private final FansMedalDialogs dialog;

        public Builder(Context context) {
            dialog = new FansMedalDialogs(context);
        }

        public Builder setContent(int resId) {
            dialog.setMessage(dialog.getContext().getString(resId));
            return this;
        }

        public Builder setConfirmButton(int resId, DialogInterface.OnClickListener listener) {
            // Setting BUTTON_POSITIVE again replaces its text and listener.
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getString(resId), listener);
            return this;
        }

        public Builder setCancelButton(int resId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getString(resId), listener);
            return this;
        }

        public Builder setMessage(int resId) {
            return setContent(resId);
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setConfirmButton(resId, listener);
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setCancelButton(resId, listener);
        }

        public Builder setContentView(View view) {
            dialog.setView(view);
            return this;
        }

        /** The window's width and height (px or a LayoutParams constant), applied when it shows. */
        public Builder setSize(int width, int height) {
            // The size is set in the show listener, so it takes effect only when the dialog shows,
            // and a second setSize replaces the first listener.
            dialog.setOnShowListener(d -> dialog.getWindow().setLayout(width, height));
            return this;
        }

        public FansMedalDialogs build() {
            return dialog;
        }

        /**
         * Same as build: the same dialog, not a copy.
         */
        public FansMedalDialogs create() {
            return build();
        }
    }
}
