/*
 * Hosts the ideal-type editor fragment in the shared social container and wires an
 * IdealTypePresenter to it on first creation.
 */
package com.lormedex.feizao.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.social.contract.idealtype.IdealTypePresenter;
import com.lormedex.feizao.social.fragment.EditIdealTypeFragment;

/**
 * 理想型: hosts EditIdealTypeFragment.
 */
public class EditIdealTypeActivity extends BaseFragmentActivity {

    /**
     * Started from a fragment, so the result goes to that fragment's onActivityResult.
     */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EditIdealTypeActivity.class), requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_host;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs only on first creation, because after recreation the FragmentManager restores the
        // fragment and a second add would stack a copy.
        if (savedInstanceState == null) {
            EditIdealTypeFragment fragment = EditIdealTypeFragment.newInstance();
            // The activity builds the presenter from the fragment and does not store it.
            new IdealTypePresenter(fragment);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_social_content, fragment).commit();
        }
    }
}
