/*
 * Static helpers for images in a subfolder of the shared public Pictures directory:
 * getPicturesDirectory resolves and creates that folder, saveBitmap compresses a bitmap into a new
 * file, and isExternalStorageMounted tells callers whether external storage is currently
 * available.
 */
package com.rentera.wallpapershome.helpers;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageHelper {
    public static File getPicturesDirectory(final String subdirectory) {
        final File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), subdirectory);
        
        // mkdirs returns false both when the folder already exists and when creation fails. The
        // directory is returned either way, and the next log line shows whether it actually
        // exists.
        if (directory.mkdirs()) {
            Log.w("StorageHelper", String.format("Created directory: %s", directory.getAbsolutePath()));
        }
        
        Log.i("StorageHelper", String.format("%s exists: %s", directory.getName(), directory.exists()));
        return directory;
    }
    
    // Writes the bitmap only when the destination file did not exist yet.
    public static void saveBitmap(final File destination, final Bitmap bitmap, final Bitmap.CompressFormat format)
            throws IOException {
        if (destination.createNewFile()) {
            FileOutputStream fileStream = null;
            // written stays false if the stream cannot be opened or compress fails, which leads to
            // the delete and IOException below.
            boolean written = false;
            try {
                fileStream = new FileOutputStream(destination);
                // Quality 100 requests maximum quality; lossless formats such as PNG ignore it.
                written = bitmap.compress(format, 100, fileStream);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            finally {
                if (fileStream != null) {
                    try {
                        // The stream is closed even when compress throws; a failure to close is
                        // only printed and does not fail the save by itself.
                        fileStream.close();
                    }
                    catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
            }
            // A partial file would pass for a saved image later, so it is removed.
            if (!written) {
                destination.delete();
                throw new IOException("Could not write " + destination);
            }
        }
    }
    
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
