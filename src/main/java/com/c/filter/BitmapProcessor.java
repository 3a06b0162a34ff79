/*
 * Keeps one source bitmap, runs it through a DefaultBitmapFilter on request and remembers the
 * latest output, which saveToFile writes as a PNG. applyFilter has to run before saveToFile can
 * write anything. A fixed thread pool sized to the processor count is built once, when the class
 * loads.
 */
package com.c.filter;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**\~chinese
 * 图片处理器
 *
 */
public class BitmapProcessor {
    static final ExecutorService EXECUTOR;
    static final int CORE_COUNT;

    private final BitmapFilter filter;
    private final Bitmap source;
    private Bitmap result;

    /**\~chinese
     * 静态块总是在类被加载后运行的，通常会进行一些初始化，类加载运行后
     *
     */
    static {

        CORE_COUNT = Runtime.getRuntime().availableProcessors();
        EXECUTOR = Executors.newFixedThreadPool(CORE_COUNT);
    }

    public BitmapProcessor(final Bitmap source) {
        this.source = source;
        this.filter = new DefaultBitmapFilter();
    }

    public Bitmap applyFilter(int level) {
        // The int level widens to the filter's float strength, and each call replaces the stored
        // result.
        return result = filter.apply(source, level);
    }

    public Bitmap getResult() {
        return result;
    }

    public Bitmap getSource() {
        return source;
    }

    /** Returns whether the file was written. */
    public boolean saveToFile(String path) {
        // try-with-resources closes the stream on every path; PNG is lossless, so the quality
        // value of 90 has no effect.
        try (FileOutputStream ostream = new FileOutputStream(path)) {
            // Before applyFilter has run, result is null here: the exception is printed and false
            // returned.
            return result.compress(Bitmap.CompressFormat.PNG, 90, ostream);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
