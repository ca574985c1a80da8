/*
 * Process-wide holder of one Volley request queue, built on OkHttpStack, and of an image loader
 * backed by a small bitmap cache. getInstance creates it lazily from the application context;
 * callers add tagged requests and cancel them through filters. The site root and the API and image
 * page URLs derived from it are fixed when the class loads.
 */
package com.rentera.wallpapershome.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    /**
     * The site root comes from the system property site.url when it is set.
     */
    private static final String SITE_URL = System.getProperty("site.url", "https://site.example/");

    /**
     * The parts are joined by plain concatenation, so the root must end with a slash, as the
     * default does.
     */
    public static final String API_URL = String.format("%s%s", SITE_URL,
            "scripts/api.php");

    public static final String IMAGE_PAGES_URL =
            String.format("%simages/pages", SITE_URL);

    private static RequestManager instance;
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private RequestManager(Context context) {
        // With the application context, the singleton queue outlives whichever activity first
        // asked for it.
        requestQueue = Volley
                .newRequestQueue(context.getApplicationContext(), new OkHttpStack());
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
    }

    /**
     * synchronized so that concurrent first calls create one instance; later calls ignore their
     * context.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null)
            instance = new RequestManager(context);

        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public <T> void addToRequestQueueWithTag(Request<T> request, Object tag) {
        // setTag returns the request itself, so it enters the queue already carrying the tag that
        // cancelAll filters match.
        requestQueue.add(request.setTag(tag));
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void cancelAll(RequestQueue.RequestFilter filter) {
        requestQueue.cancelAll(filter);
    }

    private static class BitmapLruCache implements ImageLoader.ImageCache {
        /**
         * LruCache counts each entry as 1 by default, so this keeps the 12 most recently used
         * bitmaps.
         */
        private final LruCache<String, Bitmap> cache = new LruCache<>(12);

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
