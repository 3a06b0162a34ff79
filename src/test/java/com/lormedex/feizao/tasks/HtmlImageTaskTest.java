/*
 * Runs HtmlImageTask against a MockWebServer that serves one image body. The test checks that the
 * TextView ends up showing the HTML as plain text, that the request went to /pic.png, and that the
 * served bytes were written to 111.png in external storage.
 */
package com.lormedex.feizao.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HtmlImageTaskTest {

    @Test
    public void savesTheImageThenShowsTheHtml() throws Exception {
        // These bytes are compared byte for byte with the saved file at the end.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        server.start();
        TextView textView = new TextView(RuntimeEnvironment.getApplication());

        // The third argument is an image getter that returns null for every source.
        new HtmlImageTask(textView, "<b>Gift</b> list", source -> null)
                .execute(server.url("/pic.png").toString());

        // The task completes off the main thread and then posts its result, so the loop sleeps 20
        // ms and runs the main looper each round, for up to five seconds; empty text means it has
        // not finished.
        long deadline = System.currentTimeMillis() + 5000;
        while (textView.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        // "<b>Gift</b> list" must render as "Gift list", with the tags removed.
        assertEquals("Gift list", textView.getText().toString());
        assertEquals("/pic.png", server.takeRequest().getPath());
        assertArrayEquals(png, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "111.png").toPath()));
    }
}
