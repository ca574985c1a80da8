package com.rentera.wallpapershome.activities;

import android.view.View;

/**
 * Forwards clicks to onPictureViewClicked and keeps a strong reference to the activity while
 * registered.
 */
final class PictureViewListener implements View.OnClickListener {
    private final PictureActivity activity;
    
    private PictureViewListener(final PictureActivity activity) {
        this.activity = activity;
    }
    
    public static View.OnClickListener create(final PictureActivity activity) {
        return new PictureViewListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        activity.onPictureViewClicked(view);
    }
}
