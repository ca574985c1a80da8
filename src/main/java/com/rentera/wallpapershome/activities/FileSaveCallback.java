/*
 * Ties one file to a PictureActivity: the file is fixed when create builds the callback, so every
 * onSaved call reports that same file, and saving another file needs its own instance.
 */
package com.rentera.wallpapershome.activities;

import java.io.File;

/**
 * Save callback that reports only the file to onFileSaved. Unlike BitmapSaveCallback, it passes no
 * format.
 */
final class FileSaveCallback implements PictureActivity.SaveCallback {
    private final PictureActivity activity;
    private final File file;
    
    private FileSaveCallback(final PictureActivity activity, final File file) {
        this.activity = activity;
        this.file = file;
    }
    
    public static PictureActivity.SaveCallback create(final PictureActivity activity, final File file) {
        return new FileSaveCallback(activity, file);
    }
    
    @Override
    public void onSaved() {
        activity.onFileSaved(file);
    }
}
