/*
 * Hosts PkAnchorListFragment in fl_pk_anchor_list, passing it the rid extra, and ties a new
 * PkAnchorListPresenterImpl to whichever fragment instance is shown.
 */
package com.lormedex.feizao.live.activities;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.live.fragment.PkAnchorListFragment;
import com.lormedex.feizao.live.presenter.PkAnchorListPresenterImpl;

/**
 * 主播选择 pk 对手（直播间菜单的 PK 入口打开）；"rid" 为主播自己的房间。
 */
public class PkAnchorListActivity extends BaseFragmentActivity {

    public static final String EXTRA_RID = "rid";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pk_anchor_list;
    }

    @Override
    protected void initWidgets() {
        // a recreated screen keeps the list the system restored
        PkAnchorListFragment fragment = (PkAnchorListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_pk_anchor_list);
        if (fragment == null) {
            // If the rid extra is missing, getStringExtra returns null and the fragment is created
            // with a null room.
            fragment = PkAnchorListFragment.newInstance(getIntent().getStringExtra(EXTRA_RID));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_pk_anchor_list, fragment).commit();
        }
        // Runs on every initWidgets call, restored fragment included, because the presenter is not
        // kept with the fragment; its constructor registers itself through setPresenter.
        new PkAnchorListPresenterImpl(fragment);
    }
}
