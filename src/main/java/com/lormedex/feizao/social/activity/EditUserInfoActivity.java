/*
 * Hosts the profile editor fragment in the shared social container; the result goes back to the
 * activity that started it.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.social.fragment.EditUserInfoFragment;

/**
 * 编辑个人资料: hosts EditUserInfoFragment.
 */
public class EditUserInfoActivity extends BaseFragmentActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditUserInfoActivity.class), requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_host;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Skipped when restoring state, because the FragmentManager brings the fragment back
        // itself and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_social_content, EditUserInfoFragment.newInstance()).commit();
        }
    }
}
