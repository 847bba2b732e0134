/*
 * Receives intents on the IntentService worker thread. For actions that start with a fixed prefix,
 * it passes the rest of the action string as a price to PaymentHelper on the main thread.
 */
package com.sellalix.bit_bot.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import payment.PaymentHelper;

public class PaymentNotificationIntentService extends IntentService {
    public PaymentNotificationIntentService() {
        super("PaymentNotificationIntentService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final String action = intent.getAction();
        // The prefix is exactly 50 characters, which is why the substring below starts at 50. An
        // action equal to the prefix yields an empty price.
        if (action != null && action.startsWith("com.google.android.gms.samples.wallet.SELECT_PRICE")) {
            // onHandleIntent runs off the main thread, so the helper call is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // the part of the action after the 50-character prefix
                    String price = action.substring(50);
                    PaymentHelper.checkSuccessOrSingleUrl(getBaseContext(), price);
                }
            });
        }
    }
}
