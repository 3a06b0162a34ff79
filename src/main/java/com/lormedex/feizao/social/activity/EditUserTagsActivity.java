/*
 * Copies the interest flag from the launch intent into the tag editor fragment's arguments, wires
 * an EditUserTagsPresenterImpl to the fragment and adds it to the shared social container. The
 * result goes back to the launching fragment.
 */
package com.lormedex.feizao.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.social.fragment.EditUserTagsFragment;
import com.lormedex.feizao.social.presenter.EditUserTagsPresenterImpl;

/**
 * 编辑标签: hosts EditUserTagsFragment (interest tags when "tag_interest" is set, else personality).
 */
public class EditUserTagsActivity extends BaseFragmentActivity {

    public static final String EXTRA_INTEREST = "tag_interest";

    /**
     * Passing true opens the interest tags, and false opens the personality tags.
     */
    public static void start(Fragment fragment, boolean interest, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), EditUserTagsActivity.class);
        intent.putExtra(EXTRA_INTEREST, interest);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_host;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs only on first creation, since a restored activity already holds the fragment.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The literal key equals EXTRA_INTEREST's value; a missing extra gives false, which
            // means the personality tags.
            args.putBoolean("tag_interest", getIntent().getBooleanExtra(EXTRA_INTEREST, false));
            EditUserTagsFragment fragment = EditUserTagsFragment.newInstance(args);
            new EditUserTagsPresenterImpl(fragment);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_social_content, fragment).commit();
        }
    }
}
