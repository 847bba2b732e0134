/*
 * Checks the closed-trades history screen against the test backend. Trades added for user 7 must
 * appear under day headers, each with an arrow chosen by its side and profit figures coloured by
 * their sign. A user id the backend does not know must end in an error toast instead of a list.
 */
package com.sellalix.bit_bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends AppHarness {
    /**
     * Builds one closed trade in the JSON shape the backend keeps, with prices and amounts as
     * decimal strings; with entry 0.01, exit 0.015 and quantity 1, the trade with Side "1" is
     * expected to show as a loss of 0.00500000 in red. Both trades built here carry Id 9.
     */
    private static JSONObject trade(String symbol, String side, long closedAt) throws Exception {
        return new JSONObject().put("Id", 9).put("Symbol", symbol).put("Side", side).put("CloseDate", closedAt)
                .put("Quantity", "1").put("EntryPrice", "0.01000000").put("ExitPrice", "0.01500000")
                .put("EntryAmount", "400.00").put("ExitAmount", "500.00");
    }

    /**
     * Reads which drawable resource the arrow next to a symbol came from. It relies on the layout:
     * the symbol's TextView and the arrow share a parent, and the arrow is that parent's first
     * child.
     */
    private static int arrow(HistoryActivity activity, String symbol) {
        ViewGroup name = (ViewGroup) find(activity, symbol).getParent();
        return shadowOf(((ImageView) name.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void closedTradesAreDrawnByDayWithSidesAndProfitColours() throws Exception {
        // One trade closed now and one a day (86,400,000 ms, which fits in an int) earlier, so
        // both the TODAY and YESTERDAY headers are needed; the dated header and the ETHBTC row
        // must come from trades the backend already holds for user 7.
        backend.addClosedTrade(7, trade("LTCBTC", "1", System.currentTimeMillis()));
        backend.addClosedTrade(7, trade("XRPBTC", "0", System.currentTimeMillis() - 24 * 3600 * 1000));
        signedIn(7, 11, 1);
        HistoryActivity activity = launch(HistoryActivity.class).get();
        // The trade list arrives asynchronously, so the test idles until the first added symbol is
        // drawn before checking anything.
        idleUntil(() -> texts(activity).contains("LTCBTC"));
        assertTrue(texts(activity).contains("TODAY"));
        assertTrue(texts(activity).contains("YESTERDAY"));
        assertTrue(texts(activity).contains("MAR 05, 2024"));
        // Side "1" must get the down1 arrow and Side "0" the up1 arrow.
        assertEquals(R.drawable.down1, arrow(activity, "LTCBTC"));
        assertEquals(R.drawable.up1, arrow(activity, "XRPBTC"));
        TextView loss = find(activity, "฿ -0.00500000");
        assertEquals(Color.RED, loss.getCurrentTextColor());
        assertEquals(Color.GREEN, find(activity, "฿ 0.01000000").getCurrentTextColor());
        assertEquals(Color.GREEN, find(activity, "$ 100.00").getCurrentTextColor());

        // Two levels up from the ETHBTC symbol text is its row; the row's second child must answer
        // a click with the "New functional" toast.
        ViewGroup row = (ViewGroup) find(activity, "ETHBTC").getParent().getParent();
        row.getChildAt(1).performClick();
        assertEquals("New functional", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorReplyIsAToast() throws Exception {
        // User 99 is unknown to the backend, so the backend's message is shown behind an "ERROR: "
        // prefix.
        signedIn(99, 11, 1);
        launch(HistoryActivity.class);
        idleUntilToast("ERROR: Unknown user");
    }
}
