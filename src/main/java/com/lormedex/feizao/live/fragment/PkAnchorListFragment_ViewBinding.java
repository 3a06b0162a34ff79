/*
 * Connects PkAnchorListFragment's view fields to the views in its layout and sends clicks on four
 * views to its onViewClicked, then undoes all of it in unbind. The constructor looks up each view
 * by id. It keeps the clickable views in fields so unbind can detach their listeners later. unbind
 * clears the fragment's fields and those listeners, then the base bindings. It can run only once.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.SuperBaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PkAnchorListFragment_ViewBinding extends SuperBaseFragment_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PkAnchorListFragment target;

  /**
   * Kept only so unbind can remove the listeners. top_left and iv_search have no field in the
   * fragment, so these references are the only handles on them.
   */
  private View btnSpecifiedView;
  private View tvCancelEditView;
  private View topLeftView;
  private View ivSearchView;

  @UiThread
  public PkAnchorListFragment_ViewBinding(PkAnchorListFragment target, View pkAnchorListFragment) {
    // The base class binds its own views first.
    super(target, pkAnchorListFragment);
    this.target = target;

    // A missing view, or one of another type, makes this throw; the quoted text names the field in
    // that error.
    target.mTopTitle = Utils.findRequiredViewAsType(pkAnchorListFragment, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(pkAnchorListFragment, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(pkAnchorListFragment, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(pkAnchorListFragment, R.id.et_search, "field 'mEtSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(pkAnchorListFragment, R.id.btn_specified, "field 'mBtnSpecified' and method 'onViewClicked'");
    target.mBtnSpecified = Utils.castView(view, R.id.btn_specified, "field 'mBtnSpecified'", ImageButton.class);
    btnSpecifiedView = view;
    // The debouncing listener filters rapid repeated taps before passing the click to the
    // fragment's single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(pkAnchorListFragment, R.id.tv_cancel_edit, "field 'mTvCancelEdit' and method 'onViewClicked'");
    target.mTvCancelEdit = Utils.castView(view, R.id.tv_cancel_edit, "field 'mTvCancelEdit'", ImageView.class);
    tvCancelEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only; the fragment keeps no field for it.
    view = Utils.findRequiredView(pkAnchorListFragment, R.id.top_left, "method 'onViewClicked'");
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(pkAnchorListFragment, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PkAnchorListFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEtSearch = null;
    target.mBtnSpecified = null;
    target.mTvCancelEdit = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after its
    // view is gone.
    btnSpecifiedView.setOnClickListener(null);
    btnSpecifiedView = null;
    tvCancelEditView.setOnClickListener(null);
    tvCancelEditView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
