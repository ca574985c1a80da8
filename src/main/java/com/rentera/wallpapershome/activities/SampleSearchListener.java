package com.rentera.wallpapershome.activities;

final class SampleSearchListener implements com.android.volley.Response.Listener {
    private final SampleActivity activity;
    
    private SampleSearchListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static com.android.volley.Response.Listener create(final SampleActivity activity) {
        return new SampleSearchListener(activity);
    }
    
    @Override
    public void onResponse(final Object query) {
        // Casts to String; a non-String value throws ClassCastException, while null passes
        // through.
        activity.onSearchLoaded((String)query);
    }
}
