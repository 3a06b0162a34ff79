/*
 * Adapter for a list of beauty effects that shows each effect's icon and name and derives each
 * row's state from three sources: selectedIndex for the highlight, the effect's isFail and
 * isLoading flags, and whether a folder named after ename under the beautyEffect cache directory
 * holds any files. setEffects replaces the whole list and redraws every row. Row 0 never shows the
 * download marker unless the fail flag is set, and its icon background is set to transparent.
 */
package com.lormedex.feizao.live.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.CacheDirs;
import com.lormedex.feizao.live.model.LiveBeautyEffect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 特效适配器
 */
public class LiveBeautyEffectAdapter extends RecyclerView.Adapter {


    private Activity activity;
    private List<LiveBeautyEffect> effects = new ArrayList<>();
    /**
     * Static, so it holds the directory resolved by the most recently constructed adapter.
     */
    private static String effectDir;
    private OnEffectSelectedListener listener;

    /**
     * Row 0 starts highlighted.
     */
    private int selectedIndex = 0;

    public LiveBeautyEffectAdapter(Activity activity) {
        this.activity = activity;
        effectDir = CacheDirs.getDir(this.activity, "beautyEffect/");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEffect((ViewHolder) holder, position);
    }


    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params declared on the item's root in XML are not
        // applied.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_beauty_effect, null);
        return new ViewHolder(convertView);
    }

    public void bindEffect(ViewHolder holder, int position) {
        LiveBeautyEffect liveBeautyEffect = effects.get(position);
        ImageLoader.getInstance().loadImage(activity, holder.mIvEffectIcon, liveBeautyEffect.pic);
        holder.mTvEffectName.setText(liveBeautyEffect.name);
        if (position == 0) {
            //将第一项设置为透明
            holder.mIvEffectIcon.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // The highlight branches set both visibility and color either way, because RecyclerView
        // reuses holders and another row's state would otherwise carry over.
        if (selectedIndex == position) {
            holder.mIvEffectChoose.setVisibility(View.VISIBLE);
            holder.mTvEffectName.setTextColor(Color.parseColor("#ff79b4"));
        } else {
            holder.mIvEffectChoose.setVisibility(View.INVISIBLE);
            holder.mTvEffectName.setTextColor(Color.parseColor("#c3bdb9"));
        }
        // 获取压缩文件及解压后的文件
        File effectFolder = new File(effectDir + liveBeautyEffect.ename);
        final File[] files = effectFolder.listFiles();
        // The marker shows when the folder is missing or empty, except on row 0; for example, an
        // empty folder shows the download icon at position 3 but not at position 0.
        if ((files == null || files.length <= 0) && position != 0) {
            holder.mTvDownload.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDownload.setVisibility(View.GONE);
        }
        // Checked after the folder test, so a failed effect forces the marker visible with the
        // failure image even when files exist or on row 0.
        if (liveBeautyEffect.isFail) {
            holder.mTvDownload.setImageResource(R.drawable.iv_effect_fail);
            holder.mTvDownload.setVisibility(View.VISIBLE);
            holder.mIvRefresh.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDownload.setImageResource(R.drawable.btn_effect_download_selector);
            holder.mIvRefresh.setVisibility(View.GONE);
        }
        // Checked last and overrides both earlier steps: while loading, the marker and the retry
        // icon are hidden and only the spinner shows.
        if (liveBeautyEffect.isLoading) {
            Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.load_progress_animation);
            holder.mIvLoading.setAnimation(loadAnimation);
            holder.mIvLoading.setVisibility(View.VISIBLE);
            holder.mTvDownload.setVisibility(View.GONE);
            holder.mIvRefresh.setVisibility(View.GONE);
        } else {
            // Stops a spinner left over from a recycled row that was loading.
            holder.mIvLoading.clearAnimation();
            holder.mIvLoading.setVisibility(View.GONE);
        }
    }

    public void setEffects(List<LiveBeautyEffect> effects) {
        // The rows come from the adapter's own list, so later changes to the caller's list have no
        // effect until setEffects is called again.
        this.effects.clear();
        this.effects.addAll(effects);
        notifyDataSetChanged();
    }

    public interface OnEffectSelectedListener {
        /**
         * Callback for effect selection; it receives a filter name and the chosen index.
         */
        void onEffectSelected(String filterName, int selectedIndex);
    }


    @Override
    public int getItemCount() {
        return effects.size();
    }

    public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_effect_icon)
        ImageView mIvEffectIcon;
        @BindView(R.id.iv_effect_choose)
        ImageView mIvEffectChoose;
        @BindView(R.id.iv_loading)
        ImageView mIvLoading;
        @BindView(R.id.tv_download)
        ImageView mTvDownload;
        @BindView(R.id.tv_effect_name)
        TextView mTvEffectName;
        @BindView(R.id.ry_effect)
        RelativeLayout mRyEffect;
        @BindView(R.id.iv_refresh)
        ImageView mIvRefresh;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
