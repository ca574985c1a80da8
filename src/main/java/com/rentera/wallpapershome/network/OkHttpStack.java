/*
 * Makes Volley's HTTP stack open its connections through OkHttp by wrapping an OkHttpClient in an
 * OkUrlFactory that hands out HttpURLConnection objects.
 */
package com.rentera.wallpapershome.network;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

import com.android.volley.toolbox.HurlStack;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Routes every connection Volley's HurlStack opens through connector.open instead of the default URL
 * connection.
 */
public class OkHttpStack extends HurlStack {
    private final OkUrlFactory connector;

    OkHttpStack() {
        this(new OkHttpClient());
    }

    private OkHttpStack(OkHttpClient okHttpClient) {
        if (okHttpClient == null)
            throw new NullPointerException("Client must not be null.");

        this.connector = new OkUrlFactory(okHttpClient);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) {
        // HurlStack calls this for each request, then configures and reads the returned connection
        // as usual.
        return this.connector.open(url);
    }
}
