/*
 * Checks CategoriesAdapter on its own, built from hand-made categories rather than the site's
 * answer: how the initial selection is resolved and coloured, and how many child rows a group
 * gets.
 */
package com.rentera.wallpapershome.helpers.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rentera.wallpapershome.R;
import com.rentera.wallpapershome.model.Category;
import com.rentera.wallpapershome.model.SubCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAdapterTest {
    @Test
    public void theInitialChildIsSelectedWithinTheInitialGroupOnly() {
        Context context = RuntimeEnvironment.getApplication();
        SubCategory[] children = {new SubCategory(31, "Sea"), new SubCategory(32, "Lake")};
        CategoriesAdapter adapter = new CategoriesAdapter(context, new Category[]{
                new Category(3, "Water", children), new Category(4, "Sky", children)}, 0, 1);
        assertEquals(32, adapter.getSelectedId());
        assertEquals("Water / Lake", adapter.getSelectedName());
        ExpandableListView parent = new ExpandableListView(context);
        int selected = context.getColor(R.color.selected_color);
        int notSelected = context.getColor(R.color.not_selected_color);
        // Only child 1 of group 0 takes the selected colour; the same child in group 1 and child 0
        // in group 0 do not.
        assertEquals(selected, ((TextView) adapter.getChildView(0, 1, false, null, parent)).getCurrentTextColor());
        assertEquals(notSelected, ((TextView) adapter.getChildView(1, 1, false, null, parent)).getCurrentTextColor());
        assertEquals(notSelected, ((TextView) adapter.getChildView(0, 0, false, null, parent)).getCurrentTextColor());
    }

    // The count from the site may differ from the children that it sends; the rows follow the children.
    @Test
    public void aGroupHasARowForEachOfItsChildren() {
        SubCategory[] children = {new SubCategory(31, "Sea"), new SubCategory(32, "Lake")};
        CategoriesAdapter adapter = new CategoriesAdapter(RuntimeEnvironment.getApplication(), new Category[]{
                new Category(3, "Water", children, 5), new Category(4, "Sky", children, 1)}, -1, -1);
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(2, adapter.getChildrenCount(1));
    }
}
