/*
 * Lists the signed-in user's closed trades. onCreate builds the shared frame with a header back to
 * slot 0 and queues one POST. The reply reaches processClosedTrades on the main thread, which
 * turns each element of its data array into a ClosedTrade and hands it to TransactionRowBuilder to
 * draw into tradeList. A missing network, a request error or an error reply only raise a toast,
 * and a malformed reply raises a longer one; nothing is retried.
 */
package com.sellalix.bit_bot;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.cybedex.AppSettings;
import app.cybedex.ClosedTrade;
import app.cybedex.TransactionRowBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Slot 1: the user's closed trades, one TransactionRowBuilder row each. */
public class HistoryActivity extends ScreenActivity {
    /**
     * The scrolling content layout from buildScreen; rows are appended to it in reply order.
     */
    private LinearLayout tradeList;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header shows "Dashboard" and leads back to slot 0; the layout must exist before any
        // reply arrives, so this runs before the request is queued.
        tradeList = buildScreen("History", "Dashboard", 0);
        requestQueue = Volley.newRequestQueue(this);
        fetchClosedTrades();
    }

    public void fetchClosedTrades() {
        // Checked before queuing, so that with no active network the user gets the toast at once
        // instead of after a timeout.
        if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
            showNoInternet();
            return;
        }
        String url = AppSettings.INSTANCE.apiBaseUrl + "v1/ReadClosedTrades.php";
        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        processClosedTrades(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showNoInternet();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // Every request carries a Basic Authorization header; NO_WRAP keeps the Base64
                // text on one line, as a header value needs.
                Map<String, String> headers = new HashMap<String, String>();
                String credentials = "user:YOUR_PASSWORD";
                headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // The form fields identify the account from the session that buildScreen loaded;
                // with no saved session both ids are 0.
                Map<String, String> params = new HashMap<String, String>();
                AppSettings settings = AppSettings.INSTANCE;
                params.put("language", "en");
                params.put("UserId", Integer.toString(settings.userId));
                params.put("profileid", Integer.toString(settings.profileId));
                return params;
            }
        };
        // The timeout in milliseconds comes from a string resource, so it must parse as an
        // integer; zero retries means a single attempt, and the 1.0 multiplier only matters when
        // retrying.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Integer.parseInt(getResources().getString(R.string.volleytimeout)), 0, 1.0F));
        // Caching is off, so each opening of the screen shows the server's current trades.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    private void showNoInternet() {
        toast.setText("There is no Internet access! Check Wi-Fi or mobile Internet");
        toast.show();
    }

    private void processClosedTrades(String response) {
        try {
            JSONObject jsonLine = new JSONObject(response);
            // An object with an "error" key is a failed reply: its "message" is shown and no rows
            // are drawn.
            if (jsonLine.has("error")) {
                toast.setText("ERROR: " + jsonLine.getString("message"));
                toast.show();
                return;
            }
            JSONArray trades = jsonLine.getJSONArray("data");
            TransactionRowBuilder rowBuilder = new TransactionRowBuilder();
            for (int i = 0; i < trades.length(); i++) {
                JSONObject json = trades.getJSONObject(i);
                ClosedTrade trade = new ClosedTrade();
                // position is the index within the reply, so the first trade gets 0 and the third
                // gets 2.
                trade.position = i;
                trade.closedAt = json.getLong("CloseDate");
                trade.side = json.getString("Side");
                trade.title = json.getString("Symbol");
                trade.profit = json.getString("Profit");
                trade.profitPercent = json.getString("ProfitPercent");
                trade.entryPrice = json.getString("EntryPrice");
                trade.exitPrice = json.getString("ExitPrice");
                trade.amount = json.getString("Amount");
                trade.amountPercent = json.getString("AmountPercent");
                trade.entryAmount = json.getString("EntryAmount");
                trade.exitAmount = json.getString("ExitAmount");
                // Each trade is bound as soon as it is parsed, so if a later element lacks a
                // field, the JSONException ends the loop with the earlier rows already on screen.
                rowBuilder.bindRow(this, getWindow(), tradeList, trade, true, getResources().getColor(R.color.colorFon1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "An exceptional situation!", Toast.LENGTH_LONG).show();
        }
    }
}
