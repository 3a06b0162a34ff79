// Stand-in for Umeng share's ShareAction: shares nothing; share() answers the callback with onStart then onCancel, or onResult when the "umeng.share.result" system property is "success".
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        if ("success".equals(System.getProperty("umeng.share.result"))) {
            callback.onResult(platform);
        } else {
            callback.onCancel(platform);
        }
    }
}
