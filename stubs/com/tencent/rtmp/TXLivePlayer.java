// Stand-in for Tencent live's TXLivePlayer: plays nothing; starting a play reports play-begin to the listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** The listener may be set after this call: the events are delivered later. Returns 0. */
    public int startPlay(String url, int playType) {
        playing = true;
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        return 0;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    private void report(final int event, String msg) {
        final android.os.Bundle param = TXLiveConstants.eventParam(msg);
        TXLiveConstants.post(() -> {
            if (listener != null && playing) listener.onPlayEvent(event, param);
        });
    }
}
