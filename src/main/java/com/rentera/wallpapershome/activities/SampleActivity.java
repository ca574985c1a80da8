/*
 * Builds the launcher screen and keeps it in step with the site's API. onCreate wires the category
 * list, the preview grid and the search bar, then sends two requests through request, which gives
 * every request the same LoadErrorListener. Each answer returns through its own small listener
 * class, which calls the matching on...Loaded method to parse it with Gson and fill an adapter.
 * Selecting, searching and resetting only send a new request; the grid changes when its answer
 * arrives.
 */
package com.rentera.wallpapershome.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.rentera.wallpapershome.R;
import com.rentera.wallpapershome.helpers.SearchHelper;
import com.rentera.wallpapershome.helpers.adapters.CategoriesAdapter;
import com.rentera.wallpapershome.helpers.adapters.PreviewsAdapter;
import com.rentera.wallpapershome.helpers.loader.LoadErrorListener;
import com.rentera.wallpapershome.model.Category;
import com.rentera.wallpapershome.network.RequestManager;
import com.rentera.wallpapershome.response.PreviewsResponse;

/**
 * The launcher screen: the categories, a grid of the selected category's previews and the search
 * bar.
 */
public class SampleActivity extends BaseActivity {
    private final Gson gson = new Gson();
    private CategoriesAdapter categoriesAdapter;
    private PreviewsAdapter previewsAdapter;
    private LoadErrorListener errorListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sample;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorListener = new LoadErrorListener(this, "SampleActivity");
        // Starts with no groups and -1 for the selected group and child; groups arrive later
        // through onCategoriesLoaded.
        categoriesAdapter = new CategoriesAdapter(this, new Category[0], -1, -1);
        ExpandableListView categoriesList = findViewById(R.id.categories_list);
        categoriesList.setAdapter(categoriesAdapter);
        // Returning false lets the list expand or collapse the group as usual after the selection
        // is recorded.
        categoriesList.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            categoriesAdapter.selectGroup(groupPosition);
            showSelection();
            return false;
        });
        // Returning true marks the click as handled, so the list does no default handling of it.
        categoriesList.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            categoriesAdapter.selectChild(childPosition);
            showSelection();
            return true;
        });
        previewsAdapter = new PreviewsAdapter(this, errorListener);
        GridView previewsGrid = findViewById(R.id.previews_grid);
        previewsGrid.setAdapter(previewsAdapter);
        // The id extra is the last path segment of the preview's url, so a url ending in
        // /ico_v/2.png opens PictureActivity with id 2.png.
        previewsGrid.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, PictureActivity.class).putExtra("id",
                        Uri.parse(previewsAdapter.getItem(position).getUrl()).getLastPathSegment())));
        new SearchHelper(findViewById(R.id.main_layout)).show();
        // Both requests are in flight at once, and each answer has its own listener, so they may
        // arrive in either order.
        request("action=categories", CategoriesListener.create(this));
        resetSearch();
    }

    public void search(CharSequence text) {
        SearchHelper.hideKeyboard(this);
        // Uri.encode escapes the text, so a search for cities bridge sends query=cities%20bridge.
        request("action=search&query=" + Uri.encode(text.toString()),
                SearchResultsListener.create(this));
    }

    // Shows the selected category's previews; -1 selects all of them.
    public void resetSearch() {
        request("action=previews&category=" + categoriesAdapter.getSelectedId(),
                PreviewsListener.create(this));
    }

    void onCategoriesLoaded(String json) {
        categoriesAdapter.addCategories(gson.fromJson(json, Category[].class));
    }

    void onPreviewsLoaded(String json) {
        previewsAdapter.setPreviews(gson.fromJson(json, PreviewsResponse.class).getPreviews());
    }

    /**
     * Search answers use the previews format, so they are parsed and shown the same way.
     */
    void onSearchLoaded(String json) {
        onPreviewsLoaded(json);
    }

    /**
     * Redraws the rows so the new selection takes its colour, and sets the title to the selected
     * name, such as Nature / Forest for a child.
     */
    private void showSelection() {
        categoriesAdapter.notifyDataSetChanged();
        setTitle(categoriesAdapter.getSelectedName());
        resetSearch();
    }

    private void request(String query, Response.Listener<String> listener) {
        RequestManager.getInstance(this).addToRequestQueue(
                new StringRequest(RequestManager.API_URL + "?" + query, listener, errorListener));
    }
}
