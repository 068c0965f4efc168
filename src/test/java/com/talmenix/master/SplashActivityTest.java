/*
 * Checks the splash's look and its delayed start of MainActivity under Robolectric's paused
 * looper, where time moves only when the test idles it.
 */
package com.talmenix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsTheTintedLogoThenStartsTheQuoteListAfterThreeSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        int primary = splash.getColor(R.color.colorPrimary);
        // PorterDuffColorFilter equality compares color and mode, so the logo must be tinted
        // colorPrimary with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) splash.findViewById(R.id.ivAppLogo)).getColorFilter());
        assertEquals(primary, ((TextView) splash.findViewById(R.id.tvAppName)).getCurrentTextColor());

        // At 2.9 s nothing has started yet. The next 0.1 s reaches 3 s, when exactly one start
        // must have happened and the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashLeftOrRecreatedBeforeTheDelayStartsTheListOnceAtMost() {
        // The application's queue collects starts from every splash instance, so one queue covers
        // both the splash that is left and the one that is recreated.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        // Leaving before the delay must cancel the pending start, so nothing is queued 3 s later.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(app.getNextStartedActivity());

        ActivityController<SplashActivity> rotated = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Recreating after 1 s replaces the activity, and the old pending start must not fire
        // alongside the new one. After another 3 s, exactly one start is queued and the second
        // read returns null.
        rotated.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }
}
