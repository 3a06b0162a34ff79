package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.live.model.OnlineAnchor;

import java.util.List;

/**
 * 选择 pk 对手：正在直播的主播列表。
 */
public interface PkAnchorListContract {

    interface PkAnchorListView {
        void setPresenter(PkAnchorListPresenter presenter);

        LifecycleOwner getLifecycleOwner();

        void showOnlineAnchors(List<OnlineAnchor> anchors);

        /** SuperBaseFragment 的状态层 */
        void showStatus(int status);

        /** @param msgRes 空列表的提示 */
        void showEmptyState(int msgRes);

        void finishRefresh();

        void finishLoadMore();

        void closePage();
    }

    interface PkAnchorListPresenter {
        /** 按昵称或 id 搜索；refresh 为 true 时从第一页开始，否则取下一页 */
        void searchAnchors(String keyword, boolean refresh);

        /** 邀请主播 mid pk；roomId 为自己的房间 */
        void assignPk(String mid, String roomId);
    }
}
