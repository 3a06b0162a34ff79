package com.lormedex.feizao.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lormedex.feizao.common.HostConfig;
import com.lormedex.feizao.common.HttpDomains;
import com.lormedex.stub.BackendStub;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import io.reactivex.observers.TestObserver;

/**
 * The backend stand-in for a test, in a fresh data folder, with the API host (and the domain the
 * welcome screen tries first) pointed at it.
 */
public class Backend extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    public BackendStub stub;

    @Override
    protected void before() throws Throwable {
        folder.create();
        stub = new BackendStub(folder.getRoot()).https().start();
        HostConfig.host = stub.hostPort();
        HttpDomains.DEFAULT_DOMAIN = HostConfig.host;
    }

    @Override
    protected void after() {
        try {
            stub.stop();
        } catch (Exception ignored) {
        }
        folder.delete();
    }

    /** Replies to path with the API's envelope around data (JSON text). */
    public void ok(String path, String data) throws Exception {
        stub.reply(path, "{\"errno\":0,\"msg\":\"\",\"data\":" + data + "}");
    }

    /** Runs the main looper until the observer ends (at most 10 s). */
    public static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        idleUntil(() -> observer.isTerminated());
        return observer;
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void idleUntil(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
    }
}
