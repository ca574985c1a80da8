/*
 * Looks up the image view and progress bar inside the given root view once, in the constructor, so
 * callers reach them through getters without searching the view tree again.
 */
package com.rentera.wallpapershome.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rentera.wallpapershome.R;

public class ImageViewHolder {
    private final View rootView;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    
    public ImageViewHolder(final View rootView) {
        this.rootView = rootView;
        
        imageView = rootView.findViewById(R.id.image_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }
    
    public ImageView getImageView() {
        return imageView;
    }
    
    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
