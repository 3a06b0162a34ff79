/*
 * Shows the PK ranking screen as a two-page ViewPager: page 0 lists the weekly ranking and page 1
 * the `all` ranking, each page backed by a RankListAdapter. Data comes in through onRankLoaded,
 * which stores the RankBean, refreshes the pager and the win/loss stats and shows the stats panel
 * only for moderators. Swipes and the two tab buttons both move the ViewPager, and selectTab keeps
 * the button styling, instruction text and stats in step with the current page. currentIndex and
 * savedState carry the selected page across onDestroyView and a later initWidgets.
 */
package com.lormedex.feizao.fragments.ranking;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.activities.RankActivity;
import com.lormedex.feizao.adapters.RankListAdapter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.model.RankBean;
import com.lormedex.feizao.model.RankUserBean;
import com.viewpagerindicator.UnderlinePageIndicator;

public class RankPkFragment extends BaseFragment implements View.OnClickListener, RankActivity.RankDataListener {

    @BindView(R.id.rank_week_btn)
    TextView btnWeek;

    @BindView(R.id.rank_month_btn)
    TextView btnMon;

    @BindView(R.id.indicator)
    UnderlinePageIndicator mIndicator;

    @BindView(R.id.rank_instruction)
    TextView mRankInstruction;

    @BindView(R.id.rank_viewPager)
    ViewPager viewPager;

    @BindView(R.id.tv_win_p)
    TextView mTvWinP;

    @BindView(R.id.tv_win)
    TextView mTvWin;

    @BindView(R.id.tv_lost)
    TextView mTvLost;

    @BindView(R.id.ry_pk_info)
    LinearLayout mRyPkInfo;

    private TextView selectedBtn;
    private Bundle savedState;

    /**
     * -1 means no tab has been applied yet, so the first selectTab call always takes effect.
     */
    private int currentIndex = -1;
    private RankBean rankBean;

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Until data arrives the pager has no pages, so instantiateItem can always dereference
            // rankBean.
            return rankBean == null ? 0 : 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ListView listView = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.a_common_rank_list, container, false);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

                    String uid = null;
                    // position is the page captured from instantiateItem, so it picks which list
                    // the tapped row belongs to.
                    switch (position) {
                        case 0:
                            RankUserBean weekBean = rankBean.week.get(itemPosition);
                            // Uses mid when it is non-empty and otherwise falls back to the
                            // numeric uid.
                            uid = TextUtils.isEmpty(weekBean.mid) ? String.valueOf(weekBean.uid) : String.valueOf(weekBean.mid);
                            break;
                        case 1:
                            RankUserBean monthBean = rankBean.all.get(itemPosition);
                            uid = TextUtils.isEmpty(monthBean.mid) ? String.valueOf(monthBean.uid) : String.valueOf(monthBean.mid);
                            break;
                    }
                    ActivityRouter.openUserPage(mActivity, uid, -1);
                }
            });

            // 3 = PK ranking list type
            RankListAdapter adapter = new RankListAdapter(getActivity(), 3);

            // Page 1 shows the `all` list, which the month button and the month instruction text
            // refer to.
            switch (position) {
                case 0:
                    adapter.setData(rankBean.week);
                    break;
                case 1:
                    adapter.setData(rankBean.all);
                    break;
            }

            listView.setAdapter(adapter);

            // The same view is added and returned so that isViewFromObject matches it and
            // destroyItem can remove it later.
            container.addView(listView);

            return listView;
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.view_rank_pk_layout;
    }

    @Override
    protected void initMembers() {

    }

    @Override
    protected void initWidgets() {

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Button clicks also land here, because onClick only moves the ViewPager.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // selectTab is called directly because setCurrentItem to the page already shown may not
        // fire onPageSelected. A saved index from onDestroyView wins, and it is cleared so it is
        // only restored once.
        if(savedState != null && savedState.containsKey("index")) {
            final int index = savedState.getInt("index");
            selectTab(index);
            viewPager.setCurrentItem(index);
            savedState = null;
        } else if(currentIndex == -1) {
            selectTab(0);
            viewPager.setCurrentItem(0);
        } else {
            selectTab(currentIndex);
            viewPager.setCurrentItem(currentIndex);
        }

        mIndicator.setViewPager(viewPager);
        mIndicator.setFades(false);

        // The personal win/loss panel is only shown to moderators, and it stays hidden while there
        // is no data.
        if (rankBean != null&&rankBean.isModerator) {
            mRyPkInfo.setVisibility(View.VISIBLE);
        } else {
            mRyPkInfo.setVisibility(View.GONE);
        }
    }

    private void selectTab(int position) {

        // Re-selecting the current page is ignored. Because onDestroyView resets currentIndex to
        // -1, a restored index such as 1 still differs and is applied again.
        if(position != currentIndex) {
            currentIndex = position;
            if(selectedBtn != null) {
                selectedBtn.setSelected(false);
                selectedBtn.getPaint().setFakeBoldText(false);
            }

            switch (position) {
                case 0:
                    mRankInstruction.setText(R.string.rank_pk_week_explain);
                    updateStats(0);
                    selectedBtn = btnWeek;
                    break;
                case 1:
                    mRankInstruction.setText(R.string.rank_pk_month_explain);
                    updateStats(1);
                    selectedBtn = btnMon;
                    break;
            }

            selectedBtn.setSelected(true);
            selectedBtn.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Any index other than 0 or 1, such as the initial -1, leaves the stats untouched.
     */
    private void updateStats(int pos) {
        switch (pos) {
            case 0:
                if (rankBean != null) {
                    // The rate is already 0-100 and is truncated, so 75.6 shows as "75%". Nothing is shown
                    // while rankBean is null.
                    mTvWinP.setText(getString(R.string.rank_pk_win_p_week, (int) rankBean.myWeek.winRate + "%"));
                    mTvWin.setText(getString(R.string.rank_pk_win, rankBean.myWeek.winner));
                    mTvLost.setText(getString(R.string.rank_pk_lost, rankBean.myWeek.loser));
                }
                break;
            case 1:
                if (rankBean != null) {
                    mTvWinP.setText(getString(R.string.rank_pk_win_p_month, (int) rankBean.myAll.winRate + "%"));
                    mTvWin.setText(getString(R.string.rank_pk_win, rankBean.myAll.winner));
                    mTvLost.setText(getString(R.string.rank_pk_lost, rankBean.myAll.loser));
                }
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setEventsListeners() {
        btnWeek.setOnClickListener(this);
        btnMon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Rapid repeated taps are dropped before the pager is moved.
        if (Utils.isFastDoubleClick()) { // 快速点击事件要忽略
            return;
        }

        switch (v.getId()) {
            case R.id.rank_week_btn:

                viewPager.setCurrentItem(0);

                break;
            case R.id.rank_month_btn:

                viewPager.setCurrentItem(1);

                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewPager = null;
        btnMon = null;
        btnWeek = null;
        mRankInstruction = null;
        mIndicator = null;
        selectedBtn = null;
        // Stores the page for the next initWidgets. For example, leaving on page 1 saves index 1
        // and resets currentIndex to -1.
        savedState = new Bundle();
        savedState.putInt("index", currentIndex);
        currentIndex = -1;

        // Releases the ButterKnife bindings made in onCreateView, which nulls every bound view,
        // including the stats fields.
        binder.unbind();
    }

    @Override
    public void onRankLoaded(RankBean value) {

        rankBean = value;

        // Moves the page count from 0 to 2 once a bean is present, so the pages get built.
        pagerAdapter.notifyDataSetChanged();

        // If no tab has been applied yet (-1), nothing is shown here, and initWidgets fills the
        // stats later through selectTab.
        updateStats(currentIndex);

        // The view may already be destroyed and unbound when data arrives, in which case this
        // field is null.
        if (mRyPkInfo != null) {
            if (this.rankBean != null&&this.rankBean.isModerator) {
                mRyPkInfo.setVisibility(View.VISIBLE);
            } else {
                mRyPkInfo.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder binder ; 


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater,container,savedInstanceState);
        // Binding happens on the view returned by the base class, before the @BindView fields are
        // used.
        binder = ButterKnife.bind(this,v);
        return v;
    }
}
