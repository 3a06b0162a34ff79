/*
 * Opens the system content picker for an image at once, and again on each tap of the text. The
 * picked image is copied to a file through EditUserInfoFragment.copyPicked and uploaded with
 * SocialApi.editInfo. A success result with a false flag is set up front and replaced by true only
 * after an upload succeeds.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.fragment.EditUserInfoFragment;
import com.sytadex.lib.network.ApiObserver;

import java.io.File;

import tv.guojiang.core.network.response.ResponseData;

/**
 * 社交引导：上传头像: picks an image (at once, and again on a tap of the text) and uploads it as the
 * avatar, as the edit screen does; source is the request code. Returns RESULT_OK with
 * EXTRA_UPLOAD_SUCCESS, false when the user leaves without an upload.
 */
public class SocialGuideUploadAvatarActivity extends BaseFragmentActivity {

    public static final String EXTRA_UPLOAD_SUCCESS = "extra_upload_success";

    /**
     * The request code for the picker belongs to this screen and is separate from the source code
     * its caller uses.
     */
    private static final int REQUEST_AVATAR = 1;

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
        // Set before any pick, so backing out at any point still returns RESULT_OK with the flag
        // false.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_UPLOAD_SUCCESS, false));
    }

    @Override
    protected void setEventsListeners() {
        findViewById(R.id.tv_social_text).setOnClickListener(v -> pickAvatar());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pickAvatar();
    }

    private void pickAvatar() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null from copyPicked ends here and leaves the false result in
        // place.
        final File file = resultCode == RESULT_OK ? EditUserInfoFragment.copyPicked(this, data) : null;
        if (file == null) {
            return;
        }
        new SocialApi().editInfo(null, null, file).subscribe(new ApiObserver<ResponseData>() {
            @Override
            public void onNext(ResponseData data) {
                // The local avatar becomes the uploaded file's absolute path.
                UserInfoConfig.getInstance().headPic = file.getAbsolutePath();
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_UPLOAD_SUCCESS, true));
                finish();
            }
        });
    }
}
