/*
 * Shows an incoming PK invite with the inviter's nickname and avatar, plus accept and refuse
 * buttons. setData only stores the two values; each show then writes them into the views, so
 * setData must come before show to take effect. Either button dismisses the dialog and reports
 * BUTTON_POSITIVE for accept or BUTTON_NEGATIVE for refuse to the optional listener.
 */
package com.lormedex.feizao.live.pk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;

public class InvitePkDialog extends Dialog {

    private Button acceptButton;
    private Button refuseButton;
    private ImageView avatarView;
    private TextView nicknameView;

    /**
     * These hold the data given by setData until show copies it into the views.
     */
    private String nickname;
    private String avatarUrl;

    private DialogInterface.OnClickListener clickListener;

    public InvitePkDialog(@NonNull Context context) {
        super(context, R.style.base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invide_pk);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        acceptButton = (Button) findViewById(R.id.btn_accept);
        refuseButton = (Button) findViewById(R.id.btn_refuse);

        // Button wiring must wait for the views found just above, which exist only after
        // setContentView.
        setupButtons();
    }

    private void setupButtons() {
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it closes whether or not a listener is set.
                dismiss();
                if(null != clickListener){
                    clickListener.onClick(InvitePkDialog.this,Dialog.BUTTON_POSITIVE);
                }
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(null != clickListener){
                    clickListener.onClick(InvitePkDialog.this,Dialog.BUTTON_NEGATIVE);
                }
            }
        });
    }

    /**
     * The values are only stored; if this is called while the dialog is already showing, the views
     * change only at the next show.
     */
    public void setData(String nickname,String avatarUrl){
        this.nickname=nickname;
        this.avatarUrl=avatarUrl;
    }

    @Override
    public void show() {
        // super.show must come first, because Dialog runs onCreate during its first show, and
        // onCreate is what assigns nicknameView and avatarView.
        super.show();
        showInviteInfo();
    }

    private void showInviteInfo() {
        nicknameView.setText(nickname);
        // The avatar is reloaded on every show, and bg_user_default is passed for both trailing
        // drawable arguments.
        ImageLoader.getInstance().loadImage(
                FeizaoApp.appContext,
                avatarView, avatarUrl,
                R.drawable.bg_user_default,R.drawable.bg_user_default
        );
    }

    /**
     * The listener is read at click time; with null, the buttons only dismiss the dialog.
     */
    public void setButtonListener(DialogInterface.OnClickListener clickListener){
        this.clickListener=clickListener;
    }
}
