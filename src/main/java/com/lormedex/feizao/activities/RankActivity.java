/*
 * Shows two rank boards as tabs over one container. initWidgets adds both fragments at once and
 * shows the PK board, and the two tab views switch which fragment is visible. initData fetches the
 * rank data once and hands each board its own category. Both fragments stay attached, so switching
 * tabs only shows and hides them and keeps their state. The request is disposed at ON_DESTROY.
 */
package com.lormedex.feizao.activities;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.fragments.ranking.RankPkFragment;
import com.lormedex.feizao.fragments.ranking.RankWealthFragment;
import com.lormedex.feizao.model.RankBean;
import com.lormedex.feizao.model.RankDataBean;
import com.lormedex.feizao.user.api.UserApi;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 排行榜: the PK board and the wealth board, one tab each, filled from UserApi.getRankData.
 */
public class RankActivity extends BaseFragmentActivity {

    /** A board's fragment, handed its category of the rank data. */
    public interface RankDataListener {
        void onRankLoaded(RankBean rankBean);
    }

    private TextView pkTab;
    private TextView wealthTab;
    private RankPkFragment pkFragment;
    private RankWealthFragment wealthFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initWidgets() {
        mTopTitle.setText(R.string.rank_title);
        pkTab = (TextView) findViewById(R.id.rank_tab_pk);
        wealthTab = (TextView) findViewById(R.id.rank_tab_wealth);
        pkFragment = new RankPkFragment();
        wealthFragment = new RankWealthFragment();
        // commitNow runs the adds synchronously, so the show/hide transaction in showTab right
        // after finds both fragments already added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.rank_content, pkFragment)
                .add(R.id.rank_content, wealthFragment)
                .commitNow();
        showTab(pkTab);
    }

    @Override
    protected void setEventsListeners() {
        mTopBackLayout.setOnClickListener(v -> finish());
        pkTab.setOnClickListener(this::showTab);
        wealthTab.setOnClickListener(this::showTab);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        new UserApi().getRankData()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<RankDataBean>() {
                    @Override
                    public void onNext(RankDataBean data) {
                        // Each board gets only its own category: pk goes to the PK fragment and
                        // userConsumeRank to the wealth fragment. Both fragments exist here
                        // because the template runs initWidgets before initData.
                        pkFragment.onRankLoaded(data.pk);
                        wealthFragment.onRankLoaded(data.userConsumeRank);
                    }
                });
    }

    private void showTab(View tab) {
        // Any view other than pkTab selects the wealth board, so the two tabs' selected states are
        // always opposite. Example: a tap on wealthTab gives pk = false, so wealthTab is selected,
        // wealthFragment is shown and pkFragment is hidden.
        boolean pk = tab == pkTab;
        pkTab.setSelected(pk);
        wealthTab.setSelected(!pk);
        Fragment shown = pk ? pkFragment : wealthFragment;
        Fragment hidden = pk ? wealthFragment : pkFragment;
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commitNow();
    }
}
