/*
 * A two-button confirmation dialog in the base_dialog style. Either button first dismisses the
 * dialog, then reports BUTTON_POSITIVE for confirm or BUTTON_NEGATIVE for cancel to the listener
 * set through setButtonListener, if there is one.
 */
package com.lormedex.feizao.live.pk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.lormedex.feizao.R;

public class EndPkDialog extends Dialog {

    private Button confirmButton;
    private Button cancelButton;

    private DialogInterface.OnClickListener clickListener;

    public EndPkDialog(@NonNull Context context) {
        super(context, R.style.base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end_pk);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so it closes even when no listener
                // is set and is already gone if the listener opens another dialog.
                dismiss();
                if(null != clickListener){
                    clickListener.onClick(EndPkDialog.this,Dialog.BUTTON_POSITIVE);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(null != clickListener){
                    clickListener.onClick(EndPkDialog.this,Dialog.BUTTON_NEGATIVE);
                }
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set before or after show; with null, the
     * buttons only dismiss.
     */
    public void setButtonListener(DialogInterface.OnClickListener clickListener){
        this.clickListener=clickListener;
    }
}
