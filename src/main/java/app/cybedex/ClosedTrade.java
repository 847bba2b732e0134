package app.cybedex;

import android.widget.TextView;

/**
 * One closed trade as TransactionRowBuilder draws it; bindRow stores the row's text views back
 * on it.
 */
public class ClosedTrade {
    public int type;
    public int position;
    public long closedAt;
    public String side;
    public String title;
    public String profit;
    public String profitPercent;
    public String entryPrice;
    public String exitPrice;
    public String amount;
    public String amountPercent;
    public String entryAmount;
    public String exitAmount;

    public TextView titleView;
    public TextView profitView;
    public TextView profitPercentView;
    public TextView entryPriceView;
    public TextView exitPriceView;
    public TextView amountView;
    public TextView amountPercentView;
    public TextView entryAmountView;
    public TextView exitAmountView;
}
