/*
 * Drives the sign-in screen as a user would, typing into fields and clicking controls found by
 * their text, then checks where it navigates, what it writes to shared preferences and which toast
 * explains a failure. Successful sign-ins finish asynchronously, so signIn polls until another
 * activity has been started. Local checks, such as an all-blank password or no network, answer at
 * once, while server refusals need idling until their toast appears. The remember checkbox is
 * tested on two launches in a row, because the second launch must show what the first saved.
 */
package com.sellalix.bit_bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppHarness {
    /**
     * Each call launches a fresh login screen. The one-element array lets the lambda hand the
     * started intent back, because a lambda may only capture effectively final locals.
     */
    private Intent signIn(String login, String password) throws Exception {
        ActivityController<LoginActivity> controller = launch(LoginActivity.class);
        type(controller.get(), "User Name", login);
        type(controller.get(), "Password", password);
        click(controller.get(), "SIGN IN");
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void goodCredentialsOpenTheDashboard() throws Exception {
        // A mixed-case login with a trailing space still signs in, and the saved email is
        // lower-cased and trimmed.
        Intent next = signIn("Alice@Example.com ", "alice123");
        assertEquals(BinanceActivity.class.getName(), next.getComponent().getClassName());
        // User id 7 and profile id 11 are stored under "1"-prefixed keys, and the profile id is
        // also stored under the plain "profileid" key.
        assertEquals(7, prefs().getInt("1id", 0));
        assertEquals(11, prefs().getInt("1profileid", 0));
        assertEquals(11, prefs().getInt("profileid", 0));
        assertEquals("alice@example.com", prefs().getString("1email", ""));
    }

    @Test
    public void anExpiredSubscriptionOpensTheProfile() throws Exception {
        // A user whose subscription has run out lands on the profile instead of the dashboard,
        // with "1newtab" set to 3.
        Intent next = signIn("bob@example.com", "bob123");
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, prefs().getInt("1newtab", 0));
    }

    @Test
    public void failedSignInsSayWhy() throws Exception {
        // One screen goes through four failures in turn; each step changes only the fields it
        // names, so the rest keep their earlier values.
        LoginActivity login = launch(LoginActivity.class).get();
        type(login, "User Name", "alice@example.com");
        type(login, "Password", "wrong");
        click(login, "SIGN IN");
        idleUntilToast("The username or password is incorrect");

        // The login is cleared while the password is still "wrong". The empty-login message comes
        // back through idling with the "ERROR: " prefix, not as a local check.
        type(login, "User Name", "");
        click(login, "SIGN IN");
        idleUntilToast("ERROR: The login is empty");

        type(login, "User Name", "alice@example.com");
        // A password of one space is refused at once: the toast is read without idling, so this
        // check runs before any request.
        type(login, "Password", " ");
        click(login, "SIGN IN");
        assertEquals("Empty password specified", ShadowToast.getTextOfLatestToast());

        type(login, "Password", "wrong");
        // With no active network the click must toast at once and start no activity. The network
        // stays off for the rest of this test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(login, "SIGN IN");
        assertEquals("There is no Internet access! Check Wi-Fi or mobile Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void remainInTheSystemKeepsThePasswordAndUncheckedKeepsNone() throws Exception {
        // Clicking the checkbox saves the login, the password and the checked flag right away,
        // before any sign-in.
        LoginActivity login = launch(LoginActivity.class).get();
        type(login, "User Name", "alice@example.com");
        type(login, "Password", "alice123");
        click(login, "Remain in the system");
        assertEquals("alice@example.com", prefs().getString("login", ""));
        assertEquals("alice123", prefs().getString("password", ""));
        assertEquals(true, prefs().getBoolean("checked", false));

        // A second launch must show the saved login and password in its fields, where find would
        // fail if they were missing.
        login = launch(LoginActivity.class).get();
        find(login, "alice@example.com");
        find(login, "alice123");
        click(login, "Remain in the system");
        // The defaults passed in prove that values were written: "checked" becomes false rather
        // than missing, and the password is stored as "" rather than removed, since the "x"
        // default would show a missing key.
        assertEquals(false, prefs().getBoolean("checked", true));
        assertEquals("alice@example.com", prefs().getString("login", ""));
        assertEquals("", prefs().getString("password", "x"));
    }

    @Test
    public void forgotPasswordOpensTheResetScreen() throws Exception {
        LoginActivity login = launch(LoginActivity.class).get();
        click(login, "Forgot password");
        // The reset screen must start at once on the click, without idling.
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
