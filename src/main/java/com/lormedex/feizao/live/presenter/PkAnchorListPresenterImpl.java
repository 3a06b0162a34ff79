/*
 * Loads live anchors page by page from LiveRoomApi.getPlayingRooms and gathers them in one list
 * that it hands to the view, then stops the view's refresh or load-more indicator. The constructor
 * registers itself with the view, so the host only needs to create it. assignPk sends an invite
 * and, on success, shows the server's message and closes the page.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.SuperBaseFragment;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.live.api.LiveRoomApi;
import com.lormedex.feizao.live.contract.PkAnchorListContract;
import com.lormedex.feizao.live.model.OnlineAnchor;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;
import tv.guojiang.core.network.response.ResponseData;

/**
 * 分页搜索正在直播的主播（第一页为 0），邀请后关闭页面。
 */
public class PkAnchorListPresenterImpl implements PkAnchorListContract.PkAnchorListPresenter {

    /**
     * Sent as the page size on every search.
     */
    static final int PAGE_SIZE = 20;

    private final PkAnchorListContract.PkAnchorListView view;
    private final LiveRoomApi liveRoomApi = new LiveRoomApi();
    /**
     * The same list object is passed to showOnlineAnchors each time, growing with each page until
     * a refresh clears it.
     */
    private final List<OnlineAnchor> anchors = new ArrayList<>();
    /**
     * The last page that loaded successfully; starts at 0.
     */
    private int page;

    public PkAnchorListPresenterImpl(PkAnchorListContract.PkAnchorListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void searchAnchors(String keyword, boolean refresh) {
        // For example, after pages 0 and 1 have loaded, page is 1 and a load-more asks for 2; a
        // refresh always asks for 0.
        final int nextPage = refresh ? 0 : page + 1;
        liveRoomApi.getPlayingRooms(nextPage, PAGE_SIZE, keyword)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<OnlineAnchor>>() {
                    @Override
                    public void onNext(List<OnlineAnchor> list) {
                        // Advanced only on success, so a failed load-more asks for the same page
                        // again next time.
                        page = nextPage;
                        if (refresh) {
                            // A refresh drops the old results first, so a new keyword replaces
                            // them rather than adding to them.
                            anchors.clear();
                        }
                        anchors.addAll(list);
                        view.showOnlineAnchors(anchors);
                        // The empty state depends on the whole gathered list, so an empty later
                        // page keeps the content showing.
                        if (anchors.isEmpty()) {
                            view.showEmptyState(R.string.pk_anchor_empty);
                        } else {
                            view.showStatus(SuperBaseFragment.STATUS_CONTENT);
                        }
                        // Every outcome, success or either failure, ends the matching indicator so
                        // it does not keep spinning.
                        finish(refresh);
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        finish(refresh);
                        return super.onApiFailed(e);
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException e) {
                        finish(refresh);
                        return super.onNetworkError(e);
                    }
                });
    }

    /**
     * Picks the indicator by the refresh flag of the request that just ended.
     */
    private void finish(boolean refresh) {
        if (refresh) {
            view.finishRefresh();
        } else {
            view.finishLoadMore();
        }
    }

    @Override
    public void assignPk(String mid, String roomId) {
        liveRoomApi.invitePk(mid, roomId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData data) {
                        // The toast appears only for a non-empty message, but the page closes on
                        // every successful reply; on failure it stays open.
                        if (!TextUtils.isEmpty(data.msg)) {
                            ToastUtils.show(data.msg);
                        }
                        view.closePage();
                    }
                });
    }
}
