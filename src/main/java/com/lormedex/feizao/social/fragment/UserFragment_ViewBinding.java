/*
 * Connects a UserFragment to the views of its layout: the constructor looks up each id in source,
 * stores typed views in the fragment's fields, and attaches debounced click listeners that call
 * the fragment's navigation methods. Views that carry a listener are also kept in this class's own
 * fields, because unbind needs them to detach those listeners. The constructor must run first.
 * Unbind then clears the fragment's view fields and every listener, and may run only once, since a
 * second call finds target null and throws.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private UserFragment target;

  /**
   * This field and the eight after it hold views that are both stored in a fragment field and
   * given a click listener. They are kept here only so unbind can remove those listeners.
   */
  private View viewGuardCount;

  private View viewFollowersCount;

  private View viewFollowingCount;

  private View viewEdit;

  private View viewGroupIncome;

  private View viewGroupAnchorAbout;

  private View viewGroupRedPacket;

  private View viewGroupFamily;

  private View viewGroupVipCenter;

  /**
   * From here to the end, the views only receive a click listener and have no matching field in
   * the fragment, so these references are the only way unbind can reach them.
   */
  private View viewGuard;

  private View viewFollowers;

  private View viewFollowing;

  private View viewGroupBalance;

  private View viewGroupBackpack;

  private View viewGroupFeedback;

  private View viewGroupService;

  private View viewGroupSettings;

  private View viewGroupLevel;

  private View viewGroupStore;

  private View viewGroupFansMedal;

  private View viewBindPhone;

  private View viewCloseBindPhone;

  /**
   * Every lookup is required: an id absent from source, or a view not of the requested class,
   * makes the ButterKnife helper throw. The quoted description naming the field or method goes
   * into the message, so the layout must contain all of these ids.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Reused for each id that needs a listener, so the one found instance is cast, stored and
    // wired without a second lookup.
    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvBio = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'mTvBio'", TextView.class);
    // The count text is looked up once and then cast separately, because the same instance must go
    // into mTvGuardCount and viewGuardCount and must also receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_guard_count, "field 'mTvGuardCount' and method 'go2GuardUI'");
    target.mTvGuardCount = Utils.castView(view, R.id.tv_guard_count, "field 'mTvGuardCount'", TextView.class);
    viewGuardCount = view;
    // The debouncing listener drops a click that arrives before the previous click is re-enabled
    // by a task posted to the view. That state is shared by all such listeners, so two of these
    // views tapped at once open only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2GuardUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followers_count, "field 'mTvFollowersCount' and method 'go2FollowersUI'");
    target.mTvFollowersCount = Utils.castView(view, R.id.tv_followers_count, "field 'mTvFollowersCount'", TextView.class);
    viewFollowersCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2FollowersUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following_count, "field 'mTvFollowingCount' and method 'go2FollowingUI'");
    target.mTvFollowingCount = Utils.castView(view, R.id.tv_following_count, "field 'mTvFollowingCount'", TextView.class);
    viewFollowingCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2FollowingUI();
      }
    });
    // These five views are only stored for the fragment to fill in. Tapping them does nothing from
    // this class.
    target.mTvVUser = Utils.findRequiredViewAsType(source, R.id.tv_v_user, "field 'mTvVUser'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'go2EditUserInfoUI'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2EditUserInfoUI();
      }
    });
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_income_title, "field 'mTvIncomeTitle'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    // The row is cast to RelativeLayout rather than TextView, so the fragment's field type must
    // match or castView throws.
    view = Utils.findRequiredView(source, R.id.group_income, "field 'mGroupIncome' and method 'go2IncomeUI'");
    target.mGroupIncome = Utils.castView(view, R.id.group_income, "field 'mGroupIncome'", RelativeLayout.class);
    viewGroupIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2IncomeUI();
      }
    });
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_anchor_about, "field 'mGroupAnchorAbout' and method 'go2AnchorAboutUI'");
    target.mGroupAnchorAbout = Utils.castView(view, R.id.group_anchor_about, "field 'mGroupAnchorAbout'", RelativeLayout.class);
    viewGroupAnchorAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2AnchorAboutUI();
      }
    });
    target.mTvNewProducts = Utils.findRequiredViewAsType(source, R.id.tv_new_products, "field 'mTvNewProducts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_red_packet, "field 'mGroupRedPacket' and method 'go2RedPacketUI'");
    target.mGroupRedPacket = Utils.castView(view, R.id.group_red_packet, "field 'mGroupRedPacket'", RelativeLayout.class);
    viewGroupRedPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2RedPacketUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_family, "field 'mGroupFamily' and method 'go2FamilyUI'");
    target.mGroupFamily = Utils.castView(view, R.id.group_family, "field 'mGroupFamily'", RelativeLayout.class);
    viewGroupFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2FamilyUI();
      }
    });
    // The bind-phone row is stored without a listener. Its taps are handled by iv_bind_phone and
    // group_close_bind_phone further down, which call go2BindPhoneUI and closeBindPhoneUI.
    target.mGroupBindPhone = Utils.findRequiredViewAsType(source, R.id.group_bind_phone, "field 'mGroupBindPhone'", RelativeLayout.class);
    target.mTvFamilyCount = Utils.findRequiredViewAsType(source, R.id.tv_family_count, "field 'mTvFamilyCount'", TextView.class);
    // The swipe-refresh container is only stored here. Any refresh listener has to be set by the
    // fragment itself.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvCustomerUnRead = Utils.findRequiredViewAsType(source, R.id.tv_customer_unread, "field 'mTvCustomerUnRead'", TextView.class);
    target.mTvUserMedals = Utils.findRequiredViewAsType(source, R.id.tv_user_medals, "field 'mTvUserMedals'", TextView.class);
    // The field is named mGroupVip although the id is group_vip_center. The description string
    // reports the field name, not the id.
    view = Utils.findRequiredView(source, R.id.group_vip_center, "field 'mGroupVip' and method 'go2VipCenterUI'");
    target.mGroupVip = Utils.castView(view, R.id.group_vip_center, "field 'mGroupVip'", RelativeLayout.class);
    viewGroupVipCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2VipCenterUI();
      }
    });
    // The guard label opens the same screen as the guard count above, so both views call
    // go2GuardUI. The followers and following pairs below repeat this pattern.
    view = Utils.findRequiredView(source, R.id.tv_guard, "method 'go2GuardUI'");
    viewGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2GuardUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followers, "method 'go2FollowersUI'");
    viewFollowers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2FollowersUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following, "method 'go2FollowingUI'");
    viewFollowing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2FollowingUI();
      }
    });
    // The rows from here on only navigate, and none of them is stored in the fragment.
    view = Utils.findRequiredView(source, R.id.group_balance, "method 'go2BalanceUI'");
    viewGroupBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2BalanceUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_backpack, "method 'go2BackpackUI'");
    viewGroupBackpack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2BackpackUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_feedback, "method 'go2FeedbackUI'");
    viewGroupFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2FeedbackUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_service, "method 'go2ServiceUI'");
    viewGroupService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2ServiceUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_settings, "method 'go2SettingsUI'");
    viewGroupSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2SettingsUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_level, "method 'go2LevelUI'");
    viewGroupLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2LevelUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_store, "method 'go2StoreUI'");
    viewGroupStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2StoreUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_fans_medal, "method 'go2FansMedalUI'");
    viewGroupFansMedal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2FansMedalUI();
      }
    });
    // Tapping the bind-phone image opens binding, while the group_close_bind_phone view calls
    // closeBindPhoneUI instead.
    view = Utils.findRequiredView(source, R.id.iv_bind_phone, "method 'go2BindPhoneUI'");
    viewBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2BindPhoneUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_close_bind_phone, "method 'closeBindPhoneUI'");
    viewCloseBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeBindPhoneUI();
      }
    });
  }

  /**
   * Subclasses overriding unbind must call super, as CallSuper requires, so that these fields and
   * listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work. A second
    // call then hits the null check and throws IllegalStateException instead of touching the views
    // twice.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected even if the fragment object
    // itself is kept.
    target.mIvAvatar = null;
    target.mTvBio = null;
    target.mTvGuardCount = null;
    target.mTvFollowersCount = null;
    target.mTvFollowingCount = null;
    target.mTvVUser = null;
    target.mTvGender = null;
    target.mTvConstellation = null;
    target.mTvUserId = null;
    target.mTvNickname = null;
    target.mTvEdit = null;
    target.mTvBalance = null;
    target.mTvIncomeTitle = null;
    target.mTvIncome = null;
    target.mGroupIncome = null;
    target.mTvLevel = null;
    target.mGroupAnchorAbout = null;
    target.mTvNewProducts = null;
    target.mGroupRedPacket = null;
    target.mGroupFamily = null;
    target.mGroupBindPhone = null;
    target.mTvFamilyCount = null;
    target.mRefreshLayout = null;
    target.mTvCustomerUnRead = null;
    target.mTvUserMedals = null;
    target.mGroupVip = null;

    // Each listener captures the fragment, so removing it breaks the link from a view back to the
    // fragment. Each reference is then dropped as well.
    viewGuardCount.setOnClickListener(null);
    viewGuardCount = null;
    viewFollowersCount.setOnClickListener(null);
    viewFollowersCount = null;
    viewFollowingCount.setOnClickListener(null);
    viewFollowingCount = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewGroupIncome.setOnClickListener(null);
    viewGroupIncome = null;
    viewGroupAnchorAbout.setOnClickListener(null);
    viewGroupAnchorAbout = null;
    viewGroupRedPacket.setOnClickListener(null);
    viewGroupRedPacket = null;
    viewGroupFamily.setOnClickListener(null);
    viewGroupFamily = null;
    viewGroupVipCenter.setOnClickListener(null);
    viewGroupVipCenter = null;
    viewGuard.setOnClickListener(null);
    viewGuard = null;
    viewFollowers.setOnClickListener(null);
    viewFollowers = null;
    viewFollowing.setOnClickListener(null);
    viewFollowing = null;
    viewGroupBalance.setOnClickListener(null);
    viewGroupBalance = null;
    viewGroupBackpack.setOnClickListener(null);
    viewGroupBackpack = null;
    viewGroupFeedback.setOnClickListener(null);
    viewGroupFeedback = null;
    viewGroupService.setOnClickListener(null);
    viewGroupService = null;
    viewGroupSettings.setOnClickListener(null);
    viewGroupSettings = null;
    viewGroupLevel.setOnClickListener(null);
    viewGroupLevel = null;
    viewGroupStore.setOnClickListener(null);
    viewGroupStore = null;
    viewGroupFansMedal.setOnClickListener(null);
    viewGroupFansMedal = null;
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;
    viewCloseBindPhone.setOnClickListener(null);
    viewCloseBindPhone = null;
  }
}
