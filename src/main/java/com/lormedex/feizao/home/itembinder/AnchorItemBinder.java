/*
 * Provides the grid cell for each AnchorBean by inflating item_home_discovery. onCreateViewHolder
 * and onBindViewHolder forward to protected methods, which a subclass can override.
 */
package com.lormedex.feizao.home.itembinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormedex.feizao.R;
import com.lormedex.feizao.model.AnchorBean;

import me.drakeet.multitype.ItemViewBinder;

public class AnchorItemBinder extends ItemViewBinder<AnchorBean, AnchorItemBinder.AnchorViewHolder> {
  @Override
  protected void onBindViewHolder(@NonNull AnchorViewHolder holder, @NonNull AnchorBean item) {
    bindViewHolder(holder, item);
  }

  @Override
  @NonNull
  protected AnchorViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull
  protected AnchorViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

    View root = inflater.inflate(R.layout.item_home_discovery, parent, false);

    return new AnchorViewHolder(root);
  }

  /**
   * Holds only the inflated root; no child views are looked up.
   */
  static class AnchorViewHolder extends RecyclerView.ViewHolder {

    AnchorViewHolder(View itemView) {
      super(itemView);
    }
  }

  protected void bindViewHolder(@NonNull AnchorViewHolder holder, @NonNull AnchorBean item) {

  }

}
