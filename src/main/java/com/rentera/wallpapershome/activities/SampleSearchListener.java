package com.rentera.wallpapershome.activities;

final class SampleSearchListener implements com.a.a.n.b_2 {
    private final SampleActivity activity;
    
    private SampleSearchListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static com.a.a.n.b_2 create(final SampleActivity activity) {
        return new SampleSearchListener(activity);
    }
    
    @Override
    public void a(final Object query) {
        // Casts to String; a non-String value throws ClassCastException, while null passes
        // through.
        activity.onSearchLoaded((String)query);
    }
}
