/*
 * Shows only the shared frame titled "Manage", whose header returns to dashboard slot 0.
 */
package com.sellalix.bit_bot;

import android.os.Bundle;

/** Slot 2. */
public class ManageActivity extends ScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildScreen("Manage", "Dashboard", 0);
    }
}
