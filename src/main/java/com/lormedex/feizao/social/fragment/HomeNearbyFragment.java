/*
 * Shows nearby users in a two-column pull-to-refresh grid, and carries out the presenter's prompts
 * for profile setup, avatar upload and location. Loading starts from loadData while visible, from
 * loadDataOnPageSelected, from a repeated tab tap, from a PersonalizedSetEvent on the EventBus, or
 * from the refresh and load-more gestures. Results come back through showNearbyUsers,
 * finishRefresh and finishLoadMore. onActivityResult turns each request code into a presenter
 * call. The presenter must be attached through setPresenter before these paths run, and onDestroy
 * destroys it.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.base.SuperBaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.fansmedal.dialog.FansMedalDialogs;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.social.activity.SocialGuideBioActivity;
import com.lormedex.feizao.social.activity.SocialGuideCompleteInfoActivity;
import com.lormedex.feizao.social.activity.SocialGuideUploadAvatarActivity;
import com.lormedex.feizao.social.contract.HomeNearbyContract;
import com.lormedex.feizao.social.dialog.GuideDialog;
import com.lormedex.feizao.social.presenter.NearbyPresenterImpl;
import com.lormedex.feizao.social.itemviewbinder.HomeNearbyBinder;
import com.lormedex.feizao.social.model.NearbyUser;
import com.lormedex.feizao.ui.widget.decoration.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理附近模块中的视图控制
 */

public class HomeNearbyFragment extends SuperBaseFragment implements HomeNearbyContract.HomeNearbyView {
	private static final String TAG = "Remy-NearbyBy";

	/**
	 * These codes tell results apart in onActivityResult; the location code makes a return from
	 * system settings re-check location.
	 */
	private static final int REQUEST_CODE_COMPLETE_INFO = 111;
	public static final int REQUEST_CODE_UPLOAD_AVATAR = 222;
	public static final int REQUEST_CODE_EXTRA = 333;
	private static final int REQUEST_CODE_LOCATION = 444;

	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout mRefreshLayout;

	private MultiTypeAdapter adapter;
	private FansMedalDialogs locationDialog;
	private TextView errorText;

	private HomeNearbyContract.HomeNearbyPresenter presenter;

	public static HomeNearbyFragment newInstance() {
		return new HomeNearbyFragment();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_home_nearby;
	}

	@Override
	protected void initWidgets() {
		// The created object is not stored here. The presenter field is filled only by
		// setPresenter, which refresh, load-more and loadData all depend on.
		new NearbyPresenterImpl(this);

		initRecyclerView();
		initRefreshLayout();
	}


	private void initRecyclerView() {
		adapter = new MultiTypeAdapter();

		adapter.register(NearbyUser.class, new HomeNearbyBinder(mActivity));

		// Two columns, with 7 dp of spacing converted to pixels for the screen density.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(gridLayoutManager.getSpanCount(),
				Utils.dip2px(FeizaoApp.appContext, 7), true));

		mRecyclerView.setAdapter(adapter);
	}

	private void initRefreshLayout() {
		mRefreshLayout.setEnableLoadMore(true);
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Pull-down passes true and load-more passes false to the same presenter call, so
				// the presenter tells the two apart by this flag.
				presenter.requestNearbyUsers(true);
			}
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				presenter.requestNearbyUsers(false);
			}
		});
	}


	@Override
	protected void setEventsListeners() {

	}

	@Override
	public void showNearbyUsers(List<NearbyUser> nearbyUsers) {
		// Replaces the whole list and redraws every item, so the presenter must pass everything it
		// wants shown, including earlier pages.
		adapter.setItems(nearbyUsers);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void loadData() {
		// Loads only while this page is the visible one; loadDataOnPageSelected loads without this
		// check when the page is selected later.
		if (getUserVisibleHint()) {
			Logger.debug(TAG, "通过 startLoadData 加载数据");
			presenter.loadNearbyUsers();
		}
	}

	@Override
	public void showStatus(int status) {
		super.showStatus(status);
	}

	@Override
	public void finishRefresh() {
		mRefreshLayout.finishRefresh();
	}

	@Override
	public void finishLoadMore() {
		mRefreshLayout.finishLoadMore();
	}

	@Override
	public void setPresenter(HomeNearbyContract.HomeNearbyPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public LifecycleOwner getLifecycleOwner() {
		return this;
	}

	@Override
	public boolean isActive() {
		return isAdded();
	}

	@Override
	public void navigateToCompleteInfo(boolean isPrivate) {
		SocialGuideCompleteInfoActivity.startForResult(mActivity, isPrivate,
				REQUEST_CODE_COMPLETE_INFO);
	}

	@Override
	public void navigateToUploadAvatar(int source) {
		SocialGuideUploadAvatarActivity.start(mActivity, source);
	}

	@Override
	public void checkLocationEnabled() {
		LocationManager locationManager = (LocationManager) FeizaoApp.appContext.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked, and a missing LocationManager counts as off. The
		// dialog is built on first need, reused, and not shown again while it is already showing.
		boolean gpsIsOpen = locationManager != null ? locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER) : false;
		if (!gpsIsOpen) {
			if (locationDialog == null) {
				locationDialog = new FansMedalDialogs.Builder(mActivity)
						.setMessage(R.string.check_location_permission)
						.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Opening settings with REQUEST_CODE_LOCATION makes
								// onActivityResult re-check location on return.
								ActivityRouter.openLocationSettings(mActivity, REQUEST_CODE_LOCATION);
							}
						}).setNegativeButton(R.string.cancel, null).create();
			}
			if (!locationDialog.isShowing()) {
				locationDialog.show();
			}
		}
	}

	@Override
	public void showGuideDialog() {
		new GuideDialog(mActivity).show();
	}

	@Override
	public void onTabClickAgain() {
		super.onTabClickAgain();
		Logger.log(TAG, "  onTabClickAgain 执行了");
		// autoRefresh runs the refresh listener, so a second tap on the tab ends in
		// requestNearbyUsers(true).
		mRefreshLayout.autoRefresh();
	}

	@Override
	public void navigateToBio() {
		SocialGuideBioActivity.start(mActivity);
	}

	@Override
	public void showError(String message) {
		// The error view is looked up once inside the inherited loading layout and then cached. If
		// that layout has no such view, the message is dropped.
		if(errorText == null){
			errorText = mLoadingLayout.findViewById(R.id.tv_error_page);
		}
		if(errorText != null){
			errorText.setText(message);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with the unregister in onDestroy, so the subscriber below
		// receives events for the fragment's lifetime and no longer.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 完成了个性化设置时加载附近的数据
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PersonalizedSetEvent event) {
		Logger.debug(TAG, "完成了个性化设置时加载附近的数据");
		presenter.requestNearbyUsers(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(TAG, "onActivityResult执行啦 , requestCode : " + requestCode);
		switch (requestCode) {
			case REQUEST_CODE_COMPLETE_INFO:
				if (resultCode == Activity.RESULT_OK) {
					presenter.onCompleteInfoSuccess();
				}
				break;
			case REQUEST_CODE_UPLOAD_AVATAR:
				if (resultCode == Activity.RESULT_OK) {
					// A null intent or an absent "extra_upload_success" counts as a failed upload;
					// any result other than RESULT_OK makes no presenter call.
					presenter.onUploadAvatarResult(data != null && data.getBooleanExtra(
							"extra_upload_success", false));
				}
				break;
			case REQUEST_CODE_LOCATION:
				// The result code is ignored here, and the check uses Utils.isOPenLocation rather
				// than the GPS-only test. If location is still off, the dialog appears again, so
				// the user is prompted each time they return without enabling it.
				if (Utils.isOPenLocation(mActivity)) {
					presenter.onLocationEnabled();
				} else {
					checkLocationEnabled();
				}
				break;
		}
	}

	@Override
	protected void onTabSelected() {
		super.onTabSelected();
	}

	public void loadDataOnPageSelected(){
		Logger.debug(TAG, "通过 onPageSelected 加载数据");
		presenter.loadNearbyUsers();
	}

	/**
	 * Empty marker event; each one posted to the default EventBus makes this fragment reload the
	 * nearby list through requestNearbyUsers(true).
	 */
	public static class PersonalizedSetEvent {}
}
