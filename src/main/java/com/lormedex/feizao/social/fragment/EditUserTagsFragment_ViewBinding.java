/*
 * Connects the tag-editing fragment's seven view fields and three click handlers to its layout,
 * and undoes this in unbind. The save area top_right_text_bg is both stored in mTopRight and made
 * clickable. The back button and the change-tags text are click targets only. unbind may run once;
 * afterwards the fragment's view fields are null and no listener remains.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class EditUserTagsFragment_ViewBinding implements Unbinder {
    private EditUserTagsFragment target;

    private View backView;
    private View saveView;
    private View changeTagsView;

    @UiThread
    public EditUserTagsFragment_ViewBinding(final EditUserTagsFragment target, View source) {
        this.target = target;

        View view;
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
        target.mTopRightText = Utils.findRequiredViewAsType(source, R.id.top_right_text, "field 'mTopRightText'", TextView.class);
        // One lookup serves two uses. castView checks that the view is a RelativeLayout before
        // assigning mTopRight, and the same view gets the save listener, so this id must stay on a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.top_right_text_bg, "field 'mTopRight' and method 'onSaveTagsClick'");
        target.mTopRight = Utils.castView(view, R.id.top_right_text_bg, "field 'mTopRight'", RelativeLayout.class);
        saveView = view;
        // Debounced, so taps that land before the previous one is handled do not send extra
        // saveTags calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveTagsClick();
            }
        });
        target.mTvTagsHint = Utils.findRequiredViewAsType(source, R.id.tv_tags_hint, "field 'mTvTagsHint'", TextView.class);
        target.mRecyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend_tags, "field 'mRecyclerViewRecommend'", RecyclerView.class);
        target.mRecyclerViewSelected = Utils.findRequiredViewAsType(source, R.id.recyclerView_selected_tags, "field 'mRecyclerViewSelected'", RecyclerView.class);
        target.mTvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mTvSelectedCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_left, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_tags, "method 'onChangeTagsClick'");
        changeTagsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeTagsClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserTagsFragment target = this.target;
        // A second unbind finds target null and throws, which limits teardown to one call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopTitle = null;
        target.mTopRightText = null;
        target.mTopRight = null;
        target.mTvTagsHint = null;
        target.mRecyclerViewRecommend = null;
        target.mRecyclerViewSelected = null;
        target.mTvSelectedCount = null;

        // Listeners are detached before the view references are dropped, so a click after teardown
        // reaches no fragment method.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
        changeTagsView.setOnClickListener(null);
        changeTagsView = null;
    }
}
