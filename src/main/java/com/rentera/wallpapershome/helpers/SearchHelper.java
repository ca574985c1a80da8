/*
 * Wires up a search bar found under a root view. The helper holds weak references to the context
 * and to the bar's back button, text field and clear button. show() attaches the click and
 * editor-action listeners, focuses the field and requests the soft keyboard. The weak references
 * keep the helper from holding the views and activity alive; if any of them has been collected,
 * show() does nothing. hideKeyboard is a separate static utility usable with any activity.
 */
package com.rentera.wallpapershome.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.rentera.wallpapershome.R;
import com.rentera.wallpapershome.activities.SampleActivity;

import java.lang.ref.WeakReference;

public class SearchHelper {
    private final WeakReference<Context> contextRef;
    private final WeakReference<ImageButton> backButtonRef;
    private final WeakReference<EditText> searchEditTextRef;
    private final WeakReference<ImageButton> closeButtonRef;
    
    public SearchHelper(final View rootView) {
        contextRef = new WeakReference<>(rootView.getContext());
        backButtonRef = new WeakReference<>(rootView.findViewById(R.id.back_button));
        searchEditTextRef = new WeakReference<>(rootView.findViewById(R.id.search_edit_text));
        closeButtonRef = new WeakReference<>(rootView.findViewById(R.id.close_button));
    }
    
    /**
     * Does nothing when no view in the activity has focus, since the window token to hide from
     * comes from the focused view.
     */
    public static void hideKeyboard(final Activity activity) {
        final View view = activity.getCurrentFocus();
        if (view != null) {
            final InputMethodManager inputManager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    public void show() {
        // The root view's context must be a SampleActivity; otherwise this cast throws
        // ClassCastException.
        final SampleActivity activity = (SampleActivity)contextRef.get();
        final ImageButton backButton = backButtonRef.get();
        final EditText editText = searchEditTextRef.get();
        final ImageButton clearButton = closeButtonRef.get();
        
        if (activity == null || backButton == null || editText == null || clearButton == null) {
            return;
        }
        
        backButton.setOnClickListener(BackButtonListener.create(editText, activity));
        clearButton.setOnClickListener(ClearButtonListener.create(editText));
        // Focus is requested before showSoftInput because the keyboard is shown for the focused
        // field.
        editText.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        editText.setOnEditorActionListener(SearchEditorActionListener.create(activity));
    }
}
