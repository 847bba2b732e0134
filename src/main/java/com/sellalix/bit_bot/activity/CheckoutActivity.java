/*
 * Shows a title, a price in roubles and a PAY button that sends a payment request. The price comes
 * from the intent extra when one is passed; otherwise it comes from the tariff at selectedTariff
 * in the saved tariffs reply. The intent path also skips the acceptingPayments check. Back only
 * finishes this screen.
 */
package com.sellalix.bit_bot.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sellalix.bit_bot.ScreenActivity;

import app.cybedex.AppSettings;
import app.cybedex.PaymentConfig;

import googlepay.GooglePay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The checkout of the tariff chosen in TarifActivity, which leaves the tariffs reply in
 * AppSettings.tariffsResponse, the card's index in selectedTariff and acceptingPayments; or
 * of the price that PaymentHelper passes in the intent.
 */
public class CheckoutActivity extends ScreenActivity {
    /**
     * The intent extra key; whether it is present decides both where the price comes from and
     * whether acceptingPayments is checked.
     */
    public static final String EXTRA_PRICE = "price";
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent slot 177 goes unused here, because goBack is overridden.
        LinearLayout content = buildScreen("Checkout", "Tariffs", 177);
        AppSettings settings = AppSettings.INSTANCE;
        String title = "";
        price = getIntent().getStringExtra(EXTRA_PRICE);
        if (price == null) {
            try {
                // Takes element selectedTariff of the reply's data array; "Summa" is read as a
                // string, so a value of 490 becomes "490" and shows as 490₽.
                JSONObject tariff = new JSONObject(settings.tariffsResponse).getJSONArray("data").getJSONObject(settings.selectedTariff);
                title = tariff.getString("Title");
                price = tariff.getString("Summa");
            } catch (JSONException e) {
                e.printStackTrace();
                // On a bad reply both title and price stay empty, so the screen shows only the
                // rouble sign.
                price = "";
            }
        }
        addText(content, title, 16, Color.WHITE);
        addText(content, price + "₽", 25, Color.WHITE);
        addButton(content, "PAY").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // Only an acceptingPayments of 0 blocks a tariff payment; any other value lets it through.
        if (getIntent().getStringExtra(EXTRA_PRICE) == null && AppSettings.INSTANCE.acceptingPayments == 0) {
            toast.setText("Payments are not accepted now");
        } else {
            try {
                // requestPayment reports the outcome as a boolean, which only picks the toast
                // text.
                toast.setText(GooglePay.requestPayment(paymentRequest()) ? "The payment is done" : "The payment was not made");
            } catch (JSONException e) {
                e.printStackTrace();
                toast.setText("An exceptional situation!");
            }
        }
        toast.show();
    }

    /** Google Pay's payment request, built from PaymentConfig and the price. */
    private JSONObject paymentRequest() throws JSONException {
        JSONObject tokenization = new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject(PaymentConfig.gatewayConfig));
        JSONObject card = new JSONObject()
                .put("type", "CARD")
                .put("parameters", new JSONObject()
                        .put("allowedAuthMethods", new JSONArray(PaymentConfig.authMethods))
                        .put("allowedCardNetworks", new JSONArray(PaymentConfig.cardNetworks)))
                .put("tokenizationSpecification", tokenization);
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray().put(card))
                .put("transactionInfo", new JSONObject()
                        .put("totalPrice", price)
                        .put("totalPriceStatus", "FINAL")
                        .put("currencyCode", "RUB"))
                .put("shippingAddressParameters", new JSONObject()
                        .put("allowedCountryCodes", new JSONArray(PaymentConfig.countryCodes)));
    }

    @Override
    protected void goBack() {
        // Finishing without touching activeSlot leaves it equal to preferredSlot, so onPause
        // starts no other screen unless something else changed it.
        finish();
    }
}
