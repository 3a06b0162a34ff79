/*
 * Keeps an OkHttp WebSocket alive by retrying, and passes its events on to a delegate listener.
 * connect opens a socket for a URL, closeWithCode lets go of both socket and client, and restart
 * does one and then the other. Every OkHttp callback reaches the overrides here first. Events of a
 * released socket are dropped, and frames are held back while closedByUser is set. Abnormal closes
 * or failures queue a reconnect on the handler 2 seconds later, and restartCount caps how many
 * reconnects run in a row without an open.
 */
package com.lormedex.feizao.websocket.base;

import android.os.Handler;
import android.os.Message;

import com.lormedex.feizao.library.util.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public abstract class ReconnectingWebSocket extends WebSocketListener {

    protected final String tag = ReconnectingWebSocket.class.getSimpleName();
    private static final int MSG_RESTART = 1;
    private static final int MSG_RESET_RESTART_COUNT = 2;

    public static final int NORMAL_CLOSURE = 1000;
    public static final int GOING_AWAY = 1001;
    private static final int RESTART_DELAY_MS = 2000;

    private WebSocketListener listener;
    private WebSocket mWebSocket;
    private OkHttpClient mClient;
    private String url;

    /**
     * Retry budget: scheduleRestart queues a reconnect only while this is below 5, and then adds
     * one. Starting at 5 means no automatic retry runs before the first open or restart. Example:
     * just after onOpen the count is 0, so five failures in a row each queue a retry and the sixth
     * finds 5. After the 3-second reset the count is 1, so four retries run.
     */
    private int restartCount = 5;

    /**
     * Set true in onOpen, false in closeWithCode, onClosed and onFailure. The closing events of a
     * socket that closeWithCode let go (a close, or a restart's old socket) are dropped, so they
     * touch neither this nor the delegate.
     */
    public boolean connected;
    private boolean closedByUser;

    protected ReconnectingWebSocket(WebSocketListener listener) {
        this.listener = listener;
    }

    /**
     * Drops a queued restart, closes with 1000 and drops the delegate, so later socket events are
     * no longer forwarded.
     */
    public void destroy() {
        handler.removeMessages(MSG_RESTART);
        closeNormally();
        listener = null;
    }

    /**
     * Does nothing for a null wsUri, or when a socket for the same URL is already held. A URL
     * other than the stored one first closes the current socket, which also drops the client, so
     * both are rebuilt below. The client has a 10-second connect timeout and is reused by retries
     * until a close shuts it down.
     */
    public void connect(String wsUri) {
        Logger.log(tag, "start----- wsUri" + wsUri);
        Logger.log(tag, "start----- mUrl" + url);
        Logger.log(tag,"mWebSocket1111 ---- "+mWebSocket);
        if (wsUri != null) {
            if (!wsUri.equals(url)) {
                closeNormally();
            }
            url = wsUri;
            if (mClient == null) {
                mClient = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS).build();
            }
            if (mWebSocket == null) {
                Request request = new Request.Builder().url(wsUri).build();
                mWebSocket = mClient.newWebSocket(request, this);
            }
            Logger.log(tag,"mWebSocket22222 ---- "+mWebSocket);
        }
    }

    /**
     * A budget of 1 allows four automatic retries. The close nulls both socket and client, so
     * connect builds fresh ones. url is set first, so connect sees no URL change and does not
     * close again. A null wsUri only resets the budget and drops the queued retry.
     */
    public void restart(String wsUri) {
        //先停掉消息队列中的重连消息,防止socket重复创建问题
        restartCount = 1;
        handler.removeMessages(MSG_RESTART);
        Logger.log(tag, "reStart wsUri");
        if (wsUri != null) {
            url = wsUri;
            closeWithCode(NORMAL_CLOSURE);
            connect(wsUri);
        }
    }

    public void sendPing() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", "ping");
            mWebSocket.send(jsonObject.toString());
        } catch (Exception e) {
            Logger.logError(tag, e.getMessage(), e);
        }
    }

    /**
     * Nothing is caught here: with no socket held, this throws NullPointerException to the caller.
     */
    public void sendMessage(String msg) {
        mWebSocket.send(msg);
    }

    public void closeNormally() {
        closeWithCode(NORMAL_CLOSURE);
    }

    public void reconnect(){
        restart(url);
    }

    public void closeWithCode(int code) {
        closedByUser = true;
        connected = false;
        Logger.debug(tag, "close ------ ---- code: " + code+"  mWebSocket : "+mWebSocket);
        if (mWebSocket != null) {
            mWebSocket.close(code, "");
            mWebSocket = null;
        }
        if (mClient != null) {
            // A shut-down executor leaves the client unusable, so it is nulled for connect to
            // rebuild.
            mClient.dispatcher().executorService().shutdown();
            mClient = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        Logger.debug(tag, "onOpen ------ response---- " + response.message());
        //连接成功后清除重连次数，3秒后再重置为1
        restartCount = 0;
        handler.removeMessages(MSG_RESTART);
        handler.sendEmptyMessageDelayed(MSG_RESET_RESTART_COUNT, 3000);
        if (listener != null) {
            listener.onOpen(webSocket, response);
        }
        // These are set only after the delegate's onOpen, so isConnected called inside that call
        // still gives the old value.
        connected = true;
        closedByUser = false;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        Logger.debug(tag, "onMessage ------  text : " + text);
        if (listener != null && !closedByUser) {
            listener.onMessage(webSocket, text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        if (listener != null && !closedByUser) {
            listener.onMessage(webSocket, bytes);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if (webSocket != mWebSocket) {
            return;
        }
        super.onClosing(webSocket, code, reason);
        Logger.debug(tag, "onClosing ------code: " + code);
        closedByUser = true;
        if (listener != null) {
            listener.onClosing(webSocket, code, reason);
        }
        // 1000 is a normal close, and 1005, per RFC 6455, is a close frame with no status code.
        // Any other code, such as 1001, queues a reconnect within the budget.
        if (code != NORMAL_CLOSURE && code != 1005) {
            scheduleRestart();
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if (webSocket != mWebSocket) {
            return;
        }
        super.onClosed(webSocket, code, reason);
        Logger.debug(tag, "onClosed ------code: " + code);
        closedByUser = false;
        if (listener != null) {
            listener.onClosed(webSocket, code, reason);
        }
        connected = false;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (webSocket != mWebSocket) {
            return;
        }
        super.onFailure(webSocket, t, response);
        Logger.debug(tag, "onFailure ------ message : " + response + "  code: ");
        if (listener != null) {
            listener.onFailure(webSocket, t, response);
        }

        connected = false;
        // Cancelling the pending reset keeps it from setting the count back to 1 during a run of
        // failed retries, which would raise the cap.
        handler.removeMessages(MSG_RESET_RESTART_COUNT);
        scheduleRestart();
    }

    /**
     * Built with the no-argument Handler constructor, so retries and counter resets run on the
     * looper of the thread that creates this object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESTART:
                    // The failed or closed socket is dropped, or connect would keep it and not reconnect.
                    mWebSocket = null;
                    connect(url);
                    break;
                case MSG_RESET_RESTART_COUNT:
                    restartCount = 1;
                    break;
            }
        }
    };

    private void scheduleRestart() {
        Logger.debug(tag, "failToReStart ------ RESTART_COUNT : " + restartCount);
        if (restartCount < 5) {
            handler.sendEmptyMessageDelayed(MSG_RESTART, RESTART_DELAY_MS);
            restartCount++;
        }
    }
}
