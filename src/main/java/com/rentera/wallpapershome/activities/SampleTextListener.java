package com.rentera.wallpapershome.activities;

final class SampleTextListener implements com.a.a.n.b_2 {
    private final SampleActivity activity;
    
    private SampleTextListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static com.a.a.n.b_2 create(final SampleActivity activity) {
        return new SampleTextListener(activity);
    }
    
    @Override
    public void a(final Object text) {
        // Casts to String; a non-String value throws ClassCastException, while null passes
        // through.
        activity.onTextLoaded((String)text);
    }
}
