package com.rentera.wallpapershome.activities;

final class SampleResultListener implements com.a.a.n.b_2 {
    private final SampleActivity activity;
    
    private SampleResultListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static com.a.a.n.b_2 create(final SampleActivity activity) {
        return new SampleResultListener(activity);
    }
    
    @Override
    public void a(final Object jsonCategories) {
        // Casts to String; a non-String value throws ClassCastException, while null passes
        // through.
        activity.onCategoriesLoaded((String)jsonCategories);
    }
}
