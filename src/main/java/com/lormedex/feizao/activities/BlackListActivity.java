/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, and lets the user unblock an
 * entry. Pages come from UserApi.getPersonList. refreshList asks for page 0 and replaces the rows,
 * while the footer's scroll or tap trigger asks for the next page and appends it. The fields page
 * and firstPage are shared between these triggers and the reply handler, which compares page
 * numbers to drop stale replies. Unblocking first asks for confirmation in an action sheet, then
 * calls RongIM, and removes the row only when the callback reports success.
 */
package com.lormedex.feizao.activities;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BlackListAdapter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.PullRefreshListView;
import com.lormedex.feizao.user.api.UserApi;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class BlackListActivity extends BaseFragmentActivity
        implements AdapterView.OnItemClickListener {

    private PullRefreshListView listView;
    private LoadingProgress progressView;
    private ListFooterLoadView footerView;
    private BlackListAdapter adapter;
    private ActionSheetDialog actionSheet;
    private UserApi relationApi;

    /**
     * True when the next reply should replace the list rather than append to it. requestPage
     * copies it at request time because later triggers overwrite it.
     */
    private boolean firstPage = true;
    /**
     * Index of the next page to request. refreshList resets it to 0, and it advances by one only
     * when a reply for exactly this index is accepted.
     */
    private int page = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_blacklist_layout;
    }

    @Override
    protected void initMembers() {
        initListView(mInflater);
    }

    @Override
    public void initWidgets() {

    }

    @Override
    protected void initTitleData() {
        mTopTitle.setText(R.string.me_setting_black_list);
        mTopBackLayout.setOnClickListener(new BackClickListener());
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must exist before refreshList runs, because requestPage calls it at once. Passing false
        // keeps any rows on screen until the first page replaces them.
        relationApi = new UserApi();
        initTitle();
        refreshList(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row clicks are only logged; unblocking goes through the adapter's own click listener
        // instead.
        Logger.debug(TAG, "onItemClick:position " + position + " mListView.getHeaderViewsCount():" + listView.getHeaderViewsCount());
    }

    private void initListView(LayoutInflater inflater) {
        listView = (PullRefreshListView) findViewById(R.id.author_listview);
        listView.setOnItemClickListener(this);

        listView.setTopHeadHeight(0);
        // The footer height scales with screen density: at density 3.0 it is 15 * 3.0 / 1.5 = 30
        // px, and at 1.5 it is 15 px.
        listView.setBottomFooterHeight((int) (15 * getResources().getDisplayMetrics().density / 1.5f));

        adapter = new BlackListAdapter(this);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index comes from the clicked view's tag as text; Integer.parseInt throws
                // NumberFormatException if that text is not an integer.
                final int position = Integer.parseInt(v.getTag().toString());
                com.umeng.analytics.MobclickAgent.onEvent(FeizaoApp.appContext, "removeFromBlockList");
                // When RongIM has no instance, no dialog appears, so the click only records the
                // analytics event.
                if (RongIM.getInstance() != null) {
                    actionSheet = new ActionSheetDialog(mActivity).builder().setTitle(getString(R.string.person_close_black_title)).setCancelable(false).setCanceledOnTouchOutside(true)
                            .addSheetItem(getString(R.string.person_sure)
                                    , ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The callback is built when the user confirms, so it captures
                                    // the row's person at that moment; the uid is read from the
                                    // same element.
                                    RongIM.getInstance().removeFromBlacklist(((Person) adapter.getData().get(position)).uid, new RemoveFromBlacklistCallback(position));
                                }
                            });
                    actionSheet.show();
                }
            }
        });
        listView.setAdapter(adapter);
        // Pull-to-refresh reloads page 0 without clearing the current rows first.
        listView.setTask(new Runnable() {
            @Override
            public void run() {
                refreshList(false);
            }
        });

        View header = inflater.inflate(R.layout.a_common_list_header_hint, null);
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.list_hintview_height)));
        listView.setPullnReleaseHintView(header);
        listView.setHeaderBackgroudColor(getResources().getColor(R.color.app_background));

        footerView = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view, null);
        footerView.showNormal();
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListFooterLoadView footer = (ListFooterLoadView) v;
                int status = footer.getStatus();
                // A tap retries only after a failure or a no-more result. In the normal or loading
                // state the tap is ignored, so it cannot start a second request while one is
                // running.
                if (status == ListFooterLoadView.STATUS_FAILED || status == ListFooterLoadView.STATUS_NO_MORE) {
                    footer.showLoading();
                    firstPage = false;
                    // After a failure, page is unchanged, so the same page is retried. After an
                    // empty reply, page has already advanced, so the tap asks for the page after
                    // it.
                    requestPage(page);
                }
            }
        });
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs only when the list holds at least one data row besides headers and footers.
                // For example, with one header and one footer, a total of 2 means there are no
                // rows and nothing happens.
                if (totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                    if (footerView.getParent() == listView) {
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_NORMAL) {
                            int firstPosition = listView.getFirstVisiblePosition();
                            // Loading more needs the first visible position to be beyond the
                            // header count; with one header, position 2 or more qualifies.
                            if (firstPosition > listView.getHeaderViewsCount()) {
                                // The footer switches to loading before the request, so later
                                // scroll events, which require the normal state, cannot fire the
                                // same request again.
                                footerView.showLoading();
                                Logger.debug(TAG, "滚动加载更多");
                                firstPage = false;
                                requestPage(page);
                            }
                        }
                    } else {
                        //底部view不在列表中时，重置其状态
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED || footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
                            footerView.showNormal();
                        }
                    }
                }
            }
        });

        progressView = (LoadingProgress) findViewById(R.id.progress);
        // Starts in the loading state; it is registered below as the list's empty view.
        progressView.showLoading(getResources().getString(R.string.a_progress_loading));
        progressView.setProgressClickListener(new LoadingProgress.ProgressClickListener() {

            // Both the reload and click handlers clear the rows and request page 0.
            @Override
            public void onReload(View view) {
                progressView.showLoading(getResources().getString(R.string.a_progress_loading));
                refreshList(true);
            }

            @Override
            public void onClick(View view) {
                progressView.showLoading(getResources().getString(R.string.a_progress_loading));
                refreshList(true);
            }
        });
        listView.setEmptyView(progressView);
    }

    /**
     * Restarts paging from page 0. With showProgress true, the rows are cleared first so the empty
     * view shows its loading state. With false, the old rows stay until the reply replaces them.
     */
    public void refreshList(boolean showProgress) {
        page = 0;
        if (showProgress) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        firstPage = true;
        requestPage(page);
    }

    /**
     * The request is disposed on ON_DESTROY, so its callbacks do not reach views after the
     * activity is destroyed. A reply goes where its request was meant (first page or more), and
     * one whose page is no longer the next (a refresh overtook it) is dropped.
     */
    private void requestPage(final int aPage) {
        // Copied because firstPage is a field that any later trigger may change before this reply
        // arrives.
        final boolean first = firstPage;
        relationApi.getPersonList(aPage)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<Person>>() {
                    @Override
                    public void onNext(List<Person> personList) {
                        handleList(personList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //失败或者异常
                        listView.onRefreshComplete();
                        // With no rows there is nothing to keep, so the full-screen failed state
                        // offers a reload. Otherwise the rows stay and only the footer shows the
                        // failure, so a tap can retry.
                        if (adapter.isEmpty()) {
                            String errorMsg = mActivity.getString(R.string.a_loading_failed);
                            progressView.showFailed(errorMsg, 0);
                        } else {
                            progressView.hide();
                            footerView.showFailed();
                        }
                    }

                    public void handleList(List<Person> personList) {
                        // Example: page is 2 and a load of page 2 is in flight when a pull-refresh
                        // resets page to 0. The page-0 reply is accepted and sets page to 1. The
                        // late page-2 reply then fails the check, since 2 != 1, and is ignored.
                        if (aPage != page) {
                            return;
                        }
                        // Advanced before the content is checked, so an empty later page still
                        // moves page forward.
                        page++;
                        if (first) {
                            listView.onRefreshComplete();
                            // A first-page reply replaces all rows, which also drops rows added by
                            // earlier pages.
                            adapter.clearData();
                            adapter.addData(personList);
                        } else {
                            // A null or empty later page marks the end. The footer stays in
                            // no-more until it is tapped or reset by the scroll listener.
                            if (null != personList && !personList.isEmpty()) {
                                footerView.showNormal();
                                adapter.addData(personList);
                            } else {
                                //没有更多数据了
                                footerView.showNoMore();
                            }
                        }
                        // Set on every accepted reply, whether or not rows arrived, so the empty
                        // view holds the no-data state for when the adapter has no rows.
                        String noData = mActivity.getString(R.string.me_black_list_no_data);
                        progressView.showNoData(noData, R.drawable.a_common_no_data);
                    }
                });
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Receives RongIM's result for one unblock request. Only success changes the list; failure
     * just shows a toast.
     */
    private class RemoveFromBlacklistCallback extends RongIMClient.OperationCallback {
        /** The row's person, not its index: an earlier removal may have moved the rows. */
        private Object person;

        private RemoveFromBlacklistCallback(int position) {
            this.person = adapter.getData().get(position);
        }

        @Override
        public void onSuccess() {
            // List.remove(Object) removes the first element equal to the captured person, and does
            // nothing if none matches.
            adapter.getData().remove(person);
            adapter.notifyDataSetChanged();
            ToastUtils.showResource(R.string.person_remove_black_success);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            ToastUtils.showResource(R.string.person_remove_black_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with REQUEST_CODE_FLUSH_ACTIVITY reloads from page 0, keeping the current rows
        // until the reply arrives.
        if (requestCode == REQUEST_CODE_FLUSH_ACTIVITY) {
            refreshList(false);
        }
    }
}
