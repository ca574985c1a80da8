/*
 * Adapts a Volley bitmap response to PictureActivity. Each instance carries the target file,
 * compression format and save callback chosen when the request was made. When the decoded bitmap
 * arrives, it hands all of these back together, so the activity keeps no per-request state.
 */
package com.rentera.wallpapershome.activities;

import android.graphics.Bitmap;

import com.android.volley.Response;

import java.io.File;

final class BitmapReadyListener implements Response.Listener<Bitmap> {
    private final PictureActivity activity;
    private final File file;
    private final Bitmap.CompressFormat format;
    private final PictureActivity.SaveCallback callback;
    
    private BitmapReadyListener(final PictureActivity activity, final File file, final Bitmap.CompressFormat format,
                                final PictureActivity.SaveCallback callback) {
        this.activity = activity;
        this.file = file;
        this.format = format;
        this.callback = callback;
    }
    
    public static Response.Listener<Bitmap> create(final PictureActivity activity, final File file,
                                       final Bitmap.CompressFormat format, final PictureActivity.SaveCallback callback) {
        return new BitmapReadyListener(activity, file, format, callback);
    }
    
    @Override
    public void onResponse(final Bitmap bitmap) {
        // Volley calls this with the decoded image, and the activity receives everything belonging
        // to this one request in a single call.
        activity.onBitmapLoaded(file, format, callback, bitmap);
    }
}
