/*
 * Template for every screen: onCreate runs the platform setup first, then inflates whatever layout
 * id the subclass returns, so subclasses call super.onCreate before findViewById.
 */
package com.rentera.wallpapershome.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the layout that each screen names as its content view.
 */
public abstract class BaseActivity extends Activity {
    protected abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
