/*
 * Empties the app's cache directory depth-first while keeping the directory itself, and records
 * the current wall-clock time in a private preferences file.
 */
package com.melvodor.gpsappfinal.util;

import android.content.Context;

import java.io.File;

public class CacheHelper {

    /**
     * Deletes everything in the app's cache folder; the folder itself stays.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Recursing before delete empties a subdirectory first, since File.delete fails on a
            // non-empty directory; for a plain file listFiles returns null, so the call returns at
            // once.
            deleteContents(file);
            file.delete();
        }
    }

    /**
     * Stores when the latest location fix arrived.
     */
    public static void update(Context context) {
        context.getSharedPreferences(PreferenceKeys.distancePrefName, Context.MODE_PRIVATE).edit()
                .putLong(PreferenceKeys.lastLocationTimeKey, System.currentTimeMillis()).apply();
    }
}
