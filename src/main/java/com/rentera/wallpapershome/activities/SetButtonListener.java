/*
 * Built only through create, it keeps nothing but that activity and passes the clicked view along
 * unchanged, so one instance may be set on any number of views.
 */
package com.rentera.wallpapershome.activities;

import android.view.View;

/**
 * Forwards clicks to onSetClicked and keeps a strong reference to the activity while
 * registered.
 */
final class SetButtonListener implements View.OnClickListener {
    private final PictureActivity activity;
    
    private SetButtonListener(final PictureActivity activity) {
        this.activity = activity;
    }
    
    public static View.OnClickListener create(final PictureActivity activity) {
        return new SetButtonListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        activity.onSetClicked(view);
    }
}
