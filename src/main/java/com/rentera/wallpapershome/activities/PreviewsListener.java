/*
 * Volley success listener for a previews request: the unparsed JSON body goes straight to
 * SampleActivity.onPreviewsLoaded, and the private constructor leaves create as the only way to
 * build one.
 */
package com.rentera.wallpapershome.activities;

import com.android.volley.Response;

final class PreviewsListener implements Response.Listener<String> {
    private final SampleActivity activity;
    
    private PreviewsListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static Response.Listener<String> create(final SampleActivity activity) {
        return new PreviewsListener(activity);
    }
    
    @Override
    public void onResponse(final String json) {
        activity.onPreviewsLoaded(json);
    }
}
