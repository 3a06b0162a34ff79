/*
 * A singleton. A resource is set at once, but a URL load first shows the placeholder on the
 * caller's thread. An empty URL shows the error image at once. Otherwise the image is downloaded
 * and decoded on a pool thread, and the result is posted to the main looper, which shows either
 * the bitmap or the error image.
 */
package com.lormedex.feizao.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL or a drawable resource into an ImageView: the placeholder shows while a URL
 * loads, the error image when it fails (0: none).
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * There are two fixed threads, so at most two downloads run at once and the rest wait in the
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public void loadImage(Context context, ImageView view, String url) {
        loadImage(context, view, url, 0, 0);
    }

    public void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        // The placeholder and error images are set on the calling thread, so call this from the
        // main thread.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            if (error != 0) {
                view.setImageResource(error);
            }
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            // Any failure, such as a bad URL or a network error, leaves bitmap null, and
            // decodeStream also returns null for data it can't decode.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            final Bitmap loaded = bitmap;
            // The view is changed only on the main thread, and a null bitmap with error 0 leaves
            // the placeholder in place.
            mainHandler.post(() -> {
                if (loaded != null) {
                    view.setImageBitmap(loaded);
                } else if (error != 0) {
                    view.setImageResource(error);
                }
            });
        });
    }
}
