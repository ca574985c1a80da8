package com.rentera.wallpapershome.activities;

final class SampleTextListener implements com.android.volley.Response.Listener {
    private final SampleActivity activity;
    
    private SampleTextListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static com.android.volley.Response.Listener create(final SampleActivity activity) {
        return new SampleTextListener(activity);
    }
    
    @Override
    public void onResponse(final Object text) {
        // Casts to String; a non-String value throws ClassCastException, while null passes
        // through.
        activity.onTextLoaded((String)text);
    }
}
