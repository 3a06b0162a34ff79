/*
 * Runs DownloadEffectService on stubbed zip downloads. A zip whose md5 matches must be unpacked
 * into EFFECT_DIR under the effect's name, and a mismatch must leave neither a folder nor a zip
 * behind. zip builds one small archive that the stub serves under two names. The expected hash is
 * computed with CacheDirs.fileMd5 from a copy of the same bytes, and download starts a new service
 * with a LiveBossEffectBean describing each effect.
 */
package com.lormedex.feizao.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lormedex.feizao.library.util.CacheDirs;
import com.lormedex.feizao.live.model.LiveBossEffectBean;
import com.lormedex.feizao.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadEffectServiceTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The try block closes the ZipOutputStream, which writes the archive's central directory
     * before the bytes are read out.
     */
    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            zos.putNextEntry(new ZipEntry("boss/config.json"));
            zos.write("{\"frames\":12}".getBytes());
            zos.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Each call creates a new service instance and sends it start id 1, with the URL pointing at
     * /effect/<name>.zip on the stub.
     */
    private void download(String name, String md5) {
        LiveBossEffectBean effect = new LiveBossEffectBean();
        effect.name = name;
        effect.url = backend.stub.url() + "effect/" + name + ".zip";
        effect.md5 = md5;
        Intent intent = new Intent().putExtra(DownloadEffectService.EXTRA_DOWNLOAD_DATA, effect);
        Robolectric.buildService(DownloadEffectService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theZipEndsUnzippedInTheEffectFolderOnlyWhenItsMd5Matches() throws Exception {
        byte[] zip = zip();
        backend.stub.replyFile("/effect/king.zip", zip);
        backend.stub.replyFile("/effect/queen.zip", zip);
        File zipFile = new File(DownloadEffectService.EFFECT_DIR, "tmp.zip");
        Files.write(zipFile.toPath(), zip);
        // The hash comes from the same bytes the stub serves, so the "king" download must pass the
        // check.
        String md5 = CacheDirs.fileMd5(zipFile.getPath());

        download("king", md5);
        File config = new File(DownloadEffectService.EFFECT_DIR, "king/boss/config.json");
        // config.json only exists once download, md5 check and unzip have all finished.
        Backend.idleUntil(config::exists);
        assertArrayEquals("{\"frames\":12}".getBytes(), Files.readAllBytes(config.toPath()));
        // currentEffectPath must name the folder of the effect that was just unpacked.
        assertEquals(DownloadEffectService.EFFECT_DIR + "king", DownloadEffectService.currentEffectPath);

        // A fixed hex string replaces the zip's real md5, so this download must fail the check.
        download("queen", "0123456789abcdef0123456789abcdef");
        // The failing case leaves no file to wait for, so the test waits for the request, sleeps
        // half a second for the background work, and runs pending main-thread tasks before
        // looking.
        backend.stub.waitFor("/effect/queen.zip", 3000);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither an unpacked folder nor the downloaded zip may remain for the rejected effect.
        assertFalse(new File(DownloadEffectService.EFFECT_DIR, "queen").exists());
        assertFalse(new File(DownloadEffectService.EFFECT_DIR, "queen.zip").exists());
    }
}
