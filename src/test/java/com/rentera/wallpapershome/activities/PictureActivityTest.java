/*
 * Drives PictureActivity under Robolectric against the local HTTP site that Launcher.startSite
 * runs, covering how the picture is shown, downloading, offering it to other apps, the storage
 * permission, canceling and errors. Each test opens the screen through open, which records its
 * controller so tearDown can pause it, then waits with Launcher.await, because Volley answers
 * reach the views only when the main looper runs. Saved files go to Wallpapers under the public
 * Pictures directory, and localFile rebuilds that path to check what was written.
 */
package com.rentera.wallpapershome.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.rentera.wallpapershome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import site.Launcher;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {
    /**
     * The storage permission that open grants, and that the permission test answers by hand.
     */
    private static final String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Every controller opened in a test, even several in one test, so that all of them are paused
     * after it.
     */
    private final List<ActivityController<PictureActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // startSite starts the server only while site.url is unset, so calling it before each test
        // only starts it the first time.
        Launcher.startSite();
        // Storage is set to mounted for every test; errorsAreToldToTheUser unmounts it partway
        // through its own run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // Leaving the screen cancels its requests, so that none reaches the next test.
    @After
    public void tearDown() {
        opened.forEach(ActivityController::pause);
    }

    private PictureActivity open(String id, boolean permitted) {
        // The permission is granted before the activity is built; without it the screen has to ask
        // for it when an action is clicked.
        if (permitted)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        ActivityController<PictureActivity> controller = Robolectric.buildActivity(PictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class).putExtra("id", id));
        opened.add(controller);
        // Laid out before onResume requests the picture, so that, as on a device, the first layout
        // comes before the picture arrives.
        return controller.create().start().postCreate(null).visible().resume().get();
    }

    /**
     * Where the tests expect a saved picture: 1.jpg lands in Wallpapers/1.jpg under the public
     * Pictures directory.
     */
    private static File localFile(String id) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Wallpapers/" + id);
    }

    /**
     * await does not fail on a timeout, so the assert afterwards makes a wrong or missing toast
     * fail the test with the text actually shown.
     */
    private static void awaitToast(String text) throws InterruptedException {
        Launcher.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    // The stub's 540x960 picture on the default screen, on a 540x960 one, and on a 320x965 one,
    // where the scale is inexact.
    @Test
    public void showsThePortraitPictureCroppedToTheScreen() throws Exception {
        // An empty qualifier keeps the default screen; each other one changes the size before
        // open, so every pass builds a fresh activity on that screen.
        for (String screen : new String[]{"", "w540dp-h1016dp", "w320dp-h1021dp"}) {
            if (!screen.isEmpty())
                RuntimeEnvironment.setQualifiers(screen);
            PictureActivity activity = open("1.jpg", false);
            Launcher.await(() -> activity.imageView.getDrawable() != null);
            View layout = activity.findViewById(R.id.main_layout);
            BitmapDrawable shown = (BitmapDrawable) activity.imageView.getDrawable();
            // Width and height must both equal the layout's, even on the screen where the scale
            // does not divide evenly.
            assertEquals(layout.getWidth(), shown.getBitmap().getWidth());
            assertEquals(layout.getHeight(), shown.getBitmap().getHeight());
            assertFalse(shown.getBitmap().isRecycled());
            // Once the picture is shown, the progress bar is INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        }
    }

    @Test
    public void downloadSavesTheFileAndSaysWhere() throws Exception {
        PictureActivity activity = open("1.jpg", true);
        activity.findViewById(R.id.download_button).performClick();
        File file = localFile("1.jpg");
        // The toast names the file and its folder, here 1.jpg and the parent directory that
        // localFile gives.
        awaitToast(activity.getString(R.string.downloaded, "1.jpg", file.getParent()));
        assertTrue(file.length() > 0);
        // A dialog must have been shown for the download, and it must be closed once the download
        // ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void setSavesTheFileAndOffersItWithItsMimeType() throws Exception {
        PictureActivity activity = open("2.png", true);
        activity.findViewById(R.id.set_button).performClick();
        // The chooser's inner intent is ACTION_ATTACH_DATA with a type taken from the file, so
        // 2.png gives image/png.
        Launcher.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/png", attach.getType());
        assertTrue(localFile("2.png").length() > 0);
    }

    @Test
    public void anExistingFileIsReusedWithoutDownloading() throws Exception {
        PictureActivity activity = open("1.jpg", true);
        File file = localFile("1.jpg");
        // The file exists before the click, although empty, so the chooser starts at once without
        // await, no dialog is ever shown, and 1.jpg still gives image/jpeg.
        file.getParentFile().mkdirs();
        file.createNewFile();
        activity.findViewById(R.id.set_button).performClick();
        assertEquals("image/jpeg", shadowOf(activity).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void asksForThePermissionAndActsOnlyWhenItIsGranted() throws Exception {
        PictureActivity activity = open("1.jpg", false);
        activity.findViewById(R.id.set_button).performClick();
        // The click asks for the permission with request code 1011 instead of acting.
        assertEquals(1011, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Takes the next started activity off the queue, so the later peek only finds one started
        // after the grant.
        shadowOf(activity).getNextStartedActivity();
        // A denial only shows a toast; the same request code granted afterwards carries out the
        // set action, which saves the file and starts the chooser.
        activity.onRequestPermissionsResult(1011, PERMISSION, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Can't perform action without permission", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1011, PERMISSION, new int[]{PackageManager.PERMISSION_GRANTED});
        Launcher.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(localFile("1.jpg").exists());
    }

    @Test
    public void backingOutOfTheDialogCancelsTheDownload() throws Exception {
        PictureActivity activity = open("1.jpg", true);
        activity.findViewById(R.id.set_button).performClick();
        // Canceling the dialog, as Back does, must stop the download with a toast.
        ShadowDialog.getLatestDialog().cancel();
        awaitToast("Download canceled");
        // A second of real time, then the main looper runs, so a download that had not stopped
        // would have had time to write the file.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(localFile("1.jpg").exists());
    }

    @Test
    public void closeLeavesTheScreen() {
        PictureActivity activity = open("1.jpg", false);
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorsAreToldToTheUser() throws Exception {
        // A 404 id makes the picture load fail, which must show the Loading failed toast.
        open("404.jpg", false);
        awaitToast("Loading failed");
        // With storage unmounted, clicking set must report the error at once, with no waiting.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        open("1.jpg", true).findViewById(R.id.set_button).performClick();
        assertEquals("Cannot access storage", ShadowToast.getTextOfLatestToast());
    }
}
