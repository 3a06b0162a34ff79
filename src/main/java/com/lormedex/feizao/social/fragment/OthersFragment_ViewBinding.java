/*
 * Binds OthersFragment's views from its root view and routes taps to the fragment's handlers. The
 * constructor looks up each id in source and either stores it in a fragment field, attaches a
 * click listener, or does both. Each view with a listener is also kept in a field here, so that
 * unbind can detach it. unbind then nulls the fragment fields and removes the listeners. It works
 * once per binding, and a second call throws.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lormedex.feizao.R;

public class OthersFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  private OthersFragment target;
  /**
   * Views that carry click listeners, held only so that unbind can remove the listeners.
   */
  private View viewGroupGuard;
  private View viewTvGuardCount;
  private View viewGroupFollowers;
  private View viewTvFollowersCount;
  private View viewGroupFollowing;
  private View viewTvFollowingCount;
  private View viewTvBack;
  private View viewTvMore;
  private View viewTvSayHi;
  private View viewTvFollow;
  private View viewTvPutMessage;

  /**
   * Must run on the UI thread. Each required lookup fails, naming the quoted field or method, when
   * its id is missing from source.
   */
  @UiThread
  public OthersFragment_ViewBinding(final OthersFragment target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mGroupRight = Utils.findRequiredViewAsType(source, R.id.group_right, "field 'mGroupRight'", RelativeLayout.class);
    target.mGroupBottom = Utils.findRequiredViewAsType(source, R.id.group_bottom, "field 'mGroupBottom'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvVUser = Utils.findRequiredViewAsType(source, R.id.tv_v_user, "field 'mTvVUser'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvUserMedals = Utils.findRequiredViewAsType(source, R.id.tv_user_medals, "field 'mTvUserMedals'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvBio = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'mTvBio'", TextView.class);
    // The followers count is both a field and a tap target. Together with group_followers it opens
    // go2FollowersUI, so tapping the number or its row goes to the same screen.
    view = Utils.findRequiredView(source, R.id.tv_followers_count, "field 'mTvFollowersCount' and method 'go2FollowersUI'");
    target.mTvFollowersCount = Utils.castView(view, R.id.tv_followers_count, "field 'mTvFollowersCount'", TextView.class);
    viewTvFollowersCount = view;
    // The debouncing listener runs doClick for a tap but ignores further taps that come in right
    // after it, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2FollowersUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following_count, "field 'mTvFollowingCount' and method 'go2FollowingUI'");
    target.mTvFollowingCount = Utils.castView(view, R.id.tv_following_count, "field 'mTvFollowingCount'", TextView.class);
    viewTvFollowingCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2FollowingUI();
      }
    });
    // Tapping the guard count or the group_guard row both call go2GuardUI.
    view = Utils.findRequiredView(source, R.id.tv_guard_count, "field 'mTvGuardCount' and method 'go2GuardUI'");
    target.mTvGuardCount = Utils.castView(view, R.id.tv_guard_count, "field 'mTvGuardCount'", TextView.class);
    viewTvGuardCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2GuardUI();
      }
    });
    // Say hi and follow are stored as fields as well as tap targets, so the fragment can change
    // their text or state.
    view = Utils.findRequiredView(source, R.id.tv_say_hi, "field 'mTvSayHi' and method 'click2SayHi'");
    target.mTvSayHi = Utils.castView(view, R.id.tv_say_hi, "field 'mTvSayHi'", TextView.class);
    viewTvSayHi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2SayHi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'click2Follow'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2Follow();
      }
    });
    // These views are only stored in fields and get no listener.
    target.mGroupGallery = Utils.findRequiredViewAsType(source, R.id.group_gallery, "field 'mGroupGallery'", LinearLayout.class);
    target.mRecyclerViewGallery = Utils.findRequiredViewAsType(source, R.id.recyclerView_gallery, "field 'mRecyclerViewGallery'", RecyclerView.class);
    target.mGroupPersonalityTags = Utils.findRequiredViewAsType(source, R.id.group_personality_tags, "field 'mGroupPersonalityTags'", RelativeLayout.class);
    target.mFlPersonalityTags = Utils.findRequiredViewAsType(source, R.id.fl_personality_tags, "field 'mFlPersonalityTags'", FlexboxLayout.class);
    target.mGroupInterestTags = Utils.findRequiredViewAsType(source, R.id.group_interest_tags, "field 'mGroupInterestTags'", RelativeLayout.class);
    target.mFlInterestTags = Utils.findRequiredViewAsType(source, R.id.fl_interest_tags, "field 'mFlInterestTags'", FlexboxLayout.class);
    target.mGroupIdealType = Utils.findRequiredViewAsType(source, R.id.group_ideal_type, "field 'mGroupIdealType'", RelativeLayout.class);
    target.mTvIdealType = Utils.findRequiredViewAsType(source, R.id.tv_ideal_type, "field 'mTvIdealType'", TextView.class);
    target.mGroupLocation = Utils.findRequiredViewAsType(source, R.id.group_location, "field 'mGroupLocation'", RelativeLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mGroupDistance = Utils.findRequiredViewAsType(source, R.id.group_distance, "field 'mGroupDistance'", RelativeLayout.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // These rows are bound for clicks only, with no fragment field; the local field is the only
    // reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.group_guard, "method 'go2GuardUI'");
    viewGroupGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2GuardUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_followers, "method 'go2FollowersUI'");
    viewGroupFollowers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2FollowersUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_following, "method 'go2FollowingUI'");
    viewGroupFollowing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2FollowingUI();
      }
    });
    // Back, more and the message button each map to a single handler.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'click2Back'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'click2ShowMoreUI'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2ShowMoreUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_put_message, "method 'click2Chat'");
    viewTvPutMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2Chat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing the fields twice.
    OthersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.mScrollView = null;
    target.mGroupRight = null;
    target.mGroupBottom = null;
    target.mIvAvatar = null;
    target.mTvVUser = null;
    target.mTvUserId = null;
    target.mTvUserMedals = null;
    target.mTvGender = null;
    target.mTvConstellation = null;
    target.mTvNickname = null;
    target.mTvBio = null;
    target.mTvFollowersCount = null;
    target.mTvFollowingCount = null;
    target.mTvGuardCount = null;
    target.mTvSayHi = null;
    target.mTvFollow = null;
    target.mGroupGallery = null;
    target.mRecyclerViewGallery = null;
    target.mGroupPersonalityTags = null;
    target.mFlPersonalityTags = null;
    target.mGroupInterestTags = null;
    target.mFlInterestTags = null;
    target.mGroupIdealType = null;
    target.mTvIdealType = null;
    target.mGroupLocation = null;
    target.mTvLocation = null;
    target.mGroupDistance = null;
    target.mTvDistance = null;
    target.mTvEmpty = null;

    // Each listener holds the fragment, so each is removed to stop a late tap from reaching an
    // unbound fragment.
    viewGroupGuard.setOnClickListener(null);
    viewGroupGuard = null;
    viewTvGuardCount.setOnClickListener(null);
    viewTvGuardCount = null;
    viewGroupFollowers.setOnClickListener(null);
    viewGroupFollowers = null;
    viewTvFollowersCount.setOnClickListener(null);
    viewTvFollowersCount = null;
    viewGroupFollowing.setOnClickListener(null);
    viewGroupFollowing = null;
    viewTvFollowingCount.setOnClickListener(null);
    viewTvFollowingCount = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewTvSayHi.setOnClickListener(null);
    viewTvSayHi = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvPutMessage.setOnClickListener(null);
    viewTvPutMessage = null;
  }
}
