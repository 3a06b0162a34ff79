/*
 * Copies the user id from the launch intent into the fragment's arguments, wires an
 * OthersPresenterImpl to the fragment and adds it to the shared social container on first
 * creation.
 */
package com.lormedex.feizao.social.activity;

import android.os.Bundle;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.social.fragment.OthersFragment;
import com.lormedex.feizao.social.presenter.OthersPresenterImpl;

/**
 * 他人主页：hosts OthersFragment for the user under EXTRA_UID.
 */
public class OthersActivity extends BaseFragmentActivity {

    public static final String EXTRA_UID = "person_id";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_host;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The literal key equals EXTRA_UID's value; without the extra the fragment gets a null
            // id.
            args.putString("person_id", getIntent().getStringExtra(EXTRA_UID));
            OthersFragment fragment = OthersFragment.newInstance(args);
            new OthersPresenterImpl(fragment);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_social_content, fragment).commit();
        }
    }
}
