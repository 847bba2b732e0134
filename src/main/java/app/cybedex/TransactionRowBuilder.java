/*
 * Builds one closed-trade row out of views created in code and appends it to a caller's
 * LinearLayout. bindRow does all the work in a single pass. It first turns the trade's close time
 * into a date heading: TODAY, YESTERDAY, or month-day-year. It then builds a rounded card holding
 * a symbol line and two rows of four text cells, one row for profit-side values and one for
 * amount-side values. Each text view it creates is stored back on the ClosedTrade. The builder
 * keeps the latest call's context, window, toast and tag in fields, so an instance reused for many
 * rows holds only the most recent row's objects.
 */
package app.cybedex;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalix.bit_bot.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class TransactionRowBuilder {
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;
    private Window window;
    private Context context;
    /**
     * Centered short toast created with empty text in bindRow. The more-icon click handler reads
     * this field when a click happens, so it always uses the toast from the latest bindRow call.
     */
    private Toast statusToast;
    /**
     * Holds the tag of the last row built, or after a click the tag read back from the clicked
     * icon.
     */
    private ItemTag currentTag;

    /**
     * Appends to value_InfoLayout a vertical block with a date heading above a card filled with
     * color. rowData supplies closedAt (epoch milliseconds, passed to new Date), side, title, the
     * profit, price and amount strings, type and position. side must be non-null because equals is
     * called on it. moreVisible only hides the more icon. Every text view built here is written
     * back onto rowData.
     */
    public void bindRow(
            Context value_context,
            Window value_window,
            LinearLayout value_InfoLayout,
            ClosedTrade rowData,
            boolean moreVisible,
            int color) {
        // Saved for the click listener and used by every view built below; window only supplies
        // the context for the dialog.
        context = value_context;
        window = value_window;

        progressDialog = new ProgressDialog(window.getContext());
        progressDialog.setMessage("Download. Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // Starts with empty text; the click handler sets the text, so nothing appears until an
        // icon is tapped.
        statusToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        statusToast.setGravity(Gravity.CENTER, 0, 0);
        // Replaces the stored requestQueue on every call.
        this.requestQueue = Volley.newRequestQueue(context);

        // Outer vertical container that stacks the date heading above the card inside the caller's
        // layout.
        LinearLayout dateLayout = new LinearLayout(context);
        dateLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams dateLayoutLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateLayout.setLayoutParams(dateLayoutLP);
        value_InfoLayout.addView(dateLayout);

        // Every formatter below uses the device default time zone, as Calendar.getInstance does,
        // so the TODAY and YESTERDAY comparisons are made in one zone.
        TimeZone tz = TimeZone.getDefault();
        // Produces the day-and-year part with a leading space, to be joined after the month
        // abbreviation; a day of 5 gives " 05, " followed by the four-digit year.
        SimpleDateFormat df_S_TIME = new SimpleDateFormat(" dd, yyyy");
        df_S_TIME.setTimeZone(tz);
        String tradeDate_1_Year = df_S_TIME.format(new Date(rowData.closedAt));

        // The month is formatted as a two-digit number, so its abbreviation comes from the fixed
        // table below whatever the device locale.
        df_S_TIME = new SimpleDateFormat("MM");
        df_S_TIME.setTimeZone(tz);
        String tradeDate_1_Month = df_S_TIME.format(new Date(rowData.closedAt));
        String[] monthNames = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        // MM runs 01..12, so subtracting 1 gives an index 0..11 into monthNames; "03" gives index
        // 2, which is "MAR".
        int monthIndex = Integer.parseInt(tradeDate_1_Month) - 1;
        // Default heading of the form "MAR 05, " plus the year; it is replaced below only when the
        // trade closed today or yesterday.
        String tradeDate = monthNames[monthIndex] + tradeDate_1_Year;

        // Calendar.MONTH is zero-based, hence the +1 to line it up with the MM value parsed from
        // the trade.
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        // The trade's year, month and day are formatted one by one and parsed back to int, so each
        // can be compared with the current date.
        df_S_TIME = new SimpleDateFormat("yyyy");
        df_S_TIME.setTimeZone(tz);
        String tradeDate_2_Year = df_S_TIME.format(new Date(rowData.closedAt));

        df_S_TIME = new SimpleDateFormat("MM");
        df_S_TIME.setTimeZone(tz);
        String tradeDate_2_Month = df_S_TIME.format(new Date(rowData.closedAt));

        df_S_TIME = new SimpleDateFormat("dd");
        df_S_TIME.setTimeZone(tz);
        String tradeDate_2_Day = df_S_TIME.format(new Date(rowData.closedAt));


        // All three fields must match; matching the day alone would also label the same day of
        // another month as TODAY.
        if (Integer.parseInt(tradeDate_2_Year) == currentYear && Integer.parseInt(tradeDate_2_Month) == currentMonth && Integer.parseInt(tradeDate_2_Day) == currentDay) {
            tradeDate = "TODAY";
        }

        // A new Calendar is used, and stepping back 24*60 = 1440 minutes, which is 24 hours, gives
        // yesterday's year, month and day.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -24 * 60);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        // Repeats the trade-date extraction for the YESTERDAY check; these values equal the ones
        // parsed above.
        df_S_TIME = new SimpleDateFormat("yyyy");
        df_S_TIME.setTimeZone(tz);
        String tDate_Year = df_S_TIME.format(new Date(rowData.closedAt));

        df_S_TIME = new SimpleDateFormat("MM");
        df_S_TIME.setTimeZone(tz);
        String tDate_Month = df_S_TIME.format(new Date(rowData.closedAt));

        df_S_TIME = new SimpleDateFormat("dd");
        df_S_TIME.setTimeZone(tz);
        String tDate_Day = df_S_TIME.format(new Date(rowData.closedAt));


        // TODAY and YESTERDAY cannot both match because their reference dates are a day apart;
        // when neither matches, the month-day-year text stays.
        if (Integer.parseInt(tDate_Year) == currentYear && Integer.parseInt(tDate_Month) == currentMonth && Integer.parseInt(tDate_Day) == currentDay) {
            tradeDate = "YESTERDAY";
        }

        TextView tvDate = new TextView(context);
        LinearLayout.LayoutParams lpDate = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tvDate.setGravity(Gravity.LEFT);
        tvDate.setLayoutParams(lpDate);
        // The margins are set after setLayoutParams and still take effect, because the view keeps
        // this same params object and reads it at layout time.
        lpDate.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp0));
        tvDate.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp0));
        tvDate.setTextSize(16);
        tvDate.setText(tradeDate);
        // The font is loaded from the app assets for each text view, so fonts/Poppins-Medium.ttf
        // must be present there.
        tvDate.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        tvDate.setTextColor(context.getResources().getColor(R.color.colorWhite));
        dateLayout.addView(tvDate);

        // The card: a vertical container with dp30 side and bottom margins and dp30 bottom
        // padding, holding the symbol line and the two value rows.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(lp);
        lp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp30));
        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp30));

        // The background is built in code as a rectangle filled with the caller's color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // The eight values are an x and a y radius for each of the four corners, all 8 pixels.
        float[] radius = {8, 8, 8, 8, 8, 8, 8, 8};
        gradientDrawable.setCornerRadii(radius);
        // The 3-pixel stroke uses the fill color, so the border blends into the card.
        gradientDrawable.setStroke(3, color);
        layout.setBackgroundDrawable(gradientDrawable);
        dateLayout.addView(layout);

        // First card line: a horizontal row with the direction icon and title on the left and the
        // more icon on the right.
        LinearLayout symbolInfoLayout = new LinearLayout(context);
        symbolInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams symbolInfoLayoutLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        symbolInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
        symbolInfoLayout.setLayoutParams(symbolInfoLayoutLP);
        symbolInfoLayoutLP.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp0));
        layout.addView(symbolInfoLayout);

        // Both the name group and the more icon are MATCH_PARENT wide, and the line's width is
        // split between them by their weights, 1 here and 5 on the icon.
        LinearLayout nameLayout = new LinearLayout(context);
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams nameLayoutLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        nameLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameLayout.setLayoutParams(nameLayoutLP);
        symbolInfoLayout.addView(nameLayout);

        ImageView ivAL = new ImageView(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivAL.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp10), 0, context.getResources().getDimensionPixelSize(R.dimen.dp10), 0);
        ivAL.setLayoutParams(llp);
        // Only the exact string "1" selects the down1 drawable; any other value, including an
        // empty string, selects up1.
        if (rowData.side.equals("1"))
            ivAL.setImageDrawable(context.getResources().getDrawable(R.drawable.down1));
        else
            ivAL.setImageDrawable(context.getResources().getDrawable(R.drawable.up1));
        nameLayout.addView(ivAL);

        TextView tvSymbol = new TextView(context);
        LinearLayout.LayoutParams lpSymbol = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvSymbol.setLayoutParams(lpSymbol);
        lpSymbol.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp5), context.getResources().getDimensionPixelSize(R.dimen.dp5), context.getResources().getDimensionPixelSize(R.dimen.dp5), context.getResources().getDimensionPixelSize(R.dimen.dp5));
        tvSymbol.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp0));
        tvSymbol.setTextSize(14f);
        // Stored on rowData so the title view can be reached through the trade after the row is
        // built.
        rowData.titleView = tvSymbol;
        String symbol = rowData.title;
        tvSymbol.setText(symbol);
        tvSymbol.setSingleLine();
        tvSymbol.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        tvSymbol.setTextColor(context.getResources().getColor(R.color.colorWhite));
        nameLayout.addView(tvSymbol);
        ImageView ivMoreSymInfo = new ImageView(context);
        LinearLayout.LayoutParams llpMore = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5);
        ivMoreSymInfo.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp10), 0, context.getResources().getDimensionPixelSize(R.dimen.dp10), 0);
        ivMoreSymInfo.setLayoutParams(llpMore);
        ivMoreSymInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.more));
        symbolInfoLayout.addView(ivMoreSymInfo);
        // INVISIBLE rather than GONE, so the icon keeps its space and hidden and visible rows line
        // up; its click listener stays attached either way.
        if (!moreVisible)
            ivMoreSymInfo.setVisibility(View.INVISIBLE);
        // A new tag is made for each row, so each icon carries its own type and position even
        // though the next bindRow call overwrites the currentTag field.
        currentTag = new ItemTag();
        currentTag.type = rowData.type;
        currentTag.position = rowData.position;
        currentTag.context = context;
        ivMoreSymInfo.setTag(currentTag);
        ivMoreSymInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read from the clicked view, not from the field, so the clicked row's
                // tag is the one stored; the toast then shows fixed text.
                currentTag = (ItemTag) v.getTag();
                statusToast.setText("New functional");
                statusToast.show();
            }
        });
        // Second card line with four weight-3 cells: profit, entry price, exit price and profit
        // percent.
        LinearLayout symbolInfoLayout1 = new LinearLayout(context);
        symbolInfoLayout1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams symbolInfoLayoutLP1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        symbolInfoLayout1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        symbolInfoLayout1.setLayoutParams(symbolInfoLayoutLP1);
        symbolInfoLayoutLP1.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp15), context.getResources().getDimensionPixelSize(R.dimen.dp0));
        layout.addView(symbolInfoLayout1);

        TextView tvProfit = new TextView(context);
        LinearLayout.LayoutParams llpProfit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        tvProfit.setGravity(Gravity.CENTER_VERTICAL);
        tvProfit.setLayoutParams(llpProfit);
        tvProfit.setTextSize(10f);
        // Like the title, each value view is written onto rowData so it stays reachable through
        // the trade.
        rowData.profitView = tvProfit;
        String profit = rowData.profit;
        // Html.fromHtml interprets any markup in the value after the ฿ prefix; a null profit shows
        // as the text "null".
        tvProfit.setText(Html.fromHtml("฿ " + profit));
        tvProfit.setSingleLine();
        tvProfit.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        // Blue is kept when profit does not parse as a number, null included, because the catch
        // swallows the parse error.
        int useColor = Color.BLUE;
        // Only strictly positive values are green; zero and negatives are red. "12.5" gives green,
        // "0" red, "-3" red and "n/a" blue.
        try {
            if (Double.parseDouble(profit) > 0)
                useColor = Color.GREEN;
            else
                useColor = Color.RED;
        } catch (Exception ex) {
        }

        tvProfit.setTextColor(useColor);
        symbolInfoLayout1.addView(tvProfit);

        TextView tvEntryPrice = new TextView(context);
        LinearLayout.LayoutParams llpEntryPrice = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        tvEntryPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvEntryPrice.setLayoutParams(llpEntryPrice);
        tvEntryPrice.setTextSize(10f);
        rowData.entryPriceView = tvEntryPrice;
        String entryPrice = rowData.entryPrice;
        // Entry and exit prices are rendered as HTML with no prefix and always in white.
        tvEntryPrice.setText(Html.fromHtml(entryPrice));
        tvEntryPrice.setSingleLine();
        tvEntryPrice.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        tvEntryPrice.setTextColor(context.getResources().getColor(R.color.colorWhite));
        symbolInfoLayout1.addView(tvEntryPrice);

        TextView tvExitPrice = new TextView(context);
        LinearLayout.LayoutParams llpExitPrice = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        tvExitPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tvExitPrice.setLayoutParams(llpExitPrice);
        tvExitPrice.setTextSize(10f);
        rowData.exitPriceView = tvExitPrice;
        String exitPrice = rowData.exitPrice;
        tvExitPrice.setText(Html.fromHtml(exitPrice));
        tvExitPrice.setSingleLine();
        tvExitPrice.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        tvExitPrice.setTextColor(context.getResources().getColor(R.color.colorWhite));
        symbolInfoLayout1.addView(tvExitPrice);

        TextView tvPricePercent = new TextView(context);
        LinearLayout.LayoutParams llpPricePercent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        llpPricePercent.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp15), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp15), context.getResources().getDimensionPixelSize(R.dimen.dp0));
        tvPricePercent.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tvPricePercent.setLayoutParams(llpPricePercent);
        tvPricePercent.setTextSize(10f);
        rowData.profitPercentView = tvPricePercent;
        String pricePercent = rowData.profitPercent;
        // Wraps the value as ฿, value, %: "4.2" shows as "฿ 4.2%".
        tvPricePercent.setText(Html.fromHtml("฿ " + pricePercent + "%"));
        tvPricePercent.setSingleLine();
        tvPricePercent.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        // Uses the color computed from profit, not from the percent string, so this cell always
        // matches the profit cell.
        tvPricePercent.setTextColor(useColor);
        symbolInfoLayout1.addView(tvPricePercent);

        // Third card line with four weight-3 cells: amount, entry amount, exit amount and amount
        // percent.
        LinearLayout symbolInfoLayoutAmount = new LinearLayout(context);
        symbolInfoLayoutAmount.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams symbolInfoLayoutLPAmount = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        symbolInfoLayoutAmount.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        symbolInfoLayoutAmount.setLayoutParams(symbolInfoLayoutLPAmount);
        symbolInfoLayoutLPAmount.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp15), context.getResources().getDimensionPixelSize(R.dimen.dp0));
        layout.addView(symbolInfoLayoutAmount);

        TextView tvAmount = new TextView(context);
        LinearLayout.LayoutParams llpAmount = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        tvAmount.setGravity(Gravity.CENTER_VERTICAL);
        tvAmount.setLayoutParams(llpAmount);
        tvAmount.setTextSize(10f);
        rowData.amountView = tvAmount;
        String amount = rowData.amount;
        // Uses a $ prefix instead of ฿; the HTML handling is the same as for profit.
        tvAmount.setText(Html.fromHtml("$ " + amount));
        tvAmount.setSingleLine();
        tvAmount.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        tvAmount.setSingleLine();
        tvAmount.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        // Reset to blue before amount is parsed, so an unparseable amount does not keep the
        // profit's color.
        useColor = Color.BLUE;
        try {
            if (Double.parseDouble(amount) > 0)
                useColor = Color.GREEN;
            else
                useColor = Color.RED;
        } catch (Exception ex) {
        }

        tvAmount.setTextColor(useColor);
        symbolInfoLayoutAmount.addView(tvAmount);


        TextView tvAmountEntry = new TextView(context);
        LinearLayout.LayoutParams llpAmountEntry = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        tvAmountEntry.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvAmountEntry.setLayoutParams(llpAmountEntry);
        tvAmountEntry.setTextSize(10f);
        rowData.entryAmountView = tvAmountEntry;
        String amountEntry = rowData.entryAmount;
        // Entry and exit amounts mirror the price cells above: HTML text with no prefix, in white.
        tvAmountEntry.setText(Html.fromHtml(amountEntry));
        tvAmountEntry.setSingleLine();
        tvAmountEntry.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        tvAmountEntry.setTextColor(context.getResources().getColor(R.color.colorWhite));
        symbolInfoLayoutAmount.addView(tvAmountEntry);


        TextView tvAmountExit = new TextView(context);
        LinearLayout.LayoutParams llpAmountExit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        tvAmountExit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tvAmountExit.setLayoutParams(llpAmountExit);
        tvAmountExit.setTextSize(10f);
        rowData.exitAmountView = tvAmountExit;
        String amountExit = rowData.exitAmount;
        tvAmountExit.setText(Html.fromHtml(amountExit));
        tvAmountExit.setSingleLine();
        tvAmountExit.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        tvAmountExit.setTextColor(context.getResources().getColor(R.color.colorWhite));
        symbolInfoLayoutAmount.addView(tvAmountExit);


        TextView tvAmountPercent = new TextView(context);
        LinearLayout.LayoutParams llpAmountPercent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        llpAmountPercent.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp15), context.getResources().getDimensionPixelSize(R.dimen.dp0), context.getResources().getDimensionPixelSize(R.dimen.dp15), context.getResources().getDimensionPixelSize(R.dimen.dp0));
        tvAmountPercent.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tvAmountPercent.setLayoutParams(llpAmountPercent);
        tvAmountPercent.setTextSize(10f);
        rowData.amountPercentView = tvAmountPercent;
        String amountPercent = rowData.amountPercent;
        // Same wrapping as the profit percent but with $: "4.2" shows as "$ 4.2%".
        tvAmountPercent.setText(Html.fromHtml("$ " + amountPercent + "%"));
        tvAmountPercent.setSingleLine();
        tvAmountPercent.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf"));
        // Takes the amount's color, just as the profit percent takes the profit's color.
        tvAmountPercent.setTextColor(useColor);
        symbolInfoLayoutAmount.addView(tvAmountPercent);
    }

}
