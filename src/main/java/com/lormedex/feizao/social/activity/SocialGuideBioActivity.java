package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * 社交引导：个性签名 (plain: tells the user to write a bio).
 */
public class SocialGuideBioActivity extends BaseFragmentActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SocialGuideBioActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_text;
    }

    @Override
    protected void initWidgets() {
        ((TextView) findViewById(R.id.tv_social_text)).setText(R.string.social_guide_bio);
    }
}
