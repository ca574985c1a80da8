/*
 * The host's part of the start, in place of an Android device and its launcher: starts the site
 * stub on 127.0.0.1 with stubs/catalogue.txt (or the file that -Dcatalogue names), points site.url
 * at it, has Robolectric start the app's launcher activity as Android does, and prints what the
 * screen shows. Run: mvn -q test -Dtest=Launcher [-Dcatalogue=<file>]
 */
package site;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.rentera.wallpapershome.R;
import com.rentera.wallpapershome.model.Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Starts the stub once in this JVM and points site.url at it.
     */
    public static void startSite() throws IOException {
        if (System.getProperty("site.url") == null)
            System.setProperty("site.url",
                    SiteStub.start(System.getProperty("catalogue", "stubs/catalogue.txt"), 0));
    }

    /**
     * Lets time pass on the main looper, where Volley delivers and views are laid out, until the
     * condition holds or ten seconds pass.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Starts the activity that the manifest names as the launcher.
     */
    public static Activity launch() throws Exception {
        startSite();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        ExpandableListAdapter categories =
                ((ExpandableListView) activity.findViewById(R.id.categories_list)).getExpandableListAdapter();
        ListAdapter previews = ((GridView) activity.findViewById(R.id.previews_grid)).getAdapter();
        await(() -> categories.getGroupCount() > 0 && previews.getCount() > 0);
        System.out.println("Title: " + activity.getTitle());
        for (int group = 0; group < categories.getGroupCount(); group++) {
            System.out.println("Category: " + categories.getGroup(group));
            for (int child = 0; child < categories.getChildrenCount(group); child++)
                System.out.println("  Subcategory: " + categories.getChild(group, child));
        }
        for (int i = 0; i < previews.getCount(); i++)
            System.out.println("Preview: " + ((Preview) previews.getItem(i)).getUrl());
    }
}
