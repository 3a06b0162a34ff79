/*
 * Shows the outcome of a chest draw in one dialog that switches between a winning layout and a
 * losing layout. showResult chooses which section is visible, swaps the background and the title,
 * and renders msg as HTML into the winner view or the no-win view. The button only dismisses.
 */
package com.lormedex.feizao.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;

public class ChestResultDialog extends Dialog{

    @BindView(R.id.tv_chest_title)
    TextView mTvChestTitle;
    @BindView(R.id.tv_chest_no_msg)
    TextView mTvChestNoMsg;
    @BindView(R.id.btn_send_chest)
    Button mBtnSendChest;
    @BindView(R.id.ly_sus)
    LinearLayout mLySus;
    @BindView(R.id.ry_chest_result)
    RelativeLayout mRyChestResult;
    @BindView(R.id.tv_result_name)
    TextView mTvResultName;


    private Context context;

    public ChestResultDialog(@NonNull Context context) {
        super(context, R.style.base_dialog);
        this.context = context;
        setContentView(R.layout.dialog_chest_result);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_send_chest)
    public void onViewClicked() {
        dismiss();
    }


    /**
     * Both branches set the visibility of both sections, so a reused dialog switched from win to
     * loss shows no leftover section; msg is parsed as HTML, so "<b>Name</b>" appears in bold.
     */
    public void showResult(boolean isWinner,String msg){
        if(isWinner){
            mLySus.setVisibility(View.VISIBLE);
            mTvChestNoMsg.setVisibility(View.GONE);
            mRyChestResult.setBackgroundResource(R.drawable.bg_live_chest_winning);
            mTvChestTitle.setText(R.string.live_chest_result_congrats);
            mTvResultName.setText(Html.fromHtml(msg));
        }else {
            mLySus.setVisibility(View.GONE);
            mTvChestNoMsg.setVisibility(View.VISIBLE);
            mRyChestResult.setBackgroundResource(R.drawable.bg_live_chest_sorry);
            mTvChestTitle.setText(R.string.live_chest_result_no);
            mTvChestNoMsg.setText(Html.fromHtml(msg));
        }
        // If the dialog is already visible it is updated in place rather than shown again.
        if(!isShowing()){
            show();
        }
    }
}
