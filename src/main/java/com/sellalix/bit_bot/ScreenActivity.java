/*
 * Builds a common frame and moves between screens by restarting the process. Each screen loads the
 * saved session into AppSettings, records the loaded slot as preferredSlot and waits. Navigation
 * changes activeSlot and calls exitApp, which finishes the task. onPause then sees that the slots
 * differ, starts the screen for the new slot, saves the session and ends the process, so the next
 * screen starts fresh and reloads everything from preferences. switchingScreen stops a second
 * pause from starting another screen until exitApp clears it.
 */
package com.sellalix.bit_bot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.cybedex.AppSettings;

/**
 * The frame that the Profile, History, Manage, Register and Checkout screens share, in the way of
 * TarifActivity: the session values in AppSettings, a header that leads back to the parent screen,
 * and the switch to the screen that AppSettings.activeSlot asks for when this one pauses.
 */
public abstract class ScreenActivity extends Activity {
    /**
     * Created in buildScreen, so subclasses may use it only after that call; the one instance is
     * reused, with its text replaced for each message.
     */
    protected Toast toast;
    /**
     * The slot that goBack requests; set by buildScreen.
     */
    private int parentSlot;

    /**
     * Loads the session, shows the header with the parent's name and this screen's title, and
     * returns the layout that the screen fills.
     */
    protected LinearLayout buildScreen(String title, String parentName, int parentSlot) {
        this.parentSlot = parentSlot;
        AppSettings settings = AppSettings.INSTANCE;
        loadPreferences();
        // Copied after loadPreferences so both fields hold the saved slot; onPause switches
        // screens only once navigation has moved activeSlot away from this value.
        settings.preferredSlot = settings.activeSlot;
        setContentView(R.layout.activity_vvoddannyh);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        RelativeLayout contentContainer = (RelativeLayout) findViewById(R.id.rlactivity_vvoddann);
        contentContainer.setBackgroundColor(getResources().getColor(R.color.colorPodlozhkaReset));
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.activity_vvoddann);
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(headerLayout);
        // The listener sits on the whole row, so tapping either the arrow or the parent's name
        // goes back.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ImageView backButton = new ImageView(this);
        backButton.setPadding(dp(R.dimen.dp30), dp(R.dimen.dp30), dp(R.dimen.dp5), dp(R.dimen.dp30));
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.pathvlevo));
        headerLayout.addView(backButton);
        TextView headerTitle = addText(headerLayout, parentName, 16, getResources().getColor(R.color.colorFonButton));
        headerTitle.setPadding(dp(R.dimen.dp5), dp(R.dimen.dp30), dp(R.dimen.dp30), dp(R.dimen.dp30));
        addText(mainLayout, title, 32, Color.WHITE);
        ScrollView scrollView = new ScrollView(this);
        mainLayout.addView(scrollView);
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
        return contentLayout;
    }

    protected int dp(int dimen) {
        // Takes a dimension resource id, not a dp count, and returns its size rounded to whole
        // pixels.
        return getResources().getDimensionPixelSize(dimen);
    }

    protected TextView addText(LinearLayout parent, String text, int size, int color) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(R.dimen.dp30), dp(R.dimen.dp5), dp(R.dimen.dp30), dp(R.dimen.dp5));
        textView.setLayoutParams(params);
        // The size is in scaled pixels, the unit of this setTextSize overload.
        textView.setTextSize(size);
        textView.setText(text);
        // The font is loaded from assets on each call.
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        textView.setTextColor(color);
        parent.addView(textView);
        return textView;
    }

    /** A rounded button in the colours of TarifActivity's payment button. */
    protected TextView addButton(LinearLayout parent, String text) {
        TextView button = addText(parent, text, 16, Color.WHITE);
        button.setPadding(dp(R.dimen.dp30), dp(R.dimen.dp15), dp(R.dimen.dp30), dp(R.dimen.dp15));
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(getResources().getColor(R.color.colorFonButton));
        // Eight values: an x and a y radius for each of the four corners, in pixels.
        background.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
        button.setBackgroundDrawable(background);
        return button;
    }

    /** A button that asks for the screen of the given slot. */
    protected void addEntry(LinearLayout parent, String text, final int slot) {
        addButton(parent, text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested slot is set before exitApp, so the pause that follows finds it
                // differs from preferredSlot.
                AppSettings.INSTANCE.activeSlot = slot;
                exitApp();
            }
        });
    }

    protected void goBack() {
        AppSettings.INSTANCE.activeSlot = parentSlot;
        exitApp();
    }

    @Override
    public void onBackPressed() {
        // Back goes to parentSlot through the process switch rather than through the activity back
        // stack.
        goBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppSettings settings = AppSettings.INSTANCE;
        // Equal slots mean a plain pause, such as the user leaving the app, and nothing happens.
        if (settings.preferredSlot != settings.activeSlot) {
            // Order matters: the next screen is started, then the session including the new slot
            // is written with commit, which returns once stored, and only then does the process
            // end; the next screen reads the slot back through loadPreferences.
            openNextScreen();
            savePreferences();
            System.exit(0);
        }
    }

    private void loadPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AppSettings settings = AppSettings.INSTANCE;
        // Missing keys give 0 for the ids and the slot, an empty email and no error.
        settings.profileId = prefs.getInt("1profileid", 0);
        settings.userId = prefs.getInt("1id", 0);
        settings.email = prefs.getString("1email", "");
        settings.activeSlot = prefs.getInt("1newtab", 0);
        settings.lastError = prefs.getString("1texttoast", null);
    }

    private void savePreferences() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        AppSettings settings = AppSettings.INSTANCE;
        editor.putInt("1id", settings.userId);
        editor.putInt("1profileid", settings.profileId);
        editor.putInt("1newtab", settings.activeSlot);
        editor.putString("1email", settings.email);
        editor.putString("1texttoast", settings.lastError);
        editor.commit();
    }

    private void openNextScreen() {
        AppSettings settings = AppSettings.INSTANCE;
        // A second pause during one switch, or a slot below -1, starts nothing, though onPause
        // still saves and exits.
        if (settings.switchingScreen || settings.activeSlot + 1 < 0) return;
        settings.switchingScreen = true;
        Intent i = new Intent();
        // The case is the slot plus one: slot -1 opens sign-in, 0 the dashboard, 1 to 3 history,
        // manage and profile, and 77, 177 and 77777776 the password, tariff and message screens.
        switch (settings.activeSlot + 1) {
            case 0:
                i.setClass(this, LoginActivity.class);
                break;
            case 1:
                i.setClass(this, BinanceActivity.class);
                break;
            case 2:
                i.setClass(this, HistoryActivity.class);
                break;
            case 3:
                i.setClass(this, ManageActivity.class);
                break;
            case 4:
                i.setClass(this, ProfileActivity.class);
                break;
            case 78:
                i.setClass(this, ResetPasswordActivity.class);
                break;
            case 178:
                i.setClass(this, TarifActivity.class);
                break;
            case 77777777:
                i.setClass(this, MessageActivity.class);
                break;
        }
        startActivity(i);
        finish();
    }

    void exitApp() {
        AppSettings settings = AppSettings.INSTANCE;
        // Clearing switchingScreen lets the coming onPause start the next screen.
        settings.unreadTradesCount = 0;
        settings.switchingScreen = false;
        // From API 16, finishAffinity ends every activity of this task; older versions finish only
        // this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else finish();
    }
}
