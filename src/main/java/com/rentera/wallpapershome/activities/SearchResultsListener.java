/*
 * Volley success listener for a search request: the unparsed JSON body goes to
 * SampleActivity.onSearchLoaded, which shows the matches in the preview grid; only create builds
 * one.
 */
package com.rentera.wallpapershome.activities;

import com.android.volley.Response;

final class SearchResultsListener implements Response.Listener<String> {
    private final SampleActivity activity;
    
    private SearchResultsListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static Response.Listener<String> create(final SampleActivity activity) {
        return new SearchResultsListener(activity);
    }
    
    @Override
    public void onResponse(final String json) {
        activity.onSearchLoaded(json);
    }
}
