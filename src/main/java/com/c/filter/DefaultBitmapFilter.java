/*
 * Blurs a bitmap by averaging each pixel's channels over a window of radius pixels. The first pass
 * runs along rows into a temporary buffer, and the second runs along columns back into the pixel
 * array. In each pass the lines are split into up to CORE_COUNT bands that run on
 * BitmapProcessor.EXECUTOR. The pass waits for all bands to finish, then returns. The result is a
 * new ARGB_8888 bitmap.
 */
package com.c.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**\~chinese
 * 默认的模糊效果：水平、垂直两遍盒式模糊，每遍按行（列）分块交给 BitmapProcessor.EXECUTOR 并行处理
 */
class DefaultBitmapFilter implements BitmapFilter {

    @Override
    public Bitmap apply(Bitmap source, float strength) {
        // The radius is the strength rounded, and at least 1. For example, 0.3 gives 1 and 2.6
        // gives 3, so the window is 2*radius+1 pixels wide.
        int radius = Math.max(1, Math.round(strength));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, temp, w, h, radius, true);
        blur(temp, pixels, w, h, radius, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One pass: rows when horizontal, else columns, split into CORE_COUNT bands. */
    private static void blur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        // The band size is a ceiling division. With 10 rows and 4 cores the band is 3, giving
        // tasks for rows 0-2, 3-5, 6-8 and 9.
        int band = (lines + BitmapProcessor.CORE_COUNT - 1) / BitmapProcessor.CORE_COUNT;
        List<Callable<Void>> tasks = new ArrayList<>();
        for (int start = 0; start < lines; start += band) {
            final int from = start;
            final int to = Math.min(lines, start + band);
            tasks.add(() -> {
                for (int line = from; line < to; line++) {
                    int offset = horizontal ? line * w : line;
                    blurLine(in, out, offset, step, length, radius);
                }
                return null;
            });
        }
        try {
            // invokeAll blocks until every band is done, so the column pass reads a complete temp
            // buffer. Bands write disjoint lines, so they need no locking.
            BitmapProcessor.EXECUTOR.invokeAll(tasks);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void blurLine(int[] in, int[] out, int offset, int step, int length, int radius) {
        for (int i = 0; i < length; i++) {
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            // Near an edge the window is clipped and count shrinks. For example, i=0 with radius 2
            // averages only 3 pixels.
            for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                int c = in[offset + k * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
            out[offset + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
        }
    }
}
