// Stand-in for AMap's AMapLocationClient: no positioning; each startLocation reports, on the main thread, the fix set by the system properties amap.latitude, amap.longitude and amap.city, or error 4 (no network) when they are unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_CODE_FAILURE_CONNECTION = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (listener == null) return;
        String lat = System.getProperty("amap.latitude");
        String lng = System.getProperty("amap.longitude");
        AMapLocation location;
        try {
            location = new AMapLocation(0, Double.parseDouble(lat), Double.parseDouble(lng),
                    System.getProperty("amap.city", ""));
        } catch (RuntimeException unsetOrBad) {
            location = new AMapLocation(ERROR_CODE_FAILURE_CONNECTION, 0, 0, "");
        }
        listener.onLocationChanged(location);
    }
}
