/*
 * Full-screen popup that shows a fans medal and a gift with its name and count, plus a
 * once-per-day gate for showing it. The gate combines an in-memory flag set by setMedalShowEnabled
 * with a date string stored in AppConfig. shouldShowMedal only reads them, while
 * tryMarkMedalShownToday also writes today's date when the check passes, so a caller that shows
 * the popup through it gets true once per day while enabled. bindGift fills the views, toggle
 * shows or hides the popup, and the cancel button dismisses it.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.fansmedal.model.LiveFansGift;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;

public class GetFansGiftPopWindow extends PopupWindow{
    private static final String TAG = GetFansGiftPopWindow.class.getSimpleName();
    private Context context;
    private View contentView;

    @BindView(R.id.iv_fans_medal)
    ImageView mIvFansMedal;
    @BindView(R.id.iv_fans_gift)
    ImageView mIvFansGift;
    @BindView(R.id.tv_fans_gift_name)
    TextView mTvFansGiftName;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;


    /**
     * Starts false, so neither check passes until a caller enables it on this instance.
     */
    private boolean medalShowEnabled = false;

    public GetFansGiftPopWindow(Context context) {
        super(context);
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.ppw_get_fans_gift, null);
        setContentView(contentView);
        // Binds against the inflated view, because the views live there rather than in an activity
        // or dialog window.
        ButterKnife.bind(this,contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        // Touches outside do not dismiss it; the cancel button or toggle closes it.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.Popup_Animation_ShowHidden);

    }

    /**
     * 尝试标定今天弹出过窗口
     * @return true：可以弹出窗口显示，同时更新记录中time为今天。false：不可以弹出窗口显示
     */
    public boolean tryMarkMedalShownToday() {
        // When the check passes, today's date is stored before returning true, so a later
        // shouldShowMedal call on the same day returns false.
        if (shouldShowMedal()) {
            // 更新显示时间
            AppConfig.getInstance().updateFansMedalShowDate(DateUtils.formatDate(DateUtils.currentDate()));
            return true;
        }
        return false;
    }


    public boolean shouldShowMedal() {
        // Needs medalShowEnabled set, and no stored date (null or empty) or a day other than the
        // stored one. Example: a stored date of today gives false; yesterday gives true when enabled.
        return (AppConfig.getInstance().fansMedalShowDate == null
                || "".equals(AppConfig.getInstance().fansMedalShowDate)
                || !DateUtils.isSameDay(DateUtils.currentDate(),
                DateUtils.parseDate(AppConfig.getInstance().fansMedalShowDate))) && medalShowEnabled;
    }


    public void bindGift(LiveFansGift fansGift){
        // The medal path is appended to usermodel_base, while the gift image is passed as given.
        ImageLoader.getInstance().loadImage(context, mIvFansMedal, AppConfig.getInstance().usermodel_base + fansGift.medalPic);
        ImageLoader.getInstance().loadImage(context, mIvFansGift, fansGift.giftImage);
        // For example, giftName "Rose" with count 3 displays "Rose x3".
        mTvFansGiftName.setText(fansGift.giftName + " x" + fansGift.count);
    }

    public void toggle(View anchor) {

        if (!isShowing()) {
            // BOTTOM gravity with zero offsets anchors it to the bottom of the anchor's window,
            // and with MATCH_PARENT height it fills that window.
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    public void setMedalShowEnabled(boolean medalShowEnabled) {
        this.medalShowEnabled = medalShowEnabled;
    }

    public boolean getMedalShowEnabled() {
        return medalShowEnabled;
    }


    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }
}
