package com.lormedex.feizao.live.pk.callback;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 播放 PK 的流，由直播间实现。
 */
public interface PKStreamPlayer {
    /** 播放 PK 的流；msg 为开始提示，可为 null */
    void playPkStream(TXCloudVideoView view, String url, String msg);

    /** PK 结束后播放房间的流 */
    void playStream(String url);
}
