/*
 * Builds a confirm dialog from dialog_common_base in the base_dialog style; each setter returns
 * the dialog, so the content and both listeners can be chained before show.
 */
package com.lormedex.feizao.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * 通用确认框：内容（可带 html 颜色标签）、确定与取消。
 */
public class CommonBaseDialog extends Dialog {

    private final TextView contentView;

    public CommonBaseDialog(Context context) {
        super(context, R.style.base_dialog);
        // setContentView must run before findViewById, or the lookups below find no views.
        setContentView(R.layout.dialog_common_base);
        contentView = findViewById(R.id.tv_dialog_content);
    }

    public CommonBaseDialog setContent(String content) {
        // Html.fromHtml turns tags such as a font color into styled text instead of showing them
        // literally.
        contentView.setText(Html.fromHtml(content));
        return this;
    }

    public CommonBaseDialog setConfirmClickListener(View.OnClickListener listener) {
        // Nothing here dismisses the dialog on a click, so the listener has to call dismiss if the
        // dialog should close.
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(listener);
        return this;
    }

    public CommonBaseDialog setCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(listener);
        return this;
    }
}
