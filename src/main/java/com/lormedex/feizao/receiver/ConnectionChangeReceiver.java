/*
 * Turns each connectivity broadcast into one of three listener calls, judged from the active
 * network at the moment of receipt. setListener may be called at any time, and broadcasts received
 * before a listener is set are dropped.
 */
package com.lormedex.feizao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态改变的广播：按当前连接告诉监听者 Wi-Fi、移动网络或断开。
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private ConnectionListener listener;

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            listener.onDisconnected();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.onWifiConnected();
        } else {
            listener.onMobileConnected();
        }
    }

    public interface ConnectionListener {
        void onWifiConnected();

        void onDisconnected();

        void onMobileConnected();
    }
}
