/*
 * Opens the dialog for the first quote row and checks its banner, copy, share and download
 * buttons, and when an interstitial comes first. Every test starts with a fresh TestBackend and a
 * MainActivity whose list already has rows, because openFirstQuote taps the list's first child.
 * The helpers run the main looper after each tap, so the dialog exists before it is read.
 */
package com.talmenix.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.talmenix.master.utils.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuoteDialogTest {
    private TestBackend backend;
    private MainActivity activity;

    @Before
    public void startWithQuotes() throws Exception {
        backend = new TestBackend();
        activity = startMain();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * Adds awaitQuotes to TestBackend.startMain, so the list has children to tap.
     */
    private static MainActivity startMain() throws InterruptedException {
        MainActivity activity = TestBackend.startMain();
        TestBackend.awaitQuotes(activity);
        return activity;
    }

    /** Taps the first row of the list and returns the quote dialog that it opens. */
    private static Dialog openFirstQuote(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.quotesRecyclerView);
        list.getChildAt(0).performClick();
        // Idling runs whatever the click posted, so the dialog exists before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w411dp")
    public void rowOpensTheQuoteWithABannerOnlyWhenBothAdFlagsAreSetOnAWideScreen() {
        Dialog dialog = openFirstQuote(activity);
        // The first child is cast straight to a TextView, so the root of the row layout must be
        // the text view itself.
        String shown = ((TextView) ((RecyclerView) activity.findViewById(R.id.quotesRecyclerView)).getChildAt(0)).getText().toString();
        assertEquals(shown, text(dialog, R.id.txtQuotes));
        assertTrue(text(dialog, R.id.txtAuthor).length() > 0);
        ViewGroup banner = dialog.findViewById(R.id.adViewBannerLinearLayout);
        // At a 411dp width, with the config's GOOGLE_AD_STATUS true, the holder's first child must
        // be an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Turning consent off empties the holder the next time the dialog opens, even though the
        // screen is still wide.
        AppUtil.setSharedPreferenceValue(activity, "GOOGLE_AD_CONSENT", false);
        assertEquals(0, ((ViewGroup) openFirstQuote(activity).findViewById(R.id.adViewBannerLinearLayout)).getChildCount());

        AppUtil.setSharedPreferenceValue(activity, "GOOGLE_AD_CONSENT", true);
        // With consent back on, a 360dp width still leaves the holder empty, so the width is
        // checked on every open as well.
        RuntimeEnvironment.setQualifiers("w360dp");
        assertEquals(0, ((ViewGroup) openFirstQuote(activity).findViewById(R.id.adViewBannerLinearLayout)).getChildCount());
    }

    @Test
    public void copyPutsTheQuoteAndAuthorOnTheClipboard() {
        Dialog dialog = openFirstQuote(activity);
        dialog.findViewById(R.id.copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip must read the quote in double quotes, then a dash with a space on each side,
        // then the author.
        assertEquals("\"" + text(dialog, R.id.txtQuotes) + "\" - " + text(dialog, R.id.txtAuthor),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheQuoteImageThroughTheFileProvider() {
        openFirstQuote(activity).findViewById(R.id.share).performClick();

        // Unlike the share on the main screen, this one starts ACTION_SEND directly, with no
        // chooser around it.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talmenix.master.provider", stream.getAuthority());
    }

    @Test
    public void downloadSavesAJpegToTheGallery() {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The test expects the gallery insert to return this URI with id 1. Registering an output
        // stream for that URI captures the bytes the activity writes.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written);

        openFirstQuote(activity).findViewById(R.id.download).performClick();

        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // The display name must be exactly "master_quotes_", with nothing appended.
        assertEquals("master_quotes_", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        byte[] jpeg = written.toByteArray();
        // A JPEG begins with the bytes FF D8, its start-of-image marker.
        assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast());
    }

    /** Taps copy, and tells whether the progress dialog of an interstitial came first. */
    private static boolean copyWaitedForAnAd(MainActivity activity) {
        // Counting toasts before the tap lets the copy toast be detected by the count alone.
        int toasts = ShadowToast.shownToastCount();
        openFirstQuote(activity).findViewById(R.id.copy).performClick();
        Dialog latest = ShadowDialog.getLatestDialog();
        // A ProgressDialog showing right after the tap means the copy is waiting behind an
        // interstitial, so its toast has not appeared yet. Without that dialog, the toast appears
        // at once.
        boolean waited = latest instanceof ProgressDialog && latest.isShowing();
        assertEquals(waited ? toasts : toasts + 1, ShadowToast.shownToastCount());
        // Two seconds of looper time must be enough for a waiting copy to finish and show its
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        return waited;
    }

    @Test
    public void anInterstitialComesBeforeTheActionsWhoseCounterIsAPowerOfTwo() throws Exception {
        boolean[] waited = new boolean[5];
        for (int i = 0; i < waited.length; i++) {
            waited[i] = copyWaitedForAnAd(activity);
        }
        // Counters 0 to 4: an ad at 1, 2 and 4.
        assertArrayEquals(new boolean[]{false, true, true, false, true}, waited);

        // The counter carries over in the shared preferences, so the next four copies see 5 to 8.
        // Counter 8 would bring an ad if googleAdStatus false did not turn interstitials off for
        // the new activity.
        backend.answer("/apps/1/config.json", 200,
                "{\"data\":{\"attributes\":{\"tangoVersion\":1,\"googleAdStatus\":false}}}");
        MainActivity adFree = startMain();
        for (int i = 0; i < 4; i++) {
            assertEquals(false, copyWaitedForAnAd(adFree));
        }
    }
}
