/*
 * Starts a search with the field's current text whenever the search field reports an editor
 * action, such as the keyboard's action key.
 */
package com.rentera.wallpapershome.helpers;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.rentera.wallpapershome.activities.SampleActivity;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SampleActivity activity;
    
    private SearchEditorActionListener(final SampleActivity activity) {
        this.activity = activity;
    }
    
    public static TextView.OnEditorActionListener create(final SampleActivity activity) {
        return new SearchEditorActionListener(activity);
    }
    
    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        Log.i("SearchHelper", String.format("onEditorAction view: %s id: %d event: %s", view, actionId, event));
        // Every action id triggers the search. Returning false leaves the event unconsumed, so the
        // platform's default handling for the action still runs.
        activity.search(view.getText());
        
        return false;
    }
}
