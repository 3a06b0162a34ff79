package com.lormedex.feizao.websocket.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the push socket (GPushController) and lets GPushManager drive it through IGPushService.
 */
public class GPushService extends Service {

    private GPushController controller;

    private final IGPushService.Stub binder = new IGPushService.Stub() {
        @Override
        public void connect(String url) {
            controller.startPush(url);
        }

        @Override
        public void reconnect(String url) {
            controller.restartPush(url);
        }

        @Override
        public void disconnect() {
            controller.stopPush();
        }

        @Override
        public void sendMessage(String msg) {
            controller.enqueueMessage(msg);
        }

        @Override
        public void registerCallback(IGPushCallback callback) {
            controller.setCallback(callback);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here, on the main thread: its reconnect handler needs a looper.
        controller = GPushController.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
