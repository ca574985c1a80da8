/*
 * Drives the launcher screen, started as Android would through Launcher.launch, against the
 * catalogue the local site serves: start-up, choosing categories, searching and opening a picture.
 * setUp waits until the three groups and six previews of the full catalogue have loaded, so every
 * test starts from the same screen. The helpers work in flat list positions, where an expanded
 * group's children follow it directly, and they idle the main looper before reading row colours.
 */
package com.rentera.wallpapershome.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentera.wallpapershome.R;
import com.rentera.wallpapershome.model.Preview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import site.Launcher;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SampleActivityTest {
    private SampleActivity activity;
    private ExpandableListView categories;
    private GridView previews;

    @Before
    public void setUp() throws Exception {
        activity = (SampleActivity) Launcher.launch();
        categories = activity.findViewById(R.id.categories_list);
        previews = activity.findViewById(R.id.previews_grid);
        // Three groups and six previews are the whole catalogue, shown while no category is
        // selected.
        Launcher.await(() -> categories.getCount() == 3 && previews.getCount() == 6);
    }

    private List<String> shownPreviews(int count) throws InterruptedException {
        Launcher.await(() -> previews.getCount() == count);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < previews.getCount(); i++)
            ids.add(((Preview) previews.getItemAtPosition(i)).getUrl().replaceAll(".*/", ""));
        return ids;
    }

    private void click(int flatPosition) throws InterruptedException {
        // getChildAt only returns rows that are laid out, so this waits until the row at that flat
        // position exists.
        Launcher.await(() -> categories.getChildCount() > flatPosition);
        // performItemClick on an ExpandableListView reaches the group or child click listener that
        // SampleActivity set, depending on the row.
        categories.performItemClick(categories.getChildAt(flatPosition), flatPosition, 0);
    }

    private int colourOf(int flatPosition) throws InterruptedException {
        // Runs 100 ms of the main looper first, so the list has redrawn after the selection
        // changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = categories.getChildAt(flatPosition);
        // Child rows are bare TextViews while group rows hold a group_name TextView, so both kinds
        // are read the same way.
        TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.group_name);
        return text.getCurrentTextColor();
    }

    @Test
    public void startShowsTheCategoriesAndEveryPreviewWithItsImage() throws Exception {
        assertEquals(List.of("1.jpg", "2.png", "3.jpg", "4.png", "5.jpg", "6.png"), shownPreviews(6));
        // The third group is Featured, and only its row has a background at start.
        assertEquals("Featured", categories.getItemAtPosition(2));
        assertNotNull(categories.getChildAt(2).getBackground());
        assertNull(categories.getChildAt(0).getBackground());
        View item = previews.getChildAt(0);
        // The first preview's image arrives later; once it is there, the progress bar must be
        // GONE.
        Launcher.await(() -> ((ImageView) item.findViewById(R.id.image_view)).getDrawable() != null);
        assertNotNull(((ImageView) item.findViewById(R.id.image_view)).getDrawable());
        assertEquals(View.GONE, item.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void choosingAGroupThenAChildShowsTheirPreviewsAndTitle() throws Exception {
        int selected = activity.getColor(R.color.selected_color);
        // Flat positions: 0 is Nature, whose expansion puts its two children at 1 and 2, with
        // Forest at 2, so Cities moves to 3.
        click(0);
        assertEquals(List.of("1.jpg", "2.png"), shownPreviews(2));
        assertEquals("Nature", activity.getTitle());
        assertEquals(selected, colourOf(0));
        click(2);
        // Choosing a child narrows the grid to that child's previews only, here 2.png.
        assertEquals(List.of("2.png"), shownPreviews(1));
        assertEquals("Nature / Forest", activity.getTitle());
        assertEquals(selected, colourOf(2));
        assertEquals(activity.getColor(R.color.not_selected_color), colourOf(1));
        click(3);
        assertEquals("Cities", activity.getTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After choosing another group, Nature must no longer be expanded.
        assertFalse(categories.isGroupExpanded(0));
    }

    @Test
    public void searchShowsItsMatchesAndBackBringsTheCategoryBack() throws Exception {
        EditText field = activity.findViewById(R.id.search_edit_text);
        field.setText("cities bridge");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Every word must match, so only 4.png is shown.
        assertEquals(List.of("4.png"), shownPreviews(1));
        activity.findViewById(R.id.close_button).performClick();
        // Close clears the text; back clears it too, drops focus and brings back all six previews.
        assertEquals("", field.getText().toString());
        field.setText("night");
        activity.findViewById(R.id.back_button).performClick();
        assertEquals("", field.getText().toString());
        assertFalse(field.hasFocus());
        assertEquals(6, shownPreviews(6).size());
    }

    @Test
    public void tappingAPreviewOpensItsPicture() throws Exception {
        // Tapping position 1 must pass the second preview's file name as the id extra.
        previews.performItemClick(previews.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2.png", intent.getStringExtra("id"));
    }
}
