/*
 * A full-width popup menu for the live room, shown at the bottom, with six text entries and two
 * red-dot badges. The one-argument constructor binds the views through ButterKnife and shows the
 * PK dot when the AppConfig flag asks for it. Callers then hand a single click listener to all
 * entries and toggle the popup from an anchor view. Each time the popup is shown it rechecks the
 * daily-task dot, and hiding the PK dot writes its flag back to AppConfig.
 */
package com.lormedex.feizao.live.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.ui.popup.BasePopupWindow;

public class LiveMenuPopWindow extends BasePopupWindow {
    private static final String TAG = LiveMenuPopWindow.class.getSimpleName();
    @BindView(R.id.tv_menu_share)
    TextView mTvMenuShare;
    @BindView(R.id.tv_menu_task)
    TextView mTvMenuTask;
    @BindView(R.id.tv_menu_manage)
    TextView mTvMenuManage;
    @BindView(R.id.tv_menu_beauty)
    TextView mTvMenuBeauty;
    @BindView(R.id.tv_menu_reversal)
    TextView mTvMenuReversal;
    @BindView(R.id.iv_menu_task_new)
    ImageView mIvMenuTaskNew;
    @BindView(R.id.tv_menu_pk)
    TextView mTvMenuPk;
    @BindView(R.id.iv_menu_pk_new)
    ImageView mIvMenuPkNew;

    private Context context;

    /**
     * Only this constructor binds the views, and it does so after the delegated constructor has
     * set up contentView.
     */
    public LiveMenuPopWindow(Activity context) {
        this(context, R.layout.view_live_room_menu);
        ButterKnife.bind(this, contentView);
        //内容宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.context = context;
        setAnimationStyle(R.style.popwindow_live_filter);
        // 需要时显示pk入口小红点
        boolean isPkPoint = AppConfig.getInstance().isShowPkPoint;
        // When the flag is false, the PK dot keeps the visibility given by the layout.
        if (isPkPoint) {
            setPkPointVisible(true);
        }
    }

    public LiveMenuPopWindow(Activity context, int resLayoutId) {
        super(context, resLayoutId);
    }

    /**
     * 按钮监听
     */
    public void setMenuClickListener(View.OnClickListener clickListener) {
        // Because the same listener serves all six entries, it must tell them apart by view id,
        // and the two badge images get no listener.
        mTvMenuShare.setOnClickListener(clickListener);
        mTvMenuTask.setOnClickListener(clickListener);
        mTvMenuManage.setOnClickListener(clickListener);
        mTvMenuBeauty.setOnClickListener(clickListener);
        mTvMenuReversal.setOnClickListener(clickListener);
        mTvMenuPk.setOnClickListener(clickListener);
    }

    /**
     * 显示每日任务入口小红点
     */
    private void updateTaskNewVisibility() {
        if(AppConfig.getInstance().isShowTaskRed){
            // isShown is false until the popup content is attached, which is why toggle calls this
            // after showAtLocation; if the task entry is hidden, the dot is left as it was.
            if (mTvMenuTask.isShown()) {
                mIvMenuTaskNew.setVisibility(View.VISIBLE);
            }
        }else{
            mIvMenuTaskNew.setVisibility(View.GONE);
        }
    }

    /**
     * 显隐
     */
    @Override
    public void toggle(View view) {
        if (!isShowing()) {
            // Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor view's
            // window.
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            updateTaskNewVisibility();
        } else {
            dismiss();
        }
    }
    /**
     * 设置美颜是否显示
     */
    public void setBeautyMenuVisible(boolean visible){
        if(visible){
            mTvMenuBeauty.setVisibility(View.VISIBLE);
        }else{
            mTvMenuBeauty.setVisibility(View.GONE);
        }
    }
    public void setPkMenuVisible(boolean visible){
        if(visible){
            mTvMenuPk.setVisibility(View.VISIBLE);
        }else{
            mTvMenuPk.setVisibility(View.GONE);
        }
    }

    public void setTaskMenuVisible(boolean visible){
        if(visible){
            mTvMenuTask.setVisibility(View.VISIBLE);
        }else{
            mTvMenuTask.setVisibility(View.GONE);
        }
    }

    //设置pk入口小红点是否显示，隐藏时更新配置
    public void setPkPointVisible(boolean visible){
        if (visible) {
            mIvMenuPkNew.setVisibility(View.VISIBLE);
        }else{
            mIvMenuPkNew.setVisibility(View.GONE);
            // Only hiding is persisted: the flag the constructor reads becomes false, so later
            // menus start without the dot, while showing the dot changes no setting.
            AppConfig.getInstance().updateIsPkPoint(false);
        }
    }

}
