package com.lormedex.feizao.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The app's own helpers.
 */
public class Utils {

    private static final long FAST_CLICK_INTERVAL = 500;

    /** Time of the last click let through; -1 before the first. */
    private static long lastClickTime = -1;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenWH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static boolean isStrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when the last click let through was less than half a second ago. */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_CLICK_INTERVAL);
    }

    /** True when the last click let through was less than interval ms ago; else lets this one through. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** True when GPS or network location is on. */
    public static boolean isOPenLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Whether the server's config asks to show the recommend page after a first login. */
    public static boolean isRecommendShow() {
        return AppConfig.getInstance().recommendShow;
    }

    /** A shown progress dialog that a touch outside doesn't close. */
    public static AlertDialog showProgress(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        int padding = dip2px(context, 16);
        progressBar.setPadding(padding, padding, padding, padding);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(progressBar).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * RSA/ECB/PKCS1Padding encryption of the UTF-8 text with the public key (Base64 of its X.509
     * form), as Base64 text. Text longer than one block is encrypted block by block and the
     * blocks joined. A missing or bad key throws IllegalStateException.
     */
    public static String rsaEncrypt(String publicKeyBase64, String text) {
        try {
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            int blockSize = (key.getModulus().bitLength() + 7) / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offset = 0;
            do {
                int length = Math.min(blockSize, data.length - offset);
                out.write(cipher.doFinal(data, offset, length));
                offset += length;
            } while (offset < data.length);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    /**
     * URI of the drawable named prefix + level, e.g. ("userlevel_", "3") gives the drawable
     * userlevel_3 of this app.
     */
    public static String getLevelImageResourceUri(String prefix, String level) {
        return "android.resource://" + FeizaoApp.appContext.getPackageName() + "/drawable/" + prefix + level;
    }

    /** URL of a medal's image: the medal image base of the config, then the medal. */
    public static String getModelUri(String medal) {
        return AppConfig.getInstance().usermodel_base + medal;
    }

    /** The image as one character of text, size pixels high, as wide as the image's aspect gives. */
    public static SpannableString getImageToSpannableString(TextView textView, String uri, int size) {
        return imageSpannable(textView, uri, 0, size);
    }

    /** The image as one character of text, width by height pixels. */
    public static SpannableString getImageToSpannableString(TextView textView, String uri, int width, int height) {
        return imageSpannable(textView, uri, width, height);
    }

    /**
     * The image is read off the main thread (http(s) by URL, other URIs through the content
     * resolver); when it arrives, the text view's text is set again to draw it.
     */
    private static SpannableString imageSpannable(final TextView textView, final String uri, final int width,
                                                  final int height) {
        final ImageHolder holder = new ImageHolder();
        holder.setBounds(0, 0, width > 0 ? width : height, height);
        SpannableString text = new SpannableString(" ");
        text.setSpan(new ImageSpan(holder), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final Context context = textView.getContext().getApplicationContext();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            final Bitmap bitmap = readBitmap(context, uri);
            if (bitmap == null || bitmap.getHeight() == 0) {
                return;
            }
            textView.post(() -> {
                int imageWidth = width > 0 ? width : height * bitmap.getWidth() / bitmap.getHeight();
                Drawable image = new BitmapDrawable(textView.getResources(), bitmap);
                image.setBounds(0, 0, imageWidth, height);
                holder.image = image;
                holder.setBounds(0, 0, imageWidth, height);
                textView.setText(textView.getText());
            });
        });
        return text;
    }

    private static Bitmap readBitmap(Context context, String uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = uri.startsWith("http://") || uri.startsWith("https://")
                ? new URL(uri).openStream()
                : context.getContentResolver().openInputStream(Uri.parse(uri))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Draws the image once it is loaded; nothing before. */
    private static class ImageHolder extends Drawable {

        private Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
