/*
 * Binds the beauty and filter popup's views. Each required view is found in the source layout and
 * stored in a package-visible field of the LiveFilterPopWindow target, and the three menu tabs are
 * wired to target.onViewClicked through debouncing listeners. The tab views are also kept here so
 * that unbind can detach their listeners. unbind may run only once, and after it every bound field
 * of the target is null.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * 美颜和滤镜popview
 */
public class LiveFilterPopWindow_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    private LiveFilterPopWindow target;
    /**
     * The three tab views are stored apart from the target's fields because unbind still needs
     * them to remove the click listeners after those fields are nulled.
     */
    private View beautyMenuView;
    private View filterMenuView;
    private View effectMenuView;

    @UiThread
    public LiveFilterPopWindow_ViewBinding(final LiveFilterPopWindow target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing or the
        // view has another type, so the layout must contain all ten views.
        target.mSeekBarBigEye = Utils.findRequiredViewAsType(source, R.id.seek_bar_big_eye, "field 'mSeekBarBigEye'", SeekBar.class);
        target.mSeekBarFace = Utils.findRequiredViewAsType(source, R.id.seek_bar_face, "field 'mSeekBarFace'", SeekBar.class);
        target.mSeekBarBeauty = Utils.findRequiredViewAsType(source, R.id.seek_bar_beauty, "field 'mSeekBarBeauty'", SeekBar.class);
        target.mSeekBarWhite = Utils.findRequiredViewAsType(source, R.id.seek_bar_white, "field 'mSeekBarWhite'", SeekBar.class);
        target.mRyBeauty = Utils.findRequiredViewAsType(source, R.id.ry_beauty, "field 'mRyBeauty'", RelativeLayout.class);
        target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
        target.mRvEffect = Utils.findRequiredViewAsType(source, R.id.rv_effect, "field 'mRvEffect'", RecyclerView.class);
        // The view is found first and cast afterwards because it both fills a field and receives
        // the click listener, and the description string names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.tv_menu_beauty, "field 'mTvMenuBeauty' and method 'onViewClicked'");
        target.mTvMenuBeauty = Utils.castView(view, R.id.tv_menu_beauty, "field 'mTvMenuBeauty'", TextView.class);
        beautyMenuView = view;
        // All three tabs share onViewClicked, which has to tell them apart by the clicked view,
        // and the debouncing listener ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu_filter, "field 'mTvMenuFilter' and method 'onViewClicked'");
        target.mTvMenuFilter = Utils.castView(view, R.id.tv_menu_filter, "field 'mTvMenuFilter'", TextView.class);
        filterMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu_effect, "field 'mTvMenuEffect' and method 'onViewClicked'");
        target.mTvMenuEffect = Utils.castView(view, R.id.tv_menu_effect, "field 'mTvMenuEffect'", TextView.class);
        effectMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFilterPopWindow target = this.target;
        // A second unbind call throws here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeekBarBigEye = null;
        target.mSeekBarFace = null;
        target.mSeekBarBeauty = null;
        target.mSeekBarWhite = null;
        target.mRyBeauty = null;
        target.mRvFilter = null;
        target.mRvEffect = null;
        target.mTvMenuBeauty = null;
        target.mTvMenuFilter = null;
        target.mTvMenuEffect = null;

        // Removing the listeners drops the anonymous objects that capture the target, so these
        // views no longer hold a reference to the popup.
        beautyMenuView.setOnClickListener(null);
        beautyMenuView = null;
        filterMenuView.setOnClickListener(null);
        filterMenuView = null;
        effectMenuView.setOnClickListener(null);
        effectMenuView = null;
    }
}
