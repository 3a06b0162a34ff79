/*
 * Builds a popup with three pages: beauty sliders, a horizontal list of local filters, and a
 * horizontal list of effects fetched from LiveRoomApi. showPage keeps exactly one page visible at
 * a time. The four sliders share one listener, this window, which pushes all four current values
 * to the TXLivePusher on any change when a pusher was given. The filter list is filled once at
 * construction, while the effect list loads on the first tap of the effect menu and is kept once a
 * reply arrives.
 */
package com.lormedex.feizao.live.ui;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.api.LiveRoomApi;
import com.lormedex.feizao.live.model.LiveBeautyEffect;
import com.lormedex.feizao.ui.popup.BasePopupWindow;
import com.sytadex.lib.network.ApiObserver;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜和滤镜面板：美颜滑杆（作用到推流），滤镜列表，和服务端的特效列表（getBeautyEffects）。
 */
public class LiveFilterPopWindow extends BasePopupWindow implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.seek_bar_big_eye)
    SeekBar mSeekBarBigEye;
    @BindView(R.id.seek_bar_face)
    SeekBar mSeekBarFace;
    @BindView(R.id.seek_bar_beauty)
    SeekBar mSeekBarBeauty;
    @BindView(R.id.seek_bar_white)
    SeekBar mSeekBarWhite;
    @BindView(R.id.ry_beauty)
    RelativeLayout mRyBeauty;
    @BindView(R.id.rv_filter)
    RecyclerView mRvFilter;
    @BindView(R.id.rv_effect)
    RecyclerView mRvEffect;
    @BindView(R.id.tv_menu_beauty)
    TextView mTvMenuBeauty;
    @BindView(R.id.tv_menu_filter)
    TextView mTvMenuFilter;
    @BindView(R.id.tv_menu_effect)
    TextView mTvMenuEffect;

    /**
     * Null when there is no push; every slider change is then ignored.
     */
    private final TXLivePusher pusher;
    private final LiveBeautyEffectAdapter effectAdapter;
    /**
     * Turns true only when a reply reaches onNext, so a failed or pending load is requested again
     * on the next tap of the effect menu.
     */
    private boolean effectsLoaded;

    /** pusher may be null (no push to apply the beauty to). */
    public LiveFilterPopWindow(Activity activity, TXLivePusher pusher) {
        super(activity, R.layout.ppw_live_filter);
        // Binding must come first, because the annotated views stay null until ButterKnife fills
        // them from contentView.
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.pusher = pusher;
        mSeekBarBigEye.setOnSeekBarChangeListener(this);
        mSeekBarFace.setOnSeekBarChangeListener(this);
        mSeekBarBeauty.setOnSeekBarChangeListener(this);
        mSeekBarWhite.setOnSeekBarChangeListener(this);

        // Only its RecyclerView holds this adapter; unlike the effect adapter it is filled once
        // and never refreshed.
        LiveBeautyEffectAdapter filterAdapter = new LiveBeautyEffectAdapter(activity);
        mRvFilter.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRvFilter.setAdapter(filterAdapter);
        filterAdapter.setEffects(localFilters(activity));

        effectAdapter = new LiveBeautyEffectAdapter(activity);
        mRvEffect.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRvEffect.setAdapter(effectAdapter);
        // The window opens on the beauty page.
        showPage(mRyBeauty);
    }

    /** 本地滤镜：名称来自资源，第一项为“原图” */
    private static List<LiveBeautyEffect> localFilters(Activity activity) {
        // Each array entry gives one item, in resource order, with only the name set; an empty
        // array gives an empty list.
        List<LiveBeautyEffect> filters = new ArrayList<>();
        for (String name : activity.getResources().getStringArray(R.array.live_filter_names)) {
            LiveBeautyEffect filter = new LiveBeautyEffect();
            filter.name = name;
            filters.add(filter);
        }
        return filters;
    }

    /**
     * Ids other than the three menu texts are ignored, and only the effect tab triggers a load.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_menu_beauty) {
            showPage(mRyBeauty);
        } else if (id == R.id.tv_menu_filter) {
            showPage(mRvFilter);
        } else if (id == R.id.tv_menu_effect) {
            showPage(mRvEffect);
            loadEffects();
        }
    }

    private void showPage(View page) {
        // Passing any view other than the three pages hides all of them.
        mRyBeauty.setVisibility(page == mRyBeauty ? View.VISIBLE : View.GONE);
        mRvFilter.setVisibility(page == mRvFilter ? View.VISIBLE : View.GONE);
        mRvEffect.setVisibility(page == mRvEffect ? View.VISIBLE : View.GONE);
    }

    private void loadEffects() {
        if (effectsLoaded) {
            return;
        }
        // The cast needs the window's activity to be a LifecycleOwner, or it throws
        // ClassCastException; the request is disposed when that activity reaches ON_DESTROY.
        new LiveRoomApi().getBeautyEffects()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<LiveBeautyEffect>>() {
                    @Override
                    public void onNext(List<LiveBeautyEffect> effects) {
                        effectsLoaded = true;
                        effectAdapter.setEffects(effects);
                    }
                });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All four bars are read whichever one moved, and whether the user or code moved it;
        // beauty 5 and white 3 give setBeautyFilter(0, 5, 3).
        if (pusher != null) {
            TXLivePushConfig config = new TXLivePushConfig();
            config.setBeautyFilter(0, mSeekBarBeauty.getProgress(), mSeekBarWhite.getProgress());
            pusher.setConfig(config);
            pusher.setEyeScaleLevel(mSeekBarBigEye.getProgress());
            pusher.setFaceSlimLevel(mSeekBarFace.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
