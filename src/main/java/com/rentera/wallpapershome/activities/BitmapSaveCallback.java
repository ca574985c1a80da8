/*
 * Reports a finished save back to PictureActivity, carrying the file and format it was created
 * with so the activity knows which image was written and in what format.
 */
package com.rentera.wallpapershome.activities;

import android.graphics.Bitmap;

import java.io.File;

final class BitmapSaveCallback implements PictureActivity.SaveCallback {
    private final PictureActivity activity;
    private final File file;
    private final Bitmap.CompressFormat format;
    
    private BitmapSaveCallback(final PictureActivity activity, final File file, final Bitmap.CompressFormat format) {
        this.activity = activity;
        this.file = file;
        this.format = format;
    }
    
    public static PictureActivity.SaveCallback create(final PictureActivity activity, final File file,
                                                      final Bitmap.CompressFormat format) {
        return new BitmapSaveCallback(activity, file, format);
    }
    
    @Override
    public void onSaved() {
        // Only the stored file and format are forwarded; no bitmap is passed on here.
        activity.onBitmapSaved(file, format);
    }
}
