/*
 * Calls the payment intent service's handler directly with a price-selection action. It checks
 * that this starts the checkout for that price in a new task, and that PAY there reports an unpaid
 * result.
 */
package com.sellalix.bit_bot.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sellalix.bit_bot.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentNotificationIntentServiceTest extends AppHarness {
    @Test
    public void selectPriceOpensTheCheckoutForItsPriceWhichPaysThroughGooglePay() throws Exception {
        // The service is built and created through Robolectric, and onHandleIntent is then called
        // on the test thread instead of a worker thread.
        PaymentNotificationIntentService service = Robolectric.buildIntentService(PaymentNotificationIntentService.class).create().get();
        service.onHandleIntent(new Intent("com.google.android.gms.samples.wallet.SELECT_PRICE199"));
        // Idling the main looper runs anything the handler posted before the started activity is
        // read.
        shadowOf(getMainLooper()).idle();
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is started from a service context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((checkout.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity activity = launch(checkout).get();
        // The checkout must show the price named at the end of the action.
        assertTrue(texts(activity).contains("199₽"));
        click(activity, "PAY");
        assertEquals("The payment was not made", ShadowToast.getTextOfLatestToast());
    }
}
