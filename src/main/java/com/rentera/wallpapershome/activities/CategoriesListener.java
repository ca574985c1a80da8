/*
 * Volley success listener for the categories request: it passes the raw JSON body, unparsed, to
 * SampleActivity.onCategoriesLoaded, and its private constructor leaves create as the only way to
 * build one.
 */
package com.rentera.wallpapershome.activities;

import com.android.volley.Response;

final class CategoriesListener implements Response.Listener<String> {
    private final SampleActivity activity;
    
    private CategoriesListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static Response.Listener<String> create(final SampleActivity activity) {
        return new CategoriesListener(activity);
    }
    
    @Override
    public void onResponse(final String json) {
        activity.onCategoriesLoaded(json);
    }
}
