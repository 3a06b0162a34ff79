package com.lormedex.feizao.home.fragment;

import android.arch.lifecycle.e;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.home.contract.HomeContract;
import com.lormedex.feizao.home.model.BannerData;
import com.lormedex.feizao.home.presenter.HomePresenter;
import com.lormedex.feizao.home.itembinder.AnchorItemBinder;
import com.lormedex.feizao.home.itembinder.BannerViewBinder;
import com.lormedex.feizao.model.AnchorBean;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 首页- 发现
 */
@Deprecated
public class HomeDiscoveryFragment extends BaseMvpFragment implements HomeContract.View2 {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private HomeContract.Presenter presenter;

  private MultiTypeAdapter adapter;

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

    // The constructor calls setPresenter, which fills presenter. The adapter must exist before
    // loadItems because showItems runs synchronously and uses it.
    new HomePresenter(this);
    setupAdapter();
    presenter.loadItems();

  }

  /**
   * Each item class must be registered before items of that class reach the adapter. The grid
   * shows two columns.
   */
  private void setupAdapter() {
    this.adapter = new MultiTypeAdapter();

    adapter.register(BannerData.class, new BannerViewBinder());
    AnchorItemBinder anchorItemBinder = new AnchorItemBinder();
    adapter.register(AnchorBean.class, anchorItemBinder);

    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mRecyclerView.setAdapter(adapter);
    adapter.getTypePool().b(AnchorBean.class);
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
  public e getLifecycleOwner() {
    return this;
  }
}
