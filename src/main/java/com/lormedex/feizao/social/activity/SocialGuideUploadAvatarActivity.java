package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * 社交引导：上传头像 (plain: tells the user to upload an avatar); source is the request code.
 */
public class SocialGuideUploadAvatarActivity extends BaseFragmentActivity {

    public static void start(Activity activity, int source) {
        activity.startActivityForResult(new Intent(activity, SocialGuideUploadAvatarActivity.class), source);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_text;
    }

    @Override
    protected void initWidgets() {
        ((TextView) findViewById(R.id.tv_social_text)).setText(R.string.social_guide_upload_avatar);
    }
}
