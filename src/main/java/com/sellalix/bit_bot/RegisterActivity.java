/*
 * Shows only the shared frame titled "Register"; its header sets slot -1, which opens the sign-in
 * screen.
 */
package com.sellalix.bit_bot;

import android.os.Bundle;

/** LoginActivity's screen 91. */
public class RegisterActivity extends ScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildScreen("Register", "Sign in", -1);
    }
}
