package com.lormedex.feizao.home.itembinder;

import android.support.annotation.ae;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormedex.feizao.R;
import com.lormedex.feizao.model.AnchorBean;

import me.drakeet.multitype.ItemViewBinder;

public class AnchorItemBinder extends ItemViewBinder<AnchorBean, AnchorItemBinder.AnchorViewHolder> {
  /**
   * Binding and creation delegate to protected hooks that a subclass can override.
   */
  @Override
  protected void onBindViewHolder(@ae AnchorViewHolder holder, @ae AnchorBean item) {
    bindViewHolder(holder, item);
  }

  @Override
  @ae
  protected AnchorViewHolder onCreateViewHolder(@ae LayoutInflater inflater, @ae ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @ae
  protected AnchorViewHolder createViewHolder(@ae LayoutInflater inflater, @ae ViewGroup parent) {

    // attachToRoot is false because RecyclerView attaches the item view itself. parent is passed
    // only so the layout params come from it.
    View root = inflater.inflate(R.layout.item_home_discovery, parent, false);

    return new AnchorViewHolder(root);
  }

  /**
   * Keeps no view references; anything a bind needs has to be looked up from itemView.
   */
  static class AnchorViewHolder extends RecyclerView.ViewHolder {

    AnchorViewHolder(View itemView) {
      super(itemView);
    }
  }

  protected void bindViewHolder(@ae AnchorViewHolder holder, @ae AnchorBean item) {

  }

}
