/*
 * DisplayImage records the URL each view was last bound to and answers at once from the memory
 * cache when it can. Otherwise it queues getBitmap on a pool of three threads that all loaders
 * share. getBitmap tries the file cache, downloads into a temporary file on a miss, renames it
 * into place and decodes it through decodeFile. The worker stores the result in the memory cache
 * and posts it to the main thread, where it is shown only if the view's recorded URL still
 * matches.
 */
package com.VelsaRo.apps.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the placeholder at once, then the image from its URL, loaded off the main thread, scaled
 * down to about the size asked and kept in a memory cache and a file cache. A view that has been
 * bound to another URL in the meantime keeps the newer image.
 */
public class ImageLoader {
    /**
     * Static, so every loader shares these three threads, and at most three loads run at once
     * across the app.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * The budget is an eighth of the heap limit in bytes, matched by sizeOf counting each bitmap's
     * bytes, so entries are evicted by memory used. Example: a 256 MB limit allows about 32 MB of
     * decoded pixels.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File cacheDir;

    public ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    public void DisplayImage(final String url, int placeholderResId, final ImageView imageView, final int requiredSize) {
        // Recorded before the cache branch, so even a cache hit makes a still-running older load
        // for this view fail the check when it posts.
        imageViews.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(placeholderResId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url, requiredSize);
                if (bitmap == null) {
                    return;
                }
                // Cached before the view check, so a result the view no longer wants still serves
                // the next request for that URL.
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares against the view's URL at delivery time, so a rebind while the
                        // load was running makes this stale result skip the view.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url, int requiredSize) {
        // String.hashCode is fixed by the language, so a URL maps to the same file name in every
        // run and every loader.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        Bitmap bitmap = decodeFile(file, requiredSize);
        if (bitmap != null) {
            return bitmap;
        }
        // Written under a name of its own first, since two views may load the same URL at once.
        File download = new File(cacheDir, file.getName() + "." + Thread.currentThread().getId());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(download)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Only complete downloads appear under the shared name, so another thread reading the
            // file cache never decodes a half-written file.
            download.renameTo(file);
            return decodeFile(file, requiredSize);
        } catch (IOException e) {
            download.delete();
            return null;
        }
    }

    /**
     * Halves the image while both sides stay at least requiredSize.
     */
    private static Bitmap decodeFile(File file, int requiredSize) {
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int scale = 1;
        // Example: a 400x300 image asked at 100 passes at scale 2, giving 200 and 150. At scale 4
        // the height would be 75 < 100, so the loop stops and the image decodes at about 200x150.
        while (bounds.outWidth / (scale * 2) >= requiredSize && bounds.outHeight / (scale * 2) >= requiredSize) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
