/*
 * Shows one fragment per tab under a row of four tab views. Each tab's fragment is kept in the
 * fragment manager under the tag "tab" plus its index. Switching hides the shown fragment and then
 * shows or adds the chosen one. The tab index comes from the EXTRA_TAB extra on start and in
 * onNewIntent, or from the saved state on re-creation. currentTab records it, and is used for
 * saving, for passing activity results on and for the re-click case.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.activities.ReadyToLiveActivity;

import java.util.HashMap;

/**
 * The main page: a tab bar (discovery, focus, nearby, me) over the selected tab's fragment.
 */
public class CalMainActivity extends BaseFragmentActivity {

    public static final String EXTRA_TAB = "tab";

    /**
     * The array order gives each tab its index: 0 discovery, 1 focus, 2 nearby, 3 me. These match
     * the cases in createTab.
     */
    private static final int[] TAB_IDS = {R.id.tab_discovery, R.id.tab_focus, R.id.tab_nearby, R.id.tab_me};

    /**
     * -1 means no tab is shown yet. The first selectTab call therefore never takes the re-click
     * path for a valid tab, and the tag "tab-1" finds no fragment.
     */
    private int currentTab = -1;

    public static void start(Context context) {
        startWithTab(context, 0);
    }

    public static void startWithTab(Context context, int tab) {
        Intent intent = new Intent(context, CalMainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        // A context that is not an activity, such as the application, has no task to join.
        // Starting an activity from it needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void setEventsListeners() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
        findViewById(R.id.tv_main_rank).setOnClickListener(v -> startActivity(new Intent(this, RankActivity.class)));
        // the anchor's start-live entry: the anchor's own room
        findViewById(R.id.tv_main_go_live).setOnClickListener(v -> {
            HashMap<String, String> room = new HashMap<>();
            // The signed-in user's own id goes in as "rid", so the anchor opens their own room.
            room.put("rid", UserInfoConfig.getInstance().id);
            ActivityRouter.startActivity(this, ReadyToLiveActivity.class, false, "anchor_rid", room);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // a recreated page shows the tab it showed; its tabs come back shown or hidden as they were
        selectTab(savedInstanceState == null ? getIntent().getIntExtra(EXTRA_TAB, 0) : savedInstanceState.getInt(EXTRA_TAB));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is saved so that initData, after re-creation, selects the same tab.
        outState.putInt(EXTRA_TAB, currentTab);
    }

    /**
     * The followed tab's empty state's "去看热门" goes to the discovery tab, also when the tab is
     * restored.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof com.lormedex.feizao.fragments.LiveFocusFragment) {
            ((com.lormedex.feizao.fragments.LiveFocusFragment) fragment).setBackHotListener(() -> selectTab(0));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getIntExtra(EXTRA_TAB, 0));
    }

    /**
     * The tabs open screens for a result through this activity: each result goes on to the tab shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment of the shown tab gets the result. Hidden tabs do not receive it.
        Fragment shown = getSupportFragmentManager().findFragmentByTag("tab" + currentTab);
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void selectTab(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        // Tapping the shown tab again starts no transaction. It only calls onTabClickAgain when
        // the fragment is a BaseFragment.
        if (tab == currentTab) {
            Fragment shown = fm.findFragmentByTag("tab" + tab);
            if (shown instanceof BaseFragment) {
                ((BaseFragment) shown).onTabClickAgain();
            }
            return;
        }
        // An index out of range changes nothing, not even currentTab. For example, an EXTRA_TAB of
        // 7 on first start leaves no tab shown.
        if (tab < 0 || tab >= TAB_IDS.length) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // On the first call currentTab is -1, so "tab-1" matches nothing and nothing is hidden.
        Fragment shown = fm.findFragmentByTag("tab" + currentTab);
        if (shown != null) {
            transaction.hide(shown);
        }
        // A fragment that already exists, including one the fragment manager restored, is shown
        // instead of added again. Each tab therefore keeps one instance and its state.
        Fragment fragment = fm.findFragmentByTag("tab" + tab);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = createTab(tab);
            if (fragment != null) {
                transaction.add(R.id.main_content, fragment, "tab" + tab);
            }
        }
        // commitAllowingStateLoss lets a switch that comes after onSaveInstanceState go through
        // instead of throwing. That switch may then be missing from the saved state.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        // currentTab is set even when createTab returned null and no fragment was added. That tab
        // then counts as shown.
        currentTab = tab;
    }

    /**
     * The fragment of a tab, or null for a tab with none yet.
     */
    private Fragment createTab(int tab) {
        switch (tab) {
            case 3:
                return com.lormedex.feizao.social.fragment.UserFragment.newInstance();
            case 0:
                return com.lormedex.feizao.home.fragment.HomeDiscoveryFragment.newInstance();
            case 1:
                return new com.lormedex.feizao.fragments.LiveFocusFragment();
            case 2:
                return com.lormedex.feizao.social.fragment.HomeNearbyFragment.newInstance();
            default:
                return null;
        }
    }
}
