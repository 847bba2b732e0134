package com.sellalix.bit_bot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a person would: the backend stand-in on 127.0.0.1, the launcher MainActivity,
 * the splash's wait, then prints the texts of the screen it lands on. Run it with
 * mvn -q test -Dtest=StartApp; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHarness {
    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + backend.url());
        ActivityController<MainActivity> splash = launch(MainActivity.class);
        Intent[] next = new Intent[1];
        // Waits through the splash's delay. Robolectric only records the started intent, so the
        // next screen is launched by hand.
        idleUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        Activity screen = launch(next[0]).get();
        System.out.println(screen.getClass().getSimpleName() + ":");
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
