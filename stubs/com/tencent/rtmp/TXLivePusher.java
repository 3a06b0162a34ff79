// Stand-in for Tencent live's TXLivePusher: no camera and no upload; opening the preview and starting a push report their success events to the listener on the main thread; the big-eye and face-slim levels are kept.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private ITXLivePushListener listener;
    private boolean pushing;
    private int eyeScaleLevel;
    private int faceSlimLevel;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setEyeScaleLevel(int level) {
        eyeScaleLevel = level;
    }

    public void setFaceSlimLevel(int level) {
        faceSlimLevel = level;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        report(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "camera opened");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    /** Returns 0 (started) and reports push-begin. */
    public int startPusher(String url) {
        pushing = true;
        report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public boolean pauseBGM() {
        return true;
    }

    public boolean resumeBGM() {
        return true;
    }

    public void switchCamera() {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void setExposureCompensation(float value) {
    }

    private void report(final int event, String msg) {
        final android.os.Bundle param = TXLiveConstants.eventParam(msg);
        TXLiveConstants.post(() -> {
            if (listener != null) listener.onPushEvent(event, param);
        });
    }
}
