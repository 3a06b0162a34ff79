/*
 * Connects a fragment to its inflated layout. It assigns the fragment's six view fields by id and
 * routes clicks on the back and save containers to onBackClick and onSaveIdealType. unbind
 * reverses this by nulling the fields and detaching the two listeners. Each lookup throws if a
 * view is missing or has the wrong type, so the layout must contain every id.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class EditIdealTypeFragment_ViewBinding implements Unbinder {
    private EditIdealTypeFragment target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View topLeftView;
    private View topRightView;

    @UiThread
    public EditIdealTypeFragment_ViewBinding(final EditIdealTypeFragment target, View source) {
        this.target = target;

        target.mTvCountTip = Utils.findRequiredViewAsType(source, R.id.tv_count_tip, "field 'mTvCountTip'", TextView.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_ideal_type, "field 'mEtInput'", EditText.class);
        View view;
        // The description text only appears in the exception raised when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.top_left, "field 'mRlLeft' and method 'onBackClick'");
        target.mRlLeft = Utils.castView(view, R.id.top_left, "field 'mRlLeft'", RelativeLayout.class);
        topLeftView = view;
        // The debouncing listener drops clicks that arrive before the previous click's reset has
        // run, so a quick double tap cannot finish the activity or save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTvTitle'", TextView.class);
        target.mTopRightText = Utils.findRequiredViewAsType(source, R.id.top_right_text, "field 'mTopRightText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_right_text_bg, "field 'mTopRight' and method 'onSaveIdealType'");
        target.mTopRight = Utils.castView(view, R.id.top_right_text_bg, "field 'mTopRight'", RelativeLayout.class);
        topRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveIdealType();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditIdealTypeFragment target = this.target;
        // A second call to unbind fails here because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared first, so any repeated call to unbind hits the check above.
        this.target = null;

        target.mTvCountTip = null;
        target.mEtInput = null;
        target.mRlLeft = null;
        target.mTvTitle = null;
        target.mTopRightText = null;
        target.mTopRight = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // click handlers.
        topLeftView.setOnClickListener(null);
        topLeftView = null;
        topRightView.setOnClickListener(null);
        topRightView = null;
    }
}
