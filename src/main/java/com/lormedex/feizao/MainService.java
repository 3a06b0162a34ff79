/*
 * Android service that listens on the shared message bus for "onChatMatch" messages for as long as
 * it is alive, and hands each match on either to the voice chat screen or to VoiceChatHelper.
 * Registration in onCreate and unregistration in onDestroy must stay paired. onBind returns null,
 * so clients cannot bind; the service only works when started.
 */
package com.lormedex.feizao;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.helper.VoiceChatHelper;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;

import tv.guojiang.core.message.MessageBusManager;
import tv.guojiang.core.message.MessageInfo;
import tv.guojiang.core.message.MessageListener;

public class MainService extends Service implements MessageListener {

    private static final String TAG = "MainService";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG,"onCreate ----- ");
        MessageBusManager.getInstance().register("onChatMatch",this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this listener so the bus stops delivering matches to a destroyed service.
        MessageBusManager.getInstance().unregister("onChatMatch",this);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 消息接受返回
     * @param messageInfo 消息体
     */
    @Override
    public void onMessageReceive(MessageInfo messageInfo) {
        Logger.debug(TAG,"onMessageReceive  messageInfo ----- " + messageInfo.key);
        // A positive FeizaoApp.activityCount opens VoiceChatActivity in match mode with the whole
        // payload; at zero, only the chatId goes to VoiceChatHelper.
        if(FeizaoApp.activityCount > 0){
            // Unchecked cast that assumes the "onChatMatch" payload is a
            // ResultBean<OnChatMatchBean>; any other data type throws ClassCastException here.
            ResultBean<OnChatMatchBean> resultBean = (ResultBean<OnChatMatchBean>) messageInfo.data;
            VoiceChatActivity.start(this,VoiceChatActivity.TYPE_MATCH,resultBean.data);
        }else{
            VoiceChatHelper.getInstance().handleChatMatch(((ResultBean<OnChatMatchBean>)messageInfo.data).data.chatId);
        }
    }

    class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){

            }
        }
    }


}
