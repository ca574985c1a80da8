/*
 * One page of previews as Gson reads it: the preview array, the paging values and a count, each
 * exposed through a getter.
 */
package com.rentera.wallpapershome.response;

import com.rentera.wallpapershome.model.Paging;
import com.rentera.wallpapershome.model.Preview;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

public class PreviewsResponse implements Serializable {
    /**
     * No constructor sets these fields, so keys missing from the JSON leave previews and paging
     * null and count 0.
     */
    @SerializedName("previews")
    private Preview[] previews;

    @SerializedName("paging")
    private Paging paging;

    @SerializedName("count")
    private int count;

    public Preview[] getPreviews() {
        return previews;
    }

    public Paging getPaging() {
        return paging;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "PreviewsResponse{previews=%s, paging=%s, count=%d}",
                Arrays.toString(previews), paging, count);
    }
}
