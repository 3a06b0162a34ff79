package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.model.AlbumBean;

import java.util.ArrayList;

/**
 * 他人相册: the whole album of another user, under the user's nickname.
 */
public class OthersGalleryActivity extends BaseFragmentActivity {

    public static final String EXTRA_NICKNAME = "nickname";
    public static final String EXTRA_URLS = "urls";

    public static void start(Activity activity, String nickname, ArrayList<AlbumBean> gallery) {
        ArrayList<String> urls = new ArrayList<>();
        for (AlbumBean bean : gallery) {
            urls.add(bean.getUrl());
        }
        Intent intent = new Intent(activity, OthersGalleryActivity.class);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_text;
    }

    @Override
    protected void initWidgets() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        ((TextView) findViewById(R.id.tv_social_text)).setText(getIntent().getStringExtra(EXTRA_NICKNAME)
                + "\n" + TextUtils.join("\n", urls));
    }
}
