/*
 * Shows a room's gift ranking in a list and the current user's place beneath it. newInstance
 * stores both ids as arguments. initData fetches the ranks from LiveRoomApi, disposed at the
 * fragment's ON_DESTROY. showRank then replaces the list and searches it for the user, and it
 * writes into the adapter that initWidgets creates.
 */
package com.lormedex.feizao.live.ui;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.api.LiveRoomApi;
import com.lormedex.feizao.live.model.LiveRoomRankBean;
import com.lormedex.feizao.live.ui.adapter.PlayingRankListAdapter;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * 房间贡献榜：房间的送礼排行，底部是自己的名次。
 */
public class LiveRankFragment extends BaseMvpFragment {

    /**
     * These argument keys are read back in initData; a missing argument reaches getRoomRank as
     * null.
     */
    private static final String ARG_RID = "rid";
    private static final String ARG_MID = "mid";

    @BindView(R.id.tv_my_fans_rank)
    TextView mTvMyFansRank;
    @BindView(R.id.tv_my_fans_medal)
    TextView mTvMyFansMedal;
    @BindView(R.id.tv_fans_qus)
    TextView mTvFansQus;
    @BindView(R.id.ry_bottom)
    RelativeLayout mRyBottom;

    private PlayingRankListAdapter adapter;

    public static LiveRankFragment newInstance(String rid, String mid) {
        LiveRankFragment fragment = new LiveRankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RID, rid);
        args.putString(ARG_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live_rank;
    }

    @Override
    protected void initWidgets() {
        adapter = new PlayingRankListAdapter(mActivity);
        ((ListView) mRootView.findViewById(R.id.lv_live_rank)).setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() is non-null only for instances made through newInstance.
        new LiveRoomApi().getRoomRank(getArguments().getString(ARG_RID), getArguments().getString(ARG_MID), 0)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<LiveRoomRankBean>>() {
                    @Override
                    public void onNext(List<LiveRoomRankBean> ranks) {
                        showRank(ranks);
                    }
                });
    }

    private void showRank(List<LiveRoomRankBean> ranks) {
        // Clearing first makes each reply replace the list instead of appending to it.
        adapter.clearData();
        adapter.addData(ranks);
        // Reset before the search so a reply without the user shows the none text.
        mTvMyFansRank.setText(R.string.live_rank_mine_none);
        // The search matches by nickname, not id, and does not stop at a match, so the last equal
        // nickname wins; a match at index 2 shows place 3.
        for (int i = 0; i < ranks.size(); i++) {
            if (TextUtils.equals(ranks.get(i).nickname, UserInfoConfig.getInstance().nickname)) {
                mTvMyFansRank.setText(getString(R.string.live_rank_mine, i + 1));
            }
        }
    }
}
