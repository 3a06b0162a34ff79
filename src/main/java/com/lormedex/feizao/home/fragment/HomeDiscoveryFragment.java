/*
 * Shows a two-column grid of anchors, with a full-width banner row of recommended anchors on top.
 * In initWidgets, building HomePresenter hands the presenter back through setPresenter, then the
 * adapter is set up, the presenter fills the list and the recommendations are requested. When
 * recommendations arrive, the banner binder receives them and a BannerData row is put in front of
 * the current items.
 */
package com.lormedex.feizao.home.fragment;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.http.LiveRoomApi;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.home.contract.HomeContract;
import com.lormedex.feizao.home.model.BannerData;
import com.lormedex.feizao.home.presenter.HomePresenter;
import com.lormedex.feizao.home.itembinder.AnchorItemBinder;
import com.lormedex.feizao.home.itembinder.BannerViewBinder;
import com.lormedex.feizao.model.AnchorBean;

import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 首页- 发现
 */
@Deprecated
public class HomeDiscoveryFragment extends BaseMvpFragment implements HomeContract.View {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private HomeContract.Presenter presenter;

  private MultiTypeAdapter adapter;

  private BannerViewBinder bannerViewBinder;

  public static HomeDiscoveryFragment newInstance() {
    return new HomeDiscoveryFragment();
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_home_discovery;
  }

  @Override
  protected void setEventsListeners() {

  }

  @Override
  protected void initWidgets() {

    // The constructor calls setPresenter, so presenter is set before loadItems runs; the returned
    // object is not needed.
    new HomePresenter(this);
    // Must come before loadItems, because loadItems calls showItems, which uses the adapter.
    setupAdapter();
    presenter.loadItems();
    loadRecommend();

  }

  /**
   * The hot-recommend anchors go on a banner above the grid, one row wide.
   */
  private void loadRecommend() {
    // The subscription is disposed at ON_DESTROY, so onNext does not run against a destroyed
    // fragment.
    new LiveRoomApi().getRecommendAnchors()
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(new ApiObserver<List<AnchorBean>>() {
          @Override
          public void onNext(List<AnchorBean> anchors) {
            // With no recommendations, no banner row is added.
            if (anchors.isEmpty()) {
              return;
            }
            bannerViewBinder.setRecommendAnchors(anchors);
            BannerData banner = new BannerData();
            banner.title = getString(R.string.home_hot_recommend);
            // The items are copied so the banner can be put at index 0 without changing the
            // adapter's current list directly.
            List<Object> items = new ArrayList<>(adapter.getItems());
            items.add(0, banner);
            showItems(items);
          }
        });
  }

  private void setupAdapter() {
    this.adapter = new MultiTypeAdapter();

    bannerViewBinder = new BannerViewBinder();
    adapter.register(BannerData.class, bannerViewBinder);
    AnchorItemBinder anchorItemBinder = new AnchorItemBinder();
    adapter.register(AnchorBean.class, anchorItemBinder);

    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // The banner spans both columns. For example, items [banner, a0, a1] give a full-width
        // banner, then a0 and a1 side by side.
        return adapter.getItems().get(position) instanceof BannerData ? 2 : 1;
      }
    });
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  public void setPresenter(HomeContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showItems(List<Object> list) {
    adapter.setItems(list);
    adapter.notifyDataSetChanged();
  }

  @Override
  public LifecycleOwner getLifecycleOwner() {
    return this;
  }
}
