/*
 * Exercises the launch screen in three ways. launch() resolves whichever activity the manifest
 * marks as launcher and runs its full setup. checkedScreen() only creates WelcomeActivity, after
 * which the tests call setContentView and initMembers themselves, plus initData where the network
 * flow is wanted. Each test stubs the startup requests it needs on the backend rule, then advances
 * the main looper six seconds so the countdown reaches its end.
 */
package com.lormedex.feizao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.tasks.DownloadEffectService;
import com.lormedex.feizao.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Asks the package manager for MAIN/LAUNCHER activities in the app's own package and takes the
     * first, so the test follows the manifest rather than naming a class. If none resolves, get(0)
     * throws.
     */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
    }

    /** The welcome screen as the launcher builds it: its signature check fails and closes it. */
    static WelcomeActivity checkedScreen() {
        // Only create() runs, so start and resume never happen; callers drive the rest of the
        // screen by hand.
        return Robolectric.buildActivity(WelcomeActivity.class).create().get();
    }

    @Test
    public void theLauncherShowsTheWelcomeScreenWhoseSignatureCheckShowsItsTipAndClosesIt() throws Exception {
        Activity welcome = launch();
        // Six seconds is enough for the countdown to end, so a screen that had not closed would
        // have started its next activity by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(welcome instanceof WelcomeActivity);
        assertEquals(welcome.getString(R.string.welcome_sign_error_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
        // The closed screen never set its layout, started nothing from the activity or the
        // application, and sent no address request within 200 ms.
        assertNull(welcome.findViewById(R.id.iv_welcome_ad));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(backend.stub.waitFor("/app/getAddr", 200));
    }

    @Test
    public void theWelcomeFlowProbesTheDomainAndLoadsConfigsAndTheBossEffect() throws Exception {
        AppLocalConfig.getInstance().updateLoginStatus(true);
        // Local level version "1" against the "2" that getConfig reports is what makes the flow
        // fetch the level config. Medal version "0" goes with the later check that no medal
        // request is sent.
        AppConfig.getInstance().parseLevelConfigInfo(null, "1");
        System.setProperty("jpush.registrationId", "reg-7");
        // The push address points at the backend stub's own port, so any connection attempt stays
        // local.
        backend.ok("/app/getAddr", "{\"http_domain_lists\":[\"api2.example\"],\"gpush_ip\":\"127.0.0.1\",\"gpush_port\":\"" + backend.stub.port() + "\"}");
        backend.ok("/app/getConfig", "{\"levelConfigVersion\":\"2\",\"medalsConfigVersion\":\"0\",\"statDomain\":\"stat.example\"}");
        backend.ok("/app/getLevelConfig", "{}");
        backend.ok("/effect/boss", "{\"name\":\"king\",\"url\":\"" + backend.stub.url() + "king.zip\",\"md5\":\"00\"}");
        for (String path : new String[]{"/app/getTaskInfo", "/app/uploadDeviceKeys", "/app/registerJpush", "/app/uploadEncryptedParam"}) {
            backend.ok(path, "null");
        }

        WelcomeActivity welcome = checkedScreen();
        welcome.setContentView(R.layout.activity_welcome);
        welcome.initMembers();
        welcome.initData(null);
        // Waits for the last upload the flow sends before running the clock past the countdown.
        Backend.idleUntil(() -> backend.stub.requests().stream().anyMatch(r -> r.path.equals("/app/uploadEncryptedParam")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertNotNull(backend.stub.waitFor("/app/getAddr", 1000));
        assertNotNull(backend.stub.waitFor("/app/getLevelConfig", 1000));
        assertNull(backend.stub.waitFor("/app/getMedalConfig", 100));
        assertEquals("reg-7", backend.stub.waitFor("/app/registerJpush", 1000).form.get("text"));
        assertNotNull(backend.stub.waitFor("/app/uploadDeviceKeys", 1000));
        assertEquals("[\"api2.example\"]", com.lormedex.feizao.config.DomainConfig.getInstance().http_domain_lists);
        Intent service;
        // Drains started services one by one until the effect download appears, skipping others
        // the flow started first. If none matches, service becomes null and the loop throws.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadEffectService.class.getName().equals(service.getComponent().getClassName()));
        // The boss effect reply is passed on as a parcelable extra whose name is "king".
        assertEquals("king", ((com.lormedex.feizao.live.model.LiveBossEffectBean) service.getParcelableExtra("download_data")).name);
        // the countdown's end opens the main page for a logged-in user
        assertEquals(CalMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCountdownsEndAsksALoggedOutUserToSignInAndTheSignInOpensTheMainPage() throws Exception {
        // Logged out, and initData is never called, so the countdown alone decides what opens
        // next.
        AppLocalConfig.getInstance().updateLoginStatus(false);
        WelcomeActivity welcome = checkedScreen();
        welcome.setContentView(R.layout.activity_welcome);
        welcome.initMembers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // The countdown starts sign-in for a result with request code 4098. Feeding RESULT_OK back
        // under that same code makes the screen open the main page.
        assertEquals(4098, shadowOf(welcome).getNextStartedActivityForResult().requestCode);
        welcome.onActivityResult(4098, Activity.RESULT_OK, null);
        assertEquals(CalMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
