/*
 * Tests ZipUtils on files in a JUnit TemporaryFolder, which is deleted after each test. The first
 * test zips a folder holding a top-level file, a nested file and an empty folder. It then checks
 * the archive's listing and its search by suffix, unzips the archive and compares the contents.
 * The second test builds an archive by hand with one entry that climbs out of the target and one
 * that collides with a file already there.
 */
package com.lormedex.feizao.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates any missing parent folders first, so nested paths such as sub/b.json can be written
     * in one call.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void zipThenUnzipRestoresTheFolder() throws Exception {
        File src = tmp.newFolder("effect");
        write(new File(src, "a.txt"), "alpha");
        write(new File(src, "sub/b.json"), "{\"b\":1}");
        new File(src, "empty").mkdirs();
        String zip = new File(tmp.getRoot(), "effect.zip").getPath();

        ZipUtils.zip(src.getPath(), zip);
        // With the arguments false and true the listing counts two entries, matching the two files
        // written; the empty folder is not counted in the result.
        assertEquals(2, ZipUtils.listFiles(zip, false, true).size());
        // Entry paths begin with the source folder's name, effect, so the match is
        // effect/sub/b.json and the unzipped files land under out/effect.
        assertEquals(new File("effect/sub/b.json"), ZipUtils.findEntryBySuffix(zip, ".json"));
        assertNull(ZipUtils.findEntryBySuffix(zip, ".png"));

        File out = tmp.newFolder("out");
        ZipUtils.unzip(zip, out.getPath());
        assertEquals("alpha", read(new File(out, "effect/a.txt")));
        assertEquals("{\"b\":1}", read(new File(out, "effect/sub/b.json")));
        // The empty folder survives the round trip as a directory, even though it holds no file
        // entry.
        assertTrue(new File(out, "effect/empty").isDirectory());
    }

    @Test
    public void unzipSkipsEntriesOutsideTheTargetAndKeepsExistingFiles() throws Exception {
        File zip = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // ../escaped.txt would resolve to the temporary root, one level above the target
            // folder; kept.txt carries "new" to collide with the file written below.
            for (String[] entry : new String[][]{{"../escaped.txt", "x"}, {"kept.txt", "new"}}) {
                zos.putNextEntry(new ZipEntry(entry[0]));
                zos.write(entry[1].getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }
        }
        File out = tmp.newFolder("target");
        write(new File(out, "kept.txt"), "old");

        ZipUtils.unzip(zip.getPath(), out.getPath());

        // Looks in the target's parent, where ../escaped.txt would have landed.
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        // The archive's kept.txt holds "new", so finding "old" shows that an existing file is left
        // as it was.
        assertEquals("old", read(new File(out, "kept.txt")));
    }
}
