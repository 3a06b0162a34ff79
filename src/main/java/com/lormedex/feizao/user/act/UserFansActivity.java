/*
 * Shows the followers of one user in a paged, pull-to-refresh list, where each row can follow or
 * unfollow that person. initData reads the user id and owner flag from the launching Intent and
 * starts loading page 0. loadPage sends each page result to onFansLoaded and each failure to
 * onLoadError. Those two methods share the page counter and the isRefresh flag to decide whether
 * rows are replaced or appended. Follow buttons call UserApi and report back through
 * onFollowResult or onUnfollowResult, which change the row's isAttention flag in place.
 */
package com.lormedex.feizao.user.act;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.app.util.DialogUtil;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.PullRefreshListView;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.user.adapter.UserFansAdapter;
import com.lormedex.feizao.user.contract.FansView;
import com.lormedex.feizao.user.model.UserBean;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;
import tv.guojiang.core.network.response.ResponseData;

/**
 * Acts as its own item-click listener and as the FansView callback target, so network observers
 * created here call back into the same instance.
 */
public class UserFansActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, FansView {
    public static String EXTRA_USER_ID = "user_id";
    /**
     * Extra keys shared by start() and initData(); the owner flag only chooses the title text.
     */
    public static String EXTRA_IS_OWNER = "is_owner";
    private String userId;
    private boolean isOwner;

    @Override
    public void initWidgets() {

    }

    // 列表相关
    private PullRefreshListView listView;
    private UserFansAdapter adapter;
    private LoadingProgress progressView;
    private ListFooterLoadView footerView;
    /**
     * Chooses replace (true) or append (false) in onFansLoaded; it is read when the response
     * arrives, not when the request is sent.
     */
    private boolean isRefresh = true;
    /**
     * Next page to request; it is advanced only after a non-empty load-more or any successful
     * refresh.
     */
    private int page = 0; // 当前页码
    private UserApi followService;

    /**
     * Launches for a result so that returning to this screen can be handled through
     * onActivityResult with the caller's requestCode.
     */
    public static void start(Activity activity, String userId,boolean isOwner, int requestCode) {
        Intent intent = new Intent(activity, UserFansActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_OWNER, isOwner);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_follow;
    }

    @Override
    protected void initTitleData() {
        if (isOwner){
            mTopTitle.setText(R.string.person_me_fans);
        } else {
            mTopTitle.setText(R.string.person_ta_fans);
        }
        mTopBackLayout.setOnClickListener(new BackClickListener());
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    @Override
    protected void initMembers() {
        initListView(mInflater);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Raw positions count the list's header views, so subtracting them maps to adapter
        // indexes; a negative result means a header was tapped and is ignored.
        position = position - listView.getHeaderViewsCount();
        if (position >= 0) {
            UserBean item = (UserBean) adapter.getItem(position);
            // Opening a profile uses REQUEST_CODE_FLUSH_ACTIVITY, so coming back reloads the list
            // in onActivityResult, where follow state may have changed.
            ActivityRouter.openUserPage(mActivity, item.id, REQUEST_CODE_FLUSH_ACTIVITY);
        }
    }

    @Override
    protected void setEventsListeners() {

        adapter.setOnFollowClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter stores the row index as the button's tag, and the same index is
                // captured to update that row when the call returns.
                final int position = Integer.parseInt(v.getTag().toString());
                // 点击已关注信息则取消关注
                if (adapter.getData().get(position).isAttention) {
                    followService.removeAttention(adapter.getData().get(position).id)
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UserFansActivity.this,
                                    Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new ApiObserver<ResponseData>() {
                                @Override
                                public void onNext(ResponseData result) {
                                    // On failure both branches pass -1, which makes either result
                                    // handler show only the error message and leave the row
                                    // unchanged.
                                    onUnfollowResult(position, null);
                                }

                                @Override
                                protected boolean onApiFailed(ApiException apiException) {
                                    onFollowResult(-1, apiException.getMessage());
                                    return false;
                                }

                                @Override
                                protected boolean onNetworkError(NetworkException networkException) {
                                    onFollowResult(-1, networkException.getMessage());
                                    return false;
                                }
                            });
                } else {
                    followService.addAttention(adapter.getData().get(position).id)
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UserFansActivity.this,
                                    Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new ApiObserver<ResponseData>() {
                                @Override
                                public void onNext(ResponseData result) {
                                    onFollowResult(position, null);
                                }

                                @Override
                                protected boolean onApiFailed(ApiException apiException) {
                                    onFollowResult(-1, apiException.getMessage());
                                    return false;
                                }

                                @Override
                                protected boolean onNetworkError(NetworkException networkException) {
                                    onFollowResult(-1, networkException.getMessage());
                                    return false;
                                }
                            });
                }
            }
        });

        // Pull-to-refresh reloads from page 0 without clearing, so the old rows stay visible until
        // the new page replaces them.
        listView.setTask(new Runnable() {

            @Override
            public void run() {
                refresh(false);
            }
        });

        // 加载更多
        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ListFooterLoadView view = (ListFooterLoadView) v;
                int status = view.getStatus();
                // Retry is allowed only after a failure or a "no more" result; page was not
                // advanced in either case, so the same page is asked for again.
                if (status == ListFooterLoadView.STATUS_FAILED || status == ListFooterLoadView.STATUS_NO_MORE) {
                    view.showLoading();
                    isRefresh = false;
                    // 点击加载更多数据
                    loadPage(page);
                }
            }
        });

        // 获取是否滚动到了最底端
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Runs only when real rows exist beyond headers and footers, so an empty list
                // never triggers paging.
                if (totalItemCount > (listView.getHeaderViewsCount() + listView.getFooterViewsCount())) {
                    if (footerView.getParent() == listView) { // 添加有加载更多的布局，判断是否是最底端

                        if (footerView.getStatus() == ListFooterLoadView.STATUS_NORMAL) {
                            // Loads the next page once the first visible row has scrolled past the
                            // headers and the footer is idle; showLoading is called first so later
                            // scroll events no longer see STATUS_NORMAL.
                            if (listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {
                                footerView.showLoading();
                                Logger.log(TAG, "滚动加载更多"); // 最底端
                                isRefresh = false;
                                loadPage(page);
                            }
                        }

                    } else { // 加载更多的布局不在列表中

                        // When the footer is not attached to the list, a failed or no-more state
                        // is reset to normal.
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED
                                || footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
                            footerView.showNormal();
                        }
                    }
                }
            }
        });

        // 页面加载失败点击重新加载数据
        progressView.setProgressClickListener(new LoadingProgress.ProgressClickListener() {

            @Override
            public void onClick(View view) {
                progressView.showLoading(getResources().getString(R.string.a_progress_loading));
                refresh(true);
            }

            @Override
            public void onReload(View view) {
                progressView.showLoading(getResources().getString(R.string.a_progress_loading));
                refresh(true);
            }
        });
    }

    private void initListView(LayoutInflater inflater) {
        listView = (PullRefreshListView) findViewById(R.id.author_listview);
        listView.setOnItemClickListener(this);
        listView.setTopHeadHeight(0);
        // Footer spacing scales with screen density, for example density 3.0 gives 15 * 3.0 / 1.5
        // = 30 pixels and density 1.5 gives 15.
        listView.setBottomFooterHeight((int) (15 * getResources().getDisplayMetrics().density / 1.5F));

        adapter = new UserFansAdapter(UserFansActivity.this);
        listView.setAdapter(adapter);

        // ------------------------设置headview显示面板-------------------------------
        View view = inflater.inflate(R.layout.a_common_list_header_hint, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(R.dimen.list_hintview_height)));
        listView.setPullnReleaseHintView(view);
        listView.setHeaderBackgroudColor(getResources().getColor(R.color.app_background));

        // ------------------------设置footview显示面板-------------------------------
        footerView = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view, null);
        footerView.showNormal();
        // The footer is added to the list once here; the scroll listener checks its parent to see
        // whether it is still attached.
        listView.addFooterView(footerView);

        // ------------------------设置加载时的显示面板-------------------------------
        progressView = (LoadingProgress) findViewById(R.id.progress);
        progressView.showLoading(getResources().getString(R.string.a_progress_loading));

        // As the empty view, the progress panel shows only while the adapter has no rows, which is
        // why later calls can set its text without hiding the list.
        listView.setEmptyView(progressView);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        followService = new UserApi();
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER,false);
        initTitle();
        // The first load runs after the user id has been read, because loadPage sends userId with
        // each request.
        refresh(false);
    }

    /**
     * 刷新全部数据
     * <p>
     * clearData True：清除adapter原有数据
     */
    public void refresh(boolean clearData) {
        // Any refresh restarts at page 0; clearData is true only on the retry paths, so the empty
        // view with its loading text appears while the request runs.
        this.page = 0;

        if (clearData) { // 清除adapter原有数据
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }

        isRefresh = true;

        loadPage(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the profile page returns, whatever its result code.
        if (requestCode == REQUEST_CODE_FLUSH_ACTIVITY) {
            refresh(false);
        }
    }

    // =================================================
    // =========加载数据和显示加载内容===========
    // =================================================

    /**
     * 加载数据
     *
     * @param page
     *            页码
     */
    private void loadPage(final int page) {

        // The subscription is tied to ON_DESTROY, so a response that arrives after the screen is
        // destroyed is dropped instead of touching released views.
        followService.getUserList(page,userId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<UserBean>>(){
                    @Override
                    public void onNext(List<UserBean> responseData) {
                        // Passes the field, not a value captured at request time, so a later
                        // change to isRefresh decides how this page is merged.
                        onFansLoaded(responseData,isRefresh);
                    }

                    @Override
                    protected boolean onApiFailed(ApiException apiException) {
                        onLoadError(apiException.getMessage());
                        return false;
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException networkException) {
                        onLoadError(networkException.getMessage());
                        return false;
                    }
                });
    }

    @Override
    public void onFansLoaded(List<UserBean> fansList, boolean isRefresh) {
        if (isRefresh) {
            // A refresh always replaces all rows and moves page to 1. For example, loading page 0
            // then two more pages leaves page at 3.
            ++this.page;
            listView.onRefreshComplete();
            adapter.clearData();
            adapter.addData(fansList);
        } else {
            // An empty load-more leaves page unchanged and marks the footer, so a tap on the
            // footer asks for the same page again.
            if (fansList.isEmpty()) { // 返回的结果没有数据
                footerView.showNoMore();
            } else {
                ++this.page;
                footerView.showNormal();
                adapter.addData(fansList);
            }
        }
        // Runs after every load; the text shows only if the adapter ended up empty, since the
        // progress view is the list's empty view.
        String noData = mActivity.getString(R.string.person_ta_fans_no_data);
        progressView.showNoData(noData, R.drawable.a_common_no_data);
    }

    @Override
    public void onLoadError(String resultInfo) {

        // Ends the pull animation on any failure, whether the request came from a refresh or from
        // paging.
        listView.onRefreshComplete();
        // 是否需要重新加载数据
        if (adapter.isEmpty()) { // 刷新失败, 没有数据时，显示加载失败，点击重新加载
            // With no rows, the full-screen failure panel appears and its click listeners call
            // refresh(true).
            String msg = mActivity.getString(R.string.a_loading_failed);
            progressView.showFailed(msg, 0);
        } else { // 刷新失败，有数据时不显示加载失败，点击重新加载
            // With rows already shown, a dialog reports the error, falling back to a generic
            // network message when the exception text is empty, and the footer switches to its
            // retry state.
            if (TextUtils.isEmpty(resultInfo)) {
                resultInfo = getString(R.string.net_err_not_force);
            }
            DialogUtil.showMessage(mActivity,resultInfo);
            progressView.hide();
            footerView.showFailed(); // footview显示加载失败，点击重新加载
        }
    }

    @Override
    public void onFollowResult(int position, String resultInfo) {
        // A non-negative position means success; the row is changed in place and redrawn without
        // reloading the list.
        if (position>=0){
            adapter.getData().get(position).isAttention = true;
            adapter.notifyDataSetChanged();
            ToastUtils.showResourceWithDuration(R.string.person_focus_success, Toast.LENGTH_SHORT);
            DialogUtil.showFollowTip(mActivity);
        } else {
            // Failure only reports the message; the row keeps its previous follow state.
            DialogUtil.showMessage(this,resultInfo);
        }
    }

    @Override
    public void onUnfollowResult(int position, String resultInfo) {
        // Mirrors onFollowResult but clears the flag and shows no follow tip dialog.
        if (position>=0){
            adapter.getData().get(position).isAttention = false;
            adapter.notifyDataSetChanged();
            ToastUtils.showResourceWithDuration(R.string.person_remove_focus_success, Toast.LENGTH_SHORT);
        } else {
            DialogUtil.showMessage(this,resultInfo);
        }
    }
}
