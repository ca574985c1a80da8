/*
 * Click handler that only empties the search text field, leaving focus and the current search
 * untouched, unlike the back button handler.
 */
package com.rentera.wallpapershome.helpers;

import android.view.View;
import android.widget.EditText;

final class ClearButtonListener implements View.OnClickListener {
    private final EditText editText;
    
    private ClearButtonListener(final EditText editText) {
        this.editText = editText;
    }
    
    public static View.OnClickListener create(final EditText editText) {
        return new ClearButtonListener(editText);
    }
    
    @Override
    public void onClick(final View view) {
        editText.getText().clear();
    }
}
