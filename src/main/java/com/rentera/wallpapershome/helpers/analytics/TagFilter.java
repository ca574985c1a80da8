/*
 * Volley RequestFilter that compares its name with the request's tag by equals, so an untagged
 * request, or one whose tag is not an equal String, never matches.
 */
package com.rentera.wallpapershome.helpers.analytics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Matches the requests tagged with this name.
 */
public class TagFilter implements RequestQueue.RequestFilter {
    private final String name;

    public TagFilter(String name) {
        this.name = name;
    }

    @Override
    public boolean apply(Request<?> request) {
        return name.equals(request.getTag());
    }
}
