package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.FeedbackActivity;
import com.lormedex.feizao.activities.PhoneBindActivity;
import com.lormedex.feizao.activities.SettingsActivity;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.AppUrls;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.act.MyFamilyActivity;
import com.lormedex.feizao.fansmedal.activity.AnchorAboutActivity;
import com.lormedex.feizao.fansmedal.activity.UserFansMedalActivity;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.social.activity.EditUserInfoActivity;
import com.lormedex.feizao.social.contract.UserContract;
import com.lormedex.feizao.social.presenter.UserPresenterImpl;
import com.lormedex.feizao.user.act.UserFansActivity;
import com.lormedex.feizao.user.act.UserFollowActivity;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.SobotApi;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.util.ResourceUtils;

/**
 * Shows the profile tab from UserInfoConfig and routes its entries to other screens. Loading goes
 * through the presenter, and refreshUserInfo re-renders everything on each call.
 */
public class UserFragment extends BaseMvpFragment implements UserContract.UserView {

    /**
     * Posting this event on the default EventBus makes a live instance reload user info on the
     * main thread.
     */
    public static class RefreshEvent {
    }

    // 编辑个人资料
    private static final int REQUEST_CODE_EDIT_INFO = 241;
    // 关注/粉丝
    private static final int REQUEST_CODE_FOLLOW = 256;
    // 充值
    private static final int REQUEST_CODE_RECHARGE = 513;

    private UserContract.UserPresenter mPresenter;

    @BindView(R.id.tv_income_title) TextView mTvIncomeTitle;
    @BindView(R.id.tv_bio) TextView mTvBio;
    @BindView(R.id.tv_followers_count) TextView mTvFollowersCount;
    @BindView(R.id.tv_following_count) TextView mTvFollowingCount;
    @BindView(R.id.tv_guard_count) TextView mTvGuardCount;
    @BindView(R.id.tv_nickname) TextView mTvNickname;
    @BindView(R.id.tv_gender) TextView mTvGender;
    @BindView(R.id.tv_constellation) TextView mTvConstellation;
    @BindView(R.id.tv_v_user) TextView mTvVUser;
    @BindView(R.id.tv_income) TextView mTvIncome;
    @BindView(R.id.tv_customer_unread) TextView mTvCustomerUnRead;
    @BindView(R.id.tv_user_id) TextView mTvUserId;
    @BindView(R.id.tv_level) TextView mTvLevel;
    @BindView(R.id.tv_family_count) TextView mTvFamilyCount;
    @BindView(R.id.tv_balance) TextView mTvBalance;
    @BindView(R.id.iv_avatar) ImageView mIvAvatar;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_new_products) TextView mTvNewProducts;
    @BindView(R.id.tv_user_medals) TextView mTvUserMedals;
    @BindView(R.id.group_vip_center) RelativeLayout mGroupVip;
    @BindView(R.id.group_anchor_about) RelativeLayout mGroupAnchorAbout;
    @BindView(R.id.group_bind_phone) RelativeLayout mGroupBindPhone;
    @BindView(R.id.group_income) RelativeLayout mGroupIncome;
    @BindView(R.id.group_family) RelativeLayout mGroupFamily;
    @BindView(R.id.group_red_packet) RelativeLayout mGroupRedPacket;
    @BindView(R.id.tv_edit) TextView mTvEdit;

    private BroadcastReceiver mCustomerReceiver;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_user_new;
    }

    @Override
    protected void initWidgets() {
        // loadUserInfo below dereferences mPresenter, which is assigned only in setPresenter; this
        // construction is what must reach setPresenter first, so keep it ahead of that call.
        new UserPresenterImpl(this);

        mRefreshLayout.setColorSchemeResources(R.color.a_bg_color_da500e, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mPresenter.loadUserInfo();
        // 注册客服的未读消息广播
        registerCustomerReceiver();
    }

    private void registerCustomerReceiver(){
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("sobot_unreadCountBrocast");
        mCustomerReceiver =new MyCustomerReceiver();
        // This receiver is unregistered in onDestroy. The badge is seeded from the current count
        // here, so it does not wait for the first broadcast.
        mActivity.registerReceiver(mCustomerReceiver, intentFilter);
        int unreadCount = SobotApi.getUnreadMsg(mActivity);
        if (unreadCount > 0) {
            mTvCustomerUnRead.setVisibility(View.VISIBLE);
            // The badge is capped for width: 150 shows "99+", 7 shows "7".
            mTvCustomerUnRead.setText(unreadCount > 99 ? "99+" : unreadCount+"");
        }else{
            mTvCustomerUnRead.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEventsListeners() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refresh();
            }
        });
    }

    @Override
    public void setPresenter(UserContract.UserPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /** 更新用户信息 */
    @Override
    public void refreshUserInfo() {
        String headPic = UserInfoConfig.getInstance().headPic;
        String nickname = UserInfoConfig.getInstance().nickname;
        String coin = UserInfoConfig.getInstance().coin;
        String signature = UserInfoConfig.getInstance().signature;

        String level = UserInfoConfig.getInstance().level + "";

        String verifyInfo = UserInfoConfig.getInstance().verifyInfo;
        String moderatorLevel = UserInfoConfig.getInstance().moderatorLevel + "";
        String familyCountStr = UserInfoConfig.getInstance().familyCount + "";

        String fansMedal = UserInfoConfig.getInstance().fansMedal;
        boolean isV = UserInfoConfig.getInstance().isVerifyed();
        int sex = UserInfoConfig.getInstance().sex;
        String incomeFinal = UserInfoConfig.getInstance().incomeAvailable;
        int fansNum = UserInfoConfig.getInstance().fansNum;
        int attentionNum = UserInfoConfig.getInstance().attentionNum;
        int guardNum = UserInfoConfig.getInstance().guardNum;
        String mobile = UserInfoConfig.getInstance().mobile;
        boolean hasNewShop = AppConfig.getInstance().hasNewShop();
        String birthday = UserInfoConfig.getInstance().birthday;
        String vip = UserInfoConfig.getInstance().vip;

        int type = UserInfoConfig.getInstance().type;


        if (!TextUtils.isEmpty(headPic)) {
            if (headPic.indexOf("://") == -1) {
                headPic = "file://" + headPic;
            }
        }

        // vip 男显示 女隐藏
        mGroupVip.setVisibility(sex == 1 ? View.VISIBLE : View.GONE);

        mTvNickname.setText(nickname);
        mTvUserId.setText(String.format("ID：%s", UserInfoConfig.getInstance().id));

        int sex_icon = (sex == 1 ? R.drawable.icon_boy_social : R.drawable.icon_girl_social);
        int sex_bg = (sex == 1 ? R.drawable.bg_user_male : R.drawable.bg_user_female);
        int userCenterDefaultImg = (sex == 1 ? R.drawable.bg_me_head_mam : R.drawable.bg_me_head_woman);

        ImageLoader.getInstance().loadImage(FeizaoApp.appContext, mIvAvatar, headPic, userCenterDefaultImg, userCenterDefaultImg);

        Drawable drawable = getResources().getDrawable(sex_icon);
        Drawable genderbg = getResources().getDrawable(sex_bg);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so the icon's
        // bounds are set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvGender.setCompoundDrawables(drawable, null, null, null);
        mTvGender.setBackgroundDrawable(genderbg);

        // Only a three-part "year-month-day" value shows age and constellation. For "1995-06-12"
        // the age is the current year minus 1995, ignoring month and day. A negative age leaves
        // the gender text unchanged. Any other shape hides the constellation.
        String[] birthdaySplits = birthday.split("-");
        if (birthdaySplits.length == 3) {
            int userAge = DateUtils.getCurrentYear() - Integer.valueOf(birthdaySplits[0]);
            if (userAge >= 0) {
                mTvGender.setText(String.valueOf(userAge));
            }
            // The constellation comes back as an int and goes through setText(int), so it is used
            // as a string resource id, not as digits.
            int constellation = DateUtils.getConstellation(Integer.valueOf(birthdaySplits[1]),
                    Integer.valueOf(birthdaySplits[2]));
            mTvConstellation.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_constellation));
            mTvConstellation.setText(constellation);
            mTvConstellation.setVisibility(View.VISIBLE);
        } else {
            mTvConstellation.setVisibility(View.GONE);
        }
        if (isV) {
            mTvVUser.setVisibility(View.VISIBLE);
            mTvVUser.setText(getString(R.string.common_verify_info, verifyInfo));
        } else {
            mTvVUser.setVisibility(View.GONE);
        }
        // 个人签名
        signature = TextUtils.isEmpty(signature) ? getString(R.string.empty_bio) : signature;
        mTvBio.setText(signature);
        mTvFollowersCount.setText(fansNum + "");
        mTvFollowingCount.setText(attentionNum + "");
        mTvGuardCount.setText(guardNum + "");

        // 等级 主播
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        int size = (int) getResources().getDimension(R.dimen.icon_level_width);
        if (type == 2 || type == 5) {
            mGroupAnchorAbout.setVisibility(View.VISIBLE);
            spanString.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, Utils.getLevelImageResourceUri("user_anchor_", moderatorLevel), size));
        } else {
            mGroupAnchorAbout.setVisibility(View.GONE);
        }
        // 用户等级
        if (!TextUtils.isEmpty(level)) {
            // The text shows the stored level plus one, while the badge uses the stored level. A
            // stored 0 shows "1" next to the userlevel_0 icon.
            int levelNew = Integer.parseInt(level) + 1;
            mTvLevel.setText(levelNew + "");
            spanString.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, Utils.getLevelImageResourceUri("userlevel_", level), size));
        }
        if (!TextUtils.isEmpty(fansMedal)) {
            int width = (int) ResourceUtils.getDimension(R.dimen.fans_medal_width);
            int height = (int) ResourceUtils.getDimension(R.dimen.fans_medal_height);
            // The fans medal value is a path appended to usermodel_base. The vip value below is
            // passed as it stands.
            spanString.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, AppConfig.getInstance().usermodel_base + fansMedal, width, height));
        }
        if (!TextUtils.isEmpty(vip)) {
            spanString.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, vip, size));
        }
        mTvUserMedals.setText(spanString);

        SpannableString spannableString = new SpannableString(mActivity.getResources()
                .getString(R.string.me_income_tip) + "  (微信提现)");
        // Both spans start where me_income_tip ends, so only the appended suffix is grey and 14dp.
        // The true flag makes the size dip-based.
        int startnum = mActivity.getResources().getString(R.string.me_income_tip).length();
        spannableString.setSpan(new ForegroundColorSpan(0xFFaaaaaa), startnum, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), startnum, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvIncomeTitle.setText(spannableString);
        // Only null hides the income group. An empty string still shows it with blank text.
        if (incomeFinal != null) {
            mGroupIncome.setVisibility(View.VISIBLE);
            mTvIncome.setText(incomeFinal);
        } else {
            mGroupIncome.setVisibility(View.GONE);
        }

        // When coin is empty the balance text is left as it was, not cleared.
        if (!Utils.isStrEmpty(coin)) {
            mTvBalance.setText(Html.fromHtml(mActivity.getResources()
                    .getString(R.string.me_balance_text)
                    + "<font color='#aaaaaa'> " + coin + "</font>"));
        }

        // The banner shows only when no mobile is stored and the user has not dismissed it.
        // Dismissal is persisted through updateIsHideBindPhone.
        if (TextUtils.isEmpty(mobile) && !UserInfoConfig.getInstance().isHideBindPhone) {
            mGroupBindPhone.setVisibility(View.VISIBLE);
        } else {
            mGroupBindPhone.setVisibility(View.GONE);
        }

        if (hasNewShop) {
            mTvNewProducts.setVisibility(View.VISIBLE);
        } else {
            mTvNewProducts.setVisibility(View.GONE);
        }

        // 直接修改 不做显示隐藏判断;
        mTvFamilyCount.setText(familyCountStr);
    }

    /***************************** clicks ****************************************/
    /** 编辑个人资料 */
    @OnClick(R.id.tv_edit)
    public void go2EditUserInfoUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "editInpersonalPage");
        EditUserInfoActivity.start(mActivity, REQUEST_CODE_EDIT_INFO);
    }

    /** 守护我的 */
    @OnClick({R.id.tv_guard_count, R.id.tv_guard})
    public void go2GuardUI() {
        // The user id is appended straight after the full guard URL, so that URL has to end where
        // an id is expected.
        ActivityRouter.startWebViewForResult(mActivity, AppUrls.getFullUrl(AppUrls.URL_MY_GUARD) + UserInfoConfig.getInstance().id, true, 0);
    }

    /** 粉丝 */
    @OnClick({R.id.tv_followers_count, R.id.tv_followers})
    public void go2FollowersUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickmyFollowlist");
        UserFansActivity.start(mActivity, UserInfoConfig.getInstance().id, true, REQUEST_CODE_FOLLOW);
    }

    /** 关注 */
    @OnClick({R.id.tv_following_count, R.id.tv_following})
    public void go2FollowingUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickmyLovelist");
        UserFollowActivity.start(mActivity, UserInfoConfig.getInstance().id, true, REQUEST_CODE_FOLLOW);
    }

    /** 余额 */
    @OnClick(R.id.group_balance)
    public void go2BalanceUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickPaopao");
        EventTracker.getInstance().trackEvent("clickPaopao");
        // The query string is added before getFullUrl, unlike the guard URL, which gets the id
        // after it.
        ActivityRouter.startWebViewForResult(mActivity, AppUrls.getFullUrl(AppUrls.URL_RECHARGE + "?via=info"), true, REQUEST_CODE_RECHARGE);
        EventTracker.getInstance().trackEvent("CilckRechargeButtonOfMine");
    }

    /** 背包 */
    @OnClick(R.id.group_backpack)
    public void go2BackpackUI() {
        EventTracker.getInstance().trackEvent("clickMyBackpackInMine");
        // Request code -1 matches no case in onActivityResult.
        ActivityRouter.startWebViewForResult(mActivity, AppUrls.getFullUrl(AppUrls.URL_BACKPACK), true, -1);
    }

    /** 反馈 */
    @OnClick(R.id.group_feedback)
    public void go2FeedbackUI() {
        ActivityRouter.startActivity(mActivity, FeedbackActivity.class, false, null, null);
    }

    /** 客服 */
    @OnClick(R.id.group_service)
    public void go2ServiceUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "contactWithCustomerService");
        boolean isLargeCustomer = UserInfoConfig.getInstance().largeCustomer;
        String uid = isLargeCustomer ? getString(R.string.large_customer_service) : getString(R.string.rongcloud_customer_title);
        // 设置聊天用的用户信息
        Information customParam = new Information();
        customParam.setUid(UserInfoConfig.getInstance().id); //用户id
        // The nickname sent to chat is "level-nickname-app name", for example "3-nick-appname".
        customParam.setUname(UserInfoConfig.getInstance().level + "-" + UserInfoConfig.getInstance().nickname + "-" + getString(R.string.app_name)); //用户昵称
        customParam.setTel(UserInfoConfig.getInstance().mobile); //联系方式
        customParam.setAppkey("YOUR_SOBOT_APP_KEY");
        // 显示客服标题
        SobotApi.setChatTitleDisplayMode(mActivity, SobotChatTitleDisplayMode.ShowFixedText, (isLargeCustomer ? "大客户" : "官方") +"客服");
        customParam.setUseVoice(false);
        customParam.setArtificialIntelligence(false);
        customParam.setInitModeType(2);
        SobotApi.startSobotChat(mActivity,customParam,isLargeCustomer);
        // Opening the chat clears the unread badge locally.
        mTvCustomerUnRead.setVisibility(View.GONE);
    }

    /** 设置 */
    @OnClick(R.id.group_settings)
    public void go2SettingsUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickSettingButton");
        ActivityRouter.startActivity(mActivity, SettingsActivity.class, false, null, null);
    }

    /** 等级 */
    @OnClick(R.id.group_level)
    public void go2LevelUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "level");
        Map<String, String> params = new HashMap<>();
        params.put("url", AppUrls.getFullUrl(AppUrls.URL_USER_LEVEL));
        params.put("isnotshare", String.valueOf(true));
        ActivityRouter.startActivity(mActivity, WebViewActivity.class, false, "webinfo", (Serializable) params);
    }

    /** 商店 */
    @OnClick(R.id.group_store)
    public void go2StoreUI() {
        EventTracker.getInstance().trackEvent("clickStoreInMine");
        // Opening the store clears the new-product flag. The marker on this screen changes only at
        // the next refreshUserInfo.
        ActivityRouter.startWebViewForResult(mActivity, AppUrls.getFullUrl(AppUrls.URL_STORE), true, -1);
        if (AppConfig.getInstance().hasNewShop()) {
            // 隐藏商店新品提示
            AppConfig.getInstance().updateLastShopVersionStatus();
        }
    }

    /** 关于主播 */
    @OnClick(R.id.group_anchor_about)
    public void go2AnchorAboutUI() {
        AnchorAboutActivity.start(mActivity);
    }

    /** 粉丝徽章 */
    @OnClick(R.id.group_fans_medal)
    public void go2FansMedalUI() {
        UserFansMedalActivity.start(mActivity);
    }

    /** 收入 */
    @OnClick(R.id.group_income)
    public void go2IncomeUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "earnings");
        ActivityRouter.startWebView(mActivity, AppUrls.getFullUrl(AppUrls.URL_INCOME), true);
    }

    /** 红包 */
    @OnClick(R.id.group_red_packet)
    public void go2RedPacketUI() {
        ActivityRouter.startWebView(mActivity, AppUrls.getFullUrl(AppUrls.URL_RED_PACKET), true);
    }

    /** 家族 */
    @OnClick(R.id.group_family)
    public void go2FamilyUI() {
        MyFamilyActivity.start(mActivity);
    }

    /** vip中心 */
    @OnClick(R.id.group_vip_center)
    public void go2VipCenterUI() {
        WebViewActivity.start(mActivity, AppUrls.getFullUrl(AppUrls.URL_VIP_CENTER));
    }

    /** 绑定手机号 */
    @OnClick(R.id.iv_bind_phone)
    public void go2BindPhoneUI() {
        // 4098 must match the case in onActivityResult, which hides the banner on RESULT_OK.
        ActivityRouter.startBindPhone(mActivity, 4098, false);
    }

    /** 关闭绑定手机号 */
    @OnClick(R.id.group_close_bind_phone)
    public void closeBindPhoneUI() {
        UserInfoConfig.getInstance().updateIsHideBindPhone(true);
        mGroupBindPhone.setVisibility(View.GONE);
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        // mPresenter stays null until the presenter registers itself, so calls from outside
        // initWidgets check it first.
        if (mPresenter != null) {
            mPresenter.loadUserInfo();
        }
        // This only shows the badge and never hides it or updates its number. Hiding is left to
        // the receiver and to opening chat.
        if (SobotApi.getUnreadMsg(mActivity) > 0) {
            mTvCustomerUnRead.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Edited info is re-rendered from UserInfoConfig without reloading. Follow changes
            // reload through the presenter, because the counts come from the server.
            case REQUEST_CODE_EDIT_INFO:
                refreshUserInfo();
                break;
            case REQUEST_CODE_FOLLOW:
                if (mPresenter != null) {
                    mPresenter.loadUserInfo();
                }
                break;
            case 4098:
                if (resultCode == Activity.RESULT_OK) {
                    mGroupBindPhone.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with the unregister in onDestroy. Registering it twice would throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in initWidgets is released here.
        mActivity.unregisterReceiver(mCustomerReceiver);
        EventBus.getDefault().unregister(this);
    }

    // 接受用户信息刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (mPresenter != null) {
            mPresenter.loadUserInfo();
        }
    }
    /** 绑定手机号完成 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhoneBindActivity.PhoneBindEvent event) {
        // A completed binding hides the banner and also persists the hidden flag, as a manual
        // dismissal does.
        closeBindPhoneUI();
    }
    public class MyCustomerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which hides the badge.
            int unreadCount = intent.getIntExtra("noReadCount", 0);
            if (unreadCount > 0) {
                mTvCustomerUnRead.setVisibility(View.VISIBLE);
                mTvCustomerUnRead.setText(unreadCount > 99 ? "99+" : unreadCount+"");
            }else {
                mTvCustomerUnRead.setVisibility(View.GONE);
            }
        }
    }
}
