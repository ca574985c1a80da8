package com.rentera.wallpapershome.helpers.analytics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Matches the requests that any of its events matches.
 */
public class CancelRequests implements RequestQueue.RequestFilter {
    private final AnalyticsEvent[] events;

    public CancelRequests(AnalyticsEvent... events) {
        this.events = events;
    }

    @Override
    public boolean apply(Request<?> request) {
        for (AnalyticsEvent event : events) {
            if (event.apply(request))
                return true;
        }
        return false;
    }
}
