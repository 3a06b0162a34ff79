/*
 * Shows a dialog where the user types a chest command and passes it to a listener. If nothing was
 * typed, the field's hint is sent instead. After sending, the field is filled with a resource
 * string and the dialog closes.
 */
package com.lormedex.feizao.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.toast.ToastUtils;

public class SendChestDialog extends Dialog {


    @BindView(R.id.tv_send_chest_title)
    TextView mTvSendChestTitle;
    @BindView(R.id.et_chest_command)
    EditText mEtChestCommand;
    @BindView(R.id.btn_send_chest)
    Button mBtnSendChest;

    private Context context;
    private OnChestCommandListener listener;

    public SendChestDialog(@NonNull Context context, OnChestCommandListener listener) {
        super(context, R.style.base_dialog);
        this.context = context;
        // The content must be set before binding, because binding looks the views up in the dialog
        // window's decor view.
        setContentView(R.layout.dialog_send_box);
        ButterKnife.bind(this);
        this.listener = listener;
    }

    @OnClick(R.id.btn_send_chest)
    public void onViewClicked() {
        // Example: "   " is not empty but trims to empty, so a toast is shown and nothing is sent.
        // An empty "" skips this check and sends the hint below.
        if (!mEtChestCommand.getText().toString().isEmpty()) {
            if (mEtChestCommand.getText().toString().trim().isEmpty()) {
                ToastUtils.showResource(R.string.live_send_chest_empliy);
                return;
            }
        }
        // 未输入口令时使用提示文字作为口令
        listener.onChestCommandSent(mEtChestCommand.getText().toString().trim()
                .equals("") ? mEtChestCommand.getHint().toString() : mEtChestCommand
                .getText().toString());
        // Leaves the resource text in the field for the next opening, so the following send uses
        // that text unless it is edited.
        mEtChestCommand.setText(R.string.live_chest_sent_command_hind);
        this.dismiss();
    }

    @Override
    public void show() {
        // Avoids showing the dialog again while it is already visible.
        if (!isShowing()) {
            super.show();
        }
    }

    public interface OnChestCommandListener {
        void onChestCommandSent(String command);
    }
}
