/*
 * Fills the change-password form and checks what each outcome shows. An empty field is reported at
 * once by name. Server refusals come back as toasts after idling. A successful reset finishes the
 * screen and opens the profile, which shows the same toast again, and after that the new password
 * signs in.
 */
package com.sellalix.bit_bot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest extends AppHarness {
    /**
     * Every call types all three fields before pressing RESET, so each one replaces what the last
     * call left.
     */
    private void fill(ResetPasswordActivity activity, String newPassword, String oldPassword, String confirmation) {
        type(activity, "New Password", newPassword);
        type(activity, "Old Password", oldPassword);
        type(activity, "Confirm Password", confirmation);
        click(activity, "RESET");
    }

    @Test
    public void eachEmptyFieldIsNamed() throws Exception {
        signedIn(7, 11, 77);
        ResetPasswordActivity activity = launch(ResetPasswordActivity.class).get();
        fill(activity, "", "alice123", "x");
        assertEquals("New password is empty", ShadowToast.getTextOfLatestToast());
        fill(activity, "x", "", "x");
        assertEquals("Old password is empty", ShadowToast.getTextOfLatestToast());
        fill(activity, "x", "alice123", "");
        assertEquals("Confirm password is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
        signedIn(7, 11, 77);
        ResetPasswordActivity activity = launch(ResetPasswordActivity.class).get();
        // Both refusals come from the server via idling: a wrong old password first, then, with
        // the right old password, a confirmation that differs from the new one, which is not
        // caught locally.
        fill(activity, "new1", "wrong", "new1");
        idleUntilToast("The old password is incorrect");
        fill(activity, "new1", "alice123", "new2");
        idleUntilToast("The new password and its confirmation differ");
    }

    @Test
    public void aResetOpensTheProfileWhichSaysSoAgain() throws Exception {
        signedIn(7, 11, 77);
        ActivityController<ResetPasswordActivity> controller = launch(ResetPasswordActivity.class);
        fill(controller.get(), "newpass", "alice123", "newpass");
        // A successful reset finishes the screen on its own; the test waits for that and then
        // reads the toast.
        idleUntil(() -> controller.get().isFinishing());
        assertEquals("Password reset", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next check prove that the profile shows its own "Password
        // reset" toast, not the one from before.
        ShadowToast.reset();
        assertEquals(ProfileActivity.class, launch(pauseAndExit(controller)).get().getClass());
        assertEquals("Password reset", ShadowToast.getTextOfLatestToast());

        // Signing in with the new password must now reach the dashboard, so the backend kept the
        // changed password.
        LoginActivity login = launch(LoginActivity.class).get();
        type(login, "User Name", "alice@example.com");
        type(login, "Password", "newpass");
        click(login, "SIGN IN");
        idleUntil(() -> login.isFinishing());
        assertEquals(BinanceActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
