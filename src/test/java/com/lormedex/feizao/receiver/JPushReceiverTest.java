/*
 * Sends JPush broadcasts into the app and checks what its receiver does. It uploads a registration
 * id only with a live session and only until registration succeeds. It shows a notification for a
 * pushed message, and it starts a screen for each type of opened notification. The session is a
 * PHPSESSID cookie stored through ApiHelper. endSession expires it after every test so the next
 * one starts without a session. broadcast idles the main looper so the receiver has run before the
 * test asserts.
 */
package com.lormedex.feizao.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.CalMainActivity;
import com.lormedex.feizao.activities.GroupPostDetailActivity;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.live.activities.LiveBaseActivity;
import com.lormedex.feizao.rongcloud.act.MeMessageActivity;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.model.ChatInfo;
import com.sytadex.lib.network.ApiHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import cn.lormedex.feizao.framework.net.NetUrls;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sets the session cookie; an expired one ends the session. */
    private static void session(long expiresAt) {
        ApiHelper.getInstance().saveFromResponse(HttpUrl.get("http://127.0.0.1/"), Collections.singletonList(
                new Cookie.Builder().name("PHPSESSID").value("s1").domain("127.0.0.1").expiresAt(expiresAt).build()));
    }

    @After
    public void endSession() {
        session(1);
    }

    private void broadcast(String action, String extraKey, String extra) {
        app.sendBroadcast(new Intent(action).putExtra(extraKey, extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRegistrationIdReachesTheServerOnceWithASession() throws Exception {
        backend.ok(NetUrls.REGISTER_JPUSH, "null");
        // Clears the registered flag so an upload is allowed.
        AppConfig.getInstance().updateJpushRegistrationStatus(false);

        session(1);
        broadcast(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-0");
        // With the session expired, nothing reaches the server; waitFor gives null after 300 ms.
        assertNull(backend.stub.waitFor(NetUrls.REGISTER_JPUSH, 300));

        session(Long.MAX_VALUE);
        broadcast(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-9");
        // With a live session the id is sent as the form field "text".
        assertEquals("reg-9", backend.stub.waitFor(NetUrls.REGISTER_JPUSH, 1000).form.get("text"));
        // The registered flag is set only after the server's reply arrives, so the test waits for
        // it.
        Backend.idleUntil(() -> AppConfig.getInstance().jpushRegisted);
        assertTrue(AppConfig.getInstance().jpushRegisted);

        // registered: a new id is not sent again
        backend.stub.clearLog();
        broadcast(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-10");
        assertNull(backend.stub.waitFor(NetUrls.REGISTER_JPUSH, 300));
    }

    @Test
    public void aPushedMessageShowsItsNotificationAndTellsTheMessageCentre() {
        // The "msg" of EXTRA_MESSAGE becomes the notification text, and the "type" in EXTRA_EXTRA
        // is passed on.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"msg\":\"hello\"}")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"4\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is looked up under id 0.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertNotNull(shown);
        assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hello", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(CalMainActivity.class.getName(), className(shadowOf(shown.contentIntent).getSavedIntent()));
        // The receiver also broadcasts action_message_info, carrying the pushed type as
        // message_type.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "action_message_info".equals(i.getAction()) && "4".equals(i.getStringExtra("message_type"))));
    }

    private Intent open(String payload) throws Exception {
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, payload);
        // Some types start their screen only after a server reply (type 100 queries
        // /chat/queryInfo first), so the test waits. getNextStartedActivity then consumes that
        // intent so the next open sees only its own.
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The payload is the failure message, so a failing type names itself.
        assertNotNull(payload, intent);
        return intent;
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachOpenedNotificationTypeOpensItsScreen() throws Exception {
        backend.ok(NetUrls.IM_MESSAGE_LIST, "{\"count\":1,\"list\":[{\"id\":\"m1\",\"content\":\"new fan\"}]}");
        backend.ok("/chat/queryInfo", "{\"chatId\":\"c5\"}");

        Intent room = open("{\"type\":\"1\",\"rid\":\"88\"}");
        assertEquals(LiveBaseActivity.class.getName(), className(room));
        assertEquals("88", room.getStringExtra("rid"));

        Intent web = open("{\"type\":\"2\",\"url\":\"http://127.0.0.1/page\",\"title\":\"Event\"}");
        // The intent is fed to a real WebViewActivity to show that its title and url extras are
        // read.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("Event", ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals("http://127.0.0.1/page", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        Intent post = open("{\"type\":\"3\",\"postId\":\"p7\"}");
        GroupPostDetailActivity detail = Robolectric.buildActivity(GroupPostDetailActivity.class, post).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.tv_post_id)).getText().toString().contains("p7"));

        Intent messages = open("{\"type\":\"4\"}");
        MeMessageActivity list = Robolectric.buildActivity(MeMessageActivity.class, messages).setup().get();
        TextView lines = list.findViewById(R.id.tv_messages);
        // The message list is loaded from IM_MESSAGE_LIST asynchronously.
        Backend.idleUntil(() -> lines.getText().toString().contains("new fan"));
        assertEquals("new fan", lines.getText().toString());

        Intent chat = open("{\"type\":\"100\",\"chatId\":\"c5\"}");
        assertEquals(VoiceChatActivity.class.getName(), className(chat));
        // Type 100 looks up the chat by chatId, then starts VoiceChatActivity with the returned
        // ChatInfo as "bean".
        assertEquals("c5", backend.stub.waitFor("/chat/queryInfo", 1000).form.get("chatId"));
        assertEquals("c5", ((ChatInfo) chat.getSerializableExtra("bean")).chatId);

        Intent tab = open("{\"type\":\"6\"}");
        assertEquals(CalMainActivity.class.getName(), className(tab));
        // The default of -1 shows whether EXTRA_TAB was set at all: type 6 opens tab 3, and type 9
        // opens tab 0.
        assertEquals(3, tab.getIntExtra(CalMainActivity.EXTRA_TAB, -1));

        Intent main = open("{\"type\":\"9\"}");
        assertEquals(CalMainActivity.class.getName(), className(main));
        assertEquals(0, main.getIntExtra(CalMainActivity.EXTRA_TAB, -1));
    }
}
