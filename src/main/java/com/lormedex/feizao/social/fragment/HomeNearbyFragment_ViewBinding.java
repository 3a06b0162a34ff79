/*
 * Wires a HomeNearbyFragment's recycler view and refresh layout from its inflated view after the
 * parent binding runs, and nulls them on unbind; a second unbind throws.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.SuperBaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeNearbyFragment_ViewBinding extends SuperBaseFragment_ViewBinding {
  private HomeNearbyFragment target;

  @UiThread
  public HomeNearbyFragment_ViewBinding(HomeNearbyFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the id is absent or its view is not a RecyclerView; the quoted text names the field
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeNearbyFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Subclass fields are cleared before the parent's bindings.
    super.unbind();
  }
}
