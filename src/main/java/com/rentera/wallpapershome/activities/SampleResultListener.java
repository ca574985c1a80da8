package com.rentera.wallpapershome.activities;

final class SampleResultListener implements com.android.volley.Response.Listener {
    private final SampleActivity activity;
    
    private SampleResultListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static com.android.volley.Response.Listener create(final SampleActivity activity) {
        return new SampleResultListener(activity);
    }
    
    @Override
    public void onResponse(final Object jsonCategories) {
        // Casts to String; a non-String value throws ClassCastException, while null passes
        // through.
        activity.onCategoriesLoaded((String)jsonCategories);
    }
}
