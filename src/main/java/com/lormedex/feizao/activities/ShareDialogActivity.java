/*
 * Holds the share content in four protected fields that subclasses fill before calling one of the
 * shareTo methods. Each shareTo method picks one platform constant and goes through share, which
 * wraps the fields as a single web link card. Every outcome of a share ends in onShareFinished,
 * which does nothing here and is left for subclasses to override.
 */
package com.lormedex.feizao.activities;

import com.lormedex.feizao.base.BaseFragmentActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享基类：持有分享内容（标题、内容、链接、图片），经友盟分享到各平台；
 * 分享结束（成功、失败、取消）时调用 onShareFinished。
 */
public abstract class ShareDialogActivity extends BaseFragmentActivity {

    /** Keys of the share fields in a web page's info map and in a push's extras. */
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_URL = "share_url";
    public static final String SHARE_CONTENT = "share_content";
    public static final String SHARE_PIC = "share_pic";
    public static final String SHARE_PIC_URL = "share_pic_url";

    /**
     * share reads these four values as they are at the moment of the call, so they must be set
     * before any shareTo method runs.
     */
    protected String shareTitle;
    protected String shareContent;
    protected String shareUrl;
    protected String sharePic;

    protected UMShareListener shareListener;

    protected void shareToWechat() {
        share(SHARE_MEDIA.WEIXIN);
    }

    protected void shareToWechatMoments() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    protected void shareToWeibo() {
        share(SHARE_MEDIA.SINA);
    }

    protected void shareToQQ() {
        share(SHARE_MEDIA.QQ);
    }

    protected void shareToQzone() {
        share(SHARE_MEDIA.QZONE);
    }

    private void share(SHARE_MEDIA platform) {
        // The link is the shared media. The title, the description and a thumbnail image made from
        // sharePic are carried on it.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setDescription(shareContent);
        web.setThumb(new UMImage(this, sharePic));
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(getShareListener()).share();
    }

    /**
     * The share's callback; this one ends every outcome in onShareFinished.
     */
    protected UMShareListener getShareListener() {
        // The listener is created once and cached in shareListener, so repeated shares reuse the
        // same callback. A subclass may override getShareListener to supply its own.
        if (shareListener == null) {
            shareListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                // Success, error and cancel all end the same way, so onShareFinished cannot tell
                // them apart. onStart does nothing.
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    onShareFinished();
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    onShareFinished();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    onShareFinished();
                }
            };
        }
        return shareListener;
    }

    /** Runs when a share is over, or when there is nothing to share. */
    protected void onShareFinished() {
    }
}
