/*
 * Feeds an ExpandableListView with categories as groups and their subcategories as children, and
 * tracks one selection: a group position plus an optional child position, with -1 meaning none.
 * Selecting caches the chosen item's id and name, so getSelectedId and getSelectedName answer
 * without reading the list again. Rows are colored by selection, and drawing a non-selected group
 * collapses it if it is expanded. Appending categories refreshes the list.
 */
package com.rentera.wallpapershome.helpers.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rentera.wallpapershome.R;
import com.rentera.wallpapershome.model.Category;
import com.rentera.wallpapershome.model.SubCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CategoriesAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final int selectedColor;
    private final int notSelectedColor;
    private final List<Category> categories;
    /**
     * Position of the selected group, or -1. selectedGroupId and selectedGroupName are cached from
     * it and hold -1 and an empty string when no group is selected.
     */
    private int selectedGroup;
    private String selectedGroupName;
    private int selectedGroupId;
    /**
     * Position of the selected child within the selected group, or -1; its id and name are cached
     * the same way.
     */
    private int selectedChild;
    private String selectedChildName;
    private int selectedChildId;
    
    public CategoriesAdapter(final Context context, final List<Category> categories,
                             final int selectedGroup, final int selectedChild) {
        inflater = LayoutInflater.from(context);
        final Resources resources = context.getResources();
        selectedColor = resources.getColor(R.color.selected_color);
        notSelectedColor = resources.getColor(R.color.not_selected_color);
        this.categories = categories;
        // The group must be selected first: selectGroup resets the child to -1, and selectChild
        // looks up the child inside selectedGroup.
        selectGroup(selectedGroup);
        selectChild(selectedChild);
    }
    
    public CategoriesAdapter(final Context context, final Category[] categories,
                             final int selectedGroup, final int selectedChild) {
        // The array is copied into an ArrayList because Arrays.asList is fixed-size and
        // addCategories needs to append.
        this(context, new ArrayList<>(Arrays.asList(categories)), selectedGroup, selectedChild);
    }
    
    public String getGroupName(final int groupPosition) {
        return categories.get(groupPosition).getName();
    }
    
    public String getChildName(final int groupPosition, final int childPosition) {
        return categories.get(groupPosition).getChildName(childPosition);
    }
    
    public List<Category> getCategories() {
        return Collections.unmodifiableList(categories);
    }
    
    public void addCategories(final Collection<Category> categories) {
        // New categories go at the end, so existing group positions and the current selection stay
        // valid.
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }
    
    public void addCategories(final Category[] categories) {
        Log.i("CategoriesAdapter", "addCategories");
        this.addCategories(Arrays.asList(categories));
    }
    
    public int getSelectedGroup() {
        return selectedGroup;
    }
    
    public final void selectGroup(final int groupPosition) {
        selectedGroup = groupPosition;
        int id = -1;
        String name = "";
        if (groupPosition != -1) {
            final Category category = categories.get(groupPosition);
            id = category.getId();
            name = category.getName();
        }
        selectedGroupId = id;
        selectedGroupName = name;
        // Changing the group always drops the child selection, because a child position only has
        // meaning within its group.
        selectChild(-1);
    }
    
    public int getSelectedChild() {
        return selectedChild;
    }
    
    public final void selectChild(final int childPosition) {
        selectedChild = childPosition;
        int id = -1;
        String name = "";
        if (childPosition != -1) {
            // Requires a selected group: with selectedGroup at -1 and a child position other than
            // -1, categories.get(-1) throws.
            final SubCategory subcategory = categories.get(selectedGroup).getChild(childPosition);
            id = subcategory.getId();
            name = subcategory.getName();
        }
        selectedChildId = id;
        selectedChildName = name;
    }
    
    public int getSelectedId() {
        // A selected child takes precedence. Otherwise the group id is returned, or -1 when
        // nothing is selected.
        return selectedChildId == -1 ? selectedGroupId : selectedChildId;
    }
    
    public String getSelectedName() {
        // For a group named A with child B selected, this gives "A / B"; with no child selected,
        // it is just the group name.
        return selectedChildId == -1 ? selectedGroupName : String.format("%s / %s", selectedGroupName, selectedChildName);
    }
    
    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // The child object is its display name, not the subcategory model.
        return getChildName(groupPosition, childPosition);
    }
    
    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return categories.get(groupPosition).getChildId(childPosition);
    }
    
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        TextView textView = (TextView)convertView;
        if (textView == null) {
            textView = (TextView)inflater.inflate(R.layout.row_sub_category, parent, false);
        }
        textView.setText(getChildName(groupPosition, childPosition));
        // A child is highlighted only if both its group and its position match the selection,
        // since the same child positions repeat across groups.
        textView.setTextColor(selectedGroup == groupPosition && selectedChild == childPosition ?
                selectedColor : notSelectedColor);
        return textView;
    }
    
    @Override
    public int getChildrenCount(final int groupPosition) {
        return categories.get(groupPosition).getChildrenCount();
    }
    
    @Override
    public Object getGroup(final int groupPosition) {
        return getGroupName(groupPosition);
    }
    
    @Override
    public int getGroupCount() {
        return categories.size();
    }
    
    @Override
    public long getGroupId(final int groupPosition) {
        return categories.get(groupPosition).getId();
    }
    
    // The category with id 11 is shown with the special row layout.
    @Override
    public int getGroupType(final int groupPosition) {
        final long id = this.getGroupId(groupPosition);
        if (id == 11) {
            return 1;
        }
        
        return 0;
    }
    
    @Override
    public int getGroupTypeCount() {
        // Must cover both values getGroupType returns, 0 and 1, so a recycled convertView is only
        // handed back for a row of the same layout.
        return 2;
    }
    
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final int type = this.getGroupType(groupPosition);
        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.row_category, parent, false);
            }
            else {
                convertView = inflater.inflate(R.layout.special_row_category, parent, false);
            }
        }
        final TextView textView = convertView.findViewById(R.id.group_name);
        textView.setText(getGroupName(groupPosition));
        int color = selectedColor;
        if (groupPosition != selectedGroup) {
            color = notSelectedColor;
            // Only the selected group may stay open: a non-selected group found expanded while it
            // is drawn gets collapsed. This cast assumes parent is the ExpandableListView.
            if (isExpanded) {
                ((ExpandableListView)parent).collapseGroup(groupPosition);
            }
        }
        textView.setTextColor(color);
        return convertView;
    }
    
    @Override
    public boolean hasStableIds() {
        return true;
    }
    
    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }
}
