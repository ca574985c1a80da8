/*
 * Category that extends SubCategory with an array of child subcategories and a separate count,
 * which Gson reads from the children and count keys. The count defaults to the number of children
 * but may differ when passed explicitly, and the child accessors index the array directly.
 */
package com.rentera.wallpapershome.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Locale;

public class Category extends SubCategory {
    /**
     * A shared zero-length array, so categories without children need no null checks.
     */
    private static final SubCategory[] EMPTY_CHILDREN = new SubCategory[0];

    @SerializedName("children")
    private final SubCategory[] children;

    @SerializedName("count")
    private final int count;

    public Category() {
        // Id -1, an empty name and no children are the defaults Gson keeps for keys missing from
        // the JSON.
        this(-1, "");
    }

    public Category(int id, String name) {
        this(id, name, EMPTY_CHILDREN);
    }

    public Category(int id, String name, SubCategory[] children) {
        this(id, name, children, children.length);
    }

    public Category(int id, String name, SubCategory[] children, int count) {
        super(id, name);
        this.children = children;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getChildrenCount() {
        return children.length;
    }

    public SubCategory getChild(int position) {
        // A position outside 0 to getChildrenCount() - 1 throws ArrayIndexOutOfBoundsException.
        return children[position];
    }

    public int getChildId(int position) {
        return children[position].getId();
    }

    public String getChildName(int position) {
        return children[position].getName();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Category{id=%d name=%s count=%d children=%s}", getId(),
                getName(), count, Arrays.toString(children));
    }
}
