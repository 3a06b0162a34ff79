/*
 * Routes private-chat websocket messages to listeners. Each message is parsed into a Result
 * carrying errno and cmd, then either posted as-is through postResult or parsed again into a typed
 * ResultBean via a Gson TypeToken and posted through postResultBean. dispatchResult sits in front
 * of handleResponse: it returns errno -100 to the caller without dispatching, and hands every
 * other parsed message to handleResponse, which runs the PushEvents handling first.
 */
package com.lormedex.websocket;

import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.voicechat.model.OnChatBeginBean;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;
import com.lormedex.feizao.voicechat.model.OnChatRefuseBean;
import com.lormedex.feizao.voicechat.model.OnUpdateOnlineNumBean;
import com.lormedex.feizao.websocket.service.PushEvents;
import com.google.gson.reflect.TypeToken;

/**
 * 私聊Websocket消息处理
 */
public class ChatWebSocketHandler extends PushEvents {

    private static final String TAG = ChatWebSocketHandler.class.getName();

    /**
     * 分发消息
     *
     * @param message 消息
     * @return "" 表示成功返回,其他表示失败返回
     */
    public String dispatchResult(String message) {
        String errno = "";
        Result result = parseResult(message);
        if (result == null) {
            // an unreadable message has no cmd to be posted under
            return errno;
        }
        // Only -100 is reported back; any other errno, nonzero ones included, goes on to
        // handleResponse and is posted there.
        if ("-100".equals(result.errno)) {
            errno = result.errno;
        } else {
            handleResponse(message);
        }
        return errno;
    }

    @Override
    public void handleResponse(String message) {
        super.handleResponse(message);
        Logger.debug(TAG, "mGPushWSHandler -- dispatchMessage ---- msg : " + message);
        // The message is parsed again here because handleResponse receives only the raw text.
        Result result = parseResult(message);
        if (!"0".equals(result.errno)) {
            postResult(result, message);
        } else if ("onChatBegin".equals(result.cmd)) {
            // The anonymous TypeToken subclass keeps the full generic type
            // ResultBean<OnChatBeginBean>, which erasure would otherwise lose, so Gson can build
            // the nested payload.
            postResultBean(this.<OnChatBeginBean>parseBeanToken(
                            message, new TypeToken<ResultBean<OnChatBeginBean>>() {
                    }),
                    message);
        } else if ("onChatMatch".equals(result.cmd)) {
            postResultBean(this.<OnChatMatchBean>parseBeanToken(
                            message, new TypeToken<ResultBean<OnChatMatchBean>>() {
                    }),
                    message);
        } else if ("onUpdateOnlineNum".equals(result.cmd)) {// 在线数量变化通知WebSocket消息
            postResultBean(this.<OnUpdateOnlineNumBean>parseBeanToken(
                            message, new TypeToken<ResultBean<OnUpdateOnlineNumBean>>() {
                    }),
                    message);
        } else if ("onChatRefuse".equals(result.cmd)) {
            postResultBean(this.<OnChatRefuseBean>parseBeanToken(
                            message, new TypeToken<ResultBean<OnChatRefuseBean>>() {
                    }),
                    message);
        } else if ("onUpdateMatchNum".equals(result.cmd)) {
            // onUpdateMatchNum shares the payload type of onUpdateOnlineNum.
            postResultBean(this.<OnUpdateOnlineNumBean>parseBeanToken(
                            message, new TypeToken<ResultBean<OnUpdateOnlineNumBean>>() {
                    }),
                    message);
        } else {
            postResult(result, message);
        }
    }

}
