package cn.lormedex.feizao.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog of a layout: its views are looked up and given click listeners before showDialog.
 * A view given setOnClickListener closes the dialog after its listener (if any) runs.
 */
public class CustomDialog {

    private final Dialog dialog;
    private final View contentView;

    public CustomDialog(Context context, int layoutId) {
        dialog = new Dialog(context);
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(contentView);
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public void setOnClickListener(int id, final View.OnClickListener listener) {
        findView(id).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
    }

    public Dialog showDialog() {
        dialog.show();
        return dialog;
    }
}
