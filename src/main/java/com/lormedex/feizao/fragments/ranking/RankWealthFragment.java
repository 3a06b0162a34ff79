/*
 * Shows the wealth ranking as three swipeable lists (day, week and total) under a row of tab
 * labels and an underline indicator. Ranking data arrives through onRankLoaded, which stores the
 * RankBean and refreshes the pager adapter; the adapter reports no pages until then. Tapping a tab
 * moves the pager, and every page change goes through selectTab, which highlights the tab, sets
 * the explanation text and logs an analytics event. The selected page outlives view destruction
 * because onDestroyView writes it into savedState, and initWidgets reads it back.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.RankActivity;
import com.lormedex.feizao.adapters.RankListAdapter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.model.RankBean;
import com.lormedex.feizao.model.RankUserBean;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.viewpagerindicator.UnderlinePageIndicator;

/**
 * 财富排行榜
 */

public class RankWealthFragment extends BaseFragment implements View.OnClickListener, RankActivity.RankDataListener {

    private TextView dayTab, weekTab, totalTab, instructionView;
    private ViewPager viewPager;
    private UnderlinePageIndicator indicator;
    /**
     * Stays null until onRankLoaded; getCount returns 0 while it is null, so no list page is built
     * before data exists.
     */
    private RankBean rankBean;
    private TextView currentTab;
    /**
     * Written only by onDestroyView with key "index" and read once by the next initWidgets, which
     * then sets it back to null.
     */
    private Bundle savedState;
    /**
     * -1 means no tab is highlighted yet; selectTab compares against it to skip repeated
     * selections.
     */
    private int selectedPage = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.a_common_rank_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initMembers() {
        instructionView = (TextView) mRootView.findViewById(R.id.rank_instruction);
        viewPager = (ViewPager) mRootView.findViewById(R.id.rank_viewPager);
        dayTab = (TextView) mRootView.findViewById(R.id.rank_day_btn);
        weekTab = (TextView) mRootView.findViewById(R.id.rank_week_btn);
        totalTab = (TextView) mRootView.findViewById(R.id.rank_total_btn);
        indicator = (UnderlinePageIndicator) mRootView.findViewById(R.id.indicator);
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
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // When the view is rebuilt, selectedPage is -1 again, so selectTab(position) re-highlights
        // the new tab views. setCurrentItem can then fire onPageSelected with the same position,
        // and selectTab ignores that call.
        if (savedState != null && savedState.containsKey("index")) {
            int position = savedState.getInt("index");
            selectTab(position);
            viewPager.setCurrentItem(position);
            savedState = null;
        } else {
            // A fresh fragment starts on the day page.
            if (this.selectedPage == -1) {
                this.selectTab(0);
                this.viewPager.setCurrentItem(0);
            } else {
                this.selectTab(selectedPage);
                this.viewPager.setCurrentItem(selectedPage);
            }
        }
        // The indicator is attached after the adapter and current item are set, so it starts under
        // the right page.
        indicator.setViewPager(viewPager);
        indicator.setFades(false);
    }

    @Override
    protected void setEventsListeners() {
        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        totalTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while Utils.isFastDoubleClick returns true. Otherwise only the pager
        // moves, and the tab highlight follows through onPageSelected.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.rank_day_btn:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rank_week_btn:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rank_total_btn:
                    viewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Example: with page 0 selected, swiping to page 1 clears the day tab's selected and bold
     * state, sets the week explanation, logs the week event and makes the week tab selected and
     * bold. Calling it again with 1 does nothing, so each change logs only one event.
     */
    private void selectTab(int position) {
        if (position != selectedPage) {
            selectedPage = position;
            //去掉t之前选中的
            if (null != currentTab) {
                currentTab.setSelected(false);
                currentTab.getPaint().setFakeBoldText(false);
            }
            switch (position) {
                case 0:
                    EventTracker.getInstance().trackEvent("clickUserIconInDayRankingListOfTreasure");
                    instructionView.setText(R.string.rank_wealth_day_explain);
                    currentTab = dayTab;
                    break;
                case 1:
                    EventTracker.getInstance().trackEvent("clickUserIconInWeekRankingListOfTreasure");
                    instructionView.setText(R.string.rank_wealth_week_explain);
                    currentTab = weekTab;
                    break;
                case 2:
                    EventTracker.getInstance().trackEvent("clickUserIconInAllRankingListOfTreasure");
                    instructionView.setText(R.string.rank_wealth_total_explain);
                    currentTab = totalTab;
                    break;
                default:
                    break;
            }
            currentTab.setSelected(true);
            currentTab.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * All view references are dropped with the view. The current page is moved into a fresh
     * savedState, and selectedPage is reset to -1 so the next initWidgets does not skip
     * highlighting the new tabs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPager = null;
        totalTab = null;
        weekTab = null;
        dayTab = null;
        instructionView = null;
        indicator = null;
        currentTab = null;
        savedState = new Bundle();
        savedState.putInt("index", selectedPage);
        selectedPage = -1;
    }

    @Override
    public void onRankLoaded(RankBean rankBean) {
        // On the first load, notifyDataSetChanged makes getCount go from 0 to 3, so the pager
        // builds its pages.
        this.rankBean = rankBean;
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * This is a field initializer, so it exists before initWidgets passes it to the pager.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            if (rankBean == null)
                return 0;
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // The page position picks the list: 0 uses rankBean.last, 1 uses week and 2 uses all. The
        // click listener reads the same list by that position.
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ListView view = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.a_common_rank_list, container, false);
            //item点击事件
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    // The opened profile uses mid when it is non-empty and falls back to uid
                    // otherwise. For example, a row with an empty mid and uid 42 opens "42".
                    String targetId = null;
                    switch (position) {
                        case 0:
                            RankUserBean dayBean = rankBean.last.get(index);
                            targetId = TextUtils.isEmpty(dayBean.mid) ? String.valueOf(dayBean.uid) : String.valueOf(dayBean.mid);
                            break;
                        case 1:
                            RankUserBean weekBean = rankBean.week.get(index);
                            targetId = TextUtils.isEmpty(weekBean.mid) ? String.valueOf(weekBean.uid) : String.valueOf(weekBean.mid);
                            break;
                        case 2:
                            RankUserBean totalBean = rankBean.all.get(index);
                            targetId = TextUtils.isEmpty(totalBean.mid) ? String.valueOf(totalBean.uid) : String.valueOf(totalBean.mid);
                            break;
                    }
                    ActivityRouter.openUserPage(mActivity, targetId, -1);
                }
            });
            RankListAdapter adapter = new RankListAdapter(getActivity(), 2);
            switch (position) {
                case 0:
                    adapter.setData(rankBean.last);
                    break;
                case 1:
                    adapter.setData(rankBean.week);
                    break;
                case 2:
                    adapter.setData(rankBean.all);
                    break;
            }
            view.setAdapter(adapter);
            // The ListView itself is the page key, so isViewFromObject compares it by identity and
            // destroyItem removes it from the container.
            container.addView(view);
            return view;
        }

    };

}
