package com.rentera.wallpapershome.activities;

import android.view.View;

/**
 * Forwards clicks to onPictureActionClicked and keeps a strong reference to the activity while
 * registered.
 */
final class PictureActionListener implements View.OnClickListener {
    private final PictureActivity activity;
    
    private PictureActionListener(final PictureActivity activity) {
        this.activity = activity;
    }
    
    public static View.OnClickListener create(final PictureActivity activity) {
        return new PictureActionListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        activity.onPictureActionClicked(view);
    }
}
