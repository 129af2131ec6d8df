/*
 * Loads an image from a URL into an ImageView, using one background thread per call and
 * HttpURLConnection, then returns to the main thread through a Handler. The view's tag holds the
 * latest requested url and is the only state shared between calls; it lets a late result be thrown
 * away.
 */
package com.solbevel.pajx_sn_android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image loading without an image library: the placeholder at once, then the downloaded image.
 */
public class BaseImageUtils {
    private static final int TIMEOUT_MS = 10000;

    private BaseImageUtils() {
    }

    /**
     * Shows placeholderRes, downloads url on a background thread and, when it decodes, shows it on
     * the main thread. A failed download keeps the placeholder. If the view is asked for another
     * url meanwhile, the older result is dropped.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        // Set even for an empty url, so an older download for this view is dropped when it
        // finishes.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Bound to the main looper whatever thread calls this, so the posted block touches the
        // view on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = download(url);
            if (bitmap != null) {
                mainHandler.post(() -> {
                    // Checked on the main thread, where tags are also set: if the view asks for A
                    // and then B, and A finishes last, the tag is B and A is dropped.
                    if (url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }, "image-loader").start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 gives null, so the placeholder stays.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream gives null for data it cannot decode, which is handled like a
                // failed download.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtils.log("image load failed: " + url + " " + e);
            return null;
        } finally {
            // Runs on every path, including the early return and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
