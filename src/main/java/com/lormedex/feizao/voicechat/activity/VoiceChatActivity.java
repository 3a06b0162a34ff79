/*
 * Screen that shows a voice chat. start packs a type code and a Serializable bean into the intent.
 * onCreate reads them back and shows the type, with the bean as JSON, in one text view. TYPE_CHAT
 * and TYPE_MATCH are the codes callers pass.
 */
package com.lormedex.feizao.voicechat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.GsonHelper;

import java.io.Serializable;

/**
 * 语音聊天: shows the chat it is opened with.
 */
public class VoiceChatActivity extends AppCompatActivity {

    /** Opened for a chat the user was called to (a push). */
    public static final int TYPE_CHAT = 2;
    /** Opened for a match of the push socket. */
    public static final int TYPE_MATCH = 3;

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_BEAN = "bean";

    public static void start(Context context, int type, Serializable bean) {
        Intent intent = new Intent(context, VoiceChatActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_BEAN, bean);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat);
        setTitle(R.string.voice_chat_title);
        // A missing extra gives 0, which matches neither type constant.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        Serializable bean = getIntent().getSerializableExtra(EXTRA_BEAN);
        ((TextView) findViewById(R.id.tv_voice_chat))
                .setText(getString(R.string.voice_chat_info, type, GsonHelper.toJson(bean)));
    }
}
