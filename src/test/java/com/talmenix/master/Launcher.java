/*
 * Chains the splash's delayed start into a real MainActivity launch, then waits for the backend
 * using TestBackend's static helpers. It starts no TestBackend of its own, so a backend must
 * already be listening at api.base.url or at the default address.
 */
package com.talmenix.master;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric as its host: the splash, then the activity that it starts, and
 * prints the quotes that the list shows once the backend (api.base.url) has answered. Run on demand
 * (see README.md); it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Three seconds of looper time let the splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the started intent. asSubclass throws ClassCastException if that
        // class is not a MainActivity, and passing the intent on gives the activity its extras.
        MainActivity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(MainActivity.class), next).setup().get();
        TestBackend.awaitQuotes(main);
        for (String quote : TestBackend.shownQuotes(main.findViewById(R.id.quotesRecyclerView))) {
            System.out.println(quote);
        }
    }
}
