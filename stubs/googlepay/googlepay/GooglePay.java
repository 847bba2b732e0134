package googlepay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Pay, a billing service that is not rebuilt here. It takes CheckoutActivity's
 * payment request and answers unpaid; only a test's own call to setPaid changes that.
 */
public final class GooglePay {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Reads the request as Google Pay would and answers whether the payment was made. */
    public static boolean requestPayment(JSONObject request) throws JSONException {
        request.getJSONArray("allowedPaymentMethods").getJSONObject(0).getJSONObject("tokenizationSpecification");
        request.getJSONObject("transactionInfo").getString("totalPrice");
        return paid;
    }
}
