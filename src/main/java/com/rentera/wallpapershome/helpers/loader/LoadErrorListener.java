/*
 * One instance serves all of a screen's requests: each failure is logged with its stack trace,
 * tagged with the screen name, and followed by a short toast, so failures in a row each show their
 * own toast.
 */
package com.rentera.wallpapershome.helpers.loader;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The error listener of a screen's requests: logs the error under the screen's name and tells the
 * user that loading failed.
 */
public class LoadErrorListener implements Response.ErrorListener {
    private final Context context;
    private final String screenName;

    public LoadErrorListener(Context context, String screenName) {
        this.context = context;
        this.screenName = screenName;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(screenName, "Loading failed", error);
        Toast.makeText(context, "Loading failed", Toast.LENGTH_SHORT).show();
    }
}
