// Stand-in for Tencent live's TXLiveConstants (the event codes, modes and status keys in use).
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final String EVT_DESCRIPTION = "EVT_MSG";

    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_ROTATION_PORTRAIT = 0;

    public static final String NET_STATUS_CPU_USAGE = "CPU_USAGE";
    public static final String NET_STATUS_VIDEO_WIDTH = "VIDEO_WIDTH";
    public static final String NET_STATUS_VIDEO_HEIGHT = "VIDEO_HEIGHT";
    public static final String NET_STATUS_NET_SPEED = "NET_SPEED";
    public static final String NET_STATUS_VIDEO_FPS = "VIDEO_FPS";
    public static final String NET_STATUS_AUDIO_BITRATE = "AUDIO_BITRATE";
    public static final String NET_STATUS_VIDEO_BITRATE = "VIDEO_BITRATE";

    /** Posts one event with its message to the main thread; the target is read when it runs. */
    static void post(Runnable deliver) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(deliver);
    }

    static android.os.Bundle eventParam(String msg) {
        android.os.Bundle param = new android.os.Bundle();
        param.putString(EVT_DESCRIPTION, msg);
        return param;
    }
}
