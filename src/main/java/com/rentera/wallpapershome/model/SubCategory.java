/*
 * Immutable id and name pair, filled by Gson from the id and name keys.
 */
package com.rentera.wallpapershome.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class SubCategory implements Serializable {
    @SerializedName("id")
    private final int id;

    @SerializedName("name")
    private final String name;

    public SubCategory() {
        // Id -1 and an empty name remain when the JSON lacks those keys, since Gson starts from
        // this constructor.
        this(-1, "");
    }

    public SubCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "SubCategory{id=%d, name='%s'}", id, name);
    }
}
