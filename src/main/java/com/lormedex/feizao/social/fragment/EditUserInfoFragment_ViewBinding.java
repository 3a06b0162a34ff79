/*
 * Wires the edit-profile fragment's layout to its fields and click handlers, and tears that wiring
 * down again. The constructor looks up fourteen views in the given root and assigns them to the
 * fragment. It then gives ten row or button views a debounced click listener, each forwarding to
 * one fragment method, and keeps those ten views in its own fields. unbind must run once, after
 * the constructor: it nulls the fragment's view fields and detaches every listener, and a second
 * call throws.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.google.android.flexbox.FlexboxLayout;

public class EditUserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fragment. It becomes null after unbind, and that null is what
     * marks the bindings as cleared.
     */
    private EditUserInfoFragment target;

    /**
     * Each clickable view is kept here so unbind can remove the listener attached in the
     * constructor, since the fragment has no field for these views.
     */
    private View birthdayView;
    private View interestTagsView;
    private View backView;
    private View bioView;
    private View genderView;
    private View idealTypeView;
    private View nicknameView;
    private View avatarView;
    private View personalityTagsView;
    private View galleryView;

    @UiThread
    public EditUserInfoFragment_ViewBinding(final EditUserInfoFragment target, View source) {
        this.target = target;

        View view;
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
        target.mTvShowPremise = Utils.findRequiredViewAsType(source, R.id.tv_show_premise, "field 'mTvShowPremise'", TextView.class);
        target.mRecyclerViewGallery = Utils.findRequiredViewAsType(source, R.id.recyclerView_gallery, "field 'mRecyclerViewGallery'", RecyclerView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvBio = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'mTvBio'", TextView.class);
        target.mTvIdealType = Utils.findRequiredViewAsType(source, R.id.tv_ideal_type, "field 'mTvIdealType'", TextView.class);
        target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
        target.mFlInterestTags = Utils.findRequiredViewAsType(source, R.id.fl_interest_tags, "field 'mFlInterestTags'", FlexboxLayout.class);
        target.mFlPersonalityTags = Utils.findRequiredViewAsType(source, R.id.fl_personality_tags, "field 'mFlPersonalityTags'", FlexboxLayout.class);
        target.mIvArrowGallery = Utils.findRequiredViewAsType(source, R.id.iv_arrow_gallery, "field 'mIvArrowGallery'", ImageView.class);
        target.mIvAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'mIvAddPhoto'", ImageView.class);
        // From here on, each click row is found by id, stored, and given a
        // DebouncingOnClickListener. That listener drops taps that land before the previous one is
        // handled, so a quick double tap opens a row's editor once.
        view = Utils.findRequiredView(source, R.id.top_left, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClickAvatar'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onClickGender'");
        genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onNicknameClick'");
        nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNicknameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onBirthdayClick'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBirthdayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personality_tags, "method 'onPersonalityTagsClick'");
        personalityTagsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPersonalityTagsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_interest_tags, "method 'onInterestTagsClick'");
        interestTagsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInterestTagsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bio, "method 'onBioClick'");
        bioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBioClick();
            }
        });
        // The handler is called by the name onIdeaTypeClick as written on the fragment, so
        // renaming it there requires the same change here.
        view = Utils.findRequiredView(source, R.id.rl_ideal_type, "method 'onIdeaTypeClick'");
        idealTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIdeaTypeClick();
            }
        });
        // The gallery row forwards to onAddImageClick, not to a gallery-named method.
        view = Utils.findRequiredView(source, R.id.rl_gallery, "method 'onAddImageClick'");
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddImageClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before anything else means any later unbind finds null and throws, which
        // exposes a double teardown.
        EditUserInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are nulled so the fragment keeps no references to the destroyed view
        // hierarchy. Fragment code that touches them after unbind will see null.
        target.mTopTitle = null;
        target.mTvShowPremise = null;
        target.mRecyclerViewGallery = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvGender = null;
        target.mTvBirthday = null;
        target.mTvBio = null;
        target.mTvIdealType = null;
        target.mTvConstellation = null;
        target.mFlInterestTags = null;
        target.mFlPersonalityTags = null;
        target.mIvArrowGallery = null;
        target.mIvAddPhoto = null;

        // Listeners are removed before the views are dropped, so a late click on a still-attached
        // view no longer calls into the fragment.
        backView.setOnClickListener(null);
        backView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        personalityTagsView.setOnClickListener(null);
        personalityTagsView = null;
        interestTagsView.setOnClickListener(null);
        interestTagsView = null;
        bioView.setOnClickListener(null);
        bioView = null;
        idealTypeView.setOnClickListener(null);
        idealTypeView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
    }
}
