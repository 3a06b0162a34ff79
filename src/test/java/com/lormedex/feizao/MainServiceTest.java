/*
 * Sends a chat-match message through ChatWebSocketHandler twice with MainService running: with a
 * screen in the foreground VoiceChatActivity is started straight from the match, and with every
 * screen stopped the app first queries the backend for the chat's info and starts the screen with
 * that.
 */
package com.lormedex.feizao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lormedex.feizao.testing.Backend;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.model.ChatInfo;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;
import com.lormedex.websocket.ChatWebSocketHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    /**
     * An onChatMatch push for chat c1, with errno sent as the string "0" and an empty msg.
     */
    private static final String MATCH =
            "{\"cmd\":\"onChatMatch\",\"errno\":\"0\",\"msg\":\"\",\"data\":{\"chatId\":\"c1\"}}";

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aChatMatchOpensTheVoiceChatScreen() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        // A plain started Activity stands here for the app being in the foreground.
        ActivityController<Activity> shown = Robolectric.buildActivity(Activity.class).setup();

        new ChatWebSocketHandler().dispatchResult(MATCH);
        // Waits until an activity start is recorded, as the match may be handled off the calling
        // thread.
        Backend.idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(VoiceChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c1", ((OnChatMatchBean) intent.getSerializableExtra("bean")).chatId);
        ActivityController<VoiceChatActivity> screen = Robolectric.buildActivity(VoiceChatActivity.class, intent).setup();
        // The opened screen must show the bean's chat id in tv_voice_chat.
        assertTrue(((TextView) screen.get().findViewById(R.id.tv_voice_chat)).getText().toString().contains("c1"));

        // in the background the match goes through the chat's info
        screen.stop();
        shown.stop();
        // The stub's answer has to be set before the second dispatch, which triggers the query.
        backend.ok("/chat/queryInfo", "{\"chatId\":\"c1\"}");
        new ChatWebSocketHandler().dispatchResult(MATCH);
        Backend.idleUntil(() -> app.peekNextStartedActivity() != null);
        // waitFor returns the recorded query, whose form field chatId must be c1.
        assertEquals("c1", backend.stub.waitFor("/chat/queryInfo", 1000).form.get("chatId"));
        intent = app.getNextStartedActivity();
        assertNotNull(intent);
        // This start carries TYPE_MATCH and a ChatInfo bean read from the stub's reply, not the
        // OnChatMatchBean of the foreground case.
        assertEquals(VoiceChatActivity.TYPE_MATCH, intent.getIntExtra("type", 0));
        assertEquals("c1", ((ChatInfo) intent.getSerializableExtra("bean")).chatId);
        service.destroy();
    }
}
