/*
 * These static helpers share one private preferences file, so a key written by one screen can be
 * read by any other. That includes the interstitial counter, which incrementAdCounter advances and
 * isPowerOfTwo tests. The network check feeds the single no-internet dialog held in a static
 * field. saveTempImage and getLocalBitmapUri together turn a bitmap into a content URI for
 * sharing.
 */
package com.talmenix.master.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.talmenix.master.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Preferences, network state, the no-internet dialog, the interstitial counter and the images that
 * are shared through the FileProvider ("&lt;package&gt;.provider", res/xml/file_paths.xml).
 */
public class AppUtil {

    public static final String[] loadingMessages = {
            "Loading, please wait...",
            "Getting something good ready...",
            "Almost there..."
    };

    private static final String PREFERENCES_NAME = "quotes_preferences";
    /**
     * Holds at most one dialog; dismissNoInternetDialog nulls it, so a second dismiss does
     * nothing.
     */
    private static AlertDialog noInternetDialog;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The overload is picked by the default value's type. Reading a key stored with another type
     * makes SharedPreferences throw ClassCastException.
     */
    public static boolean getSharedPreferenceValue(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getSharedPreferenceValue(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static String getSharedPreferenceValue(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setSharedPreferenceValue(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk later, so a get that
        // follows already sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPreferenceValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferenceValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Shows dialog_no_internet; a dialog that is still open is replaced, so one dismiss closes it.
     */
    public static void showNoInternetDialog(Context context) {
        dismissNoInternetDialog();
        noInternetDialog = new AlertDialog.Builder(context)
                .setView(R.layout.dialog_no_internet)
                .show();
    }

    public static void dismissNoInternetDialog() {
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
            noInternetDialog = null;
        }
    }

    public static void incrementAdCounter(Context context) {
        // An unset counter counts as 0, so the first call stores 1 and the second stores 2.
        int counter = getSharedPreferenceValue(context, "PREF_INTERSTITIAL_AD_COUNTER", 0);
        setSharedPreferenceValue(context, "PREF_INTERSTITIAL_AD_COUNTER", counter + 1);
    }

    public static boolean isPowerOfTwo(int number) {
        // n & (n - 1) clears the lowest set bit. For 4, 4 & 3 is 0, so it returns true; for 6, 6 &
        // 5 is 4, so it returns false. The n > 0 test rules out 0 and negatives; without it, 0 &
        // -1 would also give 0.
        return number > 0 && (number & (number - 1)) == 0;
    }

    /**
     * Writes the bitmap as a PNG to the cache's images folder, which file_paths.xml shares.
     */
    public static File saveTempImage(Context context, Bitmap bitmap) throws IOException {
        File imagesFolder = new File(context.getCacheDir(), "images");
        // A failed mkdirs shows up only as the FileNotFoundException from the FileOutputStream
        // below, which is an IOException.
        imagesFolder.mkdirs();
        // The fixed name means each call overwrites the image saved by the call before.
        File file = new File(imagesFolder, "shared_image.png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        return file;
    }

    /**
     * @return a content URI of the saved bitmap, or null when it cannot be written
     */
    public static Uri getLocalBitmapUri(Bitmap bitmap, Context context) {
        try {
            File file = saveTempImage(context, bitmap);
            // The authority must match the provider declared for this package. A file outside that
            // provider's roots makes getUriForFile throw IllegalArgumentException, and this method
            // does not catch it.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IOException e) {
            return null;
        }
    }
}
