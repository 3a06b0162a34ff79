/*
 * Checks ServerApi's startup requests against the stubbed backend. Each test stubs a path, runs
 * the call through its test observer, then checks the emitted value, what was stored on the
 * AppConfig singleton, or the form the stub received. The last tests cover failures: an error
 * envelope, a body that is not JSON, a stopped server, and a reply handed through as raw data.
 */
package com.lormedex.feizao.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import cn.lormedex.feizao.framework.net.NetUrls;

import com.lormedex.feizao.common.HostConfig;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.live.model.LiveBossEffectBean;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.stub.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;
import tv.guojiang.core.network.response.ResponseData;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    @Rule
    public Backend backend = new Backend();

    private final ServerApi api = new ServerApi();

    @Test
    public void appConfigIsStored() throws Exception {
        backend.ok("/app/getConfig", "{\"androidLaunghPic\":\"http://pic/1.png\",\"levelConfigVersion\":\"3\",\"statDomain\":\"stat.example\"}");

        // The call both emits the parsed config and copies its fields onto the singleton, which
        // the next checks read.
        AppConfig config = Backend.await(api.fetchAppConfig().test()).values().get(0);

        assertEquals("3", config.levelConfigVersion);
        assertEquals("http://pic/1.png", AppConfig.getInstance().androidLaunghPic);
        assertEquals("stat.example", AppConfig.getInstance().statDomain);
    }

    @Test
    public void serverAddressComesOverHttpsFromTheDomainTried() throws Exception {
        backend.ok("/app/getAddr", "{\"http_domain_lists\":[\"a.example\",\"b.example\"]}");
        String domain = HostConfig.host;
        // HostConfig.host is moved to an unreachable local port, yet the request still reaches the
        // stub. So fetchServerAddress must use the domain it is given, the host saved just above,
        // and not the current HostConfig.host.
        HostConfig.host = "localhost:1";

        assertEquals("b.example", Backend.await(api.fetchServerAddress(domain).test()).values().get(0).http_domain_lists.get(1));
    }

    @Test
    public void configsInfoAndEffectAreFetched() throws Exception {
        backend.ok("/app/getLevelConfig", "{}");
        backend.ok("/app/getMedalConfig", "{\"imageBase\":\"http://img/\"}");
        backend.ok("/app/getBasicInfo", "{}");
        backend.ok("/effect/boss", "{\"name\":\"boss\",\"url\":\"http://x/boss.zip\",\"md5\":\"abc\"}");

        Backend.await(api.fetchLevelConfig("4").test()).assertValueCount(1);
        // Fetching level config records the requested version "4" as the current one.
        assertEquals("4", AppConfig.getInstance().currentLevelConfigVersion);
        assertEquals("http://img/", Backend.await(api.fetchMedalConfig().test()).values().get(0).imageBase);
        Backend.await(api.fetchBasicInfo().test()).assertValueCount(1);
        LiveBossEffectBean effect = Backend.await(api.fetchBossEffect().test()).values().get(0);
        assertEquals("abc", effect.md5);
    }

    @Test
    public void jpushRegistrationIsSentAndRemembered() throws Exception {
        backend.ok(NetUrls.REGISTER_JPUSH, "null");

        Backend.await(api.registerJpush("reg-1").test()).assertValueCount(1);

        // The registration id travels as the "text" form field, and success sets the registered
        // flag.
        assertEquals("reg-1", backend.stub.waitFor(NetUrls.REGISTER_JPUSH, 1000).form.get("text"));
        assertTrue(AppConfig.getInstance().jpushRegisted);
        // an empty id sends nothing
        Backend.await(api.registerJpush("").test()).assertNoValues();
    }

    @Test
    public void deviceKeysAndParamAreSentEncryptedWithThePublicKey() throws Exception {
        // A fresh RSA key pair is made per run. Its public half goes into the app's metadata under
        // public_key as Base64 of the X.509-encoded key, which the code under test reads from
        // there.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("public_key",
                        Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        backend.ok(NetUrls.UPLOAD_DEVICE_KEYS, "null");
        backend.ok(NetUrls.UPLOAD_ENCRYPTED_PARAM, "null");

        // This call is not awaited; its request is found below by waiting up to two seconds on the
        // stub's log.
        api.uploadDeviceKeys().test();
        Backend.await(api.uploadEncryptedParam("black-box").test()).assertValueCount(1);

        BackendStub.Request device = backend.stub.waitFor(NetUrls.UPLOAD_DEVICE_KEYS, 2000);
        // PKCS#1 v1.5 with the private key undoes the encryption, so vPlatform must decrypt to
        // text starting with "Android".
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        String vPlatform = new String(cipher.doFinal(Base64.decode(device.form.get("vPlatform"), Base64.DEFAULT)));
        assertTrue(vPlatform.startsWith("Android"));
        BackendStub.Request param = backend.stub.waitFor(NetUrls.UPLOAD_ENCRYPTED_PARAM, 1000);
        assertEquals("black-box", param.form.get("pubParam"));
        // encryptedParam is Base64 of RSA ciphertext whose plaintext is itself Base64 of the
        // parameter, so two decodes give back "black-box". pubParam carries the same value in
        // clear.
        String encoded = new String(cipher.doFinal(Base64.decode(param.form.get("encryptedParam"), Base64.DEFAULT)));
        assertEquals("black-box", new String(Base64.decode(encoded, Base64.DEFAULT)));
    }

    @Test
    public void envelopeErrorsBecomeApiOrNetworkExceptions() throws Exception {
        // A nonzero errno turns into an ApiException that keeps the code 1003 and msg as its
        // message.
        backend.stub.reply(NetUrls.TASK_INFO, "{\"errno\":1003,\"msg\":\"not logged in\",\"data\":null}");
        Backend.await(api.fetchTaskInfo().test()).assertError(e ->
                e instanceof ApiException && ((ApiException) e).getCode() == 1003 && "not logged in".equals(e.getMessage()));

        // A body that is not JSON, and later no server at all after stop, both surface as
        // NetworkException rather than ApiException.
        backend.stub.reply("/app/getBasicInfo", "<html>");
        Backend.await(api.fetchBasicInfo().test()).assertError(NetworkException.class);

        backend.stub.stop();
        Backend.await(api.fetchTaskInfo().test()).assertError(NetworkException.class);
    }

    @Test
    public void taskInfoHandsOnTheRawReply() throws Exception {
        backend.ok(NetUrls.TASK_INFO, "{\"done\":2}");
        ResponseData data = Backend.await(api.fetchTaskInfo().test()).values().get(0);
        // This reply is not in the errno envelope, yet its content still reaches the caller as
        // non-null data.
        assertNotEquals(null, data.data);
    }
}
