/*
 * Checks that the splash screen, when launched, rewrites the stored session at once and starts the
 * login screen only after waiting at least three seconds.
 */
package com.sellalix.bit_bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHarness {
    @Test
    public void splashResetsTheSessionAndOpensTheLoginScreenAfterItsWait() throws Exception {
        // Seeds stale session values so the reset can be seen. The -5 defaults below tell a
        // written value from a missing key: 1id must become 0, 1newtab -1, 1texttoast must be
        // removed, and 1email gets a default address.
        prefs().edit().putInt("1id", 7).putInt("1newtab", 3).putString("1texttoast", "old").commit();
        long start = System.currentTimeMillis();
        ActivityController<MainActivity> splash = launch(MainActivity.class);
        assertEquals(0, prefs().getInt("1id", -5));
        assertEquals(-1, prefs().getInt("1newtab", -5));
        assertEquals("mail@mail.ru", prefs().getString("1email", null));
        assertFalse(prefs().contains("1texttoast"));
        // Nothing has started yet right after launch, so the move to the login screen must be
        // deferred and not done while the screen is created.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Measured on the wall clock from before launch, so the test fails if the login screen
        // starts less than 3000 ms later.
        assertTrue(System.currentTimeMillis() - start >= 3000);
    }
}
