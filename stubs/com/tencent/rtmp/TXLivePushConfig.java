// Stand-in for Tencent live's TXLivePushConfig: takes the settings and ignores them.
package com.tencent.rtmp;

public class TXLivePushConfig {
    public void setFrontCamera(boolean front) {
    }

    public void setBeautyFilter(int style, int beautyLevel, int whiteningLevel) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void enableNearestIP(boolean enable) {
    }
}
