/*
 * Click handler for the search bar's back button that leaves search mode: it empties the text
 * field, drops its focus and asks SampleActivity to reset the search.
 */
package com.rentera.wallpapershome.helpers;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.rentera.wallpapershome.activities.SampleActivity;

final class BackButtonListener implements View.OnClickListener {
    private final EditText editText;
    private final SampleActivity activity;
    
    private BackButtonListener(final EditText editText, final SampleActivity activity) {
        this.editText = editText;
        this.activity = activity;
    }
    
    public static View.OnClickListener create(final EditText editText, final SampleActivity activity) {
        return new BackButtonListener(editText, activity);
    }
    
    @Override
    public void onClick(final View view) {
        // The text is cleared before the reset, so the field is already empty when resetSearch
        // runs.
        editText.getText().clear();
        Log.i("SearchHelper", "back button");
        editText.clearFocus();
        activity.resetSearch();
    }
}
