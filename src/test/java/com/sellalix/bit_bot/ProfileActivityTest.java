/*
 * Checks that profile, manage and register screens route to the right screens. Every case opens a
 * fresh screen signed in as user 7 with profile 11, clicks an entry or header or presses back, and
 * reads the started screen from the intent pauseAndExit returns.
 */
package com.sellalix.bit_bot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppHarness {
    /**
     * The slot number is passed on as the third argument of signedIn; the tests use 3 for the
     * profile, 2 for manage and 90 for register.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, int slot) throws Exception {
        signedIn(7, 11, slot);
        return launch(screen);
    }

    @Test
    public void profileEntriesLeadToTheirScreens() throws Exception {
        String[] entries = {"Messages", "Change password", "Tariffs", "Log out"};
        Class<?>[] screens = {MessageActivity.class, ResetPasswordActivity.class, TarifActivity.class, LoginActivity.class};
        // The entry and screen arrays are paired by index, and each entry gets a new profile
        // screen because pauseAndExit ends the one before.
        for (int i = 0; i < entries.length; i++) {
            ActivityController<ProfileActivity> profile = open(ProfileActivity.class, 3);
            // The stored email must be shown before any entry is clicked.
            find(profile.get(), "user@example.com");
            click(profile.get(), entries[i]);
            assertEquals(screens[i].getName(), pauseAndExit(profile).getComponent().getClassName());
        }
        ActivityController<ProfileActivity> profile = open(ProfileActivity.class, 3);
        // Dashboard is a header entry, so clickHeader is used rather than click.
        clickHeader(profile.get(), "Dashboard");
        assertEquals(BinanceActivity.class.getName(), pauseAndExit(profile).getComponent().getClassName());
    }

    @Test
    public void manageAndRegisterOpenAndGoBack() throws Exception {
        ActivityController<ManageActivity> manage = open(ManageActivity.class, 2);
        find(manage.get(), "Manage");
        clickHeader(manage.get(), "Dashboard");
        assertEquals(BinanceActivity.class.getName(), pauseAndExit(manage).getComponent().getClassName());

        ActivityController<RegisterActivity> register = open(RegisterActivity.class, 90);
        find(register.get(), "Register");
        // Back on the register screen must lead to the login screen.
        register.get().onBackPressed();
        assertEquals(LoginActivity.class.getName(), pauseAndExit(register).getComponent().getClassName());
    }
}
