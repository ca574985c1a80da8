package com.rentera.wallpapershome.network;

import a.v;
import a.w;

import com.android.volley.toolbox.HurlStack;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Routes every connection Volley's HurlStack opens through connector.a instead of the default URL
 * connection.
 */
public class OkHttpStack extends HurlStack {
    private final w connector;

    OkHttpStack() {
        this(new v());
    }

    /**
     * A null client fails here, at construction, instead of on the first request.
     */
    private OkHttpStack(v okHttpClient) {
        if (okHttpClient == null)
            throw new NullPointerException("Client must not be null.");

        this.connector = new w(okHttpClient);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) {
        return this.connector.a(url);
    }
}
