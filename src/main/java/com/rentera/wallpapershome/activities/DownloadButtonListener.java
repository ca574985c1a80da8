/*
 * Built only through create, it keeps no state beyond that activity and passes the clicked view
 * along unchanged, so one instance can serve any number of views.
 */
package com.rentera.wallpapershome.activities;

import android.view.View;

/**
 * Forwards clicks to onDownloadClicked and keeps a strong reference to the activity while
 * registered.
 */
final class DownloadButtonListener implements View.OnClickListener {
    private final PictureActivity activity;
    
    private DownloadButtonListener(final PictureActivity activity) {
        this.activity = activity;
    }
    
    public static View.OnClickListener create(final PictureActivity activity) {
        return new DownloadButtonListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        activity.onDownloadClicked(view);
    }
}
