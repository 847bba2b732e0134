/*
 * Login screen that builds its whole interface in code, restores saved form values and the
 * previous session's globals from the default SharedPreferences, and posts the credentials to the
 * server's authorization endpoint through Volley. A SIGN IN click calls signIn(), which checks the
 * network and the in-flight flag and queues a POST with the lowercased login and the MD5 hex of
 * the password. The response listener stores the body in responseText and calls
 * parseJSONresponse(). For a known user, that method fills AppSettings.INSTANCE, picks a start
 * slot, persists it with saveSettingsProfile(), calls openActivityForResult() to start the next
 * screen, and finishes this activity. State is shared through the AppSettings.INSTANCE singleton
 * and preferences: login-form values use unprefixed keys and session values use "1"-prefixed keys.
 */
package com.sellalix.bit_bot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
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

public class LoginActivity extends Activity {

    /**
     * Created in onCreate; getSettings(), saveSettings() and the request parameters all read this
     * field and the password field, so none of them may run before onCreate has built the form.
     */
    private EditText loginField;
    private EditText passwordField;
    int zero = 0;
    private CheckBox rememberCheckBox;
    /**
     * Copy of the password text taken just before sign-in or the forgot-password jump;
     * openActivityForResult() writes it back into passwordField.
     */
    private String passwordBuf = "";
    /**
     * With multiplier 1 and baseTimeout 60, volleyTimeOut works out to 1 * 60 - 5 = 55.
     */
    int multiplier=1;
    int baseTimeout=60;
    private int rcode = 101;
    /**
     * activeSlot + 1 as computed in openActivityForResult(); 1 to 4 select the tab activities, 81
     * the password reset screen and 91 registration.
     */
    private int screen=1;
    /**
     * Loaded from the "profileid" preference and sent with each sign-in; replaced when the server
     * reports a new profile and reset to 0 for an unknown user.
     */
    private int profileid = 0;
    private LinearLayout overlayLayout;
    private ProgressDialog progressDialog;
    /**
     * Single Toast built in onCreate and reused through setText(), so each message replaces the
     * text of the same instance.
     */
    private Toast toast;
    private int volleyTimeOut;
    private RequestQueue requestQueue;
    /**
     * Stays null if the stored "readonly" string cannot be parsed as a JSON array.
     */
    private JSONArray readOnlyList;// список из настройки "readonly"
    private int initialization=0;
    /**
     * True while a sign-in request is in flight; signIn() sets it before queueing, and both Volley
     * listeners clear it.
     */
    private boolean requestComplete=false;// блокирует повторный запуск запроса, пока предыдущий не завершен
    /**
     * Set on a successful login and cleared when openActivityForResult() receives a screen number
     * of zero or less.
     */
    private boolean logined=false;
    /**
     * Incremented on every call to openActivityForResult(), whether or not a screen opens; reset
     * to 0 only in the screen <= 0 branch.
     */
    private int countIterator=0;
    /**
     * This counter and the four after it are only touched in this class when parseJSONresponse()
     * zeroes them after a rejected login.
     */
    private int taskb;
    private int tasks;
    private int interruptedioexception;
    private int iferror;
    private int iferrorb;
    /**
     * Raw response body, written by the response listener immediately before parseJSONresponse()
     * reads it.
     */
    private String responseText;// ответ сервера



    /**
     * Restores the login form from preferences. The password comes back empty whenever "remember"
     * was unchecked, because saveSettings() stores "" in that case. Also pushes the saved profile
     * id and currency into AppSettings.
     */
    private void getSettings() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        loginField.setText(sp.getString("login", ""));
        passwordField.setText(sp.getString("password", ""));
        rememberCheckBox.setChecked(sp.getBoolean("checked", false));
        profileid = sp.getInt("profileid", 0);
        AppSettings global = AppSettings.INSTANCE;
        global.profileId = profileid;
        // The currency falls back to "USD" when the "USDBTC" key has never been written.
        global.currency = sp.getString(("USDBTC"), "USD");
    }

    /**
     * Reads the "1"-prefixed keys that saveSettingsProfile() writes. Missing keys give 0, "" or
     * null; a null lastError means onStart() shows no message.
     */
    private void getSettingsProfile()// при старте программы получить, вытащить из внутренней базы сохраненные данные предыдущего сеанса работы (не пользователя!)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        AppSettings global = AppSettings.INSTANCE;
        global.profileId = sp.getInt(("1profileid"), 0);
        global.userId = sp.getInt(("1id"), 0);

        global.email = sp.getString(("1email"), "");

        global.activeSlot = sp.getInt(("1newtab"), 0);

        global.lastError = sp.getString(("1texttoast"), null);

    }

    /**
     * Expects either an object with an int "error" and a "message", or one with "status" and a
     * "data" object holding user_exist, newprofile, id, email and an optional payment. Any missing
     * required key raises a JSONException, which is caught below and reported with a generic
     * toast.
     */
    private void parseJSONresponse() {
        try {

            JSONObject jObject = new JSONObject("" + responseText.toString());

            String status = "", json_cabinet_name = "", msg = "";

            boolean json_user_exist = false;// if the user exists in the database

            // Scans the keys only to detect "error". Code 2 shows the message as is; any other
            // code is prefixed, so {"error":5,"message":"x"} becomes the toast "ERROR: x".
            Iterator<String> iter = jObject.keys();
            boolean error = false;

            // извлечем результат запроса
            while (iter.hasNext()) {

                String key1 = iter.next();

                if (key1.equals("error")) {
                    int errorCode = jObject.getInt("error");
                    msg = jObject.getString("message");

                    if (errorCode != 2) {
                        msg = "ERROR: " + msg;
                    }
                    error = true;
                    break;
                }
            }

            if (!error) {

                // A status other than "success", or a null "data", falls through with msg still
                // empty, so nothing is shown and the overlay is left as it was.
                status = jObject.getString("status");

                if (status.equals("success")) {

                    if (!jObject.isNull("data")) {
                        JSONObject jobjectbody = jObject.getJSONObject("data");
                        json_user_exist = jobjectbody.getBoolean("user_exist");

                        if (json_user_exist != false) {

                            // The newprofile key must be present even for existing profiles,
                            // because getBoolean throws if it is absent. saveSettings() here also
                            // rewrites the login form values.
                            if (jobjectbody.getBoolean("newprofile")) {// a new profile has been received from the server
                                profileid = jobjectbody.getInt("profileid");
                                AppSettings.INSTANCE.profileId = profileid;
                                saveSettings();
                            }

                            // заносим id профиля, емэйл кабинета и другие глобальные данные
                            AppSettings global = AppSettings.INSTANCE;

                            global.userId = jobjectbody.getInt("id");

                            json_cabinet_name = jobjectbody.getString("email");
                            json_cabinet_name = json_cabinet_name.trim().toLowerCase();

                            global.email = json_cabinet_name;

                            logined = true;
                            // With the defaults this gives 1 * 60 - 5 = 55.
                            volleyTimeOut = multiplier * baseTimeout - 5;

                            // reset the stored balance
                            SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
                            // Blanks the stored balance so a previous user's value is not carried
                            // into this session.
                            ed.putString("1balance", "");
                            ed.commit();


                            // без данных об оплате или с IsValid, отличным от нуля, открывается первая вкладка,
                            // иначе вкладка ProfileActivity
                            if (jobjectbody.isNull("payment") || jobjectbody.getJSONObject("payment").getInt("IsValid") != 0) {
                                // Slot 0 becomes screen 1 in openActivityForResult(); slot 3 in
                                // the else branch becomes screen 4.
                                global.activeSlot = 0;
                            } else {
                                global.activeSlot = 3;
                            }

                            // openActivityForResult() does nothing except count when this flag is
                            // true, so it must be cleared first.
                            global.switchingScreen = false;
                            showProgressOverlay();

                            // The chosen slot and user data are persisted before the next screen
                            // starts, so getSettingsProfile() restores them the next time this
                            // activity is created. finish() runs after startActivity() and removes
                            // the login screen from the back stack.
                            saveSettingsProfile();
                            openActivityForResult();
                            finish();

                        } else {
                            // Unknown user: the profile id is zeroed in the field, the singleton
                            // and preferences, so the next sign-in sends profileid "0".
                            hideProgressOverlay();

                            profileid = 0;
                            AppSettings.INSTANCE.profileId = 0;
                            saveSettings();
                            toast.setText("The username or password is incorrect");
                            toast.show();
                            // обнулить таймера подсчета ошибок
                            taskb = 0;
                            tasks = 0;
                            interruptedioexception = 0;
                            iferror = 0;
                            iferrorb = 0;
                        }
                    }
                }
            }
            // msg is only non-empty when the error branch above filled it.
            if (!msg.equals("")) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException j) {
            // при обработке JSON был пойман exception
            j.printStackTrace();
            // Also reached when the body is not JSON at all, because the JSONObject constructor
            // throws.
            Toast.makeText(this, "An exceptional situation!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The password is stored only while the checkbox is ticked; otherwise "" is written. commit()
     * writes synchronously, so the values are on disk before System.exit calls that follow it.
     */
    private void saveSettings() {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
        ed.putString("login", loginField.getText().toString());
        ed.putString("password", rememberCheckBox.isChecked() ? passwordField.getText().toString() : "");
        ed.putBoolean("checked", rememberCheckBox.isChecked());
        ed.putInt("profileid", profileid);
        ed.commit();
    }

    /**
     * Mirror of getSettingsProfile() over the same keys. Passing a null lastError to putString
     * removes the "1texttoast" key.
     */
    private void saveSettingsProfile()
    {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
        AppSettings global = AppSettings.INSTANCE;
        ed.putInt("1id", global.userId);

        ed.putInt("1profileid", global.profileId);

        ed.putInt("1newtab", global.activeSlot);

        ed.putString("1email", global.email);

        ed.putString("1texttoast", global.lastError);
        ed.commit();
    }

    /**
     * Hashes the string's bytes in the platform default charset. BigInteger(1, hash) reads the
     * digest as a positive number, and toString(16) drops leading zeros, which the loop restores;
     * a digest whose first byte is 0x0a yields 31 digits, and the loop turns that into "0a…" of
     * length 32.
     */
    public static String md5Hex(String message) {
        byte[] hash = new byte[0];
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(message.getBytes());
            hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        BigInteger hashInt = new BigInteger(1, hash);
        String hex = hashInt.toString(16);
        while (hex.length() < 32) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Converts AppSettings.activeSlot into a screen number and starts the matching activity. For
     * example, the forgot-password click sets slot 80, which gives screen 81 and opens
     * ResetPasswordActivity. A slot of -1 or less gives screen <= 0, which only hides the overlay
     * and resets logined and countIterator.
     */
    private void openActivityForResult()// открытие следующего экрана
    {
        AppSettings global = AppSettings.INSTANCE;

        if (!global.switchingScreen) {
            screen = global.activeSlot + 1;

            if (screen <= 0)// если ноль тогда выполнить скрытие интерфейса, но не показывать требуемый экран
            {
                hideProgressOverlay();
                logined=false;// обнулить статус авторизации
                countIterator=0;

            } else {
                Intent intent = new Intent();
                // Set before startActivity(). In this class only the login success path and the
                // forgot-password click clear it again, so repeated calls in between only
                // increment countIterator.
                global.switchingScreen = true;
                if (screen > 0)
                {
                    Class myActivity = null;
                    switch (screen)// ручное перечисление имеющихся активити и их вызовов
                    {
                        case 1:
                            myActivity = BinanceActivity.class;
                            break;
                        case 2:
                            myActivity = HistoryActivity.class;
                            break;
                        case 3:
                            myActivity = ManageActivity.class;
                            break;
                        case 4:
                            myActivity = ProfileActivity.class;
                            break;
                        case 81:
                            myActivity = ResetPasswordActivity.class;// запущено событие для отображения активити восстановления забытого пароля
                            break;
                        case 91:
                            myActivity = RegisterActivity.class;
                            break;
                        case 77777777:
                            myActivity = MessageActivity.class;
                            break;
                    }
                    if (myActivity != null) {
                        intent.setClass(this, myActivity);
                    }
                }
                startActivity(intent);
                if (screen > 0) {
                    showProgressOverlay();
                } else {
                    hideProgressOverlay();
                }

            }
            // Restores the password typed before the jump; on a successful login this happens just
            // before finish().
            passwordField.setText(passwordBuf);
        }

        countIterator++;
    }

    /**
     * No-op until onCreate has created overlayLayout.
     */
    private void hideProgressOverlay() {
        if (overlayLayout == null)
            return;
        overlayLayout.setVisibility(View.GONE);

    }

    private void showProgressOverlay() {
        if (overlayLayout == null)
            return;
        overlayLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Returns true whenever the system reports an active network, that is, whenever NetworkInfo is
     * non-null.
     */
    protected boolean isNetworkAvailable()// is the Internet there or not
    {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Parses the stored "readonly" string, with "[]" as the default when the key is absent, and
     * leaves readOnlyList null if parsing fails.
     */
    void getReadOnlyList() // разбор сохраненной строки в JSONArray
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String sr = sp.getString("readonly", "[]");
        readOnlyList = null;
        try {
            readOnlyList = new JSONArray(sr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The form is saved first because System.exit(0) ends the process at once.
     */
    @Override
    public void onBackPressed()// обработка нажатий кнопки назад на клавиатуре смартфона
    {
        saveSettings();
        System.exit(0);
        return;
    }



    /**
     * getSettingsProfile() runs before the layout is built, so the session globals are in place
     * early. Views are added in this order: the form container (bottom gravity), the top column
     * with the exit row, logo and titles, and finally the overlay container. Because the overlay
     * is added last, it is drawn above everything else.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Получим вкладку на которой находимся
        getSettingsProfile();
        AppSettings global = AppSettings.INSTANCE;
        global.preferredSlot = global.activeSlot;

        Log.d("DEBUGGER", "FALSE");

        AppSettings global1 = AppSettings.INSTANCE;
        setContentView(R.layout.activity_vvoddannyh);
        getReadOnlyList();

        // The message list and its index are reset on every creation of this screen.
        global.newMessages = new ArrayList<>();
        global.firstNewMessage = 0;
        global.preferredSlot = 0;
        multiplier = 1;
        initialization=0;
        initialization = 1;

        // 60 * 1 - 5 = 55.
        volleyTimeOut = baseTimeout * 1 - 5;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Download. Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // One Volley queue per activity instance; signIn() adds every request to it.
        requestQueue = Volley.newRequestQueue(this);// инициализация очереди запросов Volley.

        LinearLayout activity_pomorishek_koineeeee = (LinearLayout)  findViewById(R.id.activity_vvoddann);

        RelativeLayout rlactivity_vvoddannyh = (RelativeLayout)  findViewById(R.id.rlactivity_vvoddann);
        rlactivity_vvoddannyh.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        rlactivity_vvoddannyh.setBackgroundColor(getResources().getColor(R.color.colorPodlozhkaReset));

        RelativeLayout.LayoutParams lrst = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout relativeLayoutKnopki = new RelativeLayout(this);
        relativeLayoutKnopki.setLayoutParams(lrst);

        rlactivity_vvoddannyh.addView(relativeLayoutKnopki);

        relativeLayoutKnopki.setGravity(Gravity.BOTTOM);
        relativeLayoutKnopki.setBackgroundColor(getResources().getColor(R.color.colorPodlozhkaReset));

        LinearLayout linearLayoutVerhniaia = new LinearLayout(this);
        linearLayoutVerhniaia.setOrientation(LinearLayout.VERTICAL);
        linearLayoutVerhniaia.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        rlactivity_vvoddannyh.addView(linearLayoutVerhniaia);

        LinearLayout linearLayoutExit = new LinearLayout(this);
        linearLayoutExit.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutExit.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));// указание того что этот контейнер не надо растягивать
        linearLayoutVerhniaia.addView(linearLayoutExit);

        // выход из приложения
        linearLayoutExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
                System.exit(0);

            }
        });

        ImageView imageViewExit = new ImageView(this);

        LinearLayout.LayoutParams ltstt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageViewExit.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30));
        imageViewExit.setLayoutParams(ltstt);
        linearLayoutExit.addView(imageViewExit);
        Drawable drawableExit = getResources().getDrawable(R.drawable.pathvlevo);
        imageViewExit.setImageDrawable(drawableExit);

        TextView textViewEnter = new TextView(this);
        LinearLayout.LayoutParams lpst = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewEnter.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewEnter.setLayoutParams(lpst);
        textViewEnter.setPadding(getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        textViewEnter.setTextSize(16);
        textViewEnter.setText("Exit");
        textViewEnter.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        textViewEnter.setTextColor(getResources().getColor(R.color.colorFonButton));
        linearLayoutExit.addView(textViewEnter);

        LinearLayout.LayoutParams ldde = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayoutlogotyp = new LinearLayout(this);
        linearLayoutlogotyp.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutlogotyp.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        linearLayoutlogotyp.setGravity(Gravity.CENTER_HORIZONTAL);

        linearLayoutVerhniaia.addView(linearLayoutlogotyp);

        ImageView imageViewLogotyp = new ImageView(this);

        imageViewLogotyp.setLayoutParams(ldde);
        linearLayoutlogotyp.addView(imageViewLogotyp);
        Drawable drawableLogotyp = getResources().getDrawable(R.drawable.logo2);
        imageViewLogotyp.setImageDrawable(drawableLogotyp);

        TextView textViewTitleBin = new TextView(this);
        LinearLayout.LayoutParams lkdj = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewTitleBin.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewTitleBin.setLayoutParams(lkdj);
        textViewTitleBin.setTextSize(32);
        textViewTitleBin.setText("BIT-BOT");
        textViewTitleBin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        textViewTitleBin.setTextColor(Color.WHITE);
        linearLayoutVerhniaia.addView(textViewTitleBin);

        TextView textViewVwelcome = new TextView(this);
        LinearLayout.LayoutParams ltrgt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewVwelcome.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewVwelcome.setLayoutParams(ltrgt);
        textViewVwelcome.setTextSize(16);
        textViewVwelcome.setText("Welcome to BIT-BOT");
        textViewVwelcome.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        textViewVwelcome.setTextColor(Color.WHITE);
        linearLayoutVerhniaia.addView(textViewVwelcome);

        LinearLayout linearLayoutDannyegh = new LinearLayout(this);
        linearLayoutDannyegh.setOrientation(LinearLayout.VERTICAL);
        linearLayoutDannyegh.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        relativeLayoutKnopki.addView(linearLayoutDannyegh);

        LinearLayout linearLayoutDannyeUser = new LinearLayout(this);
        linearLayoutDannyeUser.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutDannyeUser.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        linearLayoutDannyegh.addView(linearLayoutDannyeUser);

        ImageView imageViewUser = new ImageView(this);

        LinearLayout.LayoutParams ddda = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageViewUser.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5));
        imageViewUser.setLayoutParams(ddda);
        Drawable drawableUser = getResources().getDrawable(R.drawable.user);
        imageViewUser.setImageDrawable(drawableUser);
        linearLayoutDannyeUser.addView(imageViewUser);

        loginField = new EditText(this);
        LinearLayout.LayoutParams llpstt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loginField.setGravity(Gravity.LEFT);
        loginField.setLayoutParams(llpstt);
        llpstt.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5));
        loginField.setTextSize(16);
        loginField.setText("");
        loginField.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        loginField.setHint("User Name");

        loginField.setTextColor(Color.WHITE);
        linearLayoutDannyeUser.addView(loginField);

        LinearLayout linearLayoutDanneePassword = new LinearLayout(this);
        linearLayoutDanneePassword.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutDanneePassword.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        linearLayoutDannyegh.addView(linearLayoutDanneePassword);

        ImageView imageViewpassword = new ImageView(this);

        LinearLayout.LayoutParams ggg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageViewpassword.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5));
        imageViewpassword.setLayoutParams(ggg);

        Drawable drawablepasword = getResources().getDrawable(R.drawable.lock);
        imageViewpassword.setImageDrawable(drawablepasword);
        linearLayoutDanneePassword.addView(imageViewpassword);

        passwordField = new EditText(this);
        LinearLayout.LayoutParams lll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        passwordField.setGravity(Gravity.LEFT);
        passwordField.setLayoutParams(lll);
        lll.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5));
        passwordField.setTextSize(16);
        passwordField.setText("");
        passwordField.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        passwordField.setHint("Password");
        // The password variation masks the typed characters.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTextColor(Color.WHITE);
        linearLayoutDanneePassword.addView(passwordField);

        rememberCheckBox = new CheckBox(this);
        // The trailing 1 is the layout weight.
        LinearLayout.LayoutParams lpstshh = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lpstshh.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        rememberCheckBox.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5));
        rememberCheckBox.setText("Remain in the system");
        rememberCheckBox.setTextColor(getResources().getColor(R.color.colorTextLogin));// цвет поля останетситься в системе
        rememberCheckBox.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        rememberCheckBox.setLayoutParams(lpstshh);
        rememberCheckBox.setButtonDrawable(R.drawable.checkboxios);

        // Must run after rememberCheckBox exists, because getSettings() sets all three form
        // controls.
        getSettings();

        linearLayoutDannyegh.addView(rememberCheckBox);

        // Every click saves immediately, so unticking the box overwrites the stored password with
        // "".
        rememberCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveSettings();

            }
        });

        TextView textViewSignInIn = new TextView(this);
        LinearLayout.LayoutParams hqghg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewSignInIn.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewSignInIn.setLayoutParams(hqghg);
        hqghg.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5));
        textViewSignInIn.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        textViewSignInIn.setTextSize(16);
        textViewSignInIn.setText("SIGN IN");
        textViewSignInIn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        textViewSignInIn.setTextColor(Color.WHITE);
        // Создание округленной кнопки

        GradientDrawable gradientDrawableSignIn = new GradientDrawable();
        gradientDrawableSignIn.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableSignIn.setColor(getResources().getColor(R.color.colorFonButton));//цвет

        // Радиусы уголков
        float[] radius = new float[] {8,8,8,8,8,8,8,8};
        gradientDrawableSignIn.setCornerRadii(radius);
        gradientDrawableSignIn.setStroke(3, getResources().getColor(R.color.colorFonButton));

        textViewSignInIn.setBackgroundDrawable(gradientDrawableSignIn);

        linearLayoutDannyegh.addView(textViewSignInIn);

        // Keeps the raw password in passwordBuf, then rejects a blank or whitespace-only password
        // (for example "   ") before any request. It zeroes the global user id, saves the form and
        // sets screen 1 before calling signIn().
        textViewSignInIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordBuf = passwordField.getText().toString();

                if (passwordField.getText().toString().trim().equals("")) {
                    toast.setText("Empty password specified");
                    toast.show();
                    return;
                }

                AppSettings.INSTANCE.userId=0;

                saveSettings();

                screen=1;
                signIn();
            }
        });

        LinearLayout linearLayoutHBuilding = new LinearLayout(this);
        linearLayoutHBuilding.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutHBuilding.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        linearLayoutDannyegh.addView(linearLayoutHBuilding);

        TextView textViewSignPasswder = new TextView(this);
        LinearLayout.LayoutParams lpmnj = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textViewSignPasswder.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewSignPasswder.setLayoutParams(lpmnj);
        textViewSignPasswder.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
        textViewSignPasswder.setTextSize(13);
        textViewSignPasswder.setText("Forgot password");
        textViewSignPasswder.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        textViewSignPasswder.setTextColor(getResources().getColor(R.color.colorFonButton));

        linearLayoutHBuilding.addView(textViewSignPasswder);

        textViewSignPasswder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings global = AppSettings.INSTANCE;
                // Slot 80 becomes screen 81 in openActivityForResult(); saveSettingsProfile()
                // persists it under "1newtab".
                global.activeSlot = 80;
                global.switchingScreen = false;

                saveSettingsProfile();

                passwordBuf=passwordField.getText().toString();
                openActivityForResult();

            }
        });

        // Runs a second time after the whole form is built, re-applying the same stored values.
        getSettings();

        rememberCheckBox.isChecked();


        RelativeLayout.LayoutParams loo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rels = new RelativeLayout(this);
        rels.setLayoutParams(loo);
        rlactivity_vvoddannyh.addView(rels);
        rels.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams llpy =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);


        // Starts hidden; clicking it hides it again, and showProgressOverlay() and
        // hideProgressOverlay() toggle the same flag.
        overlayLayout = new LinearLayout(this);
        overlayLayout.setVisibility(View.GONE);
        overlayLayout.setOrientation(LinearLayout.VERTICAL);
        overlayLayout.setLayoutParams(llpy);
        rels.addView(overlayLayout);

        // скрыть оверлей при нажатии на него
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Persists the form on destruction as well, covering exits other than the back key and the
     * exit row.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        saveSettings();

    }

    /**
     * Shows a pending global error message once, then clears it so the next start does not repeat
     * it.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        AppSettings global = AppSettings.INSTANCE;

        if(global.lastError!=null)
        {
            if(toast.equals(null))
                return;
            toast.setText(global.lastError);
            toast.show();
        }

        global.lastError=null;
    }


    /**
     * Checks the network, refuses to start while a request is in flight, then POSTs to the
     * authorization endpoint. The non-cancelable progress dialog closes only when one of the two
     * listeners cancels it.
     */
    public void signIn()
    {
        if(isNetworkAvailable()) {}
        else {

            toast.setText("There is no Internet access! Check Wi-Fi or mobile Internet");
            toast.show();
            return;
        }

        // если запрос в процессе исполнения то выйти
        if(requestComplete)
            return;

        requestComplete =  true;// запросы к серверу выполняются не паралельно
        String url = AppSettings.INSTANCE.apiBaseUrl + "v2/authoriz.php";

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response)
                    {

                        // The body is stored before parsing because parseJSONresponse() takes no
                        // argument and reads the field.
                        responseText =  response;

                        progressDialog.cancel();
                        // The flag is cleared before parsing, so a new sign-in is possible even
                        // when parsing shows an error toast.
                        requestComplete= false; //(Asinc-флаг завершения) запросы к серверу перестали выполняться
                        parseJSONresponse();
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On any network or HTTP failure, the flag and the dialog are reset the
                        // same way as on success, and no parsing happens.
                        requestComplete = false;
                        progressDialog.cancel();
                        toast.setText("Connection error!");
                        toast.show();

                    }
                }
        )

        {
            // Adds an HTTP Basic Authorization header built from a fixed credential pair. NO_WRAP
            // keeps the Base64 text on one line, as a header value requires.
            @Override
            public Map<String, String> getHeaders()
            {
                Map<String, String> m = new HashMap<>();
                String creds = String.format("%s:%s", "user","YOUR_API_PASSWORD");
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                m.put("Authorization", auth);
                return m;
            }

            // Form fields sent with the POST: the login trimmed and lowercased, the trimmed
            // password as 32 hex MD5 digits, and the profile id as a decimal string, for example
            // "0" after a rejected login.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> m = new HashMap<>();

                m.put("language","en");
                m.put("login",loginField.getText().toString().trim().toLowerCase());
                m.put("password",LoginActivity.md5Hex(passwordField.getText().toString().trim()));
                m.put("profileid",Integer.toString(profileid));

                return m;
            }
        };

        // установка политики на разрыв соединения сервером
        request.setRetryPolicy(new DefaultRetryPolicy(Integer.parseInt(getResources().getString(R.string.startvolleytimeout)),
                0,
                1.0F));
        // The retry policy above takes its timeout in milliseconds from the startvolleytimeout
        // string resource, allows zero retries and uses a backoff multiplier of 1.0, so each
        // sign-in makes a single attempt. Caching is disabled so every POST reaches the server.
        request.setShouldCache(false);
        requestQueue.add(request);// добавление обьекта в очередь
        // Shown after queueing; it cannot be dismissed by the user because setCancelable(false)
        // was set in onCreate.
        progressDialog.show();
    }

}
