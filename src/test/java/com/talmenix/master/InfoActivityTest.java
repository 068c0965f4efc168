/*
 * Drives InfoActivity under Robolectric. It checks the version text, then clicks every link view
 * and checks that each click starts an ACTION_VIEW with the expected URI. Finally it checks the
 * share chooser, the disclaimer dialog, and that back finishes the activity.
 */
package com.talmenix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    @Test
    public void showsTheVersionAndOpensEachLink() {
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        assertEquals("Version: 1.0", ((TextView) info.findViewById(R.id.tvAppVersion)).getText().toString());

        // The LinkedHashMap keeps the clicks in insertion order. Each click is followed at once by
        // getNextStartedActivity, which takes the intent off the queue, so every check sees only
        // the intent of its own click.
        Map<Integer, String> links = new LinkedHashMap<>();
        links.put(R.id.ivWhatsapp, info.getString(R.string.whatsapp_link));
        links.put(R.id.ivPinterest, info.getString(R.string.pinterest_link));
        links.put(R.id.ivLinkedin, info.getString(R.string.linkedin_link));
        links.put(R.id.ivTwitter, info.getString(R.string.twitter_link));
        links.put(R.id.ivInstagram, info.getString(R.string.instagram_link));
        links.put(R.id.ivTelegram, info.getString(R.string.telegram_link));
        // Uri.parse keeps the space as written, and Uri equality compares the strings, so the
        // activity must build these URIs from the same unencoded text.
        links.put(R.id.contact_us, "https://example.com/feedback?app=Master Quotes");
        links.put(R.id.privacy_policy, "https://example.com/privacy?app=Master Quotes");
        links.put(R.id.rate_app, "https://play.google.com/store/apps/details?id=com.talmenix.master");
        for (Map.Entry<Integer, String> link : links.entrySet()) {
            info.findViewById(link.getKey()).performClick();
            Intent started = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse(link.getValue()), started.getData());
        }

        info.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(info).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT; only the end of that intent's
        // text is checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.talmenix.master"));

        info.findViewById(R.id.disclaimer).performClick();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());

        info.findViewById(R.id.bt_back).performClick();
        assertTrue(info.isFinishing());
    }
}
