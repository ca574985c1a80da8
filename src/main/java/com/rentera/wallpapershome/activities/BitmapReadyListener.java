package com.rentera.wallpapershome.activities;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Bundles the target file, format and follow-up callback so all three reach onBitmapLoaded
 * together with the bitmap.
 */
final class BitmapReadyListener implements com.android.volley.Response.Listener {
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
    
    public static com.android.volley.Response.Listener create(final PictureActivity activity, final File file,
                                       final Bitmap.CompressFormat format, final PictureActivity.SaveCallback callback) {
        return new BitmapReadyListener(activity, file, format, callback);
    }
    
    @Override
    public void onResponse(final Object bitmap) {
        // The argument is cast to Bitmap; any other type throws ClassCastException.
        activity.onBitmapLoaded(file, format, callback, (Bitmap) bitmap);
    }
}
