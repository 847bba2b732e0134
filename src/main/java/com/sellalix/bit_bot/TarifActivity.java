/*
 * Shows a tariff picker screen. It builds its whole view tree in code, posts a request for the
 * tariff list, turns each entry of the JSON reply into a selectable card and opens checkout for
 * the chosen one. State is shared through the AppSettings singleton, which holds the user's ids,
 * the active slot, the raw reply and the chosen tariff; that singleton is loaded from and saved to
 * the default SharedPreferences. loadTariffs stores the reply body, and parseTariffs then reads it
 * back and calls addTariffCard once per entry, so cards appear only after a successful reply.
 * Leaving the screen goes through exitApp, after which onPause compares the active slot with the
 * one seen at creation; if they differ, it starts the screen for the new slot, saves preferences
 * and ends the process.
 */
package com.sellalix.bit_bot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.cybedex.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarifActivity extends Activity {
    /**
     * scrollContainer wraps the ScrollView and gets a fixed height from updateListHeight.
     * tariffList receives the cards, one child per tariff, in reply order.
     */
    private LinearLayout scrollContainer, tariffList;
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;
    private Toast toast;
    private LinearLayout.LayoutParams listParams;
    /**
     * Measured pixel heights of the header row and the payment button block. Both stay 0 until
     * their first layout pass, and updateListHeight does nothing while either is still 0.
     */
    private int headerHeight, buttonHeight;
    /**
     * noInternetShown keeps at most one no-internet dialog open at a time. loading is true while a
     * tariff request is in flight, so a second loadTariffs call returns without queuing another.
     */
    private boolean paused = false, noInternetShown, loading;
    private boolean active = true, finishing = false;
    /**
     * Child index of the chosen card in tariffList, or -1 while nothing is chosen. The payment
     * button refuses to continue while it is -1.
     */
    private int selectedTariff = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings settings = AppSettings.INSTANCE;
        // Cleared here so the check in onResume does not send the user straight back out when the
        // screen opens.
        settings.offlineMode = false;
        loadPreferences();
        // loadPreferences must run first so preferredSlot records the saved slot. onPause later
        // compares the two, and only a change made while this screen is open triggers the screen
        // switch there.
        settings.preferredSlot = settings.activeSlot;
        // The XML layout supplies only the outer containers; every other view on this screen is
        // created below.
        setContentView(R.layout.activity_vvoddannyh);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Download. Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        toast = Toast.makeText(TarifActivity.this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
        requestQueue = Volley.newRequestQueue(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.activity_vvoddann);
        RelativeLayout contentContainer = (RelativeLayout) findViewById(R.id.rlactivity_vvoddann);
        contentContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        contentContainer.setBackgroundColor(getResources().getColor(R.color.colorPodlozhkaReset));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the whole area with bottom gravity, so the payment button block added to it sits
        // at the bottom. contentLayout is added after it and so is drawn above it.
        RelativeLayout overlayContainer = new RelativeLayout(this);
        overlayContainer.setLayoutParams(contentParams);
        contentContainer.addView(overlayContainer);
        overlayContainer.setGravity(Gravity.BOTTOM);
        overlayContainer.setBackgroundColor(getResources().getColor(R.color.colorPodlozhkaReset));
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(contentLayout);
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(headerLayout);
        // Tapping anywhere on the header row, arrow or title, acts like Back. Setting slot 3
        // before exitApp makes onPause see a change unless the saved slot was already 3, and then
        // openNextScreen turns 3 into 4 and opens ProfileActivity.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.activeSlot = 3;
                exitApp();
            }
        });
        // Runs after the header's first layout to record its height and try to size the list.
        // Removing the listener stops later layout passes from running it again. From API 16 the
        // newer remove method is used, and below that the older name.
        headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                headerHeight = headerLayout.getHeight();
                updateListHeight();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        ImageView backButton = new ImageView(TarifActivity.this);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backButton.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30));
        backButton.setLayoutParams(backParams);
        headerLayout.addView(backButton);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.pathvlevo));
        TextView headerTitle = new TextView(this);
        LinearLayout.LayoutParams titleHeaderParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        headerTitle.setLayoutParams(titleHeaderParams);
        headerTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        headerTitle.setTextSize(16);
        headerTitle.setText("Profile");
        headerTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        headerTitle.setTextColor(getResources().getColor(R.color.colorFonButton));
        headerLayout.addView(headerTitle);
        // Starts as wrap-content and later gets a fixed height, so the ScrollView inside scrolls
        // instead of running under the bottom button block.
        scrollContainer = new LinearLayout(this);
        scrollContainer.setOrientation(LinearLayout.VERTICAL);
        listParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollContainer.setLayoutParams(listParams);
        scrollContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.addView(scrollContainer);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ScrollView scrollView = new ScrollView(TarifActivity.this);
        scrollView.setLayoutParams(scrollParams);
        scrollContainer.addView(scrollView);
        LinearLayout contentLayoutPrem = new LinearLayout(this);
        contentLayoutPrem.setOrientation(LinearLayout.VERTICAL);
        contentLayoutPrem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        contentLayoutPrem.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(contentLayoutPrem);
        ImageView logoImage = new ImageView(this);
        logoImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayoutPrem.addView(logoImage);
        logoImage.setImageDrawable(getResources().getDrawable(R.drawable.logo2));
        TextView appName = new TextView(this);
        LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        appName.setGravity(Gravity.CENTER_HORIZONTAL);
        appName.setLayoutParams(appNameParams);
        appName.setTextSize(32);
        appName.setText("BIT-BOT");
        appName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        appName.setTextColor(Color.WHITE);
        contentLayoutPrem.addView(appName);
        TextView tariffLabel = new TextView(this);
        LinearLayout.LayoutParams tariffLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tariffLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        tariffLabel.setLayoutParams(tariffLabelParams);
        tariffLabel.setTextSize(16);
        tariffLabel.setText("Select tariff");
        tariffLabel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        tariffLabel.setTextColor(Color.WHITE);
        contentLayoutPrem.addView(tariffLabel);
        tariffLabelParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        // Empty at creation, so the card for reply entry i becomes child i. The card click handler
        // depends on this.
        tariffList = new LinearLayout(this);
        tariffList.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams tariffListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tariffList.setLayoutParams(tariffListParams);
        contentLayoutPrem.addView(tariffList);
        LinearLayout buttonContainer = new LinearLayout(this);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        overlayContainer.addView(buttonContainer);
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonContainer.addView(buttonLayout);
        // Same one-shot measurement as for the header, but for the button block. Whichever of the
        // two listeners fires last is the one that actually resizes the list.
        buttonLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                buttonHeight = buttonLayout.getHeight();
                updateListHeight();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    buttonLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    buttonLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        TextView paymentButton = new TextView(this);
        LinearLayout.LayoutParams buttonTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paymentButton.setGravity(Gravity.CENTER_HORIZONTAL);
        paymentButton.setLayoutParams(buttonTextParams);
        buttonTextParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        paymentButton.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        paymentButton.setTextSize(16);
        paymentButton.setText("GO TO PAYMENT");
        paymentButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        paymentButton.setTextColor(Color.WHITE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(getResources().getColor(R.color.colorFonButton));
        // Eight values give the x and y radius for each of the four corners, all 8 px here.
        gradientDrawable.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
        gradientDrawable.setStroke(3, getResources().getColor(R.color.colorFonButton));
        paymentButton.setBackgroundDrawable(gradientDrawable);
        // Payment needs a chosen tariff, which the card handler also writes to
        // settings.selectedTariff for other screens to read. On API 21 and up this opens
        // CheckoutActivity; on lower levels only a toast is shown.
        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTariff == -1) {
                    toast.setText("The tariff is not selected");
                    toast.show();
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent();
                        intent.setClass(TarifActivity.this, com.sellalix.bit_bot.activity.CheckoutActivity.class);
                        startActivity(intent);
                    } else {
                        toast.setText("Supported android only older than 5.0");
                        toast.show();
                    }
                }
            }
        });
        buttonLayout.addView(paymentButton);
        // The request is sent last, after tariffList exists, because the reply handler adds cards
        // to it.
        loadTariffs();
    }

    /**
     * Builds one card and appends it to tariffList. Its header row holds the price with an
     * optional discount badge on one side, and the name with an HTML description on the other; a
     * footer line below shows the free days count. The id is stored as the card's tag and read
     * back by the click handler.
     */
    private void addTariffCard(int id, String price, int discount, String name, String description, int freeDays, String pricePerMonth) {
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardLayout.setLayoutParams(cardParams);
        tariffList.addView(cardLayout);
        // The int is autoboxed to an Integer tag; the (int) cast in the click handler unboxes it.
        cardLayout.setTag(id);
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setShape(GradientDrawable.RECTANGLE);
        cardBackground.setColor(getResources().getColor(R.color.colorFon1));
        cardBackground.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
        cardBackground.setStroke(3, getResources().getColor(R.color.colorFon1));
        cardLayout.setBackgroundDrawable(cardBackground);
        // Stores the tag as the selection in both the field and settings, then repaints every
        // sibling card. The card whose child index equals the selection gets the button color, and
        // all others get the default card color. This needs tag and child index to match; for
        // example, tapping the third card gives tag 2, so child 2 is highlighted and the rest are
        // reset.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings settings = AppSettings.INSTANCE;
                selectedTariff = (int) v.getTag();
                settings.selectedTariff = selectedTariff;
                LinearLayout parent = (LinearLayout) v.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    LinearLayout card = (LinearLayout) parent.getChildAt(i);
                    if (selectedTariff == i) {
                        GradientDrawable background = new GradientDrawable();
                        background.setShape(GradientDrawable.RECTANGLE);
                        background.setColor(getResources().getColor(R.color.colorFonButton));
                        background.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
                        background.setStroke(3, getResources().getColor(R.color.colorFonButton));
                        card.setBackgroundDrawable(background);
                    } else {
                        GradientDrawable background = new GradientDrawable();
                        background.setShape(GradientDrawable.RECTANGLE);
                        background.setColor(getResources().getColor(R.color.colorFon1));
                        background.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
                        background.setStroke(3, getResources().getColor(R.color.colorFon1));
                        card.setBackgroundDrawable(background);
                    }
                }
            }
        });
        cardParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        cardLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        LinearLayout cardHeader = new LinearLayout(this);
        cardHeader.setOrientation(LinearLayout.HORIZONTAL);
        cardHeader.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        cardLayout.addView(cardHeader);
        LinearLayout priceLayout = new LinearLayout(this);
        priceLayout.setOrientation(LinearLayout.VERTICAL);
        // Weights 2 and 1 set how the header row is shared between the price column and the name
        // column.
        priceLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        cardHeader.addView(priceLayout);
        TextView priceText = new TextView(this);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceText.setLayoutParams(priceParams);
        priceParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0));
        priceText.setTextSize(25);
        // The price is a whole-number string from parseTariffs with the ruble sign appended; for
        // example, 199 shows as "199₽".
        priceText.setText(price + "₽");
        priceText.setTextColor(Color.WHITE);
        priceText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        priceLayout.addView(priceText);
        // A discount of 0 shows no badge. A discount of 15 shows "15%" on a red rounded
        // background.
        if (discount != 0) {
            TextView discountText = new TextView(this);
            LinearLayout.LayoutParams discountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            discountText.setLayoutParams(discountParams);
            discountParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp15));
            discountText.setPadding(getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp20), getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp20));
            discountText.setTextSize(15);
            discountText.setText(discount + "%");
            discountText.setTextColor(Color.WHITE);
            discountText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
            priceLayout.addView(discountText);
            GradientDrawable discountBackground = new GradientDrawable();
            discountBackground.setShape(GradientDrawable.RECTANGLE);
            discountBackground.setColor(Color.RED);
            // All eight radii use the dp45 dimension, rounding the badge ends much more than the 8
            // px card corners.
            discountBackground.setCornerRadii(new float[]{getResources().getDimensionPixelSize(R.dimen.dp45), getResources().getDimensionPixelSize(R.dimen.dp45), getResources().getDimensionPixelSize(R.dimen.dp45), getResources().getDimensionPixelSize(R.dimen.dp45), getResources().getDimensionPixelSize(R.dimen.dp45), getResources().getDimensionPixelSize(R.dimen.dp45), getResources().getDimensionPixelSize(R.dimen.dp45), getResources().getDimensionPixelSize(R.dimen.dp45)});
            discountBackground.setStroke(3, Color.RED);
            discountText.setBackgroundDrawable(discountBackground);
        }
        LinearLayout nameLayout = new LinearLayout(this);
        nameLayout.setOrientation(LinearLayout.VERTICAL);
        nameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        cardHeader.addView(nameLayout);
        TextView nameText = new TextView(this);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(nameParams);
        nameParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0));
        nameText.setTextSize(16);
        nameText.setText(name);
        nameText.setTextColor(Color.WHITE);
        nameText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        nameLayout.addView(nameText);
        TextView descriptionText = new TextView(this);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionText.setLayoutParams(descriptionParams);
        descriptionParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0));
        descriptionText.setTextSize(11);
        // The description is parsed as HTML, so tags in the server's Descr text render as
        // formatting rather than as literal text.
        descriptionText.setText(Html.fromHtml(description));
        descriptionText.setTextColor(Color.WHITE);
        descriptionText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        nameLayout.addView(descriptionText);
        LinearLayout footerLayout = new LinearLayout(this);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cardLayout.addView(footerLayout);
        TextView footerText = new TextView(this);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerText.setLayoutParams(footerParams);
        footerParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0));
        footerText.setTextSize(15);
        // For example, freeDays 7 shows "7 days free of charge".
        footerText.setText(freeDays + " days free of charge");
        footerText.setTextColor(Color.WHITE);
        footerText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        footerLayout.addView(footerText);
    }

    /**
     * Copies saved user state from the default shared preferences into AppSettings. Missing keys
     * give 0 for the ints, an empty email and a null last error. savePreferences writes the same
     * five keys back.
     */
    private void loadPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AppSettings settings = AppSettings.INSTANCE;
        settings.profileId = prefs.getInt("1profileid", 0);
        settings.userId = prefs.getInt("1id", 0);
        settings.email = prefs.getString("1email", "");
        settings.activeSlot = prefs.getInt("1newtab", 0);
        settings.lastError = prefs.getString("1texttoast", null);
    }

    /**
     * If the stored reply has an "error" key, this shows that entry's message and adds nothing.
     * Otherwise, when status is "success", it records acceptingPayments and adds one card per
     * element of the data array. Any other status adds nothing and shows nothing. A missing
     * required field throws JSONException and ends in the toast below, keeping any cards already
     * added for earlier entries.
     */
    private void parseTariffs() {
        try {
            AppSettings settings = AppSettings.INSTANCE;
            // The raw response body is kept in settings.tariffsResponse by loadTariffs, so this
            // parses the last reply received; a reply that is not a JSON object lands in the catch
            // block below.
            JSONObject jsonObject = new JSONObject("" + settings.tariffsResponse.toString());
            boolean containsError = false;
            int errorCode;
            String errorMessage;
            // Scans the keys and stops at the first "error". A "message" entry must then also
            // exist, or getString throws.
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("error")) {
                    containsError = true;
                    errorCode = jsonObject.getInt("error");
                    errorMessage = jsonObject.getString("message");
                    toast.setText("ERROR: " + errorMessage);
                    toast.show();
                    break;
                }
            }
            if (!containsError) {
                if (jsonObject.getString("status").equals("success")) {
                    settings.acceptingPayments = jsonObject.getInt("acceptingPayments");
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int iu = object.getInt("Id");
                        // Price and Discount arrive as strings and are floored to ints; for
                        // example, "199.90" becomes 199 and "12.5" becomes 12.
                        int ip = (int) Math.floor(Float.parseFloat(object.getString("Price")));
                        int id = (int) Math.floor(Float.parseFloat(object.getString("Discount")));
                        String isl = object.getString("Title");
                        String isd = object.getString("Descr");
                        // FreeDaysNumber must be a plain integer string; for example, "7" becomes
                        // 7.
                        int fdn = Integer.parseInt(object.getString("FreeDaysNumber"));
                        String isum = object.getString("Summa");
                        // The loop index i, not the server Id, is passed as the card id. This
                        // keeps card tags equal to child positions in tariffList.
                        addTariffCard(i, Integer.toString(ip), id, isl, isd, fdn, isum);
                    }
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            Toast t = Toast.makeText(TarifActivity.this, "An exceptional situation!", Toast.LENGTH_LONG);
            t.show();
        }
    }

    /**
     * Sizes scrollContainer to the screen height minus the header, the button block, twice dp40,
     * and 20 more px. For example, a 1920 px screen with a 200 px header, a 300 px button block
     * and dp40 at 120 px gives 1920 − 200 − 300 − 240 − 20 = 1160 px. It is called from both
     * layout listeners and returns early until both heights are nonzero.
     */
    private void updateListHeight() {
        if (headerHeight == 0 || buttonHeight == 0) return;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int adjustedHeight = (int) (screenHeight - headerHeight - buttonHeight - (2 * getResources().getDimensionPixelSize(R.dimen.dp40)) - 20);
        // A new params object replaces the field, and setLayoutParams makes the container lay out
        // again at the new height.
        listParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adjustedHeight);
        scrollContainer.setLayoutParams(listParams);
    }

    /**
     * commit writes synchronously, so the values are stored before onPause calls System.exit
     * immediately after this.
     */
    private void savePreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        AppSettings settings = AppSettings.INSTANCE;
        editor.putInt("1id", settings.userId);
        editor.putInt("1profileid", settings.profileId);
        editor.putInt("1newtab", settings.activeSlot);
        editor.putString("1email", settings.email);
        editor.putString("1texttoast", settings.lastError);
        editor.commit();
    }

    /**
     * Starts the activity for activeSlot + 1 and finishes this one. switchingScreen is set before
     * starting, so a repeated call returns at once until exitApp clears it. For example, slot 3,
     * set by Back, a header tap or Exit, gives 4 and opens ProfileActivity; the default slot 0
     * gives 1 and opens BinanceActivity.
     */
    private void openNextScreen() {
        AppSettings settings = AppSettings.INSTANCE;
        if (settings.switchingScreen) return;

        // A negative target returns without setting the guard or starting anything; for example,
        // activeSlot −5 gives −4.
        if (settings.activeSlot + 1 < 0) return;
        Intent i = new Intent();
        settings.switchingScreen = true;
        switch (settings.activeSlot + 1) {
            case 0:
                i.setClass(TarifActivity.this, LoginActivity.class);
                break;
            case 1:
                i.setClass(TarifActivity.this, BinanceActivity.class);
                break;
            case 2:
                i.setClass(TarifActivity.this, HistoryActivity.class);
                break;
            case 3:
                i.setClass(TarifActivity.this, ManageActivity.class);
                break;
            case 4:
                i.setClass(TarifActivity.this, ProfileActivity.class);
                break;
            case 78:
                i.setClass(TarifActivity.this, ResetPasswordActivity.class);
                break;
            case 178:
                i.setClass(TarifActivity.this, TarifActivity.class);
                break;
            case 77777777:
                i.setClass(TarifActivity.this, MessageActivity.class);
                break;
        }
        startActivity(i);
        finish();
    }

    /**
     * The dialog cannot be dismissed without choosing. Retry clears the flag and calls
     * loadTariffs, which checks the network again and may show this dialog again. Exit sets slot 3
     * and leaves the same way Back does.
     */
    private void showNoInternetDialog() {
        if (noInternetShown) return;
        noInternetShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(TarifActivity.this);
        builder.setMessage("There is no access to the Internet");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                noInternetShown = false;
                dialog.cancel();
                loadTariffs();
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                noInternetShown = false;
                dialog.cancel();
                AppSettings.INSTANCE.activeSlot = 3;
                exitApp();
            }
        });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks the network first, then queues a single request, guarded by loading. On success the
     * body is stored in settings.tariffsResponse before parseTariffs reads it. Any Volley error,
     * including a timeout, clears the flag and offers Retry. The progress dialog is shown after
     * queuing and cancelled in both callbacks.
     */
    public void loadTariffs() {
        if (!isNetworkAvailable()) {
            showNoInternetDialog();
            return;
        }
        if (loading) return;
        loading = true;
        AppSettings settings = AppSettings.INSTANCE;
        String requestUrl = settings.apiBaseUrl + "v1/ReadTariffs.php";
        // method 1 is POST
        Request<String> stringRequest = new StringRequest(1, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Must be stored before parseTariffs runs, because it parses
                        // settings.tariffsResponse rather than this parameter.
                        settings.tariffsResponse = response;
                        loading = false;
                        progressDialog.cancel();
                        parseTariffs();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                progressDialog.cancel();
                showNoInternetDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String creds = String.format("%s:%s", "user", "API_PASSWORD_PLACEHOLDER");
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                int z = settings.userId;
                params.put("language", "en");
                return params;
            }
        };
        // The timeout in milliseconds comes from the volleytimeout string resource, which must
        // hold an integer. Zero retries with a backoff multiplier of 1 means a single attempt.
        int socketTimeout = Integer.parseInt(getResources().getString(R.string.volleytimeout));
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        stringRequest.setRetryPolicy(policy);
        // Caching is off, so each call reaches the server instead of reusing an earlier reply.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same effect as tapping the header row: slot 3, then exitApp.
        AppSettings.INSTANCE.activeSlot = 3;
        exitApp();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppSettings settings = AppSettings.INSTANCE;
        // offlineMode is cleared in onCreate, so this exit runs only if the flag becomes true
        // again while this screen exists.
        if (settings.offlineMode) {
            settings.activeSlot = 3;
            exitApp();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppSettings settings = AppSettings.INSTANCE;
        // Runs each time the screen pauses, including when CheckoutActivity opens on top. With the
        // slot unchanged, nothing happens. With a changed slot, the next screen is started,
        // preferences are saved, and the process ends.
        if (settings.preferredSlot != settings.activeSlot) {
            openNextScreen();
            savePreferences();
            Log.d("DEBUGGER", "FALSE");
            System.exit(0);
            return;
        }
    }

    /**
     * Resets the unread trades count and the screen switch guard, then closes this screen; from
     * API 16 finishAffinity also closes the activities below it in the same task.
     */
    void exitApp() {
        AppSettings settings = AppSettings.INSTANCE;
        settings.unreadTradesCount = 0;
        // Cleared here so that openNextScreen, called from onPause after this finish, is not
        // blocked by a guard left set earlier.
        settings.switchingScreen = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            TarifActivity.this.finishAffinity();
        } else TarifActivity.this.finish();
        return;
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo isNetworkAvailable = connectivityManager.getActiveNetworkInfo();
        // Returns true whenever any active network exists. Whether it reaches the server is not
        // checked, so a request can still fail and land in the error listener.
        return isNetworkAvailable != null;
    }
}
