/*
 * A confirm-or-cancel dialog whose title is built on each show from three string resources, the
 * middle one in a different colour from the two around it. The buttons work as in the other PK
 * dialogs: each dismisses, then reports BUTTON_POSITIVE or BUTTON_NEGATIVE to the listener if one
 * is set.
 */
package com.lormedex.feizao.live.pk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.util.text.SpanUtils;

public class PublicityPkDialog extends Dialog {

    private Button confirmButton;
    private Button cancelButton;
    private TextView titleView;

    private DialogInterface.OnClickListener clickListener;

    public PublicityPkDialog(@NonNull Context context) {
        super(context, R.style.base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publicity_pk);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        // titleView is filled only in show, not here, so the title is set again each time the
        // dialog is displayed.
        titleView = (TextView) findViewById(R.id.tv_title);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so it closes even with no listener
                // set.
                dismiss();
                if(null != clickListener){
                    clickListener.onClick(PublicityPkDialog.this,Dialog.BUTTON_POSITIVE);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(null != clickListener){
                    clickListener.onClick(PublicityPkDialog.this,Dialog.BUTTON_NEGATIVE);
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show runs first, because the first show triggers onCreate, which assigns
        // titleView; calling updateTitle before it would find no view.
        super.show();
        updateTitle();
    }

    private void updateTitle() {
        // A fresh builder is made on every show, so repeated shows replace the title rather than
        // appending to it.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //#333333
        SpannableString header = SpanUtils.createColoredText(getContext(), R.string
                .publicity_pk_1, R.color.a_text_color_333333);
        //#ff0071
        SpannableString middle = SpanUtils.createColoredText(getContext(), R.string
                .publicity_pk_2, R.color.a_bg_color_ff0071);
        //#333333
        SpannableString ender = SpanUtils.createColoredText(getContext(), R.string
                .publicity_pk_3, R.color.a_text_color_333333);
        // Appending SpannableStrings keeps each segment's colour span, and the order header,
        // middle, ender sets the reading order of the title.
        builder.append(header);
        builder.append(middle);
        builder.append(ender);

        titleView.setText(builder);
    }

    /**
     * The listener is read at click time, so it can be set before or after show.
     */
    public void setButtonListener(DialogInterface.OnClickListener clickListener){
        this.clickListener=clickListener;
    }
}
