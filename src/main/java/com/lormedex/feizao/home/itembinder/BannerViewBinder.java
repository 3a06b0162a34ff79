/*
 * Renders a BannerData row as a title above a paging banner of recommended anchors. The fragment
 * stores the anchors through setRecommendAnchors, which groups them into pages with
 * LiveHotRecommendAdapter.formatData. Each later bind of a banner row sets the title and, once
 * pages exist, loads them into the banner.
 */
package com.lormedex.feizao.home.itembinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.LiveHotRecommendAdapter;
import com.lormedex.feizao.home.model.BannerData;
import com.lormedex.feizao.model.AnchorBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Banner ItemView 绑定
 */

public class BannerViewBinder extends ItemViewBinder<BannerData, BannerViewBinder.ViewHolder> {

  /** The hot-recommend anchors that the banner shows, two a page; null while there are none. */
  private List<List<AnchorBean>> recommendPages;

  public void setRecommendAnchors(List<AnchorBean> anchors) {
    // Replaces any earlier pages. The new pages only appear when a banner row is next bound, which
    // is why the fragment refreshes its items after this call.
    recommendPages = LiveHotRecommendAdapter.formatData(anchors);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BannerData item) {
    bindViewHolder(holder, item);
  }

  @Override
  @NonNull
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull
  protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.a_main_banner_layout, parent, false);
    return new ViewHolder(root);
  }

  protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull BannerData item) {
    holder.tvTitle.setText(item.title);
    // Before recommendations arrive, only the title is set.
    if (recommendPages != null) {
      holder.mBanner.setPages(new LiveHotRecommendAdapter.HolderCreator(), recommendPages);
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.convenientBanner)
    ConvenientBanner mBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    ViewHolder(View itemView) {
      super(itemView);
      // ButterKnife fills mBanner and tvTitle here, so they can be used as soon as the holder is
      // built.
      ButterKnife.bind(this, itemView);
    }
  }
}
