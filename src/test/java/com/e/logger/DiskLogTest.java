/*
 * Checks that Logger's disk log moves on to logs_1.csv once logs_0.csv passes its size limit, and
 * that a line logged with false stays off disk.
 */
package com.e.logger;

import static org.junit.Assert.assertTrue;

import com.lormedex.feizao.library.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DiskLogTest {

    @Test
    public void diskLogRollsOverToASecondFile() throws Exception {
        // the app opens the disk log at start, with a limit of 512 KiB a file
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs");
        // 300 KiB of dots: two such lines push logs_0.csv past the 512 KiB limit, so the third
        // line is the first to land in logs_1.csv.
        String big = new String(new char[300 * 1024]).replace('\0', '.');
        Logger.log("Effect", "first " + big, true);
        Logger.log("Effect", "second " + big, true);
        Logger.log("Effect", "third line goes to the next file", true);
        Logger.log("Effect", "not written to disk", false);

        File first = new File(dir, "logs_0.csv");
        File second = new File(dir, "logs_1.csv");
        // Polls up to five seconds for logs_1.csv to have content, as the lines may reach disk
        // after log returns.
        long deadline = System.currentTimeMillis() + 5000;
        while (!(second.length() > 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(first.length() > 512 * 1024);
        String text = new String(java.nio.file.Files.readAllBytes(second.toPath()));
        assertTrue(text.contains("third line"));
        // The extra wait gives the false-flagged line time to show up were it written.
        Thread.sleep(100);
        assertTrue(!new String(java.nio.file.Files.readAllBytes(second.toPath())).contains("not written"));
    }
}
