package com.lormedex.feizao.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.feizao.websocket.service.GPushManager;
import com.lormedex.feizao.websocket.service.GPushService;
import com.lormedex.stub.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * In a sandbox of its own (the instrumented package sets it apart): the push controller is one per
 * process and pings at once only on the first socket it opens, which GPushManagerTest checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lormedex.feizao.websocket.service")
public class WelcomeActivityPushTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theWelcomeFlowConnectsThePushSocketWhenLoggedIn() throws Exception {
        // the push socket is a server of its own, on plain ws://
        BackendStub push = new BackendStub(folder.getRoot()).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GPushService service = Robolectric.setupService(GPushService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, GPushService.class), service.onBind(null));
            GPushManager.getInstance().init(app);
            shadowOf(Looper.getMainLooper()).idle();
            AppLocalConfig.getInstance().updateLoginStatus(true);
            backend.ok("/app/getAddr", "{\"gpush_ip\":\"127.0.0.1\",\"gpush_port\":\"" + push.port() + "\"}");

            WelcomeActivityTest.checkedScreen().initData(null);

            Backend.idleUntil(() -> !push.requests().isEmpty());
            assertNotNull(push.waitFor("/", 1000));
            GPushManager.getInstance().disconnect();
        } finally {
            push.stop();
        }
    }
}
