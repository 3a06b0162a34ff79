/*
 * Opens the edit screen's input dialog at start and on each tap of the text, prefilled with the
 * stored signature. The entered text goes to SocialApi.editTags as its first argument. The local
 * signature is replaced, the event posted and the screen closed only after the server accepts the
 * text.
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
import com.lormedex.feizao.social.fragment.HomeNearbyFragment;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.sytadex.lib.network.ApiObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 社交引导：个性签名: asks the bio (at once, and again on a tap of the text) with the edit screen's
 * input, saves it as the edit screen does and posts PersonalizedSetEvent.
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

    @Override
    protected void setEventsListeners() {
        findViewById(R.id.tv_social_text).setOnClickListener(v -> askBio());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog opens right away; dismissing it leaves the screen open, so a tap can ask
        // again.
        askBio();
    }

    private void askBio() {
        EditUserInfoFragment.showInput(this, R.string.social_bio, UserInfoConfig.getInstance().signature,
                text -> new SocialApi().editTags(text, null, null, null).subscribe(new ApiObserver<SocialEditResult>() {
                    @Override
                    public void onNext(SocialEditResult result) {
                        // Local state changes only after success, so a refused bio is not stored
                        // here.
                        UserInfoConfig.getInstance().signature = text;
                        EventBus.getDefault().post(new HomeNearbyFragment.PersonalizedSetEvent());
                        finish();
                    }
                }));
    }
}
