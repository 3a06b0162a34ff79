/*
 * Builds a platform AlertDialog through a small chained builder that takes string resource ids for
 * the title and the two button labels. Each setter forwards to the wrapped AlertDialog.Builder and
 * returns this builder, and create returns the built dialog without showing it.
 */
package com.lormedex.feizao.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog: a title and two buttons.
 */
public class CustomDialog {

    public static class Builder {

        /**
         * Every setting collects here, so create can follow any subset of the setters.
         */
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
