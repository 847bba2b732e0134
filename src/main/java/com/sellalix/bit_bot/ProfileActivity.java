/*
 * Shows the saved email and four entries, each asking ScreenActivity's switch for another slot;
 * onStart also shows any error left in the session.
 */
package com.sellalix.bit_bot;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.cybedex.AppSettings;

/** Slot 3: the account's email and the ways to its messages, password, tariffs and out. */
public class ProfileActivity extends ScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = buildScreen("Profile", "Dashboard", 0);
        addText(content, AppSettings.INSTANCE.email, 16, Color.WHITE);
        // openNextScreen adds one to the slot, so 77777776 opens the message screen, 77 password
        // reset, 177 the tariffs and -1 the sign-in screen.
        addEntry(content, "Messages", 77777776);
        addEntry(content, "Change password", 77);
        addEntry(content, "Tariffs", 177);
        addEntry(content, "Log out", -1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppSettings settings = AppSettings.INSTANCE;
        if (settings.lastError != null) {
            toast.setText(settings.lastError);
            toast.show();
        }
        // Cleared once shown, so it is not shown twice; the stored copy changes only when the next
        // switch saves the session.
        settings.lastError = null;
    }
}
