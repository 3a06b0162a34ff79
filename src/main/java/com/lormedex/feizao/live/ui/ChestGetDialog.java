/*
 * Shows a chest popup filled from a LiveBoxBean with the sender's name, avatar and command text,
 * plus a countdown message that the caller keeps updating through setCountdownText. showChest
 * binds the bean and shows the dialog only when it is not already visible, so a chest that arrives
 * while one is open is ignored and getBoxId still returns the first one's id. The send button
 * posts the displayed command on the message bus under CHEST_COPY_MESSAGE_TYPE and closes the
 * dialog.
 */
package com.lormedex.feizao.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.TimeFormatter;
import com.lormedex.feizao.live.model.LiveBoxBean;

import tv.guojiang.core.message.MessageBusManager;
import tv.guojiang.core.message.MessageInfo;

public class ChestGetDialog extends Dialog{
    /**
     * Type key of the bus message posted by the send button; subscribers match on this value to
     * receive the command text.
     */
    public static final String CHEST_COPY_MESSAGE_TYPE = "MESSAGE_TYPE_CHEST_COPY";
    @BindView(R.id.iv_user_header)
    ImageView mIvUserHeader;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_chest_msg)
    TextView mTvChestMsg;
    @BindView(R.id.btn_send_chest)
    Button mBtnSendChest;
    @BindView(R.id.tv_chest_command)
    TextView mTvChestCommand;


    private String chestBoxId;

    private Context context;

    public ChestGetDialog(@NonNull Context context) {
        super(context, R.style.base_dialog);
        this.context = context;
        setContentView(R.layout.dialog_chest_get);
        // Binding must follow setContentView, because the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);
    }

    /**
     * Posts the command exactly as mTvChestCommand shows it, which is what bindBox last set, and
     * then dismisses.
     */
    @OnClick(R.id.btn_send_chest)
    public void onViewClicked() {
        // 发送复制口令的消息
        MessageBusManager.getInstance().post(new MessageInfo(CHEST_COPY_MESSAGE_TYPE, mTvChestCommand.getText().toString(), null));
        dismiss();
    }

    public void setCountdownText(String countDownText) {
        // The null check guards calls made before the views are bound or after unbind has cleared
        // them.
        if (mTvChestMsg != null) {
            mTvChestMsg.setText(context.getString(R.string.live_chest_get_msg, countDownText));
            // For "00:05" the formatted countdown message stays; for "00:00" it is replaced by the
            // second message.
            if ("00:00".equals(countDownText)) {
                mTvChestMsg.setText(context.getString(R.string.live_chest_get_msg2));
            }
        }
    }

    public void showChest(LiveBoxBean liveBoxBean) {
        if (!isShowing()) {
            bindBox(liveBoxBean);
            show();
        }
    }


    public String getBoxId(){
        return chestBoxId;
    }

    private void bindBox(LiveBoxBean liveBoxBean) {
        // Stored so that callers can match later events against the chest currently on screen.
        chestBoxId = liveBoxBean.boxId;
        mTvUserName.setText(liveBoxBean.nickname);
        ImageLoader.getInstance().loadImage(context,mIvUserHeader,liveBoxBean.headPic);
        mTvChestCommand.setText(liveBoxBean.command);
        if (liveBoxBean.leftTime <= 0L) {
            setCountdownText(TimeFormatter.formatTime(liveBoxBean.leftTime));
        }
    }
}
