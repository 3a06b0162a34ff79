package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * 社交引导：完善资料 (plain: tells the user to complete the info).
 */
public class SocialGuideCompleteInfoActivity extends BaseFragmentActivity {

    public static final String EXTRA_PRIVATE = "is_private";

    public static void startForResult(Activity activity, boolean isPrivate, int requestCode) {
        Intent intent = new Intent(activity, SocialGuideCompleteInfoActivity.class);
        intent.putExtra(EXTRA_PRIVATE, isPrivate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_text;
    }

    @Override
    protected void initWidgets() {
        ((TextView) findViewById(R.id.tv_social_text)).setText(R.string.social_guide_complete_info);
    }
}
