/*
 * Starts MainActivity against a fresh TestBackend for each test and checks how it handles each
 * kind of answer: a normal config and quote list, a newer tangoVersion, a server error and no
 * network. It also covers the exit dialog and image sharing. The backend must start in @Before
 * because its constructor sets api.base.url, which ApiHelper reads in its own constructor. Any
 * answer() override must come before startMain so the first request already sees it.
 */
package com.talmenix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talmenix.master.utils.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void listShowsEveryQuoteOfTheBackendAndStoresTheConfig() throws Exception {
        MainActivity activity = TestBackend.startMain();
        TestBackend.awaitQuotes(activity);

        // Comparing sets ignores order, so the check holds whatever order the adapter keeps. These
        // quotes and the values below come from the files the backend serves from stubs/backend.
        assertEquals(new HashSet<>(Arrays.asList(
                        "The only way to do great work is to love what you do.",
                        "Life is what happens when you're busy making other plans.",
                        "In the middle of difficulty lies opportunity.",
                        "It does not matter how slowly you go as long as you do not stop.",
                        "Whoever is happy will make others happy too.")),
                new HashSet<>(TestBackend.shownQuotes(activity.findViewById(R.id.quotesRecyclerView))));
        // The loading overlay must be hidden once the quotes are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
        assertTrue(AppUtil.getSharedPreferenceValue(activity, "GOOGLE_AD_STATUS", false));
        assertFalse(AppUtil.getSharedPreferenceValue(activity, "CUSTOM_AD_STATUS", true));
        String account = activity.getString(R.string.admob_account_id);
        // Each stored ad unit id must be the admob_account_id string followed by a slash and a
        // unit number.
        assertEquals(account + "/1111111111", AppUtil.getSharedPreferenceValue(activity, "PREF_ADMOB_BANNER", ""));
        assertEquals(account + "/2222222222", AppUtil.getSharedPreferenceValue(activity, "PREF_ADMOB_INTERSTITIAL", ""));
        assertEquals(account + "/3333333333", AppUtil.getSharedPreferenceValue(activity, "PREF_ADMOB_REWARDED", ""));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndLoadsNoQuotes() throws Exception {
        // Gson parses a config holding only tangoVersion 2 into both ad flags false and all unit
        // ids null.
        backend.answer("/apps/1/config.json", 200, "{\"data\":{\"attributes\":{\"tangoVersion\":2}}}");
        MainActivity activity = TestBackend.startMain();
        // The update dialog comes from the config callback, so the looper must run until the
        // backend has answered.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must not be cancellable by back or by a tap outside it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.talmenix.master"),
                shadowOf(activity).getNextStartedActivity().getData());
        // Only the config was fetched: the quote list is never requested when an update is due.
        assertEquals(Arrays.asList("/apps/1/config.json"), backend.requests);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void serverErrorIsLoggedAndTheOverlayStays() throws Exception {
        // Retrofit hands a 500 to onResponse. The activity must log it under the tag
        // "MainActivity.", trailing dot included, and show no dialog.
        backend.answer("/apps/1/config.json", 500, "");
        MainActivity activity = TestBackend.startMain();
        TestBackend.idleUntil(() -> !ShadowLog.getLogsForTag("MainActivity.").isEmpty());

        assertTrue(ShadowLog.getLogsForTag("MainActivity.").get(0).msg.contains("500"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsTheNoInternetDialogUntilTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so the test can put it back later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, isNetworkAvailable returns false before any request is made, so
        // the backend sees none.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = TestBackend.startMain();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.noInternetImage));
        assertTrue(backend.requests.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Sent through the activity so that a receiver registered for CONNECTIVITY_ACTION, such as
        // ConnectivityChangeReceiver, runs and re-reads isNetworkAvailable. The checks below
        // require the quotes to load and the dialog to close after it.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.awaitQuotes(activity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOpensTheExitDialog() {
        MainActivity activity = TestBackend.startMain();
        // Back must not finish the activity at once; it opens the exit dialog instead.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.btnSureLoveTo).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.talmenix.master"),
                shadowOf(activity).getNextStartedActivity().getData());
        // The rate button leaves the activity running; only the later button finishes it.
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.btnMaybeLater).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareImageSendsTheLoadedImageThroughAChooser() throws Exception {
        MainActivity activity = TestBackend.startMain();
        // Any decodable image file will do, so a 20 by 10 PNG is written to the cache first.
        File image = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.shareImage(image.getPath(), activity);
        // shareImage may start the chooser later, so the test idles until an activity start is
        // queued.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must use the package's ".provider" authority, the same one
        // AppUtil.getLocalBitmapUri builds.
        assertEquals("com.talmenix.master.provider", stream.getAuthority());
    }
}
