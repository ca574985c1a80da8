/*
 * Shows one remote image full-screen, cropped to fill the layout, and lets the user save it to the
 * pictures directory or pass it to another app through a "set image as" chooser. The image id
 * comes from the intent, and the orientation picks the portrait or landscape variant. onResume
 * queues a tagged Volley request whose bitmap is scaled on a worker thread and posted back to the
 * image view. Both buttons pass a storage-permission check keyed by request code, then either
 * reuse an existing local file or download the original and save it before scanning it or opening
 * the chooser. onPause cancels requests of both tags, and one dialog field tracks a running
 * download.
 */
package com.rentera.wallpapershome.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.rentera.wallpapershome.R;
import com.rentera.wallpapershome.helpers.StorageHelper;
import com.rentera.wallpapershome.helpers.analytics.TagFilter;
import com.rentera.wallpapershome.helpers.analytics.CancelRequests;
import com.rentera.wallpapershome.helpers.loader.LoadErrorListener;
import com.rentera.wallpapershome.network.RequestManager;
import com.rentera.wallpapershome.imagetype.ImageKind;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class PictureActivity extends BaseActivity {
    /**
     * Matches requests queued with the tag "wallpaper" in loadWallpaper, so onPause can cancel
     * them.
     */
    private static final TagFilter WALLPAPER_REQUESTS = new TagFilter("wallpaper");
    /**
     * Matches requests tagged "download" by startDownload; they are cancelled in onPause and when
     * the progress dialog is cancelled.
     */
    static final TagFilter DOWNLOAD_REQUESTS = new TagFilter("download");
    ImageView imageView;
    ProgressBar progressBar;
    /**
     * PIC_H in landscape and PIC_V otherwise; set in readIntent and used, lowercased, as a path
     * segment of the display URL.
     */
    private ImageKind imageKind;
    private String imageId;
    /**
     * Size of the main layout at its first global layout, zero until then; scaleToView crops to
     * exactly this size.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * The download dialog now shown, or null; each showProgressDialog call replaces it.
     */
    private AlertDialog progressDialog;
    private LoadErrorListener errorListener;

    protected static Uri insertImage(Context context, File file) {
        try {
            // Returns the media store content URI for the inserted file; if the insert throws, a
            // plain file URI is returned so setImageAs still has data to send.
            return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null));
        } catch (Exception e) {
            e.printStackTrace();
            return Uri.fromFile(file);
        }
    }

    private static void scanMedia(Context context, String filePath) {
        // Asks the media scanner to index the saved file; MediaScanListener ignores the result.
        MediaScannerConnection.scanFile(context, new String[]{filePath},
                new String[]{"image/png", "image/jpeg"}, new MediaScanListener());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallpaper;
    }

    /**
     * Saves the original image for the download button. An existing file is reported at once with
     * no network request; otherwise it is fetched, and the file callback reports it after saving.
     */
    private void download() {
        if (StorageHelper.isExternalStorageMounted()) {
            File localFile = getLocalFile();
            if (localFile.exists())
                onDownloadComplete(localFile.getAbsolutePath());
            else {
                startDownload(localFile, getCompressFormat(), getRemoteUrl(),
                        FileSaveCallback.create(this, localFile));
            }
        } else {
            Toast.makeText(this, "Cannot access storage", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any request, because both image requests pass it as their error listener.
        errorListener = new LoadErrorListener(this, "PictureActivity");
        readIntent();
        observeLayoutSize();
        // onResume reads the views bound here, and the lifecycle runs it after onCreate.
        bindViews();
        initDownloadButton();
        initCloseButton();
        initSetButton();
    }

    @Override
    public void onPause() {
        // Stops both the display load and any download; onResume reloads the display image if it
        // never arrived.
        RequestManager.getInstance(this)
                .cancelAll(new CancelRequests(WALLPAPER_REQUESTS, DOWNLOAD_REQUESTS));
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because each prompt asks for the single storage
        // permission; the request code carries which button started it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            dispatchAction(requestCode);
         else
            Toast.makeText(this, "Can't perform action without permission",
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        // No reload happens when an image is already shown. Example: a portrait screen with id abc
        // builds IMAGE_PAGES_URL + "/pic_v/abc".
        if (imageView.getDrawable() == null) {
            progressBar.setVisibility(View.VISIBLE);
            loadWallpaper(RequestManager.IMAGE_PAGES_URL + "/" + imageKind
                    .name()
                    .toLowerCase(Locale.US) + "/" + imageId);
        }
        super.onResume();
    }

    /**
     * Runs the action at once when storage write is granted; otherwise the request code travels
     * through the permission prompt to onRequestPermissionsResult.
     */
    private void runWithStoragePermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dispatchAction(requestCode);
        } else {
            requestStoragePermission(requestCode);
        }
    }

    private void requestStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                requestCode);
    }

    private void readIntent() {
        imageId = getIntent().getStringExtra("id");
        // Any orientation other than landscape, including undefined, selects the portrait kind.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                imageKind = ImageKind.PIC_H;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
            default:
                imageKind = ImageKind.PIC_V;
        }
    }

    private void observeLayoutSize() {
        final View mainLayout = findViewById(R.id.main_layout);
        ViewTreeObserver treeObserver = mainLayout.getViewTreeObserver();
        // The listener is registered only on a live observer; otherwise the size stays zero.
        if (treeObserver.isAlive())
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The observer is fetched again because the one captured at registration may
                    // no longer be alive.
                    ViewTreeObserver treeObserver = mainLayout.getViewTreeObserver();
                    // removeOnGlobalLayoutListener exists only from API 16, so older versions use
                    // the deprecated name. Removing the listener keeps the first measured size.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                        treeObserver.removeGlobalOnLayoutListener(this);
                    else
                        treeObserver.removeOnGlobalLayoutListener(this);

                    viewWidth = mainLayout.getWidth();
                    viewHeight = mainLayout.getHeight();
                }
            });
    }

    private void bindViews() {
        imageView = findViewById(R.id.image_view);
        progressBar = findViewById(R.id.progress_bar);
    }

    private void loadWallpaper(String url) {
        // Volley delivers the bitmap on the main thread, so the scaling moves to a new thread.
        Response.Listener<Bitmap> listener =
                bitmap -> new Thread(() -> scaleToView(bitmap)).start();
        // A max width and height of zero decode the image at full size, and scaleToView does the
        // fitting.
        ImageRequest request = new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.FIT_XY,
                Bitmap.Config.ARGB_8888, errorListener);
        RequestManager.getInstance(this).addToRequestQueueWithTag(request, "wallpaper");
    }

    // Scales the bitmap to cover the main layout and crops it to the layout's centre.
    private void scaleToView(Bitmap bitmap) {
        // Needs viewWidth and viewHeight to be set already, since they are the crop size.
        int bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
        double scaleX = (double) viewWidth / bitmapWidth;
        double scaleY = (double) viewHeight / bitmapHeight;
        // Example: a 1920x1080 bitmap in a 1080x1920 view gives scaleX 0.5625 and scaleY about
        // 1.778. The larger scale wins so that both sides cover the view, and the bitmap scales to
        // 3413x1920. shiftX is then (3413-1080)/2 = 1166 and shiftY is 0, which crops the centre
        // 1080x1920.
        double scale = Math.max(scaleX, scaleY);
        // Rounded, as truncating an inexact product can leave it a pixel short of the view.
        int scaledWidth = (int) Math.round(scale * bitmapWidth);
        int scaledHeight = (int) Math.round(scale * bitmapHeight);
        Bitmap scaledBitmap =
                Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        // Integer halving centres the crop, and an odd leftover pixel falls off the right or
        // bottom edge.
        int shiftX = scaledWidth > viewWidth ? (scaledWidth - viewWidth) / 2 : 0;
        int shiftY = scaledHeight > viewHeight ? (scaledHeight - viewHeight) / 2 : 0;
        Bitmap croppedBitmap =
                Bitmap.createBitmap(scaledBitmap, shiftX, shiftY, viewWidth, viewHeight, null,
                        true);
        // The cropped bitmap is queued for display before the intermediate bitmaps are recycled.
        showBitmap(croppedBitmap);
        // Scaling or cropping to the same size may return its input, which is then on screen.
        if (bitmap != croppedBitmap)
            bitmap.recycle();
        if (scaledBitmap != croppedBitmap)
            scaledBitmap.recycle();
    }

    private void initDownloadButton() {
        findViewById(R.id.download_button).setOnClickListener(DownloadButtonListener.create(this));
    }

    private void initCloseButton() {
        findViewById(R.id.close_button).setOnClickListener(view -> onBackPressed());
    }

    private void initSetButton() {
        findViewById(R.id.set_button).setOnClickListener(SetButtonListener.create(this));
    }

    /**
     * Same path as download, except that the chooser opens after the file exists.
     */
    public void setAsWallpaper() {
        if (StorageHelper.isExternalStorageMounted()) {
            File localFile = getLocalFile();
            Bitmap.CompressFormat compressFormat = getCompressFormat();
            if (localFile.exists())
                setImageAs(localFile, compressFormat);
            else {
                startDownload(localFile, compressFormat, getRemoteUrl(),
                        BitmapSaveCallback.create(this, localFile, compressFormat));
            }
        } else {
            Toast.makeText(this, "Cannot access storage", Toast.LENGTH_SHORT).show();
        }
    }

    private void setImageAs(File imageFile, Bitmap.CompressFormat compressFormat) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        // The format is derived from the image id, so the MIME type follows the same rule as the
        // saved file's compression.
        String mimeType = compressFormat == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg";
        intent.setDataAndType(insertImage(this, imageFile), mimeType);
        intent.putExtra("mimeType", mimeType);
        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_image_as));
        // The chooser grants the picked app read and write access to the content URI.
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        chooserIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(chooserIntent);
    }

    private Bitmap.CompressFormat getCompressFormat() {
        // Any id containing png anywhere, such as abc.png, is PNG; every other id, such as
        // abc.jpg, is JPEG.
        return imageId.contains("png") ?
                Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    private File getLocalFile() {
        String directoryName = getResources().getString(R.string.directory_name);
        File directory = StorageHelper.getPicturesDirectory(directoryName);
        // The id is the file name, so a later request for the same id finds the file and skips the
        // download.
        return new File(directory, imageId);
    }

    private String getRemoteUrl() {
        // Builds IMAGE_PAGES_URL/orsrc/<id>, the source used for saving, unlike the
        // orientation-specific URL used for display.
        return String.format("%s/%s/%s", RequestManager.IMAGE_PAGES_URL, "orsrc", imageId);
    }

    private void startDownload(final File imageFile,
                               Bitmap.CompressFormat format,
                               String url,
                               SaveCallback callback) {
        // The dialog opens before the request is queued, so cancelling it can cancel the download.
        showProgressDialog();
        Response.Listener<Bitmap> listener =
                BitmapReadyListener.create(this, imageFile, format, callback);
        ImageRequest request = new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.FIT_XY,
                Bitmap.Config.ARGB_8888, errorListener);
        RequestManager.getInstance(this).addToRequestQueueWithTag(request, "download");
    }

    void onBitmapLoaded(File imageFile, Bitmap.CompressFormat format, SaveCallback callback,
                        Bitmap bitmap) {
        // If storage is no longer mounted, nothing is saved, the callback does not run and only
        // the dialog is closed.
        if (StorageHelper.isExternalStorageMounted()) {
            try {
                StorageHelper.saveBitmap(imageFile, bitmap, format);
                // Runs only after a successful save; the callback may close the dialog itself,
                // which the guard in dismissProgressDialog tolerates.
                callback.onSaved();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.download_canceled),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Closes the dialog whether saving succeeded, failed or was skipped.
        dismissProgressDialog();
    }

    void onFileSaved(File localFile) {
        onDownloadComplete(localFile.getAbsolutePath());
    }

    void onBitmapSaved(File localFile, Bitmap.CompressFormat compressFormat) {
        // The dialog is closed before the chooser opens over the activity.
        dismissProgressDialog();
        setImageAs(localFile, compressFormat);
    }

    void onDownloadClicked(View view) {
        runWithStoragePermission(1021);
    }

    void onSetClicked(View view) {
        runWithStoragePermission(1011);
    }

    private void showBitmap(Bitmap bitmap) {
        // post runs the update on the UI thread, because scaleToView calls this from a worker
        // thread.
        imageView.post(() -> {
            imageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.INVISIBLE);
        });
    }

    private void onDownloadComplete(String path) {
        // A null path skips only the scan; the toast and the dialog handling still run.
        if (path != null)
            scanMedia(this, path);

        if (StorageHelper.isExternalStorageMounted()) {
            String directoryName = getResources().getString(R.string.directory_name);
            String directoryPath =
                    StorageHelper.getPicturesDirectory(directoryName).getAbsolutePath();
            // The id and the absolute directory path are formatted into the downloaded string.
            Toast.makeText(this, getResources()
                    .getString(R.string.downloaded, imageId, directoryPath), Toast.LENGTH_SHORT)
                    .show();
        }
        // When download found an existing file, no dialog was opened and this call does nothing.
        dismissProgressDialog();
    }

    private void showProgressDialog() {
        AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(this);
        // Back or an outside tap cancels the dialog, and that also cancels every queued download
        // request.
        progressDialogBuilder.setCancelable(true);
        progressDialogBuilder.setOnCancelListener(dialog -> {
            Toast.makeText(this, "Download canceled", Toast.LENGTH_SHORT).show();
            RequestManager.getInstance(this).cancelAll(DOWNLOAD_REQUESTS);
        });
        View dialogView = LayoutInflater.from(this).inflate(R.layout.download_dialog, null);
        progressDialogBuilder.setView(dialogView);
        progressDialog = progressDialogBuilder.show();
    }

    /**
     * Does nothing when no dialog is showing, so onBitmapLoaded and onBitmapSaved can both call it
     * for one download. A dialog the user cancelled keeps its reference until the next show.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // 1011 comes from the set button, 1021 from the download button.
    private void dispatchAction(int requestCode) {
        // Any other request code does nothing.
        if (requestCode == 1011)
            setAsWallpaper();
        else if (requestCode == 1021)
            download();
    }

    /**
     * onBitmapLoaded runs it once the bitmap has been written to the file.
     */
    interface SaveCallback {
        void onSaved();
    }

    /**
     * The scan is only requested; its completion is ignored.
     */
    private static class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }
}
