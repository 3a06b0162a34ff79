/*
 * Renders a user's profile page and passes the page's actions to a presenter through the
 * OthersContract view interface. The person id comes from the fragment arguments, and initWidgets
 * asks the presenter to load that person. showPerson, the view callback for a loaded person,
 * stores it and fills the header, badge strip, gallery preview, tag groups and detail rows.
 * Follow, block, report, say-hi and chat taps go either to the presenter or to other screens, and
 * the follow callback updates the stored person, the follow button and the hosting activity's
 * result. setPresenter must run before initWidgets, and showPerson must run before a chat starts
 * or a follow result arrives, since both read the stored person.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.ImageBrowserActivity;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.app.util.DialogUtil;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.common.AppUrls;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.activity.OthersGalleryActivity;
import com.lormedex.feizao.social.contract.OthersContract;
import com.lormedex.feizao.social.itemviewbinder.OthersGalleryPreviewBinder;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.CustomDialog;
import com.lormedex.feizao.ui.widget.decoration.GridSpacingItemDecoration;
import com.lormedex.feizao.user.act.UserFansActivity;
import com.lormedex.feizao.user.act.UserFollowActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 他人信息主页
 */
public class OthersFragment extends BaseMvpFragment implements OthersContract.OthersView {

    /**
     * Log tag used when showPerson catches an exception while filling the detail sections.
     */
    private static final String TAG = "OthersFragment";
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.group_right)
    RelativeLayout mGroupRight;
    @BindView(R.id.group_bottom)
    LinearLayout mGroupBottom;

    /**
     * Injected through setPresenter. It is used from initWidgets on, so it must be set before the
     * view is initialised, or loadPerson fails on null.
     */
    private OthersContract.OthersPresenter presenter;
    /**
     * Set only by showPerson. startChat reads its nickname and avatar, and the follow callback
     * writes isAttention back into it, so both need a loaded person.
     */
    private Person person;
    /**
     * Read from the "person_id" argument. It stays null if the fragment was created without
     * arguments, and that null then goes to loadPerson and every route that takes the id.
     */
    private String personId;
    /**
     * True when the shown id equals the logged-in user's id. It hides the say-hi, right and bottom
     * action groups, and it is passed to the fans and following screens.
     */
    private boolean isSelf;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_v_user)
    TextView mTvVUser;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.tv_user_medals)
    TextView mTvUserMedals;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_bio)
    TextView mTvBio;
    @BindView(R.id.tv_followers_count)
    TextView mTvFollowersCount;
    @BindView(R.id.tv_following_count)
    TextView mTvFollowingCount;
    @BindView(R.id.tv_guard_count)
    TextView mTvGuardCount;
    @BindView(R.id.tv_say_hi)
    TextView mTvSayHi;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.group_gallery)
    LinearLayout mGroupGallery;
    @BindView(R.id.recyclerView_gallery)
    RecyclerView mRecyclerViewGallery;
    @BindView(R.id.group_personality_tags)
    RelativeLayout mGroupPersonalityTags;
    @BindView(R.id.fl_personality_tags)
    FlexboxLayout mFlPersonalityTags;
    @BindView(R.id.group_interest_tags)
    RelativeLayout mGroupInterestTags;
    @BindView(R.id.fl_interest_tags)
    FlexboxLayout mFlInterestTags;
    @BindView(R.id.group_ideal_type)
    RelativeLayout mGroupIdealType;
    @BindView(R.id.tv_ideal_type)
    TextView mTvIdealType;
    @BindView(R.id.group_location)
    RelativeLayout mGroupLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    /**
     * Created lazily on the first gallery render and kept for later renders, so the grid's
     * decoration and layout manager are set up only once.
     */
    private MultiTypeAdapter galleryAdapter;
    private OthersGalleryPreviewBinder galleryPreviewBinder;
    @BindView(R.id.group_distance)
    RelativeLayout mGroupDistance;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    /**
     * Local copy of the follow state. showPersonInfo seeds it from person.isAttention, and each
     * follow result overwrites it, so the next tap asks for the opposite state.
     */
    private boolean isFollowing;


    /**
     * Expects args to carry the profile's id under "person_id", which initArguments reads. A null
     * bundle leaves personId null and isSelf false.
     */
    public static OthersFragment newInstance(Bundle args) {
        OthersFragment fragment = new OthersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_others;
    }

    @Override
    protected void initWidgets() {
        // Arguments must be read first, because loadPerson needs personId.
        initArguments();
        presenter.loadPerson(personId);
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            personId = bundle.getString("person_id");
            // Comparing from the logged-in id means a null personId gives false rather than an
            // exception.
            isSelf = UserInfoConfig.getInstance().id.equals(personId);
        }

        // 给私信按钮动态设置边界
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // The margin is the screen width in pixels minus 83 dp, so it scales with
                    // screen width. For example, on a 1080-pixel-wide screen where 83 dp is 249
                    // px, the say-hi button is pushed down by 831 px.
                    int scrollViewHeight = getContext().getResources().getDisplayMetrics().widthPixels - Utils.dip2px(FeizaoApp.appContext, 83);
                    setSayHiTopMargin(scrollViewHeight);
                } catch (Exception e) {
                }
                // Removing the listener after the first layout pass makes the margin be set once.
                // It is removed even when the calculation above threw, for example because the
                // fragment had no context.
                mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Replaces only the top margin on the existing layout params. The params must be
     * MarginLayoutParams, or the cast fails.
     */
    private void setSayHiTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvSayHi.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mTvSayHi.setLayoutParams(layoutParams);
    }

    /**
     * Fills the profile header from the stored person and ends by calling
     * presenter.updatePersonInfo. Empty follower and following counts show "0". An empty guard
     * count leaves that text unchanged. A blank signature is replaced by the empty-bio string.
     */
    private void showPersonInfo() {
        String nickname = person.nickname;
        String headpic = person.headPic;
        String verifyInfo = person.verifyInfo;
        String birthday = person.birthday;
        String signature = person.signature;


        String fans = person.fansNum;
        String level = person.level;
        fans = TextUtils.isEmpty(fans) ? "0" : fans;
        String attention = person.attentionNum;
        attention = TextUtils.isEmpty(attention) ? "0" : attention;
        String moderatorLevel = person.moderatorLevel;
        List<String> medal = person.medals;
        String guard = person.guardNum;
        String fansMedal = person.fansMedal;
        isFollowing = person.isAttention;
        String vip = person.vip;

        mScrollView.setVisibility(View.VISIBLE);

        // Defaults to 1, so a missing or non-numeric sex value, such as null or "", falls back to
        // the sex == 1 resources. Any other number selects the female icon, background and avatar
        // placeholder.
        int sex = 1;
        try {
            sex = Integer.parseInt(person.sex);
        } catch (NumberFormatException e) {
        }

        if (!TextUtils.isEmpty(headpic) && headpic.indexOf("://") == -1) {
            headpic = "file://" + headpic;
        }

        mTvNickname.setText(nickname);

        mTvUserId.setText(String.format("ID：%s", personId));

        int imageRes = sex == 1 ? R.drawable.icon_boy_social : R.drawable.icon_girl_social;
        int groupGenderBg = sex == 1 ? R.drawable.bg_user_male : R.drawable.bg_user_female;
        int avatarRes = sex == 1 ? R.drawable.bg_me_head_mam : R.drawable.bg_me_head_woman;
        ImageLoader.getInstance().loadImage(FeizaoApp.appContext, mIvAvatar, headpic, avatarRes, avatarRes);

        Drawable genderIcon = getResources().getDrawable(imageRes);
        Drawable backgroundDrawable = getResources().getDrawable(groupGenderBg);
        genderIcon.setBounds(0, 0, genderIcon.getMinimumWidth(), genderIcon.getMinimumHeight());
        mTvGender.setCompoundDrawables(genderIcon, null, null, null);
        mTvGender.setBackgroundDrawable(backgroundDrawable);

        String[] birthdayParts = null;
        // The birthday must split on "-" into exactly three parts, year, month and day, for age
        // and sign to be shown. Any other shape hides the constellation tag. A non-numeric part
        // makes Integer.valueOf throw, and that exception is not caught here.
        if (birthday != null) birthdayParts = birthday.split("-");
        if (birthdayParts != null && birthdayParts.length == 3) {
            // The age counts whole calendar years only: current year minus birth year, ignoring
            // month and day. A negative result, from a birth year in the future, leaves the gender
            // tag's text unchanged.
            int age = DateUtils.getCurrentYear() - Integer.valueOf(birthdayParts[0]);
            if (age >= 0) mTvGender.setText(String.valueOf(age));
            int constellation = DateUtils.getConstellation(Integer.valueOf(birthdayParts[1]), Integer.valueOf(birthdayParts[2]));
            mTvConstellation.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_constellation));
            // The constellation value is passed to setText(int), which treats it as a string
            // resource id.
            mTvConstellation.setText(constellation);
            mTvConstellation.setVisibility(View.VISIBLE);
        } else {
            mTvConstellation.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(verifyInfo)) {
            mTvVUser.setVisibility(View.VISIBLE);
            mTvVUser.setText(getString(R.string.common_verify_info, verifyInfo));
        } else {
            mTvVUser.setVisibility(View.GONE);
        }

        // A blank signature is swapped for the placeholder bio string, so the empty check below
        // then always passes.
        if (StringUtils.isBlank(signature)) {
            signature = getString(R.string.empty_bio);
        }
        if (!TextUtils.isEmpty(signature)) {
            mTvBio.setText(signature);//简介（个性签名）
        }
        if (!TextUtils.isEmpty(fans)) {
            mTvFollowersCount.setText("" + fans);//粉丝
        }
        if (!TextUtils.isEmpty(attention)) {
            mTvFollowingCount.setText("" + attention);//关注
        }
        if (!TextUtils.isEmpty(guard)) {
            mTvGuardCount.setText("" + guard);//守护数
        }

        // Your own profile has no follow, chat or say-hi controls. For anyone else, the follow
        // button's selected state and label both mirror isFollowing.
        if (isSelf) {
            mTvSayHi.setVisibility(View.GONE);
            mGroupRight.setVisibility(View.GONE);
            mGroupBottom.setVisibility(View.GONE);
        } else {
            mTvSayHi.setVisibility(View.VISIBLE);
            mGroupRight.setVisibility(View.VISIBLE);
            mGroupBottom.setVisibility(View.VISIBLE);
            mTvFollow.setSelected(isFollowing);
            mTvFollow.setText(isFollowing ? R.string.focused : R.string.focus);
        }

        // Badges are appended in a fixed order, each after one space: wear medals, anchor level,
        // user level, fans medal, then VIP. Wear medals use a 13.66 dp size, the level and VIP
        // icons use the icon_level_width dimension, and the fans medal is drawn at 66.67 by 22 dp.
        int imageWidth = Utils.dip2px(mActivity, 13.66f);
        int levelHeight = (int) getResources().getDimension(R.dimen.icon_level_width);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (medal != null && medal.size() > 0) {
            for (int i = 0; i < medal.size(); i++) {
                String localur = Utils.getModelUri(medal.get(i));
                SpannableString ss = Utils.getImageToSpannableString(mTvUserMedals, localur, imageWidth);
                builder.append(" ").append(ss);
            }
        }
        if (!TextUtils.isEmpty(moderatorLevel)) {
            String moderLevelUri = Utils.getLevelImageResourceUri("user_anchor_", moderatorLevel);
            SpannableString ss1 = Utils.getImageToSpannableString(mTvUserMedals, moderLevelUri, levelHeight);
            builder.append(" ").append(ss1);
        }
        if (!TextUtils.isEmpty(level)) {
            String userLevelUri = Utils.getLevelImageResourceUri("userlevel_", level);
            SpannableString ss2 = Utils.getImageToSpannableString(mTvUserMedals, userLevelUri, levelHeight);
            builder.append(" ").append(ss2);
        }

        if (!TextUtils.isEmpty(fansMedal)) {
            int fansMedalWidth = Utils.dip2px(FeizaoApp.appContext, 66.67f);
            int fansMedalHeight = Utils.dip2px(FeizaoApp.appContext, 22);
            // The fans medal value is a path appended to the configured model base URL. The VIP
            // value, by contrast, is used as the image location as it is.
            String medalUri = AppConfig.getInstance().usermodel_base + fansMedal;
            SpannableString ss3 = Utils.getImageToSpannableString(mTvUserMedals, medalUri, fansMedalWidth, fansMedalHeight);
            builder.append(" ").append(ss3);
        }

        if (!TextUtils.isEmpty(vip)) {
            SpannableString ss4 = Utils.getImageToSpannableString(mTvUserMedals, vip, levelHeight);
            builder.append(" ").append(ss4);
        }

        mTvUserMedals.setText(builder);

        // Called after every render of the header, with the current id and a null second argument.
        presenter.updatePersonInfo(personId, null);
    }

    @Override
    protected void setEventsListeners() {

    }

    /**
     * Opens the guard list as a web page, built by appending the person id to the guard-list URL,
     * with request code 0.
     */
    @OnClick({R.id.group_guard, R.id.tv_guard_count})
    public void go2GuardUI() {
        String uri = AppUrls.getFullUrl(AppUrls.GUARD_LIST) + personId;
        ActivityRouter.startWebViewForResult(mActivity, uri, true, 0);
    }

    @OnClick({R.id.group_followers, R.id.tv_followers_count})
    public void go2FollowersUI() {
        // Passes isSelf so the fans screen knows whether it lists the viewer's own fans. The flush
        // request code lets the host react when that screen returns.
        UserFansActivity.start(mActivity, personId, isSelf,
                BaseFragmentActivity.REQUEST_CODE_FLUSH_ACTIVITY);
    }

    @OnClick({R.id.group_following, R.id.tv_following_count})
    public void go2FollowingUI() {
        UserFollowActivity.start(mActivity, personId, isSelf,
                BaseFragmentActivity.REQUEST_CODE_FLUSH_ACTIVITY);
    }

    @OnClick(R.id.tv_back)
    public void click2Back() {
        mActivity.finish();
    }

    @OnClick(R.id.tv_more)
    public void click2ShowMoreUI() {
        // Shows report and block entries. The block entry's label reads presenter.isBlocked() when
        // the sheet opens, so it says unblock for a person who is already blocked.
        new ActionSheetDialog(mActivity)
                .builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.report), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                reportPerson();
                            }
                        })
                .addSheetItem(getString(presenter.isBlocked() ? R.string.un_block : R.string.block),
                        ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showBlockDialog();
                            }
                        }).show();
    }

    private void showBlockDialog() {
        // The analytics event is sent for every tap on the block entry, but the tracker event
        // below fires only when the tap would block, not unblock.
        MobclickAgent.onEvent(FeizaoApp.appContext, "blockInpersonalPage");
        // 屏蔽需在融云可用时执行
        if (null != RongIM.getInstance()) {
            if (!presenter.isBlocked()) {
                EventTracker.getInstance().trackEvent("blockInpersonalPage");
            }
            // Title and confirm label both follow the current block state, so the same dialog
            // serves both blocking and unblocking.
            int titleId = presenter.isBlocked() ? R.string.person_close_black_title :
                    R.string.person_black_title;
            int buttonId = presenter.isBlocked() ? R.string.person_sure :
                    R.string.person_sure_black;
            new CustomDialog.Builder(mActivity)
                    .setTitle(titleId)
                    .setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Toggles against the block state at the time of the confirm tap, not
                            // at the time the dialog opened.
                            presenter.setBlocked(personId, !presenter.isBlocked());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }
    }

    private void reportPerson() {
        // Opens the report screen for a person-type report about this id, with 0 as the last
        // argument.
        ActivityRouter.startReport(mActivity, AppConstants.REPORT_TYPE_PERSON, personId, 0);
    }

    @OnClick({R.id.tv_say_hi})
    public void click2SayHi() {
        // Uses a shared timer, so a second tap in quick succession is ignored and does not call
        // sayHi twice.
        if (Utils.isFastDoubleClick()) {
            // 防止快速重复点击
            return;
        }
        presenter.sayHi(personId);
    }

    @OnClick({R.id.tv_follow})
    public void click2Follow() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "followInpersonalPage");
        // Asks for the opposite of the current state. The callback's result is taken as the new
        // follow state: true means now following, false means not following.
        presenter.follow(!isFollowing, personId, new com.lormedex.feizao.social.data.FollowManager.OnFollowResultListener() {
            @Override
            public void onResult(boolean result) {
                // Whichever way it goes, the activity result is set with person_id and
                // person_focus_state. The screen that opened this one can then update its own copy
                // when it gets the result back.
                isFollowing = result;
                if (result) {
                    EventTracker.getInstance().trackEvent("followInpersonalPageSuccessful");
                    isFollowing = true;
                    Intent data = new Intent();
                    data.putExtra("person_id", personId);
                    data.putExtra("person_focus_state", isFollowing);
                    mActivity.setResult(Activity.RESULT_OK, data);

                    person.isAttention = true;
                    mTvFollow.setSelected(true);
                    mTvFollow.setText(R.string.focused);
                    ToastUtils.showResource(R.string.person_focus_success);
                    // Only a successful follow shows the follow tip dialog after the toast.
                    // Unfollowing shows just a toast.
                    DialogUtil.showFollowTip(mActivity);
                } else {
                    EventTracker.getInstance().trackEvent("clickCancelFollowBroadcasterInpersonalPage");
                    isFollowing = false;
                    Intent data = new Intent();
                    data.putExtra("person_id", personId);
                    data.putExtra("person_focus_state", isFollowing);
                    mActivity.setResult(Activity.RESULT_OK, data);

                    person.isAttention = false;
                    mTvFollow.setSelected(false);
                    mTvFollow.setText(R.string.focus);
                    ToastUtils.showResource(R.string.person_remove_focus_success);
                }
            }
        });
    }

    @OnClick(R.id.tv_put_message)
    public void click2Chat() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "privateMessageInpersonalPage");
        // The chat itself starts later, through checkAndStartChat, once the presenter has run its
        // check.
        presenter.requestChat(personId);
    }

    /**
     * Only the target id and the nickname title are passed to the conversation screen. The avatar
     * URI is set on the local UIConversation when the person has one.
     */
    private void startChat() {
        UIConversation conversation = new UIConversation();
        conversation.setConversationTargetId(personId);
        conversation.setUIConversationTitle(person.nickname);
        if (!TextUtils.isEmpty(person.headPic)) {
            conversation.setIconUrl(Uri.parse(person.headPic));
        }
        ActivityRouter.startConversation(mActivity, Conversation.ConversationType.PRIVATE,
                conversation.getConversationTargetId(), conversation.getUIConversationTitle());
    }

    @Override
    public void setPresenter(OthersContract.OthersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public android.arch.lifecycle.LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public boolean isViewActive() {
        // Reports whether the fragment is still attached, so results that arrive after it is
        // detached can be told apart.
        return isAdded();
    }

    @Override
    public void showPerson(Person person) {
        // The person is stored before any rendering, because showPersonInfo and the later steps
        // read it from the field.
        this.person = person;
        showPersonInfo();

        // Six optional sections are shown or hidden independently: gallery, personality tags,
        // interest tags, ideal type, city and distance. Any non-empty one clears isEmpty. If all
        // six are empty, the empty-state text is shown. An exception is logged, and any section
        // after the one that failed keeps its previous state.
        try {
            boolean isEmpty = true;// 初始状态都为空，后面有数据时会修改所有的状态
            List<AlbumBean> gallery = this.person.gallery;
            if (gallery != null && gallery.size() != 0) {
                mGroupGallery.setVisibility(View.VISIBLE);
                isEmpty = false;
                showGallery(gallery);
            } else {
                mGroupGallery.setVisibility(View.GONE);
            }

            List<Tag> character = this.person.character;
            List<Tag> interest = this.person.interest;
            String partner = this.person.partner;

            if (character != null && character.size() > 0) {
                mGroupPersonalityTags.setVisibility(View.VISIBLE);
                isEmpty = false;
                showPersonalityTags(character);
            } else {
                mGroupPersonalityTags.setVisibility(View.GONE);
            }

            if (interest != null && interest.size() > 0) {
                mGroupInterestTags.setVisibility(View.VISIBLE);
                isEmpty = false;
                showInterestTags(interest);
            } else {
                mGroupInterestTags.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(partner)) {
                mGroupIdealType.setVisibility(View.GONE);
            } else {
                mGroupIdealType.setVisibility(View.VISIBLE);
                isEmpty = false;
                mTvIdealType.setText(partner);
            }

            String location = this.person.city;
            if (TextUtils.isEmpty(location)) {
                mGroupLocation.setVisibility(View.GONE);
            } else {
                mGroupLocation.setVisibility(View.VISIBLE);
                isEmpty = false;
                mTvLocation.setText(location);
            }

            String distance = this.person.distance;
            if (TextUtils.isEmpty(distance)) {
                mGroupDistance.setVisibility(View.GONE);
            } else {
                mGroupDistance.setVisibility(View.VISIBLE);
                isEmpty = false;
                mTvDistance.setText(distance);
            }

            if (isEmpty) {
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mTvEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void checkAndStartChat() {
        // The chat opens with or without the person's avatar URL.
        startChat();
    }

    @Override
    public void openWebView() {
        WebViewActivity.start(mActivity,
                AppUrls.getFullUrl(AppUrls.WEB_PAGE));
    }

    /**
     * Renders at most four thumbnails in a four-column grid. The click listener is replaced on
     * every call, so taps always use the list from the latest render.
     */
    private void showGallery(final List<AlbumBean> gallery) {
        if (galleryAdapter == null) {
            galleryAdapter = new MultiTypeAdapter();
            galleryPreviewBinder = new OthersGalleryPreviewBinder(mActivity);

            galleryAdapter.register(AlbumBean.class, galleryPreviewBinder);
            GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 4);

            // 非完美适配，只能手动decoration贴合ui
            int space = (int) ((Utils.getScreenWH(FeizaoApp.appContext)[0] - ((Utils.dip2px(FeizaoApp.appContext, 80) * 4) + (Utils.dip2px(FeizaoApp.appContext, 15) * 2))) * 0.33f);
            mRecyclerViewGallery.addItemDecoration(new GridSpacingItemDecoration(4, space, false));

            mRecyclerViewGallery.setLayoutManager(mLayoutManager);
            mRecyclerViewGallery.setAdapter(galleryAdapter);
        }

        galleryPreviewBinder.setOnItemClickListener(new OthersGalleryPreviewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With more than three photos a tap opens the full gallery screen, and the list
                // must then be an ArrayList for the cast. With three or fewer, the image browser
                // opens at the tapped position.
                if (gallery.size() > 3) {
                    OthersGalleryActivity.start(mActivity,
                            mTvNickname.getText().toString(),
                            (ArrayList<AlbumBean>) gallery);
                } else {
                    EventTracker.getInstance().trackEvent("clickImgOfPhotoAlbumInPersonalPage");

                    Intent intent = new Intent(mActivity, ImageBrowserActivity.class);
                    ArrayList<String> data = new ArrayList<>();
                    if (gallery != null) {
                        for (AlbumBean item : gallery) {
                            String url = item.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                if (url.indexOf("://") == -1)
                                    url = "file://" + url;
                                data.add(url);
                            }
                        }
                    }
                    intent.putExtra("image_url", data);
                    intent.putExtra("init_show_position", position);
                    intent.putExtra(ImageBrowserActivity.EXTRA_EDITABLE, false);
                    // Opened in read-only mode, with request code 102.
                    startActivityForResult(intent, 102);
                }
            }
        });

        // The fourth bean is used as the overflow tile. Its extra count is the number of photos
        // from the fourth on: with seven photos it is 7 - 3 = 4, and only the first four are
        // shown. This sets the count on the bean inside the person's own gallery list.
        int size = gallery.size();
        if (size >= 4) {
            AlbumBean lastBean = gallery.get(3);
            int extraCount = size - 3;
            lastBean.setExtraCount(extraCount);
            galleryAdapter.setItems(gallery.subList(0, 4));
        } else {
            galleryAdapter.setItems(gallery);
        }
        galleryAdapter.notifyDataSetChanged();
    }

    /**
     * 设置性格标签
     *
     * @param tags 标签列表
     */
    public void showPersonalityTags(List<Tag> tags) {
        // Clearing first means a repeated showPerson replaces the tags instead of adding to them.
        // Each tag gets a wrap-content width, a 30 dp height and a 5 dp margin on every side.
        mFlPersonalityTags.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i).name;
            // The list index picks the background, so index 1 and index 2 get their own
            // backgrounds, and index 0 and every index from 3 on share the third one.
            TextView tagTextView = createPersonalityTagView(tag, i);
            int height = Utils.dip2px(FeizaoApp.appContext, 30);
            int margin = Utils.dip2px(FeizaoApp.appContext, 5);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, height);
            layoutParams.setMargins(margin, margin, margin, margin);
            mFlPersonalityTags.addView(tagTextView, layoutParams);
        }
    }

    /**
     * 设置兴趣标签
     *
     * @param tags 标签列表
     */
    public void showInterestTags(List<Tag> tags) {
        // Same layout rules as the personality tags, 30 dp tall with 5 dp margins, but every
        // interest tag uses the same look.
        mFlInterestTags.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i).name;
            TextView tagTextView = createInterestTagView(tag);
            int height = Utils.dip2px(FeizaoApp.appContext, 30);
            int margin = Utils.dip2px(FeizaoApp.appContext, 5);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, height);
            layoutParams.setMargins(margin, margin, margin, margin);
            mFlInterestTags.addView(tagTextView, layoutParams);
        }
    }

    private TextView createPersonalityTagView(String tag, int type) {
        // Inflated with a null parent, because the caller supplies Flexbox layout params when it
        // adds the view.
        TextView textView = (TextView) LayoutInflater.from(mActivity)
                .inflate(R.layout.item_personality_tag, null);
        Drawable bg = null;
        switch (type) {
            case 1:
                bg = getResources().getDrawable(R.drawable.bg_tag_1);
                break;
            case 2:
                bg = getResources().getDrawable(R.drawable.bg_tag_2);
                break;
            default:
                bg = getResources().getDrawable(R.drawable.bg_tag_3);
                break;
        }
        textView.setBackgroundDrawable(bg);
        textView.setText(tag);
        return textView;
    }

    private TextView createInterestTagView(String tag) {
        // Uses the recommend-tag layout's own background, so no style is chosen per index here.
        TextView textView = (TextView) LayoutInflater.from(mActivity)
                .inflate(R.layout.item_recommend_tag, null);
        textView.setText(tag);
        return textView;
    }
}
