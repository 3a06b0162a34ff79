package com.lormedex.feizao.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup of one layout (contentView), wrap-sized, closed by a touch outside.
 */
public class BasePopupWindow extends PopupWindow {

    protected Activity activity;
    protected View contentView;

    public BasePopupWindow(Activity activity, int layoutRes) {
        super(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Shows the popup at the bottom of view's window, or closes it when it shows. */
    public void toggle(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }
}
