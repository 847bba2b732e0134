package payment;

import android.content.Context;
import android.content.Intent;

import com.sellalix.bit_bot.activity.CheckoutActivity;

public class PaymentHelper {
    /** Opens the checkout for the price; the caller may be a service, hence a new task. */
    public static void checkSuccessOrSingleUrl(Context context, String price) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        // CheckoutActivity reads this extra. Without it, the price is taken from the selected
        // tariff instead.
        intent.putExtra(CheckoutActivity.EXTRA_PRICE, price);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
