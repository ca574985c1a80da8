/*
 * Volley RequestFilter of the kind RequestQueue.cancelAll takes, matching when any of its
 * TagFilters does: apply stops at the first match, and with no filters it matches no request.
 */
package com.rentera.wallpapershome.helpers.analytics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Matches the requests that any of its filters matches.
 */
public class CancelRequests implements RequestQueue.RequestFilter {
    private final TagFilter[] filters;

    public CancelRequests(TagFilter... filters) {
        this.filters = filters;
    }

    @Override
    public boolean apply(Request<?> request) {
        for (TagFilter filter : filters) {
            if (filter.apply(request))
                return true;
        }
        return false;
    }
}
