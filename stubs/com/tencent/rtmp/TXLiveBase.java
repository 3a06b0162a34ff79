// Stand-in for Tencent live's TXLiveBase (reports a stand-in version).
package com.tencent.rtmp;

public class TXLiveBase {
    public static String getSDKVersionStr() {
        return "stand-in";
    }
}
