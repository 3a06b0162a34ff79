package com.lormedex.feizao.library.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Folders and files under the app's cache folder.
 */
public class CacheDirs {

    /** The app's cache folder, without a trailing separator. */
    public static String getCacheRoot(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * The folder name under the cache folder, made if missing, with a trailing separator, e.g.
     * "BossEffectCore/" gives "&lt;cache&gt;/BossEffectCore/".
     */
    public static String getDir(Context context, String name) {
        File dir = new File(getCacheRoot(context), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** Deletes the file, or the folder and all it holds. */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Lowercase hex MD5 of the file's bytes, or null if it can't be read. */
    public static String fileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The last part of the path, e.g. "a/b/c.zip" gives "c.zip". */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** Writes the stream to dir/fileName, making dir if missing, and closes the stream. */
    public static void saveStream(String dir, String fileName, InputStream in) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
