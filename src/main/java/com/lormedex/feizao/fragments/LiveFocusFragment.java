/*
 * Shows a pull-to-refresh list of anchors fetched page by page from LiveRoomApi, opening a live
 * room when a row is tapped and a user page from the adapter's click callback. Setup builds the
 * list with its hint header, load footer and progress empty view, then initData creates the API
 * and starts a refresh. Every request goes through loadPage, which reads the shared page counter
 * and refreshing flag: reload resets page to 0 and marks a refresh, while a footer tap or scroll
 * marks a load-more. An accepted reply advances page and either replaces or appends adapter data,
 * and an error is shown in the progress view or the footer depending on whether the list is empty.
 */
package com.lormedex.feizao.fragments;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.app.util.DialogUtil;
import com.lormedex.feizao.adapters.AnchorListAdapter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.http.LiveRoomApi;
import com.lormedex.feizao.listener.BackHotListener;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.model.AnchorBean;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.LoadingProgressEmptyJump;
import com.lormedex.feizao.ui.PullRefreshListView;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播页的关注主播
 */
public class LiveFocusFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView backHotButton;
    private PullRefreshListView listView;
    private TextView emptyMsgView;
    private BackHotListener backHotListener;
    /**
     * Also set as the list's empty view, so it only appears while the adapter has no rows.
     */
    private LoadingProgressEmptyJump progressView;
    // 主播列表
    private AnchorListAdapter adapter;
    // 刷新or加载
    private boolean refreshing = true;
    // 当前加载的页码
    private int page = 0;
    /**
     * Its status gates load-more: the scroll listener only requests while it is normal, and a tap
     * only retries from failed or no-more.
     */
    private ListFooterLoadView footerView;

    /**
     * Created in initData; every loadPage call goes through it.
     */
    private LiveRoomApi anchorApi;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live_focus;
    }

    @Override
    protected void initMembers() {
        bindViews(mRootView, mInflater);
    }

    @Override
    protected void initWidgets() {
    }

    @Override
    protected void setEventsListeners() {
        backHotButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        anchorApi = new LiveRoomApi();
        // A plain refresh, without clearing, because the adapter is still empty here and the
        // progress view already shows loading.
        reload(false);
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        // 列表为空时加载
        if (adapter != null && adapter.isEmpty()) {
            // The adapter null check covers a tab selection arriving before the views are bound.
            reload(false);
        }
    }

    private void bindViews(View rootView, final LayoutInflater inflater) {
        backHotButton = (TextView) rootView.findViewById(R.id.live_new_btn_back_hot);
        emptyMsgView = (TextView) rootView.findViewById(R.id.live_empty_msg);
        setupListView(rootView, inflater);
    }

    /**
     * 列表
     *
     * @param rootView rootView
     * @param inflater inflater
     */
    private void setupListView(View rootView, final LayoutInflater inflater) {
        // 初始化listView
        listView = (PullRefreshListView) rootView.findViewById(R.id.author_listview);
        // 去除顶部空白
        listView.setTopHeadHeight(0);
        // Scales 15 by density over 1.5, e.g. density 3.0 gives 15 * 3.0 / 1.5 = 30 px, and
        // density 1.5 gives 15 px.
        listView.setBottomFooterHeight((int) (15 * getResources().getDisplayMetrics().density / 1.5F));
        listView.setOnItemClickListener(this);

        // 初始化Adapter
        adapter = new AnchorListAdapter(mActivity);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the adapter storing a Map with an "id" entry as each clickable view's
                // tag.
                Map tag = (Map) v.getTag();
                ActivityRouter.openUserPage(mActivity, (String) tag.get("id"), -1);
            }
        });

        // 设置拉动刷新任务
        listView.setTask(new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().trackEvent("refreshInFollowPageOfIndex");
                // A pull refresh keeps the current rows on screen until the reply replaces them.
                reload(false);
            }
        });

        // 设置刷新状态View
        View hintView = inflater.inflate(R.layout.a_common_list_header_hint, null);
        hintView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(R.dimen.list_hintview_height)));
        listView.setPullnReleaseHintView(hintView);
        listView.setHeaderBackgroudColor(getResources().getColor(R.color.app_background));

        // 底部footerView信息初始化
        footerView = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view, null);
        footerView.showNormal();
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListFooterLoadView footerView = (ListFooterLoadView) v;
                int status = footerView.getStatus();
                // Only the failed and no-more footers respond to a tap; the retry continues from the
                // current page instead of starting over.
                switch (status) {
                    case ListFooterLoadView.STATUS_FAILED:
                    case ListFooterLoadView.STATUS_NO_MORE:
                        // 转化为加载状态
                        footerView.showLoading();
                        // 加载更多
                        refreshing = false;
                        // Clearing refreshing makes the reply append, or report no-more, instead
                        // of replacing the list.
                        loadPage(page);
                        break;
                    default:
                        break;
                }
            }
        });
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Fires on every scroll event; the footer's own status keeps it from starting a second
            // request while one is in flight.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 把数据空点击页面排除出去
                if (totalItemCount > (listView.getHeaderViewsCount() + listView.getFooterViewsCount())) {
                    // 更新数据加载footer状态
                    if (footerView.getParent() == listView) {
                        // 加载更多需要处理加载中状态
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_NORMAL
                                && listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {
                            // Switching to loading first means later onScroll calls fail the
                            // normal-status check until the reply or error resets it.
                            footerView.showLoading();
                            Logger.debug(TAG, "滚动加载更多");
                            // 加载更多
                            refreshing = false;
                            loadPage(page);
                        }
                    } else {
                        // With the footer detached, a leftover failed or no-more status is hidden.
                        if ((footerView.getStatus() == ListFooterLoadView.STATUS_FAILED)
                                || (footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE)) {
                            footerView.showNormal();
                        }
                    }
                }
            }
        });
        // progress初始化
        progressView = (LoadingProgressEmptyJump) rootView.findViewById(R.id.progress);
        progressView.showLoading(getResources().getString(R.string.a_progress_loading));
        // 重新加载
        progressView.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void onReload(View v) {
                // The retry from the progress view clears the adapter first, so the loading
                // message stays visible as the empty view.
                progressView.showLoading(mActivity.getResources().getString(R.string.a_progress_loading));
                // 加载数据
                reload(true);
            }
        });
        listView.setEmptyView(progressView);
        listView.setAdapter(adapter);
    }

    /**
     * 刷新
     */
    public void reload(boolean emptyReload) {
        // 页码初始化
        page = 0;
        // With emptyReload the rows are dropped right away; otherwise old rows stay until the
        // reply clears them.
        if (emptyReload) {
            // 清空数据先
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        // 刷新类型
        refreshing = true;
        // 重新加载
        loadPage(page);
    }

    private void loadPage(int page) {
        // Asks the anchor list of status 10 (no type, no limit) from the page passed in, counting
        // from 0. The subscription is disposed at ON_DESTROY, so no callback touches views after
        // the fragment is destroyed. A reply goes where its request was meant (refresh or more),
        // and one whose page is no longer the next (a refresh overtook it) is dropped.
        final boolean refresh = refreshing;
        anchorApi.getAnchorList(page, null, 10, 0)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleAnchors((List<AnchorBean>) o);
                    }

                    public void handleAnchors(List<AnchorBean> anchors) {
                        // For example, while a load-more for page 3 is in flight a refresh sets
                        // page to 0; the late page-3 reply no longer matches and is ignored, and
                        // only the page-0 reply is applied.
                        if (page != LiveFocusFragment.this.page) {
                            return;
                        }
                        // 页码+1
                        LiveFocusFragment.this.page ++;
                        // 刷新
                        if (refresh) {
                            // Ends the pull animation and replaces all rows with the first page.
                            listView.onRefreshComplete();
                            adapter.clearData();
                            adapter.addData(anchors);
                        } else {
                            // 加载更多
                            if (anchors.isEmpty()) {
                                // No rows are added; the footer can be tapped to ask again.
                                footerView.showNoMore();
                            } else if (LiveFocusFragment.this.page == 1) {
                                footerView.showNormal();
                                adapter.clearData();
                                adapter.addData(anchors);
                            } else {
                                footerView.showNormal();
                                adapter.addData(anchors);
                            }
                        }
                        // Runs after every accepted reply; since this view is the empty view, the
                        // empty state is only visible when the adapter holds no rows.
                        progressView.showEmpty(null, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page counter is not advanced on failure, so any retry requests the
                        // same page again.
                        super.onError(e);
                        listView.onRefreshComplete();
                        // With no rows the failure is shown full-screen with its reload action;
                        // with rows the user keeps them and gets a message plus a failed footer to
                        // tap.
                        if (adapter.isEmpty()) {
                            String text = mActivity.getString(R.string.a_loading_failed);
                            progressView.showFailed(text, 0);
                        } else {
                            DialogUtil.showMessage(mActivity, R.string.a_tips_net_error);
                            progressView.hide();
                            footerView.showFailed();
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_new_btn_back_hot:
                // Nothing happens when no listener has been set through setBackHotListener.
                if (backHotListener != null) {
                    backHotListener.onBackHot();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onTabClickAgain() {
        // listView is null until bindViews has run, so a repeated tab click before that is
        // ignored.
        if (listView != null) {
            listView.startRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header rows first, so subtracting the header count maps a tap to an
        // adapter index; header taps give a negative index and are skipped.
        if (position - listView.getHeaderViewsCount() >= 0) {
            try {
                // 点击事件
                EventTracker.getInstance().trackEvent("clickBbroadcasterSImgInFollowTab");
                // Any exception from the lookup, the cast or routing is printed and the tap is
                // dropped.
                AnchorBean anchorBean = (AnchorBean) adapter.getItem(position - listView.getHeaderViewsCount());
                Map<String, String> param = new HashMap<String, String>();
                // The room id is turned into a string by concatenation, because the router takes a
                // String map.
                param.put("rid", anchorBean.rid + "");
                ActivityRouter.openLiveRoom(mActivity, param);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setBackHotListener(BackHotListener backHotListener) {
        this.backHotListener = backHotListener;
    }
}
