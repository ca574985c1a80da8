/*
 * One preview entry read by Gson, with an id, an image URL and a tags string; only the URL has a
 * getter, while toString prints all three.
 */
package com.rentera.wallpapershome.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class Preview implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("url")
    private String url;

    @SerializedName("tags")
    private String tags;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Preview{id=%d, url='%s', tags='%s'}", id, url, tags);
    }
}
