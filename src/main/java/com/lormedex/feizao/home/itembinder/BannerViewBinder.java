package com.lormedex.feizao.home.itembinder;

import android.support.annotation.ae;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lormedex.feizao.R;
import com.lormedex.feizao.home.model.BannerData;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Banner ItemView 绑定
 */

public class BannerViewBinder extends ItemViewBinder<BannerData, BannerViewBinder.ViewHolder> {
  /**
   * Both callbacks delegate to protected hooks that a subclass can override.
   */
  @Override
  protected void onBindViewHolder(@ae ViewHolder holder, @ae BannerData item) {
    bindViewHolder(holder, item);
  }

  @Override
  @ae
  protected ViewHolder onCreateViewHolder(@ae LayoutInflater inflater, @ae ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @ae
  protected ViewHolder createViewHolder(@ae LayoutInflater inflater, @ae ViewGroup parent) {
    View root = inflater.inflate(R.layout.a_main_banner_layout, parent, false);
    return new ViewHolder(root);
  }

  /**
   * Called on every bind. The holder's views were looked up once when it was created.
   */
  protected void bindViewHolder(@ae ViewHolder holder, @ae BannerData item) {
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.convenientBanner)
    ConvenientBanner mBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    ViewHolder(View itemView) {
      super(itemView);
      // Fills mBanner and tvTitle once per holder, so binding an item needs no view lookups.
      ButterKnife.bind(this, itemView);
    }
  }
}
