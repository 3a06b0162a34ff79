/*
 * Runs the push connection as one shared instance on top of the reconnecting socket. Events flow
 * from the base class to a PushWebSocketListener and then to the callback wired in the
 * constructor. That callback starts the heartbeat on open, queues a reconnect with a growing delay
 * on close or failure, and hands each text payload to the registered IGPushCallback. Outgoing
 * sends and reconnects run in order on a private MsgHandler thread, and pings run on a second
 * thread.
 */
package com.lormedex.feizao.websocket.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.lormedex.feizao.common.GsonHelper;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.websocket.base.ReconnectingWebSocket;

import okhttp3.WebSocketListener;

public class GPushController extends ReconnectingWebSocket {
    private static final String TAG = "GPushController";
    public String pushUrl = "";

    private static GPushController instance;
    /**
     * getInstance assigns this before constructing the controller, whose constructor calls
     * setListener on it, so that order must hold.
     */
    private static PushWebSocketListener socketListener;

    private SendHandler sendHandler;
    private HeartbeatHandler heartbeatHandler;
    private static final int MSG_SEND = 1;
    private static final int MSG_RECONNECT = 8;
    private static final int HEARTBEAT_INTERVAL_MS = 2 * 60 * 1000;
    /**
     * Static and growing: each onClose waits the current value and then adds 5000, giving 5 s, 10
     * s, 15 s and so on, until onOpen resets it to 5000.
     */
    private static int reconnectDelayMs = 5000;

    private IGPushCallback callback;

    private GPushController(WebSocketListener listener) {
        super(listener);

        HandlerThread thread = new HandlerThread("MsgHandler");
        thread.start();
        sendHandler = new SendHandler(thread.getLooper());

        socketListener.setListener(new GPushSocketCallback() {
            @Override
            public void onOpen() {
                Logger.log(TAG, "mGPushWSHandler -- onOpen ---- ");
                //恢复重连时间
                reconnectDelayMs = 5000;

                //连接成功后开始开始心跳包
                startHeartbeat();
            }

            @Override
            public void onClose() {
                Logger.log(TAG, "mGPushWSHandler -- onClose ---- ");
                // Reached on both clean closes and failures. A failure also queues the base
                // class's 2-second retry. The later restart drops that retry if it is still queued
                // and replaces the current socket.
                sendHandler.sendEmptyMessageDelayed(MSG_RECONNECT, reconnectDelayMs);
                reconnectDelayMs += 5 * 1000;
            }

            @Override
            public void onTextMessage(String payload) {
                Result result = parseResult(payload);
                // an unreadable payload has no errno, and still goes on to the callback
                String errno = result == null ? null : result.errno;
                Logger.log(TAG, "mGPushWSHandler -- onTextMessage --- cmd = " + errno);

                if ("-100".equals(errno)) {
                    Logger.log(TAG, "mGPushWSHandler -- onTextMessage ----  cmd -100", true);

                }
                Logger.debug(TAG, "mGPushWSHandler -- onTextMessage payload---- " + payload);
                if (callback != null) {
                    try {
                        callback.onMessage(payload);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    public static GPushController getInstance() {
        if (instance == null) {
            synchronized (GPushController.class) {
                if (instance == null) {
                    socketListener = new PushWebSocketListener();
                    instance = new GPushController(socketListener);
                }
            }
        }
        return instance;
    }

    public void setCallback(IGPushCallback callback) {
        this.callback = callback;
    }

    public void startPush(String url) {
        pushUrl = url;
        Logger.log(TAG, "connect ---- url --- " + url);
        connect(url);
    }

    public void restartPush(String url) {
        Logger.log(TAG, "reConnect ---- url --- " + url);
        if (url != null) {
            restart(url);
        }
    }

    /**
     * Clearing pushUrl first turns any queued MSG_RECONNECT into a no-op, since restartPush
     * ignores null. The closed socket's events no longer reach onClose.
     */
    public void stopPush() {
        pushUrl = null;
        closeNormally();
    }

    public void enqueueMessage(String msg) {
        Logger.log(TAG, "sendMsg ---- msg --- " + msg);
        // Sends go out in order on the MsgHandler thread. If no socket is held, the send throws
        // there and is logged, and the message is lost.
        sendHandler.sendMessage(sendHandler.obtainMessage(MSG_SEND, msg));
    }

    /**
     * Only the first call creates the HeartHandler thread and posts an immediate ping; later opens
     * leave the running loop as it is.
     */
    public void startHeartbeat() {
        if (heartbeatHandler == null) {
            HandlerThread thread = new HandlerThread("HeartHandler");
            thread.start();
            Looper.prepare();
            heartbeatHandler = new HeartbeatHandler(thread.getLooper());
            heartbeatHandler.removeMessages(0);
            heartbeatHandler.sendEmptyMessage(0);
        }
    }

    class SendHandler extends Handler {

        public SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEND:
                    try {
                        GPushController.this.sendMessage(msg.obj.toString());
                    } catch (Exception e) {
                        Logger.logError(TAG, e.getMessage(), e);
                    }
                    break;
                case MSG_RECONNECT:
                    restartPush(pushUrl);
                    break;
            }
        }

    }

    class HeartbeatHandler extends Handler {
        public HeartbeatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            sendPing();
            Logger.log(TAG, "HeartHandler ----------------- ping ");

            // Removing first keeps a single pending ping. Nothing here ends the loop, so a ping
            // goes out every 120 000 ms even while disconnected, and sendPing logs the failure.
            heartbeatHandler.removeMessages(0);
            heartbeatHandler.sendEmptyMessageDelayed(0, HEARTBEAT_INTERVAL_MS);
        }
    }

    interface GPushSocketCallback {
        void onOpen();

        void onTextMessage(String payload);

        void onClose();
    }

    /**
     * Returns null whenever Gson throws on the payload.
     */
    public Result parseResult(String json) {

        Result result = null;
        try {
            result = GsonHelper.fromJson(json, Result.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
