/*
 * Binds the three views of a MissionViewHolder and releases them again. The constructor finds each
 * id in the row view and assigns it to the holder's field, and unbind nulls those fields so the
 * holder stops referencing the views.
 */
package com.lormedex.feizao.live.mission.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveMissionGiftAdapter$MissionViewHolder_ViewBinding implements Unbinder {
  private LiveMissionGiftAdapter.MissionViewHolder target;

  @UiThread
  public LiveMissionGiftAdapter$MissionViewHolder_ViewBinding(LiveMissionGiftAdapter.MissionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of a different class; the
    // quoted text names the field in that error.
    target.itemIvGift = Utils.findRequiredViewAsType(source, R.id.item_iv_gift, "field 'itemIvGift'", ImageView.class);
    target.itemGiftName = Utils.findRequiredViewAsType(source, R.id.item_gift_name, "field 'itemGiftName'", TextView.class);
    target.itemGiftPrice = Utils.findRequiredViewAsType(source, R.id.item_gift_price, "field 'itemGiftPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMissionGiftAdapter.MissionViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIvGift = null;
    target.itemGiftName = null;
    target.itemGiftPrice = null;
  }
}
