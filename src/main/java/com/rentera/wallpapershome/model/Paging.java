/*
 * Holds the prev and next values of a paged response as Gson reads them; no getter exposes them,
 * and only toString prints them.
 */
package com.rentera.wallpapershome.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Paging implements Serializable {
    @SerializedName("prev")
    private String prev;

    @SerializedName("next")
    private String next;

    @Override
    public String toString() {
        return String.format("Paging{prev='%s', next='%s'}", prev, next);
    }
}
