/*
 * Shows the signed-in user's messages, one page at a time, fetched by POST from a server endpoint,
 * and appends messages that other code puts into the shared AppSettings singleton while the screen
 * is open. onCreate builds the whole view tree in code, starts a one-second RefreshTask and calls
 * loadMessages. loadMessages stores each reply in the response field, and renderMessages parses it
 * into rows of date and text. RefreshTask polls messagesArrived and calls showNewMessages, which
 * draws the entries of newMessages between firstNewMessage and lastNewMessage and then empties
 * that range. State shared with other screens (userId, messageScreenCount, newMessages and its
 * bounds) lives in AppSettings, while the finished flag ties together closeActivity, the timer
 * ticks and onDestroy.
 */
package com.sellalix.bit_bot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.cybedex.AppSettings;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity {
    /**
     * Sent to the server as N. A reply with fewer items than this hides the load more button,
     * because it is taken as the last page.
     */
    private int pageSize = 5;
    /**
     * Incremented in loadMessages before each request, so the first request sends Page 1.
     * renderMessages treats page 1 as the initial load.
     */
    private int page = 0;
    /**
     * Read again from preferences key "profileid" (default 0) every time the request parameters
     * are built.
     */
    private int profileId;

    /**
     * A single toast, created empty and centred in onCreate, whose text is replaced for the
     * connection and network messages.
     */
    private Toast toast;
    private RequestQueue requestQueue;
    /**
     * True from the moment a request is queued until its response or error arrives. loadMessages
     * ignores calls while it is set.
     */
    private boolean loading;
    /**
     * Raw body of the last successful reply, written in onResponse just before renderMessages
     * reads it.
     */
    private String response;
    /**
     * Reset to an empty JSON array and written to preferences after new messages are shown.
     */
    private JSONArray readList;
    /**
     * Drives RefreshTask once a second. It is cancelled by closeActivity or onDestroy and stays
     * null on a duplicate screen that closes itself in onCreate.
     */
    private Timer timer;
    /**
     * showNewMessages sets it from its range and the load more click sets it to true. The layout
     * listener in showNewMessages scrolls to the bottom only while it is false.
     */
    private boolean autoScroll;
    /**
     * Set once the screen starts closing. Queued timer ticks check it, and onDestroy checks it so
     * that the screen count is lowered at most once.
     */
    private boolean finished;

    private ScrollView scrollView;
    /**
     * Column inside the scroll view holding, in order: the load more area, the first message
     * container and footerContainer. Rows from showNewMessages are appended after all of these.
     */
    private LinearLayout listContainer;
    /**
     * The container that the next page is drawn into. renderMessages adds an empty column at its
     * top, draws the page below that column and then makes the column the new target, so each
     * older page appears above the previous one.
     */
    private LinearLayout messageContainer;
    /**
     * Empty padded column after the paged messages. It separates them from rows that
     * showNewMessages appends.
     */
    private LinearLayout footerContainer;
    /**
     * Added invisible below the list in onCreate and not used after that.
     */
    private TextView placeholderText;
    /**
     * Created only when userId is nonzero.
     */
    private TextView loadMoreButton;

    /**
     * Non-cancelable spinner, shown after each request is queued and cancelled in both the
     * response and the error handler.
     */
    private ProgressDialog progressDialog;

    /**
     * Appends newly arrived messages at the bottom of the list, vibrates and clears the pending
     * queue in AppSettings. It is called from RefreshTask after messagesArrived is seen.
     */
    private void showNewMessages() {
        AppSettings appSettings = AppSettings.INSTANCE;
        // pos starts one below firstNewMessage because the loop increments before reading.
        int pos = appSettings.firstNewMessage - 1;
        // autoScroll is false when at least one entry will be drawn. With the reset values 0 and
        // -1, pos is -1, which is not below -1, so autoScroll becomes true and no scroll happens.
        if (pos<appSettings.lastNewMessage) {
            autoScroll = false;
        } else
            autoScroll = true;
        // Each call registers another listener. Every registered listener reads autoScroll when a
        // layout pass runs, not the value it had when the listener was added.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if(!autoScroll) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }});
        // Renders the entries of newMessages from index firstNewMessage up to lastNewMessage
        // inclusive. For example, with firstNewMessage 2 and lastNewMessage 4, pos starts at 1 and
        // indexes 2, 3 and 4 are drawn. If lastNewMessage is below firstNewMessage, nothing is
        // drawn, but the vibration and reset below still run.
        while (pos<appSettings.lastNewMessage) {
            pos++;

            // Every index in the range must exist in newMessages, or get throws.
            ResetState message = appSettings.newMessages.get(pos);

            int colorAccent = getResources().getColor(R.color.colorAccent);

            LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(pms);
            listContainer.addView(ll);
            // The row keeps its message object as its tag.
            ll.setTag(message);

            pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout subll = new LinearLayout(this);
            subll.setOrientation(LinearLayout.HORIZONTAL);
            subll.setLayoutParams(pms);
            ll.addView(subll);

            // The date box is only as wide as its content, with a dp30 left margin and a dp20
            // bottom margin below the row.
            pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pms.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0),
                    getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp20));

            TextView textBox = new TextView(this);
            textBox.setLayoutParams(pms);
            subll.addView(textBox);
            textBox.setGravity(Gravity.CENTER);
            textBox.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp0),
                    getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp0));
            textBox.setText(formatDate(message.updatedAt)+"\n"+formatTime(message.updatedAt));
            textBox.setTextSize(12);

            GradientDrawable shape =  new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.YELLOW);
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. This box rounds its left corners and the text box below rounds
            // its right corners, so together they form one rounded strip.
            shape.setCornerRadii(new float[] { 8, 8, 0, 0, 0, 0, 8, 8 });
            shape.setStroke(3, colorAccent);
            textBox.setBackgroundDrawable(shape);
            textBox.setTextColor(Color.BLACK);

            // The text box fills the rest of the row, with a dp30 right margin that mirrors the
            // date box's left margin.
            pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pms.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0),
                    getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp20));
            TextView textBox2 = new TextView(this);
            textBox2.setText(message.text);

            shape =  new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(colorAccent);
            shape.setCornerRadii(new float[] { 0, 0, 8, 8, 8, 8, 0, 0 });
            shape.setStroke(3, colorAccent);
            textBox2.setBackgroundDrawable(shape);

            textBox2.setLayoutParams(pms);
            textBox2.setPadding(5, 10, 5, 10);
            textBox2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textBox2.setTextColor(getResources().getColor(R.color.colorText1));
            subll.addView(textBox2);

        }
        // The vibration runs whenever RefreshTask calls this method, even if the range was empty
        // and no row was drawn.
        vibrate2();
        // These resets must come after the loop, which reads newMessages by index. Setting
        // lastNewMessage to -1 and firstNewMessage to 0 makes the next call's range empty until new
        // entries arrive.
        appSettings.newMessages.clear();
        appSettings.firstNewMessage = 0;
        appSettings.lastNewMessage = -1;
        resetReadList();
        saveReadList();
    }

    /**
     * Parses the stored response and draws one page. The reply is either an object with an "error"
     * code and "message", or an object with "status" "success" and a "data" array of objects
     * carrying Id, MessageDate and MessageText.
     */
    private void renderMessages() {

        // Scrolls to the bottom only while page is 1. Once a later page has been requested, every
        // listener registered here, including earlier ones, stops scrolling.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if(page==1) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }});

        try {
            // response is non-null here, because renderMessages is only called from onResponse
            // after the field is set.
            JSONObject response0 = new JSONObject("" + response.toString());

            boolean isNEtworkResponse = false;
            String errorResponseMessage = "";

            // Looks for an "error" key. Code 2 shows the server message as it is, and any other
            // code adds a prefix, so {"error":5,"message":"x"} shows "ERROR: x".
            Iterator<String> iter = response0.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (key.equals("error")) {
                    isNEtworkResponse = true;
                    int errorCode = response0.getInt("error");
                    errorResponseMessage = response0.getString("message");
                    if(errorCode != 2)
                        errorResponseMessage = "ERROR: "+errorResponseMessage;
                    break;
                }
            }

            // Without an error key, "status" must be present or getString throws and the catch
            // below shows a generic toast. A status other than "success" draws nothing and shows
            // no toast.
            if(isNEtworkResponse==false) {
                String status = response0.getString("status");
                if (status.equals("success")) {

                    JSONArray nextData = response0.getJSONArray("data");

                    // Fresh empty column placed first in the current container. It becomes
                    // messageContainer at the end, so the next page is drawn above this one.
                    LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setLayoutParams(pms);
                    ll.setPadding(0,0,0,0);
                    messageContainer.addView(ll);

                    // An empty first page replaces the list with a no-messages placard. An empty
                    // later page only hides the load more button.
                    if(nextData.length()==0 && page==1) {
                        loadMoreButton.setVisibility(View.GONE);

                        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        pms.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0),
                                getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
                        TextView textView4 = new TextView(this);
                        textView4.setTextSize(25);
                        textView4.setText("Нет сообщений");

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.LTGRAY);
                        shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
                        shape.setStroke(3, Color.LTGRAY);
                        textView4.setBackgroundDrawable(shape);

                        textView4.setLayoutParams(pms);
                        textView4.setPadding(5, 10, 5, 10);
                        textView4.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView4.setTextColor(getResources().getColor(R.color.colorText1));
                        messageContainer.addView(textView4);

                    } else
                    if(nextData.length()==0 && page>1) {
                        loadMoreButton.setVisibility(View.GONE);

                    } else
                        if(nextData.length()==0) {
                            // Сообщений нет!

                    } else {    // Отображаем сообщения
                            // A short page is treated as the last one. With pageSize 5, a reply of
                            // 3 items hides the button.
                            if (nextData.length() < pageSize)
                                loadMoreButton.setVisibility(View.GONE);

                            JSONArray data = response0.getJSONArray("data");

                            // The condition amounts to i >= 0, so items are added from the last
                            // array element to the first, reversing the server order on screen.
                            for (int i = data.length() - 1; i > 0 || i == 0; i--) {

                                // The default bubble colour. It changes to the accent colour below
                                // when the message is still pending in newMessages.
                                int colorAccent = getResources().getColor(R.color.colorFon1);

                                JSONObject d1 = data.getJSONObject(i);

                                ResetState result = new ResetState();

                                result.id = d1.getInt("Id");
                                // MessageDate is read as a long and formatted as epoch
                                // milliseconds by formatDate and formatTime.
                                result.updatedAt = d1.getLong("MessageDate");
                                result.text = d1.getString("MessageText");
                                AppSettings appSettings = AppSettings.INSTANCE;
                                // A message whose Id matches an entry still held in newMessages is
                                // drawn in the accent colour instead of the background colour. In
                                // all cases the last matching entry wins.
                                for (int acindex = 0; acindex < appSettings.newMessages.size(); acindex++) {
                                    if (appSettings.newMessages.get(acindex).id == result.id) {
                                        colorAccent = getResources().getColor(R.color.colorAccent);
                                    }
                                }

                                pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                LinearLayout itemLayout = new LinearLayout(this);
                                itemLayout.setOrientation(LinearLayout.VERTICAL);
                                itemLayout.setLayoutParams(pms);
                                messageContainer.addView(itemLayout);

                                // Right gravity on the row container, whose single child spans the
                                // full width.
                                itemLayout.setGravity(Gravity.RIGHT);

                                itemLayout.setTag(result);

                                pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                LinearLayout subll = new LinearLayout(this);
                                subll.setOrientation(LinearLayout.HORIZONTAL);
                                subll.setLayoutParams(pms);
                                itemLayout.addView(subll);

                                pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // Unlike the rows from showNewMessages, these rows take their dp20
                                // gap as a top margin instead of a bottom one.
                                pms.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp20),
                                        getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0));

                                TextView textBox = new TextView(this);
                                textBox.setLayoutParams(pms);
                                subll.addView(textBox);
                                textBox.setGravity(Gravity.CENTER);
                                textBox.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp5),
                                        getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp5));
                                textBox.setText(formatDate(result.updatedAt) + "\n" + formatTime(result.updatedAt));
                                textBox.setTextSize(12);

                                GradientDrawable shape = new GradientDrawable();
                                shape.setShape(GradientDrawable.RECTANGLE);
                                shape.setColor(Color.YELLOW);
                                shape.setCornerRadii(new float[]{8, 8, 0, 0, 0, 0, 8, 8});
                                shape.setStroke(3, colorAccent);
                                textBox.setBackgroundDrawable(shape);
                                textBox.setTextColor(Color.BLACK);

                                pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                // Extra vertical column around the text box. It takes the
                                // remaining width beside the date box.
                                LinearLayout subll2 = new LinearLayout(this);
                                subll2.setOrientation(LinearLayout.VERTICAL);
                                subll2.setLayoutParams(pms);
                                subll.addView(subll2);

                                pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                pms.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp20),
                                        getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0));
                                TextView textBox2 = new TextView(this);

                                textBox2.setText(result.text);

                                shape = new GradientDrawable();
                                shape.setShape(GradientDrawable.RECTANGLE);
                                shape.setColor(colorAccent);
                                shape.setCornerRadii(new float[]{0, 0, 8, 8, 8, 8, 0, 0});
                                shape.setStroke(3, colorAccent);
                                textBox2.setBackgroundDrawable(shape);

                                textBox2.setLayoutParams(pms);
                                textBox2.setPadding(5, 10, 5, 10);
                                textBox2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                textBox2.setTextColor(getResources().getColor(R.color.colorText1));
                                subll2.addView(textBox2);
                            }
                        }

                    // Reached for every successful status, including empty pages, so an empty
                    // later page also moves the target up.
                    messageContainer = ll;
                }
            }
            // A toast is shown only when an error key was found with a non-empty message.
            if(!errorResponseMessage.equals("")) {
                Toast.makeText(MessageActivity.this,
                        errorResponseMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e1) {
            // Any missing key or malformed JSON ends here. Rows already added for the page stay on
            // screen.
            e1.printStackTrace();
            Toast.makeText(MessageActivity.this,
                    "Исключительная ситуация!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Vibrates for 1000 ms through the system Vibrator. This needs the VIBRATE permission.
     */
    private void vibrate2(){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MessageActivity.this);
        Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
    }

    /**
     * Two-digit day.month.year in the default locale and time zone, using a new formatter on each
     * call.
     */
    private String formatDate(long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
        return sdf.format(new Date(ms));
    }

    /**
     * 24-hour hours and minutes, in the default time zone.
     */
    private String formatTime(long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(ms));
    }

    /**
     * Does not call super. closeActivity finishes the screen, and the shared state is then reset
     * the same way as by the Back label.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
        AppSettings appSettings = AppSettings.INSTANCE;
        // Reset to 0 instead of lowered by one. closeActivity has already set finished, so
        // onDestroy will not lower it again.
        appSettings.messageScreenCount = 0;
        appSettings.newMessages.clear();
        appSettings.firstNewMessage = 0;
        appSettings.lastNewMessage = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the duplicate check, so even a duplicate that closes at once
        // has a valid activity state.
        super.onCreate(savedInstanceState);

        AppSettings appSettings = AppSettings.INSTANCE;
        // userId comes from preferences key "1id". The default 0 makes the screen show the sign-in
        // notice instead of requesting messages.
        appSettings.userId = PreferenceManager.getDefaultSharedPreferences(this).getInt("1id", 0);
        appSettings.messageScreenCount++;

        // messageScreenCount counts live instances of this screen in the shared settings. A second
        // instance closes itself at once and undoes its own increment, so only one message screen
        // stays open. The back paths reset the count to 0, and onDestroy lowers it for a screen
        // that the system destroys.
        if(appSettings.messageScreenCount>1) {
            closeActivity();
            appSettings.messageScreenCount--;
            return;
        }
        // The toast starts with empty text. The network and connection handlers set the text
        // before showing it.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        timer = new Timer();
        // The first tick is due at once, but it only posts to the UI thread. That post runs after
        // onCreate returns, when scrollView and the containers already exist.
        timer.schedule(new RefreshTask(), 0, 1000L);

        setContentView(R.layout.activity_vvoddannyh);

        try {
            int num = 1 / 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

// Progress bar
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загружаю. Подождите...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // One Volley queue per screen, used only by loadMessages.
        requestQueue = Volley.newRequestQueue(this);

        // The root column from the layout resource. The header, title, divider and scroll view are
        // added to it in that order.
        LinearLayout mainll = (LinearLayout)findViewById(R.id.activity_vvoddann);

        // Header bar with three cells weighted 1:8:1. The logo is in the middle and invisible
        // up/down arrows sit on the sides.
        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = new LinearLayout(this);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(pms);
        ll.setBackgroundColor(getResources().getColor(R.color.colorFon1));
        mainll.addView(ll);

        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout subll = new LinearLayout(this);
        subll.setGravity(Gravity.CENTER_HORIZONTAL);
        subll.setOrientation(LinearLayout.HORIZONTAL);
        subll.setLayoutParams(pms);
        ll.addView(subll);

        ImageView imageView2 = new ImageView(this);
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView2.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30),
                getResources().getDimensionPixelSize(R.dimen.dp60), getResources().getDimensionPixelSize(R.dimen.dp30));
        imageView2.setLayoutParams(pms);
        imageView2.setImageDrawable(getResources().getDrawable(R.drawable.up));
        subll.addView(imageView2);
        // INVISIBLE keeps the arrow's space, so the logo stays centred.
        imageView2.setVisibility(View.INVISIBLE);

        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 8.0f);
        subll = new LinearLayout(this);
        subll.setGravity(Gravity.CENTER_HORIZONTAL);
        subll.setOrientation(LinearLayout.HORIZONTAL);
        subll.setLayoutParams(pms);
        ll.addView(subll);

        ImageView imageView0 = new ImageView(this);
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView0.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10), 0,
                getResources().getDimensionPixelSize(R.dimen.dp10), 0);
        imageView0.setLayoutParams(pms);
        imageView0.setImageDrawable(getResources().getDrawable(R.drawable.logotype));
        subll.addView(imageView0);

        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        subll = new LinearLayout(this);
        subll.setGravity(Gravity.CENTER_HORIZONTAL);
        subll.setOrientation(LinearLayout.HORIZONTAL);
        subll.setLayoutParams(pms);
        ll.addView(subll);

        ImageView imageView3 = new ImageView(this);
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView3.setPadding(getResources().getDimensionPixelSize(R.dimen.dp60), getResources().getDimensionPixelSize(R.dimen.dp30),
                getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        imageView3.setLayoutParams(pms);
        imageView3.setImageDrawable(getResources().getDrawable(R.drawable.down));
        imageView3.setVisibility(View.INVISIBLE);
        subll.addView(imageView3);

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Title above the list.
        final TextView textView0 = new TextView(this);
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView0.setGravity(Gravity.CENTER_HORIZONTAL);
        textView0.setLayoutParams(pms);
        textView0.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp30), 0,
                getResources().getDimensionPixelSize(R.dimen.dp30));
        textView0.setTextSize(18);
        textView0.setText("Сообщения");
        textView0.setTextColor(Color.parseColor("#000000"));
        mainll.addView(textView0);

        // Разделительная черта
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout DelemiterLine = new LinearLayout(this);
        DelemiterLine.setOrientation(LinearLayout.HORIZONTAL);
        DelemiterLine.setLayoutParams(pms);
        DelemiterLine.setBackgroundColor(Color.LTGRAY);
        mainll.addView(DelemiterLine);
        pms.setMargins(0, 0, 0, 0);

        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(pms);
        mainll.addView(scrollView);

        // A ScrollView takes a single child, so this column holds listContainer and, later, the
        // sign-in notice and placeholderText.
        LinearLayout scrollView1a = new LinearLayout(this);
        scrollView1a.setOrientation(LinearLayout.VERTICAL);
        scrollView1a.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(scrollView1a);

        listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listContainer.setLayoutParams(pms);
        scrollView1a.addView(listContainer);

        // userId is sent as UserId. When it is 0, no "load more" button is created and no
        // request is made, so loadMoreButton stays null. renderMessages is reached only after a
        // request, which requires a nonzero userId.
        if(appSettings.userId !=0) {
            // Column holding the load more button above all paged messages, which fits the way
            // older pages are drawn above newer ones.
            LinearLayout ll0 = new LinearLayout(this);
            ll0.setOrientation(LinearLayout.VERTICAL);
            pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll0.setGravity(Gravity.CENTER_HORIZONTAL);
            ll0.setLayoutParams(pms);
            listContainer.addView(ll0);

            pms.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0),
                    getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));

            loadMoreButton = (TextView) new TextView(this);
            pms=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            pms.setMargins(0,20,0,0);
            loadMoreButton.setLayoutParams(pms);
            loadMoreButton.setPadding(20,20,20,20);
            loadMoreButton.setTextSize(18);
            loadMoreButton.setText("ЕЩЁ!");
            loadMoreButton.setTextColor(Color.parseColor("#FFFFFF"));
            ll0.addView(loadMoreButton);

            GradientDrawable shape =  new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(getResources().getColor(R.color.colorFon1));
            shape.setCornerRadii(new float[] { 8, 8, 8, 8, 8, 8, 8, 8 });
            shape.setStroke(3, getResources().getColor(R.color.colorFon1));
            loadMoreButton.setBackgroundDrawable(shape);

            // Each click requests the next older page. Setting autoScroll to true keeps the
            // showNewMessages listeners from jumping to the bottom.
            loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoScroll = true;
                loadMessages();
            }
        });
        }
        // The first target for renderMessages. It sits between the load more area and the footer.
        messageContainer = new LinearLayout(this);
        messageContainer.setOrientation(LinearLayout.VERTICAL);
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageContainer.setLayoutParams(pms);
        messageContainer.setPadding(0, 0, 0, 0);
        listContainer.addView(messageContainer);

        footerContainer = new LinearLayout(this);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        footerContainer.setLayoutParams(pms);
        footerContainer.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp10), 0,
                getResources().getDimensionPixelSize(R.dimen.dp10));
        listContainer.addView(footerContainer);

        // The notice is added to scrollView1a, below listContainer, not inside the message
        // containers.
        if(appSettings.userId ==0) {
            pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pms.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0),
                    getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
            TextView textView4 = new TextView(this);
            textView4.setTextSize(25);
            textView4.setText("Необходимо авторизоваться в приложении");

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.LTGRAY);
            shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
            shape.setStroke(3, Color.LTGRAY);
            textView4.setBackgroundDrawable(shape);

            textView4.setLayoutParams(pms);
            textView4.setPadding(5, 10, 5, 10);
            textView4.setGravity(Gravity.CENTER_HORIZONTAL);
            textView4.setTextColor(getResources().getColor(R.color.colorText1));
            scrollView1a.addView(textView4);

        } else {

            // Requests page 1. The network check, the loading guard and the progress dialog all
            // apply here as they do for later pages.
            loadMessages();
        }

        placeholderText = new TextView(this);
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeholderText.setGravity(Gravity.CENTER_HORIZONTAL);
        placeholderText.setLayoutParams(pms);
        placeholderText.setPadding(0,20,0,20);
        placeholderText.setTextSize(18);
        placeholderText.setText("111");
        placeholderText.setTextColor(Color.parseColor("#FFFFFF"));
        placeholderText.setBackgroundColor(getResources().getColor(R.color.colorFon1));
        scrollView1a.addView(placeholderText);
        placeholderText.setVisibility(View.INVISIBLE);

        // Overlay laid over the layout's relative root, with bottom gravity, so the Back bar sits
        // at the foot of the screen above the content.
        RelativeLayout rll = (RelativeLayout)findViewById(R.id.rlactivity_vvoddann);
        RelativeLayout.LayoutParams pms1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rll0 = new RelativeLayout(this);
        rll0.setLayoutParams(pms1);
        rll.addView(rll0);
        rll0.setGravity(Gravity.BOTTOM);

        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(pms);
        rll0.addView(ll);

        ll.setBackgroundColor(getResources().getColor(R.color.colorFon1));

        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subll = new LinearLayout(this);
        subll.setOrientation(LinearLayout.HORIZONTAL);
        subll.setLayoutParams(pms);
        ll.addView(subll);

        TextView textView1 = new TextView(this);
        pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
        textView1.setLayoutParams(pms);
        textView1.setPadding(0,20,0,20);
        textView1.setTextSize(18);
        textView1.setText("Назад");
        textView1.setTextColor(getResources().getColor(R.color.colorText1));
        textView1.setBackgroundColor(getResources().getColor(R.color.colorFon1));
        subll.addView(textView1);

        // Same reset as onBackPressed. newMessages is checked for null here but not there.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings appSettings = AppSettings.INSTANCE;
                closeActivity();
                appSettings.messageScreenCount = 0;

                appSettings = AppSettings.INSTANCE;
                if (appSettings.newMessages != null)
                    appSettings.newMessages.clear();
                appSettings.firstNewMessage = 0;
                appSettings.lastNewMessage = -1;
            }
        });
    }

    /**
     * Replaces readList with a new empty JSON array. The parse of "[]" cannot fail in practice, so
     * the catch only logs.
     */
    void resetReadList() {
        try {
            readList = new JSONArray("[]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends one page request. It shows a toast when no network is reported and returns silently
     * while a request is already pending. page stays advanced after an error, so the next call
     * asks for the following page.
     */
    public void loadMessages() {

        if (hasNetwork()) {
            if (loading) {
                return;
            }
            loading = true;
            page++;
            // The endpoint is apiBaseUrl from AppSettings followed by the script name.
            String url = AppSettings.INSTANCE.apiBaseUrl + "ReadMessages.php";
            Request<String> request = new StringRequest
                    (Request.Method.POST,
                            url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response2) {
                                    response = response2;

                                    // The dialog is closed before rendering, so a JSON failure in
                                    // renderMessages does not leave the spinner on screen.
                                    progressDialog.cancel();        // закрываем дialog

                                    loading = false;
                                    renderMessages();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    loading = false;

                                    progressDialog.cancel();        // закрываем дialog

                                    toast.setText("Ошибка соединения!");
                                    toast.show();
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() {
                            // Adds an HTTP Basic Authorization header to every request. The
                            // user:password pair is Base64-encoded with NO_WRAP so the header
                            // value has no line break.
                            Map<String, String> headers = new HashMap<>();     // заголовки HTTP POST
                            String credentials = String.format("%s:%s","user","PASSWORD_PLACEHOLDER");
                            String auth = "Basic " + Base64.encodeToString(credentials.getBytes(),Base64.NO_WRAP);
                            headers.put("Authorization", auth);
                            return headers;
                        }

                        @Override
                        protected Map<String, String> getParams() {

                            // Form fields sent in the POST body: UserId, profileid, Page and N.
                            // Volley calls this when it builds the body, so it reads page and
                            // userId at send time.
                            Map<String, String> params = new HashMap<>();
                            String UserId = Integer.toString(AppSettings.INSTANCE.userId);
                            String Page = Integer.toString(page);;

                            params.put("UserId", UserId);
                            SharedPreferences savedValues = PreferenceManager.getDefaultSharedPreferences(MessageActivity.this);
                            profileId = savedValues.getInt("profileid", 0);
                            params.put("profileid", Integer.toString(profileId));
                            params.put("Page", Page);
                            params.put("N", Integer.toString(pageSize));

                            return params;
                        }

                    };

            // The string resource must hold a number in milliseconds, or parseInt throws. The
            // policy allows zero retries, so a timeout goes straight to the error listener.
            int socketTimeout = Integer.parseInt(getResources().getString(R.string.startvolleytimeout));
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
            request.setRetryPolicy(policy);
            // Caching is off, so each page is always fetched again from the server.
            request.setShouldCache(false);      // Не кешируем результат
            requestQueue.add(request);

            // Показываем сообщение об ожидании
            progressDialog.show();
        } else {
            // No request is sent and page is not changed.
            toast.setText("Нет доступа к интернету! Проверьте Wi-Fi или мобильный интернет");
            toast.show();
        }
    }

    /**
     * Stores readList as JSON text under key "readonly". commit writes synchronously on the
     * calling thread.
     */
    void saveReadList() {
        SharedPreferences savedValues = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = savedValues.edit();
        editor.putString("readonly", String.valueOf(readList));
        editor.commit();
    }

    /**
     * Only calls super. The screen starts all of its work in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that the system destroys without closeActivity (on rotation, say) stops its
        // timer and leaves the count, so the screen built in its place stays open.
        if (!finished) {
            finished = true;
            timer.cancel();
            AppSettings.INSTANCE.messageScreenCount--;
        }
    }

    /**
     * Runs on the timer's background thread and hands its work to the UI thread, because
     * showNewMessages changes views.
     */
    class RefreshTask extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs once a second on the UI thread. finished stops work after
                    // closeActivity, even if a tick was already queued before the timer was
                    // cancelled. messagesArrived acts as a one-shot flag: it is cleared before
                    // showing the messages, so each time it is set, the new entries are shown once.
                    if (finished) {
                    return;
                }
                    AppSettings appSettings = AppSettings.INSTANCE;
                if(appSettings.messagesArrived !=true)
                    return;

                appSettings.messagesArrived = false;
                    showNewMessages();
            }
            });
        }
    }

    /**
     * finished is set before the timer is cancelled, so ticks already posted return early. The
     * null check is for a duplicate screen, which closes before its timer is created.
     */
    void closeActivity() {
        finished = true;
        if(timer !=null)
            timer.cancel();

        finish();

    }

    /**
     * True when the system reports an active network. The check needs the ACCESS_NETWORK_STATE
     * permission.
     */
    protected boolean hasNetwork() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

}
