/*
 * Builds a bottom-anchored dialog whose content is a vertical column of text rows. builder must
 * run first, because it creates the dialog and the column that every other method uses. After that
 * come setTitle, addSheetItem and the cancel flags in any order, with show last. Items are
 * numbered from 1 in the order they are added.
 */
package com.lormedex.feizao.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.common.Utils;

/**
 * 底部操作菜单: a title and a column of items; a tap on an item runs its listener and closes the sheet.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        BLACK(Color.BLACK);

        /**
         * The text color given to an item row.
         */
        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    /**
     * Count of items added so far. It also supplies each item's number.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        // The window can be null, and then the sheet shows without bottom gravity.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        TextView titleView = newRow(title, Color.GRAY);
        // Inserted at index 0, so the title sits above items added before it. Calling this twice
        // adds two title rows.
        content.addView(titleView, 0);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The pre-increment makes the first item 1, the second 2 and so on. The title row is not
        // counted.
        final int which = ++itemCount;
        TextView item = newRow(text, color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, and it closes even when no listener
                // was given.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView newRow(String text, int color) {
        TextView row = new TextView(context);
        // 14dp of padding on every side, converted to pixels for this context.
        int padding = Utils.dip2px(context, 14);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(color);
        row.setText(text);
        return row;
    }
}
