/*
 * Checks the tariff cards and the checkout for user 7. The cards must show whole prices, a
 * non-zero discount and a free-trial line, and payment needs a card to be chosen. The checkout
 * shows the chosen tariff and its sum; PAY reports an unpaid result, or refuses once
 * AppSettings.INSTANCE.acceptingPayments is 0. The Tariffs header finishes the checkout.
 */
package com.sellalix.bit_bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.cybedex.AppSettings;
import com.sellalix.bit_bot.activity.CheckoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TarifActivityTest extends AppHarness {
    /**
     * Signs in with slot 177 and waits for the 549₽ card, because the tariff list loads
     * asynchronously.
     */
    private TarifActivity tariffs() throws Exception {
        signedIn(7, 11, 177);
        TarifActivity activity = launch(TarifActivity.class).get();
        idleUntil(() -> texts(activity).contains("549₽"));
        return activity;
    }

    /** Chooses the card that shows the price and asks for the payment. */
    private Intent pay(TarifActivity activity, String price) {
        ((View) find(activity, price).getParent().getParent().getParent()).performClick();
        // The started intent is read right after the click, without idling; it is null if the
        // click started nothing.
        click(activity, "GO TO PAYMENT");
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tariffCardsShowFlooredPricesAndDiscountsAndPayNeedsACard() throws Exception {
        TarifActivity activity = tariffs();
        assertTrue(texts(activity).contains("199₽"));
        // One card must show 15%, and no card may show a "0%" label.
        assertTrue(texts(activity).contains("15%"));
        assertFalse(texts(activity).contains("0%"));
        assertTrue(texts(activity).contains("14 days free of charge"));
        // With no card chosen, the payment button only toasts.
        click(activity, "GO TO PAYMENT");
        assertEquals("The tariff is not selected", ShadowToast.getTextOfLatestToast());
        assertEquals(CheckoutActivity.class.getName(), pay(activity, "549₽").getComponent().getClassName());
    }

    @Test
    public void checkoutShowsTheChosenTariffAndPayAnswersUnpaidOrRefuses() throws Exception {
        Activity checkout = launch(pay(tariffs(), "549₽")).get();
        assertTrue(texts(checkout).contains("Quarter"));
        // Choosing the 549₽ card must carry the tariff into the checkout, which shows its name and
        // the sum 464.33₽.
        assertTrue(texts(checkout).contains("464.33₽"));
        click(checkout, "PAY");
        assertEquals("The payment was not made", ShadowToast.getTextOfLatestToast());
        // PAY reads the shared flag at click time, so setting it to 0 makes the next click refuse.
        AppSettings.INSTANCE.acceptingPayments = 0;
        click(checkout, "PAY");
        assertEquals("Payments are not accepted now", ShadowToast.getTextOfLatestToast());
        clickHeader(checkout, "Tariffs");
        assertTrue(checkout.isFinishing());
    }
}
