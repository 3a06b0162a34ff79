/*
 * Fronts the push service from the app side: it starts and binds GPushService, keeps the
 * IGPushService binder it returns, and forwards connect, reconnect, disconnect and send calls to
 * it. On each binding it registers an IGPushCallback stub whose messages go to a
 * ChatWebSocketHandler. Calls made while no binder is held are skipped, except sendMessage, which
 * rebinds instead.
 */
package com.lormedex.feizao.websocket.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.websocket.ChatWebSocketHandler;
import com.sytadex.lib.network.ApiHelper;

import com.lormedex.feizao.library.util.Logger;
import tv.guojiang.core.message.MessageBus;
import tv.guojiang.core.message.MessageBusManager;

/**
 * Description : 对SDK 进行代理一层
 */
public class GPushManager {

    private static final String TAG = "GPushManager";
    private static GPushManager instance;

    private Context context;
    private GPushService service;
    private IGPushService pushService;
    // ----------------------------------------------------------------------------------------------------
    // 变量
    // ----------------------------------------------------------------------------------------------------
    private PushServiceConnection connection;
    private String ip;
    private String port;
    /**
     * Incoming pushes arrive here as raw strings and go straight to dispatcher, which the
     * constructor sets before any binding can exist.
     */
    IGPushCallback.Stub callback = new IGPushCallback.Stub() {
        @Override
        public void onMessage(String content) throws RemoteException {
            dispatcher.dispatchResult(content);
        }
    };

    private ChatWebSocketHandler dispatcher;


    private GPushManager() {
        messageClient = MessageBusManager.getInstance();
        dispatcher =new ChatWebSocketHandler();
    }

    public static GPushManager getInstance() {
        if (instance == null) {
            synchronized (GPushManager.class) {
                if (instance == null) {
                    instance = new GPushManager();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before the other calls, since it supplies the context. A repeat call first unbinds
     * the old connection through the old context. The service is started as well as bound, so it
     * keeps running after an unbind.
     */
    public void init(Context context) {
        if (connection != null) {
            // a rebind (sendMessage's) drops the binding it replaces
            this.context.unbindService(connection);
        }
        this.context = context;
        // 绑定服务
        connection = new PushServiceConnection();

        //先开启服务
        Intent intent = new Intent(this.context, GPushService.class);
        this.context.startService(intent);
        this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

    }

    /**
     * 发送消息
     */
    public void sendMessage(String msg) {
        // Sends only when this guard call returns true. Any exception, including a
        // NullPointerException when no binder is held yet, rebinds through init with the
        // application context, and the message is not resent.
        if (com.ta.utdid2.a.a.f.a(FeizaoApp.appContext)) {
            try {
                Logger.debug(TAG, "sendMsg  -------- " + msg);
                pushService.sendMessage(msg);
            } catch (Exception e) {
                if (FeizaoApp.appContext!= null) {
                    getInstance().init(context.getApplicationContext());
                }
            }
        }
    }

    private MessageBus messageClient;

    /**
     * 链接SDK
     */
    public void connect(final String ip, String port) {
        // ip and port are stored even when no binder is held and the call is skipped.
        this.ip = ip;
        this.port = port;

        try {
            if (pushService != null) {
                Logger.log(TAG, "connect ------------ ", true);
                Logger.log(TAG, "connect ------------ ip : " + ip  + " port: " + port);
                pushService.connect(buildUrl(ip, port));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }



    /**
     * 重新链接SDK
     */
    public void reconnect(final String ip, String port) {
        this.ip = ip;
        this.port = port;

        try {
            if (pushService != null) {
                Logger.log(TAG, "connect ------------ ", true);
                Logger.log(TAG, "connect ------------ ip : " + ip  + " port: " + port);
                pushService.reconnect(buildUrl(ip, port));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建连接的url
     */
    private String buildUrl(String ip, String port) {
        // Missing cookies fall back to placeholders: with neither set, the format gets ip, port,
        // "xxx" and "-1", in that order.
        String sessionId = ApiHelper.getInstance().getCookie("PHPSESSID");
        String uid = ApiHelper.getInstance().getCookie("uid");
        sessionId = sessionId == null ? "xxx" : sessionId;
        uid = uid == null ? "-1" : uid;
        return String.format(AppConstants.GPUSH_URL_FORMAT, ip, port, sessionId, uid);
    }

    class PushServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 调用服务接口
            pushService = IGPushService.Stub.asInterface(service);

            try {
                // Registration is repeated on every connection, including the rebinds made by
                // sendMessage.
                pushService.registerCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the binder cleared, connect, reconnect and disconnect skip their calls until
            // the next connection. sendMessage, if its guard passes, takes its rebind path.
            pushService = null;
        }
    }


    /**
     * 关闭连接
     */
    public void disconnect() {
        try {
            if (pushService != null) {
                Logger.log(TAG, "connect ------------disConnect ", true);
                pushService.disconnect();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
