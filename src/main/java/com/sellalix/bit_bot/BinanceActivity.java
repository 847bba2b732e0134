/*
 * Shows an account dashboard. It posts to a server API, parses the JSON totals into text fields,
 * and shows balances plus open, day, week, month and total changes in code-built cards under a tab
 * bar. fetchDashboard passes each reply to processDashboardResponse, which fills the fields,
 * builds the views once and clears needsRefresh; UiRefreshTask, ticking each second, then copies
 * the fields into the views. A second timer runs a two-request long poll whose reply can flag
 * AppSettings.INSTANCE so that a tick refetches. Tab picks, exit choices and an invalid payment
 * reply set activeSlot and call exitApp; onPause then opens that screen, saves the session and
 * ends the process.
 */
package com.sellalix.bit_bot;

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
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its own state in instance fields and shares session data through AppSettings.INSTANCE. It
 * reads values such as userId, profileId, currency, apiBaseUrl and messageScreenCount. It writes
 * activeSlot, preferredSlot, dashboardScreenCount, switchingScreen, dashboardChanged,
 * unreadTradesCount, openPositionsChanged and failureCount. The timer tasks post their work with
 * runOnUiThread, and Volley delivers its listeners on the main thread by default, so the views and
 * flags below are changed from the UI thread.
 */
public class BinanceActivity extends Activity {

	/**
	 * Created in onCreate and fires LongPollTask every 1000 ms, starting at once. exitApp and
	 * onDestroy both cancel it and set it to null, and onDestroy uses that null to tell whether
	 * exitApp has already done the cleanup.
	 */
	Timer longPollTimer;
	
	/**
	 * Vertical column added to ll2 in onCreate. It first holds the title row, and
	 * buildCardsContainer later appends the ScrollView of cards below it, so the title row stays
	 * fixed while the cards scroll.
	 */
	private LinearLayout headerLayout;
	/**
	 * The ll2 view from the layout. tabContentFactory returns this same view for every tab tag, so
	 * all four tabs show one shared content area.
	 */
	private LinearLayout contentLayout;
    /**
     * Child of the ScrollView that buildCardsContainer creates, and null before that.
     * buildChangesSection adds every card to it, so the container has to be built first.
     */
    LinearLayout cardsLayout;
	/**
	 * Full-screen wait layer built near the end of onCreate. It is null before then, which is why
	 * showOverlay and hideOverlay return early when it is missing.
	 */
	private LinearLayout overlayLayout;
    /**
     * Balance header inside the title row. It starts INVISIBLE and is made visible when the first
     * dashboard data is written to the header views.
     */
    private LinearLayout summaryLayout;
	
	private TabHost tabHost;
	/**
	 * Created in onCreate and runs UiRefreshTask every 1000 ms. exitApp and onDestroy cancel it
	 * together with longPollTimer.
	 */
	private Timer refreshTimer;

	/**
	 * The TextView fields below are assigned as buildBalanceHeader and buildChangesSection create
	 * the views, and UiRefreshTask rewrites them from the matching text fields. The card views
	 * stay null until the first successful dashboard reply builds the cards. needsRefresh only
	 * turns false after that build, so the tick never reaches them while they are null.
	 */
	public TextView btcBalanceView;
	public TextView usdBalanceView;
	public TextView totalChangeBtcView;
	public TextView totalChangeUsdtView;
	public TextView headerBtcChangeView;
	public TextView headerUsdChangeView;
	public TextView dayChangeBtcView;
	public TextView dayChangeUsdView;
	public TextView openChangeBtcView;
	public TextView openChangeUsdtView;
	public TextView weekChangeBtcView;
	public TextView weekChangeUsdView;
	public TextView monthChangeBtcView;
	public TextView monthChangeUsdView;
	public TextView dayPercentBtcView;
	public TextView dayPercentUsdView;
	public TextView openPercentBtcView;
	public TextView openPercentUsdtView;
	public TextView weekPercentBtcView;
	public TextView weekPercentUsdView;
	public TextView monthPercentBtcView;
	public TextView monthPercentUsdView;
	public TextView totalPercentBtcView;
	public TextView totalPercentUsdView;
	/**
	 * One Toast, created centred in onCreate and reused. The dashboard error listener replaces its
	 * text before each show instead of making a new Toast.
	 */
	private Toast toast;

	/**
	 * While true, UiRefreshTask copies nothing into the views. processDashboardResponse sets it
	 * false after parsing new values; the next tick copies them and sets it back to true, so each
	 * reply is shown once. exitApp and a dashboardChanged signal also set it true, which holds off
	 * copying until a new reply is parsed.
	 */
	private boolean needsRefresh = true;
	/**
	 * Set after the first successful reply has written the header and built the cards. Later
	 * replies only update the text fields, so buildCardsContainer and buildChangesSection run once
	 * for each instance.
	 */
	private boolean contentFilled;
	/**
	 * Raised when a tab other than the dashboard is picked. Further tab changes are then ignored
	 * while exitApp takes the screen down; nothing in this class lowers it again.
	 */
	private boolean switchingTab;
	/**
	 * True until the first dashboard reply of this instance arrives, whatever that reply contains.
	 * While it is true, fetchDashboard shows the wait overlay, a network error opens the
	 * no-internet dialog instead of a toast, and onResume skips the payment check.
	 */
	private boolean firstLaunch = true;
	
	private ProgressDialog progressDialog;
	/**
	 * Built in initContent before setupTabs, because every TabSpec takes its content from this
	 * factory.
	 */
	private TabHost.TabContentFactory tabContentFactory;

	/**
	 * Created in onCreate after both timers are scheduled. Timer ticks are posted to the UI
	 * thread, which is busy running onCreate, so the first tick only runs after onCreate returns
	 * and the queue already exists.
	 */
	private RequestQueue requestQueue;
	/**
	 * Latest figures from the dashboard reply's "total" object, kept as text exactly as the server
	 * sent them. The constructor starts them as empty strings, and processDashboardResponse turns
	 * a JSON null into a zero string with eight decimals for BTC fields and two for USD fields.
	 */
	public String portfolioBtcText;
	public String portfolioUsdText;
	public String btcBalanceText;
	public String usdBalanceText;
	public String dayChangeBtcText;
	public String dayChangeUsdText;
	public String dayPercentBtcText;
	public String dayPercentUsdText;
	public String openChangeBtcText;
	public String openChangeUsdtText;
	public String openPercentBtcText;
	public String openPercentUsdtText;
	public String weekChangeBtcText;
	public String weekChangeUsdText;
	public String weekPercentBtcText;
	public String weekPercentUsdText;
	public String monthChangeBtcText;
	public String monthChangeUsdText;
	public String monthPercentBtcText;
	public String monthPercentUsdText;
	public String totalChangeBtcText;
	public String totalChangeUsdtText;
	public String totalPercentBtcText;
	public String totalPercentUsdText;
	/**
	 * Raw body of the last dashboard reply. The success listener stores it and immediately calls
	 * processDashboardResponse, which parses it.
	 */
	private String dashboardResponse;
	/**
	 * Raw body from the second long-poll stage, parsed by processLongPullResponse right after the
	 * listener stores it.
	 */
	private String longPull2Response;
	/**
	 * Raw body from the first long-poll stage. Its arrival is what starts the second stage.
	 */
	private String longPullResponse;

	/**
	 * Raw body of the last payment-status reply, parsed by processPaymentResponse right after it
	 * is stored.
	 */
	private String paymentResponse;
	/**
	 * Mirror of usdBalanceText. saveSession stores it under "1balance", so it is kept in step
	 * wherever the USD balance text changes.
	 */
	private String balanceText;
    /**
     * Taken from the ExchangeName key of each successful dashboard reply.
     */
    private String exchangeName = "";
	
	/**
	 * Each of these pending flags is true while its request is in flight. The matching fetch
	 * method returns early while its flag is set, so at most one request per endpoint is queued,
	 * and both the success and the error listener clear the flag.
	 */
	private boolean dashboardRequestPending;
	private boolean longPull2Pending;
	private boolean longPullPending;
	/**
	 * True when no long-poll chain is running. LongPollTask starts a chain only while it is true.
	 * startLongPoll and startLongPoll2 clear it, and every error, offline check and parsed reply
	 * sets it back, so the next tick can start again.
	 */
	private boolean longPollIdle;
	/**
	 * These two dialog flags stop a dialog from being stacked on itself; only the dialog buttons
	 * clear them. noInternetDialogShown also makes LongPollTask skip its ticks, so polling pauses
	 * while that dialog is open.
	 */
	private boolean exitDialogShown;
	private boolean noInternetDialogShown;
	/**
	 * Keeps fetchPaymentStatus to one request in flight; both of its listeners clear it.
	 */
	private boolean paymentPending;
	private ArrayList<Object> pendingItems;


	/**
	 * Maps AppSettings.activeSlot + 1 to a screen, starts it and finishes this one. For example,
	 * activeSlot 2 (the Manage tab) gives selectedTab 3 and ManageActivity, and activeSlot -1, set
	 * by the exit dialogs, gives 0 and LoginActivity. onPause calls it once activeSlot no longer
	 * matches preferredSlot.
	 */
	private void openSelectedScreen() {
        AppSettings appState = AppSettings.INSTANCE;
		// The switchingScreen flag stops a second navigation while one is in flight. exitApp
		// clears it again.
		if(appState.switchingScreen) { return; }
		// An activeSlot below -1 gives a negative selectedTab, which skips navigation entirely and
		// only hides the overlay.
		int selectedTab = appState.activeSlot + 1;
		if(selectedTab>=0){
			Intent intent = new Intent();
			appState.switchingScreen = true;
			if(selectedTab<0){
				return;
			}
			// Values 0 to 4 map to the login, dashboard, history, manage and profile screens, and
			// the value 77777777 selects MessageActivity.
			if (selectedTab == 0) {
				intent.setClass(BinanceActivity.this, LoginActivity.class);
			} else if (selectedTab == 1) {
				intent.setClass(BinanceActivity.this, BinanceActivity.class);
			} else if (selectedTab == 2) {
				intent.setClass(BinanceActivity.this, HistoryActivity.class);
			} else if (selectedTab == 3) {
				intent.setClass(BinanceActivity.this, ManageActivity.class);
			} else if (selectedTab == 4) {
				intent.setClass(BinanceActivity.this, ProfileActivity.class);
			} else if (selectedTab == 77777777) {
				intent.setClass(BinanceActivity.this, MessageActivity.class);
			}
			// The new screen is started before this one finishes, so the task always has an
			// activity to show.
			startActivity(intent);
			finish();
			// For any screen other than the login screen, the wait overlay stays visible while the
			// process goes down. selectedTab 0 falls through to hideOverlay instead.
			if(selectedTab>0){
				showOverlay();
				return;
			}
		}
		hideOverlay();
	}

	/**
	 * Asks before leaving, in a dialog that cannot be cancelled. exitDialogShown prevents a second
	 * copy, for example when back is pressed again while the dialog is open.
	 */
	private void confirmExit() {

		if(exitDialogShown) { return; }		
		exitDialogShown = true;
		AlertDialog.Builder adb=new AlertDialog.Builder(this);
	    adb.setMessage("Do you want to get out?");
	    adb.setTitle(R.string.app_name);
	    adb.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	exitDialogShown = false;
                AppSettings appState = AppSettings.INSTANCE;
				// With activeSlot at -1, onPause sees a slot that differs from preferredSlot (slot
				// 0 for the dashboard), so openSelectedScreen opens the login screen (selectedTab
				// 0) before the process exits.
				appState.activeSlot = -1;
	        	exitApp();
	        } 
	    });
	    adb.setNegativeButton("No", new AlertDialog.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            // "No" closes the dialog and clears the flag, so the next back press asks again.
	            dialog.cancel();
	        	exitDialogShown = false;
	        } 
	    });
	    // Back presses and outside taps cannot dismiss this dialog. Only its two buttons close it,
	    // and both clear exitDialogShown; a dismissal that skipped them would leave the flag set
	    // and block every later exit prompt.
	    adb.setCancelable(false);
        adb.create();
	    adb.show();
	}
	
	
	/**
	 * Blocking dialog for a missing connection. While it is open, noInternetDialogShown also makes
	 * LongPollTask skip its ticks.
	 */
	private void showNoInternetDialog(){
		if(noInternetDialogShown) { return; }
		noInternetDialogShown = true;
		AlertDialog.Builder adb=new AlertDialog.Builder(this);
	    adb.setMessage("There is no access to the Internet");
	    adb.setPositiveButton("Retry", new AlertDialog.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	// The flag is cleared before fetchDashboard runs. If the device is still offline,
	        	// fetchDashboard calls showNoInternetDialog again, and that call would return at
	        	// once if the flag were still set.
	        	noInternetDialogShown = false;
	            dialog.cancel();
	        	fetchDashboard();
	        } 
	    });
	    adb.setNegativeButton("Exit", new AlertDialog.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            noInternetDialogShown = false;
	            dialog.cancel();
                AppSettings appState = AppSettings.INSTANCE;
				// Exit works like the "Yes" of the exit prompt: slot -1 makes onPause open the
				// login screen.
				appState.activeSlot = -1;
	        	exitApp();
	        } 
	    });
	    // Not cancelable for the same reason as the exit prompt: only these buttons clear
	    // noInternetDialogShown, and while it stays set the long poll stays paused.
	    adb.setCancelable(false);
        adb.create();
	    adb.show();
	}

	/**
	 * Runs after setContentView, because it looks up ll2 in the inflated layout. It builds the
	 * factory before setupTabs, which hands that factory to every tab.
	 */
	private void initContent(){
		contentLayout = (LinearLayout) findViewById(R.id.ll2);
		tabContentFactory = new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return contentLayout;
			}
		};
		setupTabs();
	}

	private void hideOverlay(){
		// This guard covers calls made before onCreate builds the overlay. One example is the
		// exitApp call in the duplicate-instance path of onCreate.
		if(overlayLayout == null){ return; }
		overlayLayout.setVisibility(android.view.View.GONE);
	}
	
	private void showOverlay(){
		// Same guard as hideOverlay, since exitApp calls this early in onCreate before the overlay
		// exists.
		if(overlayLayout == null){ return; }
		overlayLayout.setVisibility(android.view.View.VISIBLE);
	}

    private void loadCurrencyPreference() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppSettings appState = AppSettings.INSTANCE;
        // Key "USDBTC", with default "USD". Any other stored value makes buildChangesSection
        // enlarge the BTC rows instead of the USD rows.
        appState.currency = preferences.getString("USDBTC", "USD");
    }

    /**
     * Restores the keys that saveSession writes, using 0, "", 0 and null as the first-run
     * defaults. The activeSlot read here is later copied to preferredSlot by setupTabs.
     */
    private void loadSavedSession() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppSettings appState = AppSettings.INSTANCE;
        appState.profileId = preferences.getInt("1profileid", 0);
        appState.userId = preferences.getInt("1id", 0);
        appState.email = preferences.getString("1email", "");
        // The slot saved by the previous process, which may be the slot the user picked before
        // onPause ended it.
        appState.activeSlot = preferences.getInt("1newtab", 0);
        appState.lastError = preferences.getString("1texttoast", null);
    }

    private void restoreCurrencyPreference() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppSettings appState = AppSettings.INSTANCE;
        // Same key and default as loadCurrencyPreference. onCreate calls both, and the later call
        // decides the final value.
        appState.currency = preferences.getString("USDBTC", "USD");
    }

    /**
     * Parses the second-stage long-poll body into signals on AppSettings.INSTANCE. The values are
     * read with getInt, so a missing or non-numeric key throws JSONException, which is caught and
     * reported with a toast.
     */
    private void processLongPullResponse() {
		String message = "";
		boolean error = false;
		try {
			// A body that is not a JSON object, such as an HTML error page, throws here and goes
			// to the catch block.
			JSONObject jsonLine = new JSONObject("" + longPull2Response.toString());
            Iterator<?> keysIterator = jsonLine.keys();
			// The mere presence of an "error" key marks the reply as failed, whatever its status
			// says. getInt on that key throws if the value is not a number, which also ends in the
			// catch block.
			while(keysIterator.hasNext()){
				String key = (String)keysIterator.next();
			    if (key.equals("error")) {
		            error = true;
		            jsonLine.getInt("error");
		            message = jsonLine.getString("message");
		            message = "ERROR: " + message;
		            longPollIdle = true;
		            break;
			    }
			}
			if(!error){
				// getString throws when "status" is missing. A status other than "success", or a
				// null "data", changes no flags.
				if (jsonLine.getString("status").equals("success")) {
			        if (jsonLine.isNull("data")) {
			            
				    } else {
			        	// For example, data
			        	// {"NoReadMsgCount":0,"NoReadTradesCount":3,"InfoChainged":1,"OpenPositionChainged":0}
			        	// sets dashboardChanged, stores 3 in unreadTradesCount and leaves
			        	// openPositionsChanged as it was.
			        	JSONObject jsonData = jsonLine.getJSONObject("data");
			        	jsonData.getInt("NoReadMsgCount");
			        	int unreadTradesCount = jsonData.getInt("NoReadTradesCount");
			        	int infoChainged = jsonData.getInt("InfoChainged");
			        	int openPositionChanged = jsonData.getInt("OpenPositionChainged");
                        AppSettings appState = AppSettings.INSTANCE;
			        	// dashboardChanged is set when the dashboard info changed. UiRefreshTask
			        	// sees it within a second and refetches the dashboard.
			        	if(infoChainged > 0){
							appState.dashboardChanged = true;
			        	}


			        	// A positive count of unread trades is stored in unreadTradesCount. A count
			        	// of zero leaves the earlier value as it was.
			        	if(unreadTradesCount > 0){
							appState.unreadTradesCount = unreadTradesCount;
			        	}
			        	// openPositionsChanged is only ever set to true here; nothing in this
			        	// class clears it.
			        	if(openPositionChanged > 0){
							appState.openPositionsChanged = true;
			        	}
			        	longPollIdle = true;
				    }
				}
			}
			// Every reply, with data or without, leaves the chain idle, so the timer starts the
			// next request.
			longPollIdle = true;
			// message is non-empty only on the error-key path, so only failures show a toast.
			if(!message.equals("")){
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				longPollIdle = true;
			}
		}catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "An exceptional situation!", Toast.LENGTH_LONG).show();
			longPollIdle = true;
		}
	}

    /**
     * Parses the payment-status reply. Parse failures and error replies are only printed to the
     * log; the user sees nothing. IsValid 0 stores DaysToExpire in failureCount, sets activeSlot 3
     * and calls exitApp, after which onPause opens screen 4, ProfileActivity. Any other IsValid
     * value only stores DaysToExpire.
     */
    private void processPaymentResponse() {
        AppSettings appState = AppSettings.INSTANCE;
		String message = "";
		boolean error = false;
		try {
			JSONObject jsonLine = new JSONObject("" + paymentResponse.toString());
            Iterator<?> keysIterator = jsonLine.keys();
			while(keysIterator.hasNext()){
				String key = (String)keysIterator.next();
			    if (key.equals("error")) {
		            error = true;
		            int errorCode = jsonLine.getInt("error");
		            message = jsonLine.getString("message");
		            // Error code 2 keeps the server's text as it is; every other code gets the
		            // "ERROR: " prefix.
		            if(errorCode != 2){
		            	message = "ERROR: " + message;
		            }
		            break;
			    }
			}
			if(!error){
				if (jsonLine.getString("status").equals("success")) {
			        if (jsonLine.isNull("data")) {
			            
				    } else {
			        	JSONObject jsonData = jsonLine.getJSONObject("data");
			        	int isValid = jsonData.getInt("IsValid");
		        		// For example, {"IsValid":0,"DaysToExpire":-2} stores -2 and leaves for
		        		// the profile screen. {"IsValid":1,"DaysToExpire":12} stores 12 and stays
		        		// on the dashboard.
		        		if(isValid == 0){
		        			appState.failureCount = jsonData.getInt("DaysToExpire");
		        			appState.activeSlot = 3;
		        			exitApp();
		        		}else{
		        			appState.failureCount = jsonData.getInt("DaysToExpire");
		        		}
				    }
				}
			}
		}catch (JSONException e) {
			// The method does nothing more here: no toast, and no change of screen.
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the dashboard reply into the text fields. On the first success it writes the header
	 * and builds the cards, then clears needsRefresh so that UiRefreshTask shows the values on its
	 * next tick. An error key or a parse failure shows a toast and leaves needsRefresh as it was.
	 */
	private void processDashboardResponse(){
		String message = "";
		boolean error = false;
		try {
			JSONObject jsonLine = new JSONObject("" + dashboardResponse.toString());
            Iterator<?> keysIterator = jsonLine.keys();
			while(keysIterator.hasNext()){
				String key = (String)keysIterator.next();
			    if (key.equals("error")) {
		            error = true;
		            jsonLine.getInt("error");
		            message = jsonLine.getString("message");
		            message = "ERROR: " + message;
		            break;
			    }
			}

			if(!error){
				// Only a "success" status with non-null data changes any field. Any other status
				// leaves every figure and needsRefresh untouched.
				if (jsonLine.getString("status").equals("success")) {
			        if (jsonLine.isNull("data")) {
			            
				    } else {
			            AppSettings appState = AppSettings.INSTANCE;
			            JSONObject jsonData = jsonLine.getJSONObject("data");
			        	// Every figure comes from data.total. getJSONObject throws when "total" is
			        	// missing or is not an object.
			        	JSONObject jsonTotal = jsonData.getJSONObject("total");
			        	
			        	// Each getString throws when its key is missing. Fields read before the
			        	// missing key keep their new values, and the rest keep the values from the
			        	// previous reply.
			        	exchangeName = jsonTotal.getString("ExchangeName");
			        	portfolioBtcText = jsonTotal.getString("PortfolioBTC");
			        	portfolioUsdText = jsonTotal.getString("PortfolioUSD");

			        	// The balance texts read the same keys as the portfolio texts. balanceText
			        	// follows the USD balance so that saveSession can persist it.
			        	btcBalanceText = jsonTotal.getString("PortfolioBTC");
			        	balanceText = usdBalanceText = jsonTotal.getString("PortfolioUSD");
			        	

			        	dayChangeBtcText = jsonTotal.getString("ChangeDayBTC");
			        	dayChangeUsdText = jsonTotal.getString("ChangeDayUSD");
			        	dayPercentBtcText = jsonTotal.getString("PercentTodayChangeBTC");
			        	dayPercentUsdText = jsonTotal.getString("PercentTodayChangeUSD");
			        	openChangeBtcText = jsonTotal.getString("ChangeOpenBTC");
			        	openChangeUsdtText = jsonTotal.getString("ChangeOpenUSDT");
			        	openPercentBtcText = jsonTotal.getString("PercentOpenBTC");
			        	openPercentUsdtText = jsonTotal.getString("PercentOpenUSDT");
			        	
			        	weekChangeBtcText = jsonTotal.getString("ChangeWeekBTC");
			        	weekChangeUsdText = jsonTotal.getString("ChangeWeekUSD");
			        	weekPercentBtcText = jsonTotal.getString("PercentWeekChangeBTC");
			        	weekPercentUsdText = jsonTotal.getString("PercentWeekChangeUSD");
			        	
			        	monthChangeBtcText = jsonTotal.getString("ChangeMonthBTC");
			        	monthChangeUsdText = jsonTotal.getString("ChangeMonthUSD");
			        	monthPercentBtcText = jsonTotal.getString("PercentMonthChangeBTC");
			        	monthPercentUsdText = jsonTotal.getString("PercentMonthChangeUSD");
			        	
			        	totalChangeBtcText = jsonTotal.getString("ChangeTotalBTC");
			        	totalChangeUsdtText = jsonTotal.getString("ChangeTotalUSDT");
			        	totalPercentBtcText = jsonTotal.getString("PercentTotalChangeBTC");
			        	totalPercentUsdText = jsonTotal.getString("PercentTotalChangeUSD");



			        	if(portfolioBtcText.equals(null)){
			        		portfolioBtcText = "0.00000000";
			        	}
			        	if(portfolioUsdText.equals(null)){
			        		portfolioUsdText = "0.00";
			        	}

			        	if(btcBalanceText.equals(null)){
			        		btcBalanceText = "0.00000000";
			        	}
			    		if (usdBalanceText.equals(null)) {
			    			usdBalanceText = "0.00";
			    			balanceText = usdBalanceText;
			            }

			    		if (totalChangeBtcText.equals(null)) {
			    			totalChangeBtcText = "0.00000000";
			    		}

			    		if (totalChangeUsdtText.equals(null)) {
			    			totalChangeUsdtText = "0.00";
			    		}

			    		if (dayChangeBtcText.equals(null)) {
			    			dayChangeBtcText = "0.00000000";
			    		}

			    		if (dayChangeUsdText.equals(null)) {
			    			dayChangeUsdText = "0.00";
			    		}


			    		if (dayPercentBtcText.equals(null)) {
			    			dayPercentBtcText = "0.00000000";
			    		}

			    		if (dayPercentUsdText.equals(null)) {
			    			dayPercentUsdText = "0.00";
			    		}

			    		if (openChangeBtcText.equals(null)) {
			    			openChangeBtcText = "0.00000000";
			    		}

			    		if (openChangeUsdtText.equals(null)) {
			    			openChangeUsdtText = "0.00";
			    		}

			    		if (openPercentBtcText.equals(null)) {
			    			openPercentBtcText = "0.00000000";
			    		}

			    		if (openPercentUsdtText.equals(null)) {
			    			openPercentUsdtText = "0.00";
			    		}

			    		if (weekChangeBtcText.equals(null)) {
			    			weekChangeBtcText = "0.00000000";
			    		}

			    		if (weekChangeUsdText.equals(null)) {
			    			weekChangeUsdText = "0.00";
			    		}

			    		if (weekPercentBtcText.equals(null)) {
			    			weekPercentBtcText = "0.00000000";
			    		}

			    		if (weekPercentUsdText.equals(null)) {
			    			weekPercentUsdText = "0.00";
			    		}

			    		if (monthChangeBtcText.equals(null)) {
			    			monthChangeBtcText = "0.00000000";
			    		}

			    		if (monthChangeUsdText.equals(null)) {
			    			monthChangeUsdText = "0.00";
			    		}

			    		if (monthPercentBtcText.equals(null)) {
			    			monthPercentBtcText = "0.00000000";
			    		}

			    		if (monthPercentUsdText.equals(null)) {
			    			monthPercentUsdText = "0.00";
			    		}

			    		if (totalChangeBtcText.equals(null)) {
			    			totalChangeBtcText = "0.00000000";
			    		}

			    		if (totalChangeUsdtText.equals(null)) {
			    			totalChangeUsdtText = "0.00";
			    		}

			    		if (totalPercentBtcText.equals(null)) {
			    			totalPercentBtcText = "0.00000000";
			    		}

			    		if (totalPercentUsdText.equals(null)) {
			    			totalPercentUsdText = "0.00";
			    		}

			    		// getString returns a JSON null as the text "null". This block replaces
			    		// that text with zero text, eight decimals for BTC-named fields and two
			    		// for USD-named ones. For example, "ChangeDayBTC": null ends up as
			    		// "0.00000000", and "ChangeDayUSD": null as "0.00".
			    		if (portfolioBtcText.equals("null")) {
			    			portfolioBtcText = "0.00000000";
			    		}

			    		if (portfolioUsdText.equals("null")) {
			    			portfolioUsdText = "0.00";
			    		}

			    		if (btcBalanceText.equals("null")) {
			    			btcBalanceText = "0.00000000";
			    		}

			    		if (usdBalanceText.equals("null")) {
			    			usdBalanceText = "0.00";
			    			balanceText = usdBalanceText;
			            }

			    		if (totalChangeBtcText.equals("null")) {
			    			totalChangeBtcText = "0.00000000";
			    		}

			    		if (totalChangeUsdtText.equals("null")) {
			    			totalChangeUsdtText = "0.00";
			    		}

			    		if (dayChangeBtcText.equals("null")) {
			    			dayChangeBtcText = "0.00000000";
			    		}

			    		if (dayChangeUsdText.equals("null")) {
			    			dayChangeUsdText = "0.00";
			    		}


			    		if (dayPercentBtcText.equals("null")) {
			    			dayPercentBtcText = "0.00000000";
			    		}

			    		if (dayPercentUsdText.equals("null")) {
			    			dayPercentUsdText = "0.00";
			    		}

			    		if (openChangeBtcText.equals("null")) {
			    			openChangeBtcText = "0.00000000";
			    		}

			    		if (openChangeUsdtText.equals("null")) {
			    			openChangeUsdtText = "0.00";
			    		}

			    		if (openPercentBtcText.equals("null")) {
			    			openPercentBtcText = "0.00000000";
			    		}

			    		if (openPercentUsdtText.equals("null")) {
			    			openPercentUsdtText = "0.00";
			    		}

			    		if (weekChangeBtcText.equals("null")) {
			    			weekChangeBtcText = "0.00000000";
			    		}

			    		if (weekChangeUsdText.equals("null")) {
			    			weekChangeUsdText = "0.00";
			    		}

			    		if (weekPercentBtcText.equals("null")) {
			    			weekPercentBtcText = "0.00000000";
			    		}

			    		if (weekPercentUsdText.equals("null")) {
			    			weekPercentUsdText = "0.00";
			    		}

			    		if (monthChangeBtcText.equals("null")) {
			    			monthChangeBtcText = "0.00000000";
			    		}

			    		if (monthChangeUsdText.equals("null")) {
			    			monthChangeUsdText = "0.00";
			    		}

			    		if (monthPercentBtcText.equals("null")) {
			    			monthPercentBtcText = "0.00000000";
			    		}

			    		if (monthPercentUsdText.equals("null")) {
			    			monthPercentUsdText = "0.00";
			    		}

			    		if (totalChangeBtcText.equals("null")) {
			    			totalChangeBtcText = "0.00000000";
			    		}

			    		if (totalChangeUsdtText.equals("null")) {
			    			totalChangeUsdtText = "0.00";
			    		}

			    		if (totalPercentBtcText.equals("null")) {
			    			totalPercentBtcText = "0.00000000";
			    		}

			    		if (totalPercentUsdText.equals("null")) {
			    			totalPercentUsdText = "0.00";
			    		}


			    		// On the first reply the header is written directly, so the values appear
			    		// without waiting for the next tick. Both header change views show the
			    		// total change, coloured by its own sign.
			    		if(contentFilled == false){
			        		btcBalanceView.setText(btcBalanceText);
			        		usdBalanceView.setText(usdBalanceText);
			        		balanceText = usdBalanceText;
			        		// headerBtcChangeView and headerUsdChangeView come from
			        		// buildBalanceHeader, which onCreate has already run, so they exist
			        		// here.
			        		bindChangeValue(headerBtcChangeView, totalChangeBtcText, false, totalChangeBtcText);
			        		bindChangeValue(headerUsdChangeView, totalChangeUsdtText, false, totalChangeUsdtText);
                            summaryLayout.setVisibility(View.VISIBLE);
			        	}

			    		// The container must exist before buildChangesSection runs, because that
			    		// method adds every card to cardsLayout, which the container creates.
			    		if(contentFilled == false){
							buildCardsContainer();
			        	}

			    		if(contentFilled == false){
							buildChangesSection();
			        	}

			    		// Marks the header and cards as built, so later replies only refresh the
			    		// text fields and never add a second set of cards.
			    		if(contentFilled == false){
			    			contentFilled = true;
				    	}
			        	
						// Hands the new values to UiRefreshTask. After the first reply it redraws
						// the same values a second later, and after later replies it is the only
						// thing that updates the cards.
						needsRefresh = false;
			        	
				    }
				}
			}
			// message is set only on the error-key path.
			if(!message.equals("")){
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}catch (JSONException e) {
			// Any JSONException, including a missing key in "total", ends here. needsRefresh keeps
			// its previous value.
			e.printStackTrace();
			Toast.makeText(this, "An exceptional situation!", Toast.LENGTH_LONG).show();
		}
		
	}

    private void saveSession() {
        // Writes the keys that loadSavedSession reads, plus "1balance". onPause calls this just
        // before System.exit.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        AppSettings appState = AppSettings.INSTANCE;
        editor.putInt("1id", appState.userId);
        editor.putInt("1profileid", appState.profileId);
        editor.putInt("1newtab", appState.activeSlot);
        editor.putString("1email", appState.email);
        editor.putString("1balance", balanceText);
        editor.putString("1texttoast", appState.lastError);
        // commit writes synchronously before it returns, so the values are stored before onPause
        // ends the process right after this call.
        editor.commit();
    }

	/**
	 * Builds five cards in this order: open trades, day, week, month and total. Each card nests an
	 * outer layout, an inner layout, a rounded content box with a centred title row, a USD row and
	 * a BTC row; each row holds the change, the percent and a fixed unit label. The change and
	 * percent views are kept in fields for UiRefreshTask. It runs once per instance, from the
	 * first successful reply.
	 */
	private void buildChangesSection(){
        AppSettings appState = AppSettings.INSTANCE;
		android.widget.LinearLayout.LayoutParams layoutParamsL;

		// An empty TextView with side margins, placed above the first card as a spacer.
		TextView view = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            1.0f
	    );
		view.setGravity(Gravity.LEFT);
		view.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp30),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    view.setTextSize(10);
	    view.setText("");
	    view.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
	    view.setTextColor(getResources().getColor(R.color.colorWhite));
	    // Added first, so the spacer sits above all five cards in cardsLayout.
	    cardsLayout.addView(view);

	    android.widget.LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
	    layout.setGravity(Gravity.CENTER_HORIZONTAL);
	    layout.setLayoutParams(layoutParamsL);
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		shape.setColor(getResources().getColor(R.color.colorFon1));
		// Eight values give the x and y radius of each of the four corners, here 8 px each. Every
		// rounded box in the card reuses this array.
		float[] outerRadii = new float[8];
		for(int i=0; i<outerRadii.length; i++){
			outerRadii[i] = 8;
		}
		shape.setCornerRadii(outerRadii);
		shape.setStroke(3, getResources().getColor(R.color.colorFon1));
	    cardsLayout.addView(layout);

	    // Open-trades card: outer layout, then an inner layout, then the content box. The same
	    // three-level nesting is repeated for the other four cards.
	    android.widget.LinearLayout openChangesLayout = new LinearLayout(this);
	    openChangesLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
	    openChangesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    openChangesLayout.setLayoutParams(layoutParamsL);
	    layout.addView(openChangesLayout);
	    
	    // Content box: 30-unit margins on the sides and bottom separate the cards, and padding
	    // keeps the rows off the rounded edge.
	    android.widget.LinearLayout contentChangesLayout = new LinearLayout(this);
	    contentChangesLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            1.0f
	    );
	    contentChangesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    contentChangesLayout.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp30),
	    		 getResources().getDimensionPixelSize(R.dimen.dp30));
	    contentChangesLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30),
	    		 getResources().getDimensionPixelSize(R.dimen.dp10),
	    		 getResources().getDimensionPixelSize(R.dimen.dp30),
	    		 getResources().getDimensionPixelSize(R.dimen.dp10));
	    openChangesLayout.addView(contentChangesLayout);
		GradientDrawable shape2 = new GradientDrawable();
		shape2.setShape(GradientDrawable.RECTANGLE);
		shape2.setColor(getResources().getColor(R.color.colorFon1));
		shape2.setCornerRadii(outerRadii);
		shape2.setStroke(3, getResources().getColor(R.color.colorFon1));
	    // The fill and the 3 px stroke use the same colour, so the box reads as one rounded block.
	    contentChangesLayout.setBackgroundDrawable(shape2);
	    
	    // Horizontal row that holds only the centred card title.
	    android.widget.LinearLayout headersLayout = new LinearLayout(this);
	    headersLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
	    headersLayout.setGravity(Gravity.CENTER_VERTICAL);
	    headersLayout.setLayoutParams(layoutParamsL);
	    contentChangesLayout.addView(headersLayout);
		
	    // The title takes the full row width and centres its text.
	    TextView textView = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            1.0f
	    );
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textView.setTextSize(18);
	    textView.setText("CHANGE OPEN TRADES");
	    textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
	    textView.setBackgroundColor(getResources().getColor(R.color.colorFon1));
	    textView.setTextColor(getResources().getColor(R.color.colorWhite));
	    headersLayout.addView(textView);
	    
	    // USD row. Its background matches the box, so no seam shows between the rows.
	    android.widget.LinearLayout contentUSDTLayout = new LinearLayout(this);
	    contentUSDTLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
	    contentUSDTLayout.setGravity(Gravity.CENTER_VERTICAL);
	    contentUSDTLayout.setLayoutParams(layoutParamsL);
	    contentUSDTLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
	    contentChangesLayout.addView(contentUSDTLayout);
		
	    // Change column with weight 1.0; the percent and unit columns that follow use weight 2.0.
	    TextView textViewChange = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            1.0f
	    );
		textViewChange.setGravity(Gravity.LEFT);
		textViewChange.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewChange.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    // The row matching the chosen currency uses 18 sp, and the other row uses 15 sp. A
	    // currency of "USD" enlarges the USD rows.
	    if(appState.currency.equals("USD")){
	    	textViewChange.setTextSize(18);
	    }else{
	    	textViewChange.setTextSize(15);
	    }
	    textViewChange.setBackgroundColor(getResources().getColor(R.color.colorFon1));
	    // The text is shown exactly as received, with no number formatting.
	    textViewChange.setText(openChangeUsdtText);
	    textViewChange.setSingleLine();
	    textViewChange.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
	    // Kept in a field so that UiRefreshTask can rewrite and recolour this view on later
	    // replies.
	    openChangeUsdtView = textViewChange;
	    // Colour follows the sign of the change: above 0 is green, 0 or below is red, and
	    // unparsable text is blue. For example, "3.2" turns green, "0.00" and "-1.5" turn red, and
	    // "" turns blue.
	    try{
		    double parsedTotal = Double.parseDouble(openChangeUsdtText);
		    if(parsedTotal>0){
			    textViewChange.setTextColor(Color.GREEN);
		    }else{
			    textViewChange.setTextColor(Color.RED);
		    }
	    }catch(Exception exception){
	    	textViewChange.setTextColor(Color.BLUE);
	    }
	    contentUSDTLayout.addView(textViewChange);
	    
	    // Percent column with weight 2.0, right-aligned.
	    TextView textViewPercent = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            2.0f
	    );
		textViewPercent.setGravity(Gravity.RIGHT);
		textViewPercent.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewPercent.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewPercent.setTextSize(15);
	    // The percent figure comes without a sign mark, so "%" is appended here. UiRefreshTask
	    // does the same through bindChangeValue with isPercent true.
	    textViewPercent.setText(openPercentUsdtText + "%");
	    textViewPercent.setSingleLine();
	    textViewPercent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
	    // Kept for UiRefreshTask, which rewrites it with openPercentUsdtText.
	    openPercentUsdtView = textViewPercent;
	    textViewPercent.setBackgroundColor(getResources().getColor(R.color.colorFon1));

	    // The percent is coloured by the sign of the change amount, not by its own value. This is
	    // the rule UiRefreshTask applies through bindChangeValue's amount argument.
	    try{
		    double parsedTotal = Double.parseDouble(openChangeUsdtText);
		    if(parsedTotal>0){
			    textViewPercent.setTextColor(Color.GREEN);
		    }else{
			    textViewPercent.setTextColor(Color.RED);
		    }
	    }catch(Exception exception){
	    	textViewPercent.setTextColor(Color.BLUE);
	    }
	    contentUSDTLayout.addView(textViewPercent);
	    
	    // Fixed unit label for the row. It is always white and is never updated after it is built.
	    TextView textViewValue = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            2.0f
	    );
		textViewValue.setGravity(Gravity.RIGHT);
		textViewValue.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewValue.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewValue.setTextSize(15);
	    textViewValue.setText("USD");
	    textViewValue.setSingleLine();
	    textViewValue.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
	    textViewValue.setBackgroundColor(getResources().getColor(R.color.colorFon1));
	    textViewValue.setTextColor(Color.WHITE);
	    contentUSDTLayout.addView(textViewValue);
	    
	    // BTC row of the open-trades card, built the same way as the USD row above it.
	    android.widget.LinearLayout contentBTCLayout = new LinearLayout(this);
	    contentBTCLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
	    contentBTCLayout.setGravity(Gravity.CENTER_VERTICAL);
	    contentBTCLayout.setLayoutParams(layoutParamsL);
	    contentBTCLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
	    contentChangesLayout.addView(contentBTCLayout);
		
	    TextView textViewChangeBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            1.0f
	    );
		textViewChangeBTC.setGravity(Gravity.LEFT);
		textViewChangeBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewChangeBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
        // The size rule is mirrored for BTC: 15 when the currency is "USD", and 18 otherwise, so
        // only the chosen currency's row stands out.
        if(AppSettings.INSTANCE.currency.equals("USD")){
	    	textViewChangeBTC.setTextSize(15);
	    }else{
	    	textViewChangeBTC.setTextSize(18);
	    }
	    textViewChangeBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
	    textViewChangeBTC.setText(openChangeBtcText);
	    textViewChangeBTC.setSingleLine();
	    textViewChangeBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
	    // Kept for UiRefreshTask, which rewrites it from openChangeBtcText.
	    openChangeBtcView = textViewChangeBTC;
	    // Same sign-based colouring as the USD change. For example, "-0.00010000" parses to a
	    // negative number and turns red.
	    try{
		    double parsedTotal = Double.parseDouble(openChangeBtcText);
		    if(parsedTotal>0){
			    textViewChangeBTC.setTextColor(Color.GREEN);
		    }else{
			    textViewChangeBTC.setTextColor(Color.RED);
		    }
	    }catch(Exception exception){
	    	textViewChangeBTC.setTextColor(Color.BLUE);
	    }
	    contentBTCLayout.addView(textViewChangeBTC);
	    
	    // BTC percent column, built like the USD one.
	    TextView textViewPercentBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            2.0f
	    );
		textViewPercentBTC.setGravity(Gravity.RIGHT);
		textViewPercentBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewPercentBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewPercentBTC.setTextSize(15);
	    textViewPercentBTC.setText(openPercentBtcText + "%");
	    textViewPercentBTC.setSingleLine();
	    textViewPercentBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
	    // Kept for UiRefreshTask, which rewrites it with openPercentBtcText.
	    openPercentBtcView = textViewPercentBTC;
	    textViewPercentBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));

	    // Coloured by openChangeBtcText, not by the percent text.
	    try{
		    double parsedTotal = Double.parseDouble(openChangeBtcText);
		    if(parsedTotal>0){
			    textViewPercentBTC.setTextColor(Color.GREEN);
		    }else{
			    textViewPercentBTC.setTextColor(Color.RED);
		    }
	    }catch(Exception exception){
	    	textViewPercentBTC.setTextColor(Color.BLUE);
	    }
	    contentBTCLayout.addView(textViewPercentBTC);
	    
	    // Fixed "BTC" unit label, white, never updated.
	    TextView textViewValueBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            2.0f
	    );
		textViewValueBTC.setGravity(Gravity.RIGHT);
		textViewValueBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewValueBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewValueBTC.setTextSize(15);
	    textViewValueBTC.setText("BTC");
	    textViewValueBTC.setSingleLine();
	    textViewValueBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
	    textViewValueBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
	    textViewValueBTC.setTextColor(Color.WHITE);
	    contentBTCLayout.addView(textViewValueBTC);


		// Day card, with the same structure as the open-trades card and fed by the day* fields.
		android.widget.LinearLayout layoutDay = new LinearLayout(this);
		layoutDay.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		layoutDay.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutDay.setLayoutParams(layoutParamsL);
		GradientDrawable shapeDay = new GradientDrawable();
		shapeDay.setShape(GradientDrawable.RECTANGLE);
		shapeDay.setColor(getResources().getColor(R.color.colorFon1));
		float[] outerRadiiDay = new float[8];
		for(int i=0; i<outerRadiiDay.length; i++){
			outerRadiiDay[i] = 8;
		}
		shapeDay.setCornerRadii(outerRadiiDay);
		shapeDay.setStroke(3, getResources().getColor(R.color.colorFon1));
		cardsLayout.addView(layoutDay);

		// Inner layout of the day card, holding its content box.
		android.widget.LinearLayout dayChangesLayout = new LinearLayout(this);
		dayChangesLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		dayChangesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		dayChangesLayout.setLayoutParams(layoutParamsL);
		layoutDay.addView(dayChangesLayout);

		// Content box of the day card, with the same margins, padding and rounded background as
		// the first card.
		android.widget.LinearLayout contentDayChangesLayout = new LinearLayout(this);
		contentDayChangesLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		contentDayChangesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentDayChangesLayout.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp30));
		contentDayChangesLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10));
		dayChangesLayout.addView(contentDayChangesLayout);
		GradientDrawable shape2Day = new GradientDrawable();
		shape2Day.setShape(GradientDrawable.RECTANGLE);
		shape2Day.setColor(getResources().getColor(R.color.colorFon1));
		shape2Day.setCornerRadii(outerRadiiDay);
		shape2Day.setStroke(3, getResources().getColor(R.color.colorFon1));
		contentDayChangesLayout.setBackgroundDrawable(shape2Day);

		android.widget.LinearLayout headersDayLayout = new LinearLayout(this);
		headersDayLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		headersDayLayout.setGravity(Gravity.CENTER_VERTICAL);
		headersDayLayout.setLayoutParams(layoutParamsL);
		contentDayChangesLayout.addView(headersDayLayout);

		// Day card title row.
		TextView textDayView = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textDayView.setGravity(Gravity.CENTER_HORIZONTAL);
		textDayView.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textDayView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textDayView.setTextSize(18);
		textDayView.setText("CHANGES PER DAY");
		textDayView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textDayView.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textDayView.setTextColor(getResources().getColor(R.color.colorWhite));
		headersDayLayout.addView(textDayView);

		// USD row of the day card.
		android.widget.LinearLayout contentDayUSDTLayout = new LinearLayout(this);
		contentDayUSDTLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		contentDayUSDTLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentDayUSDTLayout.setLayoutParams(layoutParamsL);
		contentDayUSDTLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		contentDayChangesLayout.addView(contentDayUSDTLayout);

		// Day USD change, with the size rule that favours the chosen currency.
		TextView textVieDayChange = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textVieDayChange.setGravity(Gravity.LEFT);
		textVieDayChange.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textVieDayChange.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		if(appState.currency.equals("USD")){
			textVieDayChange.setTextSize(18);
		}else{
			textVieDayChange.setTextSize(15);
		}
		textVieDayChange.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textVieDayChange.setText(dayChangeUsdText);
		textVieDayChange.setSingleLine();
		textVieDayChange.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask, which rewrites it from dayChangeUsdText.
		dayChangeUsdView = textVieDayChange;
		// Green above 0, red at 0 or below, blue when dayChangeUsdText is not a number.
		try{
			double parsedTotal = Double.parseDouble(dayChangeUsdText);
			if(parsedTotal>0){
				textVieDayChange.setTextColor(Color.GREEN);
			}else{
				textVieDayChange.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textVieDayChange.setTextColor(Color.BLUE);
		}
		contentDayUSDTLayout.addView(textVieDayChange);

		// Day USD percent column.
		TextView textViewDayPercent = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewDayPercent.setGravity(Gravity.RIGHT);
		textViewDayPercent.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewDayPercent.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewDayPercent.setTextSize(15);
		textViewDayPercent.setText(dayPercentUsdText + "%");
		textViewDayPercent.setSingleLine();
		textViewDayPercent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask, which rewrites it with dayPercentUsdText.
		dayPercentUsdView = textViewDayPercent;
		textViewDayPercent.setBackgroundColor(getResources().getColor(R.color.colorFon1));

		// Coloured by the day USD change, matching the rule UiRefreshTask uses.
		try{
			double parsedTotal = Double.parseDouble(dayChangeUsdText);
			if(parsedTotal>0){
				textViewDayPercent.setTextColor(Color.GREEN);
			}else{
				textViewDayPercent.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewDayPercent.setTextColor(Color.BLUE);
		}
		contentDayUSDTLayout.addView(textViewDayPercent);

		TextView textViewDayValue = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewDayValue.setGravity(Gravity.RIGHT);
		textViewDayValue.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewDayValue.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewDayValue.setTextSize(15);
		textViewDayValue.setText("USD");
		textViewDayValue.setSingleLine();
		textViewDayValue.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textViewDayValue.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewDayValue.setTextColor(Color.WHITE);
		contentDayUSDTLayout.addView(textViewDayValue);

		// BTC row of the day card.
		android.widget.LinearLayout contentDayBTCLayout = new LinearLayout(this);
		contentDayBTCLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		contentDayBTCLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentDayBTCLayout.setLayoutParams(layoutParamsL);
		contentDayBTCLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		contentDayChangesLayout.addView(contentDayBTCLayout);

		TextView textViewDayChangeBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textViewDayChangeBTC.setGravity(Gravity.LEFT);
		textViewDayChangeBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewDayChangeBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		// 15 when the currency is "USD", 18 otherwise, the mirror of the USD row.
		if(AppSettings.INSTANCE.currency.equals("USD")){
			textViewDayChangeBTC.setTextSize(15);
		}else{
			textViewDayChangeBTC.setTextSize(18);
		}
		textViewDayChangeBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewDayChangeBTC.setText(dayChangeBtcText);
		textViewDayChangeBTC.setSingleLine();
		textViewDayChangeBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask, which rewrites it from dayChangeBtcText.
		dayChangeBtcView = textViewDayChangeBTC;
		try{
			double parsedTotal = Double.parseDouble(dayChangeBtcText);
			if(parsedTotal>0){
				textViewDayChangeBTC.setTextColor(Color.GREEN);
			}else{
				textViewDayChangeBTC.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewDayChangeBTC.setTextColor(Color.BLUE);
		}
		contentDayBTCLayout.addView(textViewDayChangeBTC);

		TextView textViewDayPercentBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewDayPercentBTC.setGravity(Gravity.RIGHT);
		textViewDayPercentBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewDayPercentBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewDayPercentBTC.setTextSize(15);
		textViewDayPercentBTC.setText(dayPercentBtcText + "%");
		textViewDayPercentBTC.setSingleLine();
		textViewDayPercentBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask and coloured below by the day BTC change.
		dayPercentBtcView = textViewDayPercentBTC;
		textViewDayPercentBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));

		try{
			double parsedTotal = Double.parseDouble(dayChangeBtcText);
			if(parsedTotal>0){
				textViewDayPercentBTC.setTextColor(Color.GREEN);
			}else{
				textViewDayPercentBTC.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewDayPercentBTC.setTextColor(Color.BLUE);
		}
		contentDayBTCLayout.addView(textViewDayPercentBTC);

		TextView textViewDayValueBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewDayValueBTC.setGravity(Gravity.RIGHT);
		textViewDayValueBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewDayValueBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewDayValueBTC.setTextSize(15);
		textViewDayValueBTC.setText("BTC");
		textViewDayValueBTC.setSingleLine();
		textViewDayValueBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textViewDayValueBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewDayValueBTC.setTextColor(Color.WHITE);
		contentDayBTCLayout.addView(textViewDayValueBTC);

		// Week card, with the same structure and fed by the week* fields.
		android.widget.LinearLayout layoutWeek = new LinearLayout(this);
		layoutWeek.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		layoutWeek.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutWeek.setLayoutParams(layoutParamsL);
		GradientDrawable shapeWeek = new GradientDrawable();
		shapeWeek.setShape(GradientDrawable.RECTANGLE);
		shapeWeek.setColor(getResources().getColor(R.color.colorFon1));
		float[] outerRadiiWeek = new float[8];
		for(int i=0; i<outerRadiiWeek.length; i++){
			outerRadiiWeek[i] = 8;
		}
		shapeWeek.setCornerRadii(outerRadiiWeek);
		shapeWeek.setStroke(3, getResources().getColor(R.color.colorFon1));
		cardsLayout.addView(layoutWeek);

		android.widget.LinearLayout openWeekLayout = new LinearLayout(this);
		openWeekLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		openWeekLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		openWeekLayout.setLayoutParams(layoutParamsL);
		layoutWeek.addView(openWeekLayout);

		// Content box of the week card, with the same spacing and rounded background as the
		// others.
		android.widget.LinearLayout contentWeekChangesLayout = new LinearLayout(this);
		contentWeekChangesLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		contentWeekChangesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentWeekChangesLayout.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp30));
		contentWeekChangesLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10));
		openWeekLayout.addView(contentWeekChangesLayout);
		GradientDrawable shape2Week = new GradientDrawable();
		shape2Week.setShape(GradientDrawable.RECTANGLE);
		shape2Week.setColor(getResources().getColor(R.color.colorFon1));
		shape2Week.setCornerRadii(outerRadiiWeek);
		shape2Week.setStroke(3, getResources().getColor(R.color.colorFon1));
		contentWeekChangesLayout.setBackgroundDrawable(shape2Week);

		android.widget.LinearLayout headersWeekLayout = new LinearLayout(this);
		headersWeekLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		headersWeekLayout.setGravity(Gravity.CENTER_VERTICAL);
		headersWeekLayout.setLayoutParams(layoutParamsL);
		contentWeekChangesLayout.addView(headersWeekLayout);

		TextView textWeekView = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textWeekView.setGravity(Gravity.CENTER_HORIZONTAL);
		textWeekView.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textWeekView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textWeekView.setTextSize(18);
		// Title for the week card.
		textWeekView.setText("CHANGES PER WEEK");
		textWeekView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textWeekView.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textWeekView.setTextColor(getResources().getColor(R.color.colorWhite));
		headersWeekLayout.addView(textWeekView);

		android.widget.LinearLayout contentWeekUSDTLayout = new LinearLayout(this);
		contentWeekUSDTLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		contentWeekUSDTLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentWeekUSDTLayout.setLayoutParams(layoutParamsL);
		contentWeekUSDTLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		contentWeekChangesLayout.addView(contentWeekUSDTLayout);

		TextView textVieWeekChange = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textVieWeekChange.setGravity(Gravity.LEFT);
		textVieWeekChange.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textVieWeekChange.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		if(appState.currency.equals("USD")){
			textVieWeekChange.setTextSize(18);
		}else{
			textVieWeekChange.setTextSize(15);
		}
		textVieWeekChange.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textVieWeekChange.setText(weekChangeUsdText);
		textVieWeekChange.setSingleLine();
		textVieWeekChange.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask, which rewrites it from weekChangeUsdText.
		weekChangeUsdView = textVieWeekChange;
		try{
			double parsedTotal = Double.parseDouble(weekChangeUsdText);
			if(parsedTotal>0){
				textVieWeekChange.setTextColor(Color.GREEN);
			}else{
				textVieWeekChange.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textVieWeekChange.setTextColor(Color.BLUE);
		}
		contentWeekUSDTLayout.addView(textVieWeekChange);

		TextView textViewWeekPercent = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewWeekPercent.setGravity(Gravity.RIGHT);
		textViewWeekPercent.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewWeekPercent.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewWeekPercent.setTextSize(15);
		textViewWeekPercent.setText(weekPercentUsdText + "%");
		textViewWeekPercent.setSingleLine();
		textViewWeekPercent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask and coloured below by the week USD change.
		weekPercentUsdView = textViewWeekPercent;
		textViewWeekPercent.setBackgroundColor(getResources().getColor(R.color.colorFon1));

		try{
			double parsedTotal = Double.parseDouble(weekChangeUsdText);
			if(parsedTotal>0){
				textViewWeekPercent.setTextColor(Color.GREEN);
			}else{
				textViewWeekPercent.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewWeekPercent.setTextColor(Color.BLUE);
		}
		contentWeekUSDTLayout.addView(textViewWeekPercent);

		TextView textViewWeekValue = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewWeekValue.setGravity(Gravity.RIGHT);
		textViewWeekValue.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewWeekValue.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewWeekValue.setTextSize(15);
		textViewWeekValue.setText("USD");
		textViewWeekValue.setSingleLine();
		textViewWeekValue.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textViewWeekValue.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewWeekValue.setTextColor(Color.WHITE);
		contentWeekUSDTLayout.addView(textViewWeekValue);

		// BTC row of the week card.
		android.widget.LinearLayout contentWeekBTCLayout = new LinearLayout(this);
		contentWeekBTCLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		contentWeekBTCLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentWeekBTCLayout.setLayoutParams(layoutParamsL);
		contentWeekBTCLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		contentWeekChangesLayout.addView(contentWeekBTCLayout);

		TextView textViewWeekChangeBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textViewWeekChangeBTC.setGravity(Gravity.LEFT);
		textViewWeekChangeBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewWeekChangeBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		// Mirror size rule: the BTC change is enlarged only when the currency is not "USD".
		if(AppSettings.INSTANCE.currency.equals("USD")){
			textViewWeekChangeBTC.setTextSize(15);
		}else{
			textViewWeekChangeBTC.setTextSize(18);
		}
		textViewWeekChangeBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewWeekChangeBTC.setText(weekChangeBtcText);
		textViewWeekChangeBTC.setSingleLine();
		textViewWeekChangeBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask, which rewrites it from weekChangeBtcText.
		weekChangeBtcView = textViewWeekChangeBTC;
		try{
			double parsedTotal = Double.parseDouble(weekChangeBtcText);
			if(parsedTotal>0){
				textViewWeekChangeBTC.setTextColor(Color.GREEN);
			}else{
				textViewWeekChangeBTC.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewWeekChangeBTC.setTextColor(Color.BLUE);
		}
		contentWeekBTCLayout.addView(textViewWeekChangeBTC);

		TextView textViewWeekPercentBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewWeekPercentBTC.setGravity(Gravity.RIGHT);
		textViewWeekPercentBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewWeekPercentBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewWeekPercentBTC.setTextSize(15);
		textViewWeekPercentBTC.setText(weekPercentBtcText + "%");
		textViewWeekPercentBTC.setSingleLine();
		textViewWeekPercentBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask and coloured below by the week BTC change.
		weekPercentBtcView = textViewWeekPercentBTC;
		textViewWeekPercentBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));

		try{
			double parsedTotal = Double.parseDouble(weekChangeBtcText);
			if(parsedTotal>0){
				textViewWeekPercentBTC.setTextColor(Color.GREEN);
			}else{
				textViewWeekPercentBTC.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewWeekPercentBTC.setTextColor(Color.BLUE);
		}
		contentWeekBTCLayout.addView(textViewWeekPercentBTC);

		TextView textViewWeekValueBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewWeekValueBTC.setGravity(Gravity.RIGHT);
		textViewWeekValueBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewWeekValueBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewWeekValueBTC.setTextSize(15);
		textViewWeekValueBTC.setText("BTC");
		textViewWeekValueBTC.setSingleLine();
		textViewWeekValueBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textViewWeekValueBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewWeekValueBTC.setTextColor(Color.WHITE);
		contentWeekBTCLayout.addView(textViewWeekValueBTC);


		// Month card, with the same structure and fed by the month* fields.
		android.widget.LinearLayout layoutMonth = new LinearLayout(this);
		layoutMonth.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		layoutMonth.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutMonth.setLayoutParams(layoutParamsL);
		GradientDrawable shapeMonth = new GradientDrawable();
		shapeMonth.setShape(GradientDrawable.RECTANGLE);
		shapeMonth.setColor(getResources().getColor(R.color.colorFon1));
		float[] outerRadiiMonth = new float[8];
		for(int i=0; i<outerRadiiMonth.length; i++){
			outerRadiiMonth[i] = 8;
		}
		shapeMonth.setCornerRadii(outerRadiiMonth);
		shapeMonth.setStroke(3, getResources().getColor(R.color.colorFon1));
		cardsLayout.addView(layoutMonth);

		android.widget.LinearLayout openMonthLayout = new LinearLayout(this);
		openMonthLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		openMonthLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		openMonthLayout.setLayoutParams(layoutParamsL);
		layoutMonth.addView(openMonthLayout);

		// Content box of the month card.
		android.widget.LinearLayout contentMonthChangesLayout = new LinearLayout(this);
		contentMonthChangesLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		contentMonthChangesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentMonthChangesLayout.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp30));
		contentMonthChangesLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10));
		openMonthLayout.addView(contentMonthChangesLayout);
		GradientDrawable shape2Month = new GradientDrawable();
		shape2Month.setShape(GradientDrawable.RECTANGLE);
		shape2Month.setColor(getResources().getColor(R.color.colorFon1));
		shape2Month.setCornerRadii(outerRadiiMonth);
		shape2Month.setStroke(3, getResources().getColor(R.color.colorFon1));
		contentMonthChangesLayout.setBackgroundDrawable(shape2Month);

		android.widget.LinearLayout headersMonthLayout = new LinearLayout(this);
		headersMonthLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		headersMonthLayout.setGravity(Gravity.CENTER_VERTICAL);
		headersMonthLayout.setLayoutParams(layoutParamsL);
		contentMonthChangesLayout.addView(headersMonthLayout);

		TextView textMonthView = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textMonthView.setGravity(Gravity.CENTER_HORIZONTAL);
		textMonthView.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textMonthView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textMonthView.setTextSize(18);
		// Title for the month card.
		textMonthView.setText("CHANGES PER MONTH");
		textMonthView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textMonthView.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textMonthView.setTextColor(getResources().getColor(R.color.colorWhite));
		headersMonthLayout.addView(textMonthView);

		android.widget.LinearLayout contentMonthUSDTLayout = new LinearLayout(this);
		contentMonthUSDTLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		contentMonthUSDTLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentMonthUSDTLayout.setLayoutParams(layoutParamsL);
		contentMonthUSDTLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		contentMonthChangesLayout.addView(contentMonthUSDTLayout);

		TextView textVieMonthChange = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textVieMonthChange.setGravity(Gravity.LEFT);
		textVieMonthChange.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textVieMonthChange.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		if(appState.currency.equals("USD")){
			textVieMonthChange.setTextSize(18);
		}else{
			textVieMonthChange.setTextSize(15);
		}
		textVieMonthChange.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textVieMonthChange.setText(monthChangeUsdText);
		textVieMonthChange.setSingleLine();
		textVieMonthChange.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask, which rewrites it from monthChangeUsdText.
		monthChangeUsdView = textVieMonthChange;
		try{
			double parsedTotal = Double.parseDouble(monthChangeUsdText);
			if(parsedTotal>0){
				textVieMonthChange.setTextColor(Color.GREEN);
			}else{
				textVieMonthChange.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textVieMonthChange.setTextColor(Color.BLUE);
		}
		contentMonthUSDTLayout.addView(textVieMonthChange);

		TextView textViewMonthPercent = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewMonthPercent.setGravity(Gravity.RIGHT);
		textViewMonthPercent.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewMonthPercent.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewMonthPercent.setTextSize(15);
		textViewMonthPercent.setText(monthPercentUsdText + "%");
		textViewMonthPercent.setSingleLine();
		textViewMonthPercent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask and coloured below by the month USD change.
		monthPercentUsdView = textViewMonthPercent;
		textViewMonthPercent.setBackgroundColor(getResources().getColor(R.color.colorFon1));

		try{
			double parsedTotal = Double.parseDouble(monthChangeUsdText);
			if(parsedTotal>0){
				textViewMonthPercent.setTextColor(Color.GREEN);
			}else{
				textViewMonthPercent.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewMonthPercent.setTextColor(Color.BLUE);
		}
		contentMonthUSDTLayout.addView(textViewMonthPercent);

		TextView textViewMonthValue = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewMonthValue.setGravity(Gravity.RIGHT);
		textViewMonthValue.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewMonthValue.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewMonthValue.setTextSize(15);
		textViewMonthValue.setText("USD");
		textViewMonthValue.setSingleLine();
		textViewMonthValue.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textViewMonthValue.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewMonthValue.setTextColor(Color.WHITE);
		contentMonthUSDTLayout.addView(textViewMonthValue);

		// BTC row of the month card.
		android.widget.LinearLayout contentMonthBTCLayout = new LinearLayout(this);
		contentMonthBTCLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		contentMonthBTCLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentMonthBTCLayout.setLayoutParams(layoutParamsL);
		contentMonthBTCLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		contentMonthChangesLayout.addView(contentMonthBTCLayout);

		TextView textViewMonthChangeBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textViewMonthChangeBTC.setGravity(Gravity.LEFT);
		textViewMonthChangeBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewMonthChangeBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		// Mirror size rule for the month BTC change.
		if(AppSettings.INSTANCE.currency.equals("USD")){
			textViewMonthChangeBTC.setTextSize(15);
		}else{
			textViewMonthChangeBTC.setTextSize(18);
		}
		textViewMonthChangeBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewMonthChangeBTC.setText(monthChangeBtcText);
		textViewMonthChangeBTC.setSingleLine();
		textViewMonthChangeBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask, which rewrites it from monthChangeBtcText.
		monthChangeBtcView = textViewMonthChangeBTC;
		try{
			double parsedTotal = Double.parseDouble(monthChangeBtcText);
			if(parsedTotal>0){
				textViewMonthChangeBTC.setTextColor(Color.GREEN);
			}else{
				textViewMonthChangeBTC.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewMonthChangeBTC.setTextColor(Color.BLUE);
		}
		contentMonthBTCLayout.addView(textViewMonthChangeBTC);

		TextView textViewMonthPercentBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewMonthPercentBTC.setGravity(Gravity.RIGHT);
		textViewMonthPercentBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewMonthPercentBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewMonthPercentBTC.setTextSize(15);
		textViewMonthPercentBTC.setText(monthPercentBtcText + "%");
		textViewMonthPercentBTC.setSingleLine();
		textViewMonthPercentBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask and coloured below by the month BTC change.
		monthPercentBtcView = textViewMonthPercentBTC;
		textViewMonthPercentBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));

		try{
			double parsedTotal = Double.parseDouble(monthChangeBtcText);
			if(parsedTotal>0){
				textViewMonthPercentBTC.setTextColor(Color.GREEN);
			}else{
				textViewMonthPercentBTC.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewMonthPercentBTC.setTextColor(Color.BLUE);
		}
		contentMonthBTCLayout.addView(textViewMonthPercentBTC);

		TextView textViewMonthValueBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewMonthValueBTC.setGravity(Gravity.RIGHT);
		textViewMonthValueBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewMonthValueBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewMonthValueBTC.setTextSize(15);
		textViewMonthValueBTC.setText("BTC");
		textViewMonthValueBTC.setSingleLine();
		textViewMonthValueBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textViewMonthValueBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewMonthValueBTC.setTextColor(Color.WHITE);
		contentMonthBTCLayout.addView(textViewMonthValueBTC);

		// Total card, the last of the five, fed by the total* fields.
		android.widget.LinearLayout layoutTotal = new LinearLayout(this);
		layoutTotal.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		layoutTotal.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutTotal.setLayoutParams(layoutParamsL);
		GradientDrawable shapeTotal = new GradientDrawable();
		shapeTotal.setShape(GradientDrawable.RECTANGLE);
		shapeTotal.setColor(getResources().getColor(R.color.colorFon1));
		float[] outerRadiiTotal = new float[8];
		for(int i=0; i<outerRadiiTotal.length; i++){
			outerRadiiTotal[i] = 8;
		}
		shapeTotal.setCornerRadii(outerRadiiTotal);
		shapeTotal.setStroke(3, getResources().getColor(R.color.colorFon1));
		cardsLayout.addView(layoutTotal);

		android.widget.LinearLayout openTotalLayout = new LinearLayout(this);
		openTotalLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		openTotalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		openTotalLayout.setLayoutParams(layoutParamsL);
		layoutTotal.addView(openTotalLayout);

		// Content box of the total card.
		android.widget.LinearLayout contentTotalChangesLayout = new LinearLayout(this);
		contentTotalChangesLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		contentTotalChangesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentTotalChangesLayout.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp30));
		contentTotalChangesLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10));
		openTotalLayout.addView(contentTotalChangesLayout);
		GradientDrawable shape2Total = new GradientDrawable();
		shape2Total.setShape(GradientDrawable.RECTANGLE);
		shape2Total.setColor(getResources().getColor(R.color.colorFon1));
		shape2Total.setCornerRadii(outerRadiiTotal);
		shape2Total.setStroke(3, getResources().getColor(R.color.colorFon1));
		contentTotalChangesLayout.setBackgroundDrawable(shape2Total);

		android.widget.LinearLayout headersTotalLayout = new LinearLayout(this);
		headersTotalLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		headersTotalLayout.setGravity(Gravity.CENTER_VERTICAL);
		headersTotalLayout.setLayoutParams(layoutParamsL);
		contentTotalChangesLayout.addView(headersTotalLayout);

		TextView textTotalView = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textTotalView.setGravity(Gravity.CENTER_HORIZONTAL);
		textTotalView.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textTotalView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textTotalView.setTextSize(18);
		// Title for the total card.
		textTotalView.setText("CHANGES TOTAL");
		textTotalView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textTotalView.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textTotalView.setTextColor(getResources().getColor(R.color.colorWhite));
		headersTotalLayout.addView(textTotalView);

		android.widget.LinearLayout contentTotalUSDTLayout = new LinearLayout(this);
		contentTotalUSDTLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		contentTotalUSDTLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentTotalUSDTLayout.setLayoutParams(layoutParamsL);
		contentTotalUSDTLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		contentTotalChangesLayout.addView(contentTotalUSDTLayout);

		TextView textVieTotalChange = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textVieTotalChange.setGravity(Gravity.LEFT);
		textVieTotalChange.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textVieTotalChange.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		if(appState.currency.equals("USD")){
			textVieTotalChange.setTextSize(18);
		}else{
			textVieTotalChange.setTextSize(15);
		}
		textVieTotalChange.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textVieTotalChange.setText(totalChangeUsdtText);
		textVieTotalChange.setSingleLine();
		textVieTotalChange.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept in totalChangeUsdtView; UiRefreshTask rewrites it from totalChangeUsdtText, the
		// same value the header's USD change shows.
		totalChangeUsdtView = textVieTotalChange;
		try{
			double parsedTotal = Double.parseDouble(totalChangeUsdtText);
			if(parsedTotal>0){
				textVieTotalChange.setTextColor(Color.GREEN);
			}else{
				textVieTotalChange.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textVieTotalChange.setTextColor(Color.BLUE);
		}
		contentTotalUSDTLayout.addView(textVieTotalChange);

		TextView textViewTotalPercent = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewTotalPercent.setGravity(Gravity.RIGHT);
		textViewTotalPercent.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewTotalPercent.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewTotalPercent.setTextSize(15);
		textViewTotalPercent.setText(totalPercentUsdText + "%");
		textViewTotalPercent.setSingleLine();
		textViewTotalPercent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask and coloured below by the total USD change.
		totalPercentUsdView = textViewTotalPercent;
		textViewTotalPercent.setBackgroundColor(getResources().getColor(R.color.colorFon1));

		try{
			double parsedTotal = Double.parseDouble(totalChangeUsdtText);
			if(parsedTotal>0){
				textViewTotalPercent.setTextColor(Color.GREEN);
			}else{
				textViewTotalPercent.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewTotalPercent.setTextColor(Color.BLUE);
		}
		contentTotalUSDTLayout.addView(textViewTotalPercent);

		TextView textViewTotalValue = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewTotalValue.setGravity(Gravity.RIGHT);
		textViewTotalValue.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewTotalValue.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewTotalValue.setTextSize(15);
		textViewTotalValue.setText("USD");
		textViewTotalValue.setSingleLine();
		textViewTotalValue.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textViewTotalValue.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewTotalValue.setTextColor(Color.WHITE);
		contentTotalUSDTLayout.addView(textViewTotalValue);

		// BTC row of the total card.
		android.widget.LinearLayout contentTotalBTCLayout = new LinearLayout(this);
		contentTotalBTCLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		contentTotalBTCLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentTotalBTCLayout.setLayoutParams(layoutParamsL);
		contentTotalBTCLayout.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		contentTotalChangesLayout.addView(contentTotalBTCLayout);

		TextView textViewTotalChangeBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		textViewTotalChangeBTC.setGravity(Gravity.LEFT);
		textViewTotalChangeBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewTotalChangeBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		// Mirror size rule for the total BTC change.
		if(AppSettings.INSTANCE.currency.equals("USD")){
			textViewTotalChangeBTC.setTextSize(15);
		}else{
			textViewTotalChangeBTC.setTextSize(18);
		}
		textViewTotalChangeBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewTotalChangeBTC.setText(totalChangeBtcText);
		textViewTotalChangeBTC.setSingleLine();
		textViewTotalChangeBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept in totalChangeBtcView; UiRefreshTask rewrites it from totalChangeBtcText, the same
		// value the header's BTC change shows.
		totalChangeBtcView = textViewTotalChangeBTC;
		try{
			double parsedTotal = Double.parseDouble(totalChangeBtcText);
			if(parsedTotal>0){
				textViewTotalChangeBTC.setTextColor(Color.GREEN);
			}else{
				textViewTotalChangeBTC.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewTotalChangeBTC.setTextColor(Color.BLUE);
		}
		contentTotalBTCLayout.addView(textViewTotalChangeBTC);

		TextView textViewTotalPercentBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewTotalPercentBTC.setGravity(Gravity.RIGHT);
		textViewTotalPercentBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewTotalPercentBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewTotalPercentBTC.setTextSize(15);
		textViewTotalPercentBTC.setText(totalPercentBtcText + "%");
		textViewTotalPercentBTC.setSingleLine();
		textViewTotalPercentBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		// Kept for UiRefreshTask and coloured below by the total BTC change.
		totalPercentBtcView = textViewTotalPercentBTC;
		textViewTotalPercentBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));

		try{
			double parsedTotal = Double.parseDouble(totalChangeBtcText);
			if(parsedTotal>0){
				textViewTotalPercentBTC.setTextColor(Color.GREEN);
			}else{
				textViewTotalPercentBTC.setTextColor(Color.RED);
			}
		}catch(Exception exception){
			textViewTotalPercentBTC.setTextColor(Color.BLUE);
		}
		contentTotalBTCLayout.addView(textViewTotalPercentBTC);

		TextView textViewTotalValueBTC = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				2.0f
		);
		textViewTotalValueBTC.setGravity(Gravity.RIGHT);
		textViewTotalValueBTC.setLayoutParams(layoutParamsL);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewTotalValueBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewTotalValueBTC.setTextSize(15);
		textViewTotalValueBTC.setText("BTC");
		textViewTotalValueBTC.setSingleLine();
		textViewTotalValueBTC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textViewTotalValueBTC.setBackgroundColor(getResources().getColor(R.color.colorFon1));
		textViewTotalValueBTC.setTextColor(Color.WHITE);
		contentTotalBTCLayout.addView(textViewTotalValueBTC);
	}
	
	/**
	 * Adds the scrolling area for the cards under the title row. It runs once, guarded by
	 * contentFilled, because a second call would append another ScrollView.
	 */
	private void buildCardsContainer(){
		android.widget.LinearLayout.LayoutParams layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		ScrollView sv = new ScrollView(this);
		sv.setLayoutParams(layoutParamsL);
		// Added to headerLayout after the title row, so only the cards scroll.
		headerLayout.addView(sv);

		// A ScrollView takes a single direct child, so every card goes into this one vertical
		// layout instead of into the ScrollView itself.
		cardsLayout = new LinearLayout(this);
		cardsLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT
	    );
		cardsLayout.setLayoutParams(layoutParamsL);
		cardsLayout.setBackgroundColor(getResources().getColor(R.color.colorPodlozhka));
		// From here on, cardsLayout is ready for buildChangesSection.
		sv.addView(cardsLayout);
	}


    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; it always goes through the confirmation dialog.
        confirmExit();
    }

	/**
	 * This stops both timers and clears the instance counter and the switchingScreen flag before
	 * finishing. Without that, timer tasks would keep touching views of a dead activity.
	 */
	void exitApp(){
		// The overlay covers the screen while it is taken down. This is a no-op when the overlay
		// has not been built yet.
		showOverlay();
		// Stops UiRefreshTask from copying values on any tick that is still queued.
		needsRefresh = true;
		if(refreshTimer!=null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if(longPollTimer!=null){
			longPollTimer.cancel();
			longPollTimer = null;
		}
        AppSettings appState = AppSettings.INSTANCE;
        // Resetting the count lets the next dashboard instance pass the duplicate check in
        // onCreate.
        appState.dashboardScreenCount = 0;
		appState.switchingScreen = false;
		// On API 16 and later, finishAffinity finishes this activity and the ones below it in the
		// task that share its affinity. Older versions only finish this one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			finishAffinity();
		} else {
			finish();
		}
	}
	
	/**
	 * Counts the device as online whenever ConnectivityManager reports an active network of any
	 * state. A null result means there is none.
	 */
	protected boolean isOnline() {
		ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
		    return true;
		}
		return false;
	}

    /**
     * Builds the four tab indicators from the tabs_bg layout and sends every non-dashboard pick
     * through exitApp. preferredSlot is recorded first, so onPause can later tell whether the slot
     * has changed.
     */
    protected void setupTabs() {
        AppSettings appState = AppSettings.INSTANCE;
        // The slot this screen was built for. onPause compares activeSlot against it to decide
        // whether to switch screens.
        appState.preferredSlot = appState.activeSlot;
        tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() is needed before tabs are added to a TabHost that is found with findViewById.
        tabHost.setup();
        tabHost.setBackgroundColor(getResources().getColor(R.color.colorPodlozhka));
        // ----------------------------------------------- DASHBOARD --------------------------------------------------------------------------
        LinearLayout dashboard = new LinearLayout(this);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(getResources().getColor(R.color.colorZakladkaVibraniy));
        // Only the top-left and top-right corners are rounded to 8 px, and the bottom corners stay
        // square; the values are in corner order, with x and y for each.
        float[] outerRadii1 = {8, 8, 8, 8, 0, 0, 0, 0};
        shape.setCornerRadii(outerRadii1);
        shape.setStroke(3, getResources().getColor(R.color.colorZakladkaVibraniy));
        // Only the dashboard indicator gets the rounded highlighted background; the others use a
        // flat colour.
        dashboard.setBackgroundDrawable(shape);
        LayoutInflater inflater = getLayoutInflater();
        // The tabs_bg layout is inflated into the indicator and supplies the imageView and txtView
        // used below.
        inflater.inflate(R.layout.tabs_bg, dashboard, true);

        ((ImageView) dashboard.findViewById(R.id.imageView)).setImageDrawable(getResources().getDrawable(R.drawable.dashboardactive));
        TextView MoreTabView = (TextView) dashboard.findViewById(R.id.txtView);
        MoreTabView.setTextSize(11);
        MoreTabView.setText("Dashboard");
        MoreTabView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        dashboard.setPadding(0, 0, 0, 0);

        // The tag order sets the tab index: tag0 is 0 (dashboard), tag1 is 1 (history), tag2 is 2
        // (manage) and tag3 is 3 (profile). onTabChanged uses these indices as the new activeSlot.
        TabHost.TabSpec tydashboard = tabHost.newTabSpec("tag0");
        // Every tab uses the same factory, which returns contentLayout.
        tydashboard.setContent(tabContentFactory);
        tydashboard.setIndicator(dashboard);
        tabHost.addTab(
        		tydashboard
        );
        // ------------------------------------------------------------- HISTORY --------------------------------------------------------
        LinearLayout history = new LinearLayout(this);
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        shape1.setColor(getResources().getColor(R.color.colorZakladkaNeVibraniy));
        float[] outerRadii = {8, 8, 8, 8, 0, 0, 0, 0};
        shape1.setCornerRadii(outerRadii);
        shape1.setStroke(3, getResources().getColor(R.color.colorZakladkaNeVibraniy));
        // History indicator, with a flat background colour.
        history.setBackgroundColor(getResources().getColor(R.color.colorZakladkaNeVibraniy));
        LayoutInflater inflater1 = getLayoutInflater();
        inflater1.inflate(R.layout.tabs_bg, history, true);
        ((ImageView) history.findViewById(R.id.imageView)).setImageDrawable(getResources().getDrawable(R.drawable.historypass));
        TextView history1 = (TextView) history.findViewById(R.id.txtView);
        history1.setTextSize(11);
        history1.setText("History");
        history1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        history.setPadding(0, 0, 0, 0);
        // Index 1. Picking it sets activeSlot 1, which openSelectedScreen turns into
        // HistoryActivity.
        TabHost.TabSpec tySource = tabHost.newTabSpec("tag1");
        tySource.setContent(tabContentFactory);
        tySource.setIndicator(history);
        tabHost.addTab(
        		tySource
        );
        // ------------------------------------------------------- MANAGE --------------------------------------------------------
        LinearLayout instrument = new LinearLayout(this);
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.RECTANGLE);
        shape2.setColor(getResources().getColor(R.color.colorZakladkaNeVibraniy));
        float[] outerRadii2 = {8, 8, 8, 8, 0, 0, 0, 0};
        shape2.setCornerRadii(outerRadii2);
        shape2.setStroke(3, getResources().getColor(R.color.colorZakladkaNeVibraniy));
        instrument.setBackgroundColor(getResources().getColor(R.color.colorZakladkaNeVibraniy));
        LayoutInflater inflater2 = getLayoutInflater();
        inflater2.inflate(R.layout.tabs_bg, instrument, true);
        ((ImageView) instrument.findViewById(R.id.imageView)).setImageDrawable(getResources().getDrawable(R.drawable.managepass));
        TextView instrument1 = (TextView) instrument.findViewById(R.id.txtView);
        instrument1.setTextSize(11);
        instrument1.setText("Manage");
        instrument1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        // Index 2, which leads to ManageActivity.
        TabHost.TabSpec tyIntrument = tabHost.newTabSpec("tag2");
        tyIntrument.setContent(tabContentFactory);
        tyIntrument.setIndicator(instrument);
        tabHost.addTab(
        		tyIntrument
        );
        // ------------------------------------------------------- PROFILE --------------------------------------------------------
        LinearLayout more = new LinearLayout(this);
        GradientDrawable shape3 = new GradientDrawable();
        shape3.setShape(GradientDrawable.RECTANGLE);
        shape3.setColor(getResources().getColor(R.color.colorZakladkaNeVibraniy));
        float[] outerRadii3 = {8, 8, 8, 8, 0, 0, 0, 0};
        shape3.setCornerRadii(outerRadii3);
        shape3.setStroke(3, getResources().getColor(R.color.colorZakladkaNeVibraniy));
        more.setBackgroundColor(getResources().getColor(R.color.colorZakladkaNeVibraniy));
        LayoutInflater inflater3 = getLayoutInflater();
        inflater3.inflate(R.layout.tabs_bg, more, true);
        ((ImageView) more.findViewById(R.id.imageView)).setImageDrawable(getResources().getDrawable(R.drawable.profilepass));
        TextView morelabel = (TextView) more.findViewById(R.id.txtView);
        morelabel.setText("Profile");
        morelabel.setTextSize(11);
        morelabel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        more.setPadding(0, 0, 0, 0);
        // Index 3, which leads to ProfileActivity.
        TabHost.TabSpec tyMore = tabHost.newTabSpec("tag3");
        tyMore.setContent(tabContentFactory);
        tyMore.setIndicator(more);
        tabHost.addTab(
        		tyMore
        );

        // Picking any tab other than the dashboard leaves this screen. For example, tapping
        // Profile (index 3) sets activeSlot 3 and calls exitApp; onPause then sees 3 differ from
        // preferredSlot and opens ProfileActivity (selectedTab 4).
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                AppSettings appState = AppSettings.INSTANCE;
                // Index 0 is this screen, so picking it only restyles the tabs.
                if (tabHost.getCurrentTab() != 0) {
                    // Ignores repeated changes while the first one is still taking the screen
                    // down.
                    if (switchingTab) {
                        return;
                    }
                    switchingTab = true;
                    // The new activeSlot is set before exitApp, because onPause reads it when the
                    // activity pauses.
                    appState.activeSlot = tabHost.getCurrentTab();
                    exitApp();
                }
                updateTabStyles(tabHost, true);
            }
        });
        // Selects the dashboard tab after all tabs are added; for index 0 the listener does
        // nothing more than restyle.
        tabHost.setCurrentTab(0);
        updateTabStyles(tabHost, false);
    }

	/**
	 * Colours changeView by the sign of amount and sets its text from value, adding "%" when
	 * isPercent is true. For example, value "1.5" with amount "-3" and isPercent true shows a red
	 * "1.5%". An amount of "" or any other non-number gives blue.
	 */
	void bindChangeValue(TextView changeView, String value, boolean isPercent, String amount){
		try{
	    	// Parsing throws NumberFormatException for text that is not a number, and
	    	// NullPointerException for null. Both are caught below as Exception.
	    	double ammountVal = Double.valueOf(Double.parseDouble(amount));
	    	if(ammountVal>0){
	    		changeView.setTextColor(Color.GREEN);
	    	}else{
	    		changeView.setTextColor(Color.RED);
	    	}
		}catch(Exception exception){
			changeView.setTextColor(Color.BLUE);
		}
		// The text is set after colouring, so it is written even when the amount could not be
		// parsed.
		if(isPercent){
			changeView.setText(value + "%");
		}else{
			changeView.setText(value);
		}
	}
    
    /**
     * Checks the subscription state with a POST to ReadPaiment.php. Offline, it silently does
     * nothing. The reply goes to processPaymentResponse, and network errors only clear the pending
     * flag.
     */
    public void fetchPaymentStatus() {
    	if(isOnline()){
            // One payment request at a time; both listeners clear the flag.
            if(paymentPending){
                return;
            }
            paymentPending = true;
            String baseUrl = AppSettings.INSTANCE.apiBaseUrl;
            String url = baseUrl + "ReadPaiment.php";
            // Method 1 is Volley's POST, so getParams is sent as a form body.
            Request<String> stringRequest = new StringRequest(1,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is stored before processing because processPaymentResponse
                        // reads it from the field.
                        paymentResponse = response;
                        paymentPending = false;
                        processPaymentResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is dropped without retry or message; the next onResume
                        // tries again.
                        paymentPending = false;
                    }
                }
            ) {
	            // Every request in this class sends the same Basic Authorization header, built
	            // from fixed credentials encoded in Base64 without line wrapping.
	            @Override
	            public Map<String, String> getHeaders() {
	                Map<String, String> headers = new HashMap<String, String>();
	                String username = "user";
	                String password = "YOUR_PASSWORD";
	                String credentials = username+":"+password;
	                String base64EncodedCredentials = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
	                headers.put("Authorization", base64EncodedCredentials);
	                return headers;
	            }

	            @Override
	            protected Map<String, String> getParams() {
	                // Sends the user id as "userId"; the dashboard request sends it as "UserId".
	                Map<String, String> params = new HashMap<String, String>();
                    AppSettings appState = AppSettings.INSTANCE;
                    params.put("language", "en");
                    params.put("userId", Integer.toString(appState.userId));
                    return params;
	            }
	        };
	        // The timeout in ms is parsed from a string resource. A retry count of 0 means one
	        // attempt, and the backoff multiplier of 1.0 keeps the timeout unchanged.
	        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Integer.parseInt(getResources().getString(R.string.startvolleytimeout)),
	        		0,
	        	    1.0F));
	        // Keeps the reply out of Volley's cache, so each call goes to the server.
	        stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
	    }
    }

    /**
     * Requests the dashboard with a POST to v1/ReadNewDashboard.php when online, and otherwise
     * opens the no-internet dialog. UiRefreshTask, the dialog's Retry button and onCreate all call
     * it, and the pending flag keeps overlapping calls to one request.
     */
    public void fetchDashboard() {
    	if(isOnline()){
            if(dashboardRequestPending){
                return;
            }
            // Set before the request is queued, so a dashboardChanged tick that arrives meanwhile
            // returns at the check above.
            dashboardRequestPending = true;
            String baseUrl = AppSettings.INSTANCE.apiBaseUrl;
	        // The URL is built from apiBaseUrl on every call, so a changed base URL takes effect
	        // on the next request.
	        String url = baseUrl + "v1/ReadNewDashboard.php";
            Request<String> stringRequest = new StringRequest(1,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stored before processDashboardResponse, which reads the field.
                        dashboardResponse = response;
                        // Cleared before processing, so a refetch that the processing triggers is
                        // not blocked.
                        dashboardRequestPending = false;
                        // The overlay is hidden before parsing, so a toast from a bad reply is not
                        // hidden behind it.
                        hideOverlay();
                        processDashboardResponse();
                        // Cleared after the first reply of any content. From then on, network
                        // errors only show a toast and onResume checks the payment status.
                        firstLaunch = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Cleared on failure too, so the next trigger can try again.
                        dashboardRequestPending = false;
                        hideOverlay();
                        // Before any reply has arrived, a failure opens the blocking retry dialog;
                        // afterwards it only shows the reused toast, and the old figures stay on
                        // screen.
                        if(firstLaunch){
                            showNoInternetDialog();
                        }else{
                            toast.setText("There is no Internet access! Check Wi-Fi or mobile Internet");
                            toast.show();
                        }
                    }
                }
            ) {
	            @Override
	            public Map<String, String> getHeaders() {
	                Map<String, String> headers = new HashMap<String, String>();
	                String username = "user";
	                String password = "YOUR_PASSWORD";
	                String credentials = username+":"+password;
	                String base64EncodedCredentials = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
	                headers.put("Authorization", base64EncodedCredentials);
	                return headers;
	            }

	            @Override
	            protected Map<String, String> getParams() {
	                // readonly follows messageScreenCount, as the existing note explains; userId
	                // and profileId come from the restored session.
	                Map<String, String> params = new HashMap<String, String>();
                    AppSettings appState = AppSettings.INSTANCE;

                    String idmerchant = Integer.toString(appState.userId);
	            	params.put("language", "en");
                    params.put("UserId", idmerchant);
                    params.put("profileid", Integer.toString(appState.profileId));
	            	// readonly is sent as "0" when messageScreenCount is positive and as "1"
	            	// otherwise.
	            	params.put("readonly", Integer.toString(appState.messageScreenCount > 0 ? 0:1));
	            	return params;
	            }
	        };
	        // The same retry policy as the payment check, but with the timeout taken from the
	        // volleytimeout resource.
	        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Integer.parseInt(getResources().getString(R.string.volleytimeout)),
	                0,
	                1.0F));
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
	        // Shown only before the first reply. Later refetches update the figures quietly.
	        if(firstLaunch){
	        	showOverlay();
	        }

	    }else{
			// Offline at any time, including during a refetch after the first reply, opens the
			// blocking dialog, which also pauses the long poll.
			showNoInternetDialog();
	    }
    }
    
    /**
     * Starts the first stage of the long-poll chain, a POST to LongPull.php. Its success starts
     * startLongPoll2, and its error marks the chain idle, so LongPollTask tries again a second
     * later.
     */
    public void startLongPoll() {
        // Offline, the chain stays idle and the next tick checks again.
        if (!isOnline()) {
            longPollIdle = true;
            return;
        }
        // Cleared before the pending check, so LongPollTask stops starting chains while one is
        // running. The in-flight request's listeners set it back.
        longPollIdle = false;
        if(longPullPending){
            return;
        }
        longPullPending = true;
        String baseUrl = AppSettings.INSTANCE.apiBaseUrl;
	    String url = baseUrl + "LongPull.php";
        // POST with profileid only; the user id is not sent to this endpoint.
        Request<String> stringRequest = new StringRequest(1,
            url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The first-stage body is kept in longPullResponse; only the second stage's
                    // body is parsed.
                    longPullResponse = response;
                    longPullPending = false;
                    // Chaining from the success listener keeps the two stages strictly in order.
                    startLongPoll2();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An error ends the chain and lets the next tick start a new one.
                    longPullPending = false;
                    longPollIdle = true;
                }
            }
        ) {
	            @Override
	            public Map<String, String> getHeaders() {
	                Map<String, String> headers = new HashMap<String, String>();
	                String username = "user";
	                String password = "YOUR_PASSWORD";
	                String credentials = username+":"+password;
	                String base64EncodedCredentials = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
	                headers.put("Authorization", base64EncodedCredentials);
	                return headers;
	            }

	            @Override
	            protected Map<String, String> getParams() {
	                Map<String, String> params = new HashMap<String, String>();
                    AppSettings appState = AppSettings.INSTANCE;
                    String idmerchant = Integer.toString(appState.userId);
	            	params.put("language", "en");
                    params.put("profileid", Integer.toString(appState.profileId));
	            	return params;
	            }
	        };
	        // The timeout comes from the volleytimeout60000 resource, with no retries.
	        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Integer.parseInt(getResources().getString(R.string.volleytimeout60000)),
	                0,
	                1.0F));
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);

	}
    
    /**
     * Second stage of the long-poll chain, a POST to LongPull2.php. Its reply goes to
     * processLongPullResponse, which marks the chain idle again on every path.
     */
    public void startLongPoll2() {
		if(isOnline()){
			// Kept false while this stage runs, so LongPollTask does not start a new chain.
			longPollIdle = false;
			// A second-stage request is already in flight; its listeners will end the chain.
			if(longPull2Pending){
				return;
			}
			longPull2Pending = true;
			String baseUrl = AppSettings.INSTANCE.apiBaseUrl;
            String url = baseUrl + "LongPull2.php";
	        Request<String> stringRequest = new StringRequest(1,
	            url,
	            new Response.Listener<String>() {
	                @Override
	                public void onResponse(String response) {
	                    // Stored before parsing because processLongPullResponse reads the field.
	                    longPull2Response = response;
	                    longPull2Pending = false;
	                    processLongPullResponse();
	                }
	            },
	            new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) {
	                    // An error ends the chain so that polling resumes on the next tick.
	                    longPull2Pending = false;
        	            longPollIdle = true;
	                }
	            }
	        ) {
		            @Override
		            public Map<String, String> getHeaders() {
		                Map<String, String> headers = new HashMap<String, String>();
		                String username = "user";
		                String password = "YOUR_PASSWORD";
		                String credentials = username+":"+password;
		                String base64EncodedCredentials = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
		                headers.put("Authorization", base64EncodedCredentials);
		                return headers;
		            }

		            @Override
		            protected Map<String, String> getParams() {
		                Map<String, String> params = new HashMap<String, String>();
                        AppSettings appState = AppSettings.INSTANCE;
                        String idmerchant = Integer.toString(appState.userId);
		            	params.put("language", "en");
                        params.put("profileid", Integer.toString(appState.profileId));
		            	return params;
		            }
		        };
		        // The same long timeout and zero retries as the first stage.
		        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Integer.parseInt(getResources().getString(R.string.volleytimeout60000)),
		                0,
		        		1.0F));
                stringRequest.setShouldCache(false);
                requestQueue.add(stringRequest);
		  }else{
			  // Offline between the two stages ends the chain as idle.
			  longPollIdle = true;
		  }
	} 
    
    protected void updateTabStyles(TabHost tabHost, boolean isClick) {
    	for (int iTab = 0; iTab < tabHost.getTabWidget().getChildCount(); iTab++) {
        	android.widget.LinearLayout layoutParent = (LinearLayout) tabHost.getTabWidget().getChildAt(iTab);
        	tabHost.getCurrentTab();
    	}
    }

    /**
     * Starts every figure as an empty string, so the views and bindChangeValue get text rather
     * than null before the first reply. An empty amount colours a view blue.
     */
    public BinanceActivity() {
    	portfolioBtcText = "";
		portfolioUsdText = "";
		btcBalanceText = "";
		usdBalanceText = "";
		dayChangeBtcText = "";
		dayChangeUsdText = "";
		dayPercentBtcText = "";
		dayPercentUsdText = "";
		openChangeBtcText = "";
		openChangeUsdtText = "";
		openPercentBtcText = "";
		openPercentUsdtText = "";		
		weekChangeBtcText = "";
		weekChangeUsdText = "";
		weekPercentBtcText = "";
		weekPercentUsdText = "";		
		monthChangeBtcText = "";
		monthChangeUsdText = "";
		monthPercentBtcText = "";
		monthPercentUsdText = "";		
		totalChangeBtcText = "";
		totalChangeUsdtText = "";
		totalPercentBtcText = "";
		totalPercentUsdText = "";
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session and currency are loaded before any view is built, because
        // buildChangesSection reads currency and setupTabs copies activeSlot into preferredSlot.
        loadSavedSession();
        restoreCurrencyPreference();
        loadCurrencyPreference();
        // The long-poll timer starts before the duplicate check; on that early-exit path, exitApp
        // cancels it again.
        longPollTimer = new Timer();
        longPollTimer.schedule(new LongPollTask(),0,1*1000);
        longPollIdle = true;
        AppSettings appState = AppSettings.INSTANCE;
        // dashboardScreenCount counts live instances of this activity. exitApp resets it to 0, and
        // onDestroy lowers it for a screen that the system destroys.
        appState.dashboardScreenCount++;
        // A second live instance gives a count above 1, so this copy exits straight away through
        // exitApp.
        if(appState.dashboardScreenCount>1){
        	exitApp();
        	return;
        }
        // dashboardChanged is cleared so that a stale signal from an earlier instance does not
        // force an immediate refetch.
        appState.dashboardChanged = false;
        pendingItems = new ArrayList<Object>();
        // The layout must be set before the findViewById calls below and in initContent.
        setContentView(R.layout.activity_tab);
        final LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
        ViewTreeObserver vto = ll2.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override 
            public void onGlobalLayout() {
            } 
        }); 
        // Finds ll2 as contentLayout and builds the tabs. It needs setContentView to have run.
        initContent();
    	// A spinner dialog that cannot be cancelled, prepared here.
    	progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Download. Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // The shared toast is created once here and reused by fetchDashboard's error listener.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        refreshTimer = new Timer();
        // Starts the one-second UI refresh. Like the long poll, its ticks run on the UI thread,
        // after onCreate returns.
        refreshTimer.schedule(new UiRefreshTask(),0,1*1000);
		requestQueue = Volley.newRequestQueue(this);
		android.widget.LinearLayout.LayoutParams layoutParamsL;
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
		// A bar with a logo between two arrow images. It is added to ll2 but starts GONE, and the
		// arrows start INVISIBLE.
		final LinearLayout linearUpdate = new LinearLayout(this);
		linearUpdate.setGravity(Gravity.CENTER_HORIZONTAL);
		linearUpdate.setOrientation(LinearLayout.HORIZONTAL);
		linearUpdate.setLayoutParams(layoutParamsL);
		linearUpdate.setBackgroundColor(getResources().getColor(R.color.colorFonIcon));
		ll2.addView(linearUpdate);
		linearUpdate.setVisibility(View.GONE);
		
		android.widget.LinearLayout.LayoutParams layoutParamsL2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT
			);
		layoutParamsL2.weight = 1;
		LinearLayout linearLeft = new LinearLayout(this);
		linearLeft.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLeft.setOrientation(LinearLayout.HORIZONTAL);
		linearLeft.setLayoutParams(layoutParamsL2);
		linearUpdate.addView(linearLeft);
		
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
		// Left arrow. The padding gives it a larger gap on the side facing the logo.
		final ImageView upImg = new ImageView(this);
		upImg.setPadding(
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp60),
				getResources().getDimensionPixelSize(R.dimen.dp30)
		);
		upImg.setLayoutParams(layoutParamsL);
		upImg.setImageDrawable(getResources().getDrawable(R.drawable.up));
		linearLeft.addView(upImg);
		upImg.setVisibility(View.INVISIBLE);
		
		LinearLayout linearCenter = new LinearLayout(this);
		layoutParamsL2 = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT
		);
		layoutParamsL2.weight = 8;
		linearCenter.setGravity(Gravity.CENTER_HORIZONTAL);
		linearCenter.setOrientation(LinearLayout.HORIZONTAL);
		linearCenter.setLayoutParams(layoutParamsL2);
		linearUpdate.addView(linearCenter);
		
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
		// Centre logo, which takes weight 8 against 1 for each side area.
		ImageView imageExit = new ImageView(this);
		imageExit.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10),0,getResources().getDimensionPixelSize(R.dimen.dp10),0);
		imageExit.setLayoutParams(layoutParamsL);
		imageExit.setImageDrawable(getResources().getDrawable(R.drawable.logotype));
		linearCenter.addView(imageExit);
		
		LinearLayout linearRight = new LinearLayout(this);
		layoutParamsL2 = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT
		);
		layoutParamsL2.weight = 1;
		linearRight.setGravity(Gravity.CENTER_HORIZONTAL);
		linearRight.setOrientation(LinearLayout.HORIZONTAL);
		linearRight.setLayoutParams(layoutParamsL2);
		linearUpdate.addView(linearRight);
		
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
		final ImageView downImg = new ImageView(this);
		downImg.setPadding(
				getResources().getDimensionPixelSize(R.dimen.dp60),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp30)
		);
		downImg.setLayoutParams(layoutParamsL);
		downImg.setImageDrawable(getResources().getDrawable(R.drawable.down));
		downImg.setVisibility(View.INVISIBLE);
		linearRight.addView(downImg);
		downImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            }
		});
		ll2.setBackgroundColor(getResources().getColor(R.color.colorPodlozhka));
        // Column that holds the title row and, once built, the scrolling cards.
        headerLayout = new LinearLayout(this);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT
	    );
        headerLayout.setLayoutParams(layoutParamsL);
        GradientDrawable shape4 = new GradientDrawable();
        shape4.setShape(GradientDrawable.RECTANGLE);
        shape4.setColor(getResources().getColor(R.color.colorFonShapka));
        float[] outerRadii4 = {8, 8, 8, 8, 8, 8, 8, 8};
        shape4.setCornerRadii(outerRadii4);
        shape4.setStroke(3, getResources().getColor(R.color.colorFonShapka));
        headerLayout.setBackgroundColor(getResources().getColor(R.color.colorFonShapka));
        ll2.addView(headerLayout);

		// Title row: a blank spacer, the "Dashboard" label and the balance header, side by side.
		LinearLayout textLinear = new LinearLayout(this);
		textLinear.setOrientation(LinearLayout.HORIZONTAL);
		textLinear.setGravity(Gravity.CENTER_VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		textLinear.setLayoutParams(layoutParamsL);
		headerLayout.addView(textLinear);

		// Two-space text with large padding, used as a left spacer before the label.
		TextView textViewBack = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		textViewBack.setGravity(Gravity.LEFT);
		textViewBack.setLayoutParams(layoutParamsL);

		textViewBack.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10),
				getResources().getDimensionPixelSize(R.dimen.dp5)
		);
		textViewBack.setTextSize(28);
		textViewBack.setText("  ");
		textViewBack.setSingleLine();
		textViewBack.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textViewBack.setTextColor(getResources().getColor(R.color.colorWhite));
		textLinear.addView(textViewBack);

		TextView textLabel = new TextView(this);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		textLabel.setGravity(Gravity.LEFT);
		textLabel.setLayoutParams(layoutParamsL);

		textLabel.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp30),
				getResources().getDimensionPixelSize(R.dimen.dp10),
				getResources().getDimensionPixelSize(R.dimen.dp5)
		);
		textLabel.setTextSize(14);
		textLabel.setText("Dashboard");
		textLabel.setSingleLine();
		textLabel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
		textLabel.setTextColor(getResources().getColor(R.color.colorWhite));
		textLinear.addView(textLabel);

        // Balance header container. It must exist before buildBalanceHeader, which adds its
        // content here.
        summaryLayout = new LinearLayout(this);
		summaryLayout.setOrientation(LinearLayout.VERTICAL);
		summaryLayout.setGravity(Gravity.CENTER_VERTICAL);
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT
	    );
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp15),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		summaryLayout.setLayoutParams(layoutParamsL);
		textLinear.addView(summaryLayout);
		// Hidden until the first dashboard data has been written into the header.
		summaryLayout.setVisibility(View.INVISIBLE);
		
		// Builds the two balance columns and assigns the header TextView fields used later by
		// processDashboardResponse and UiRefreshTask.
		buildBalanceHeader();
    	// Root RelativeLayout of the screen. The overlay layer added last draws above all earlier
    	// children.
    	final android.widget.RelativeLayout windowRoot2 = (android.widget.RelativeLayout) findViewById(R.id.rlactivity_vvoddannTab);
		android.widget.RelativeLayout.LayoutParams layoutParamsrl = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT
	    );
		android.widget.RelativeLayout rlOverlay = new RelativeLayout(this);
		rlOverlay.setLayoutParams(layoutParamsrl);
		windowRoot2.addView(rlOverlay);
		rlOverlay.setGravity(Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
		layoutParamsL = new LinearLayout.LayoutParams(		                
                ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT
        );
		// Wait overlay, hidden by default and shown by showOverlay while data loads or the screen
		// exits.
		overlayLayout = new LinearLayout(this);
		overlayLayout.setVisibility(View.GONE);
		overlayLayout.setGravity(Gravity.CENTER);
		overlayLayout.setOrientation(LinearLayout.VERTICAL);
		overlayLayout.setLayoutParams(layoutParamsL);
		rlOverlay.addView(overlayLayout);
		layoutParamsL = new LinearLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.fab_margin),
				getResources().getDimensionPixelSize(R.dimen.fab_margin)
	    );
		ImageView waitImage = new ImageView(this);
		waitImage.setLayoutParams(layoutParamsL);
		// Glide loads the waita drawable into the centred wait image.
		com.bumptech.glide.Glide.with(this).load(R.drawable.waita).into(waitImage);
		overlayLayout.addView(waitImage);
		waitImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The empty click listener makes the overlay clickable, so taps land on it and do not
		// reach the views underneath while it is shown.
		overlayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Always true for a fresh instance, so the overlay is up before the first request goes
		// out.
		if(firstLaunch){
			showOverlay();
		}
		// The first dashboard request. Everything it touches, including the queue, the overlay,
		// the header views and summaryLayout, already exists at this point.
		fetchDashboard();
    }

    @Override
    public void onPause(){
        super.onPause();
        AppSettings appState = AppSettings.INSTANCE;
        // For example, a dashboard built with preferredSlot 0 and then sent to Profile has
        // activeSlot 3, so it switches. An ordinary pause, such as going to the home screen,
        // leaves the slots equal and changes nothing.
        if (appState.preferredSlot != appState.activeSlot ) {
            // When the chosen slot differs from the one this screen was built for, the process is
            // torn down completely. The next screen is started first, the session is saved, and
            // then the process exits.
            // This must run before saveSession, because openSelectedScreen reads activeSlot and
            // raises the switchingScreen flag before anything is persisted.
            openSelectedScreen();
            saveSession();
            Log.d("DEBUGGER", "FALSE");
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that the system destroys without exitApp (on rotation, say) stops its timers
        // and leaves the instance count, so the screen built in its place stays open.
        if(longPollTimer!=null){
            longPollTimer.cancel();
            longPollTimer = null;
            // Both timers are created in onCreate and cleared together by exitApp, so a non-null
            // longPollTimer means refreshTimer is set as well. After exitApp the check fails, and
            // the count that exitApp reset is not lowered again.
            refreshTimer.cancel();
            refreshTimer = null;
            AppSettings.INSTANCE.dashboardScreenCount--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
		// The first resume follows onCreate, before any reply, so the payment check only runs on
		// later resumes.
		if(firstLaunch){
			return;
		}
		// Each return to this screen after the first dashboard reply checks the payment status,
		// which may send the user to the profile screen.
		fetchPaymentStatus();
    }
    
    /**
     * Builds the two balance columns of the header: a USD column with a "$" label, the balance and
     * its total change, then a BTC column with its own label, balance and change. The views start
     * with placeholder text and are kept in fields for processDashboardResponse and UiRefreshTask.
     */
    void buildBalanceHeader() {

		android.widget.LinearLayout.LayoutParams layoutParamsL;
		layoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT
		);
	
		// Outer wrapper with a 30-unit bottom margin, added to summaryLayout.
		LinearLayout linearLayoutContent = new LinearLayout(this);
		linearLayoutContent.setGravity(Gravity.CENTER);
		layoutParamsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp30));
		linearLayoutContent.setLayoutParams(layoutParamsL);
		linearLayoutContent.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		// summaryLayout must already exist, which is why onCreate builds it first.
		summaryLayout.addView(linearLayoutContent);
		
		LinearLayout linearLayoutContentView = new LinearLayout(this);
		linearLayoutContentView.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		linearLayoutContentView.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayoutContentView.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContentView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0),
				getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContent.addView(linearLayoutContentView);

        // USD column: symbol on the left, then a vertical stack of balance and change.
        LinearLayout linearLayoutContentViewBalance = new LinearLayout(this);
		linearLayoutContentViewBalance.setOrientation(LinearLayout.HORIZONTAL);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
        linearLayoutContentViewBalance.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutContentViewBalance.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContentViewBalance.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContentView.addView(linearLayoutContentViewBalance);

        LinearLayout linearLayoutContentViewBalanceView = new LinearLayout(this);
		linearLayoutContentViewBalanceView.setOrientation(LinearLayout.HORIZONTAL);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT
	    );
        linearLayoutContentViewBalanceView.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutContentViewBalanceView.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContentViewBalanceView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContentViewBalance.addView(linearLayoutContentViewBalanceView);

		TextView textViewContentViewUSD = new TextView(this);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT
	    );
        textViewContentViewUSD.setGravity(Gravity.CENTER);
        textViewContentViewUSD.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewContentViewUSD.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewContentViewUSD.setTextSize(22);
	    // Fixed currency symbol for the USD column.
	    textViewContentViewUSD.setText("$");
        textViewContentViewUSD.setSingleLine();
        textViewContentViewUSD.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        textViewContentViewUSD.setTextColor(getResources().getColor(R.color.colorWhite));
        linearLayoutContentViewBalanceView.addView(textViewContentViewUSD);
		
		// Holds the USD value stack and takes the remaining width with weight 1.0.
		LinearLayout linearLayoutContentViewBalanceUSD = new LinearLayout(this);
        linearLayoutContentViewBalanceUSD.setOrientation(LinearLayout.HORIZONTAL);
        paramsL = new LinearLayout.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
    		    1.0f
        );
        linearLayoutContentViewBalanceUSD.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutContentViewBalanceUSD.setLayoutParams(paramsL);
        paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0));
        linearLayoutContentViewBalanceUSD.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0));
        linearLayoutContentViewBalance.addView(linearLayoutContentViewBalanceUSD);

        LinearLayout linearLayoutContentViewBalanceUSDValue = new LinearLayout(this);
        linearLayoutContentViewBalanceUSDValue.setOrientation(LinearLayout.VERTICAL);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
		linearLayoutContentViewBalanceUSDValue.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayoutContentViewBalanceUSDValue.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContentViewBalanceUSDValue.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContentViewBalanceUSD.addView(linearLayoutContentViewBalanceUSDValue);
	    
		// USD balance text, 15 sp, left-aligned.
		TextView textViewContentUSDValue = new TextView(this);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
        textViewContentUSDValue.setGravity(Gravity.LEFT);
        textViewContentUSDValue.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp10),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp10),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewContentUSDValue.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewContentUSDValue.setTextSize(15);
	    // Placeholder until the first reply replaces it with usdBalanceText.
	    textViewContentUSDValue.setText("00000.00");
        // Kept for processDashboardResponse and UiRefreshTask, which write the USD balance here.
        usdBalanceView = textViewContentUSDValue;
        AppSettings appState = AppSettings.INSTANCE;
        // usdBalanceText is still the constructor's "" at this point, so balanceText starts empty
        // until a reply arrives.
        balanceText = usdBalanceText;
        textViewContentUSDValue.setSingleLine();
        textViewContentUSDValue.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        textViewContentUSDValue.setTextColor(getResources().getColor(R.color.colorWhite));
        linearLayoutContentViewBalanceUSDValue.addView(textViewContentUSDValue);

		// USD total-change line, 12 sp, below the balance.
		TextView textViewContentViewUSDChange = new TextView(this);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
		textViewContentViewUSDChange.setGravity(Gravity.LEFT);
        textViewContentViewUSDChange.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp10),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp10),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewContentViewUSDChange.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewContentViewUSDChange.setTextSize(12);
	    // Kept in headerUsdChangeView, which shows totalChangeUsdtText once data arrives.
	    headerUsdChangeView = textViewContentViewUSDChange;
        textViewContentViewUSDChange.setText("-00000.00");
        textViewContentViewUSDChange.setSingleLine();
        textViewContentViewUSDChange.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        // The placeholder parses to -0.0, which is not above 0, so the line starts red until real
        // data is bound.
        try{
	    	double value1Double = Double.parseDouble("-00000.00");
	    	if(value1Double>0){
	    		textViewContentViewUSDChange.setTextColor(Color.GREEN);
	    	}else{
	    		textViewContentViewUSDChange.setTextColor(Color.RED);
	    	}
		}catch(Exception exception){
			textViewContentViewUSDChange.setTextColor(Color.BLUE);
		}
		linearLayoutContentViewBalanceUSDValue.addView(textViewContentViewUSDChange);
	    
		// BTC column with a 20-unit left margin, which separates it from the USD column.
		LinearLayout linearLayoutContentViewBalanceBTC = new LinearLayout(this);
        linearLayoutContentViewBalanceBTC.setOrientation(LinearLayout.HORIZONTAL);
        paramsL = new LinearLayout.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        linearLayoutContentViewBalanceBTC.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutContentViewBalanceBTC.setLayoutParams(paramsL);
        paramsL.setMargins(
				getResources().getDimensionPixelSize(R.dimen.dp20),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0));
        linearLayoutContentViewBalanceBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0));
        linearLayoutContentView.addView(linearLayoutContentViewBalanceBTC);

        LinearLayout linearLayoutContentViewBalanceBTCView = new LinearLayout(this);
        linearLayoutContentViewBalanceBTCView.setOrientation(LinearLayout.HORIZONTAL);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT
	    );
		linearLayoutContentViewBalanceBTCView.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayoutContentViewBalanceBTCView.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContentViewBalanceBTCView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0),
    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		linearLayoutContentViewBalanceBTC.addView(linearLayoutContentViewBalanceBTCView);

        // Symbol label for the BTC column; its text is the literal set on the next lines.
        TextView textViewContentBTCLabelView = new TextView(this);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT
	    );
        textViewContentBTCLabelView.setGravity(Gravity.CENTER);
        textViewContentBTCLabelView.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewContentBTCLabelView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewContentBTCLabelView.setTextSize(22);
	    textViewContentBTCLabelView.setText("\u0e3f");
    	textViewContentBTCLabelView.setSingleLine();
    	textViewContentBTCLabelView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
    	textViewContentBTCLabelView.setTextColor(getResources().getColor(R.color.colorWhite));
        linearLayoutContentViewBalanceBTCView.addView(textViewContentBTCLabelView);

		// Holds the BTC value stack.
		LinearLayout linearLayoutContentViewBTC = new LinearLayout(this);
        linearLayoutContentViewBTC.setOrientation(LinearLayout.HORIZONTAL);
        paramsL = new LinearLayout.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        linearLayoutContentViewBTC.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutContentViewBTC.setLayoutParams(paramsL);
        paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0));
        linearLayoutContentViewBTC.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0));
        linearLayoutContentViewBalanceBTC.addView(linearLayoutContentViewBTC);
		
		LinearLayout linearLayoutContentViewBTCValue = new LinearLayout(this);
        linearLayoutContentViewBTCValue.setOrientation(LinearLayout.VERTICAL);
        paramsL = new LinearLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
    		    1.0f
        );
        linearLayoutContentViewBTCValue.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutContentViewBTCValue.setLayoutParams(paramsL);
        paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0));
        linearLayoutContentViewBTCValue.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0),
        		getResources().getDimensionPixelSize(R.dimen.dp0));
        linearLayoutContentViewBTC.addView(linearLayoutContentViewBTCValue);
	    
		// BTC balance text, with the same size and margins as the USD balance.
		TextView textViewContentBTCValue = new TextView(this);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
        textViewContentBTCValue.setGravity(Gravity.LEFT);
        textViewContentBTCValue.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp10),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp10),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewContentBTCValue.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewContentBTCValue.setTextSize(15);
	    // Placeholder until the first reply replaces it with btcBalanceText.
	    textViewContentBTCValue.setText("0.00000000");
        // Kept for processDashboardResponse and UiRefreshTask, which write the BTC balance here.
        btcBalanceView = textViewContentBTCValue;
        textViewContentBTCValue.setSingleLine();
        textViewContentBTCValue.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        textViewContentBTCValue.setTextColor(getResources().getColor(R.color.colorWhite));
        linearLayoutContentViewBTCValue.addView(textViewContentBTCValue);

		TextView textViewContentViewBTCChange = new TextView(this);
		paramsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT
	    );
		textViewContentViewBTCChange.setGravity(Gravity.LEFT);
        textViewContentViewBTCChange.setLayoutParams(paramsL);
		paramsL.setMargins(getResources().getDimensionPixelSize(R.dimen.dp10),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp10),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
		textViewContentViewBTCChange.setPadding(getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0),
	    		 getResources().getDimensionPixelSize(R.dimen.dp0));
	    textViewContentViewBTCChange.setTextSize(12);
        // Kept in headerBtcChangeView, which shows totalChangeBtcText once data arrives.
        headerBtcChangeView = textViewContentViewBTCChange;
		textViewContentViewBTCChange.setText("-0.00000000");
        textViewContentViewBTCChange.setSingleLine();
        textViewContentViewBTCChange.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf"));
        // As with the USD line, "-0.00000000" parses to -0.0, so the BTC change also starts red.
        try{
            double value1Double = Double.parseDouble("-0.00000000");
            if(value1Double>0){
                textViewContentViewBTCChange.setTextColor(Color.GREEN);
            }else{
                textViewContentViewBTCChange.setTextColor(Color.RED);
            }
        }catch(Exception exception){
            textViewContentViewBTCChange.setTextColor(Color.BLUE);
        }
        linearLayoutContentViewBTCValue.addView(textViewContentViewBTCChange);
    	
    }
    
    /**
     * This runs each second on the UI thread. A pending dashboardChanged signal triggers a refetch.
     * Otherwise, data that arrived since the last tick is copied into the views.
     */
    class UiRefreshTask extends TimerTask {   
        @Override
        public void run() {
            // The timer thread cannot touch views, so the whole tick is posted to the UI thread,
            // where the flags and views are changed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppSettings appState = AppSettings.INSTANCE;
                    if(appState.dashboardChanged) {
                        // The signal is cleared before fetching, so one signal leads to one fetch
                        // attempt. If a fetch is already pending, fetchDashboard returns early and
                        // the signal is still used up.
                        appState.dashboardChanged = false;
                        // Holds off copying until the refetched reply has been parsed and
                        // needsRefresh has been cleared again.
                        needsRefresh = true;
                        fetchDashboard();
                        return;
                    }
                    // Nothing new since the last copy, or the views are not built yet.
                    if(needsRefresh){
                        return;                        
                    }

                    // Balances are copied as plain text; only the change views are coloured.
                    btcBalanceView.setText(btcBalanceText);
                    usdBalanceView.setText(usdBalanceText);
                    balanceText = usdBalanceText;
                    // The total-card views get the total change, as do the two header change views
                    // below.
                    bindChangeValue(totalChangeBtcView, totalChangeBtcText, false, totalChangeBtcText);
                    bindChangeValue(totalChangeUsdtView, totalChangeUsdtText, false, totalChangeUsdtText);
                    bindChangeValue(headerBtcChangeView, totalChangeBtcText, false, totalChangeBtcText);
                    bindChangeValue(headerUsdChangeView, totalChangeUsdtText, false, totalChangeUsdtText);

                    // Kept visible on every copy, in case the header was still hidden.
                    summaryLayout.setVisibility(View.VISIBLE);
                    bindChangeValue(dayChangeBtcView, dayChangeBtcText, false, dayChangeBtcText);
                    bindChangeValue(dayChangeUsdView, dayChangeUsdText, false, dayChangeUsdText);
                    bindChangeValue(openChangeBtcView, openChangeBtcText, false, openChangeBtcText);
                    bindChangeValue(openChangeUsdtView, openChangeUsdtText, false, openChangeUsdtText);
                    bindChangeValue(monthChangeBtcView, monthChangeBtcText, false, monthChangeBtcText);
                    bindChangeValue(monthChangeUsdView, monthChangeUsdText, false, monthChangeUsdText);
                    bindChangeValue(weekChangeBtcView, weekChangeBtcText, false, weekChangeBtcText);
                    bindChangeValue(weekChangeUsdView, weekChangeUsdText, false, weekChangeUsdText);
                    bindChangeValue(totalChangeBtcView, totalChangeBtcText, false, totalChangeBtcText);
                    bindChangeValue(totalChangeUsdtView, totalChangeUsdtText, false, totalChangeUsdtText);

                    // Each percent view is coloured by its matching change amount and shown with
                    // "%". For example, dayPercentUsdText "2.10" with dayChangeUsdText "-5" shows
                    // a red "2.10%".
                    bindChangeValue(dayPercentBtcView, dayPercentBtcText, true, dayChangeBtcText);
                    bindChangeValue(dayPercentUsdView, dayPercentUsdText, true, dayChangeUsdText);
                    bindChangeValue(openPercentBtcView, openPercentBtcText, true, openChangeBtcText);
                    bindChangeValue(openPercentUsdtView, openPercentUsdtText, true, openChangeUsdtText);
                    bindChangeValue(monthPercentBtcView, monthPercentBtcText, true, monthChangeBtcText);
                    bindChangeValue(monthPercentUsdView, monthPercentUsdText, true, monthChangeUsdText);
                    bindChangeValue(weekPercentBtcView, weekPercentBtcText, true, weekChangeBtcText);
                    bindChangeValue(weekPercentUsdView, weekPercentUsdText, true, weekChangeUsdText);
                    bindChangeValue(totalPercentBtcView, totalPercentBtcText, true, totalChangeBtcText);
                    bindChangeValue(totalPercentUsdView, totalPercentUsdText, true, totalChangeUsdtText);
                    // Marks this reply as shown, so later ticks skip until the next reply clears
                    // the flag.
                    needsRefresh = true;
                    return;
                }
            });
        }
    }
    
    /**
     * Runs every second on the UI thread and starts a long-poll chain only when none is running
     * and the no-internet dialog is closed. Polling therefore restarts within about a second of
     * each chain ending.
     */
    class LongPollTask extends TimerTask {    
        @Override
        public void run() {
            // Posted to the UI thread because the chain reads and writes the same flags as the
            // Volley listeners, which also run there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// While the blocking dialog is open, the connection is known to be down, so
                	// polling waits for the dialog to close.
                	if(noInternetDialogShown){
                        return;                        
                    }
                	// A chain is in progress; its listeners set longPollIdle back when it ends.
                	if(!longPollIdle){
                		return;
                	}
                	// startLongPoll clears longPollIdle itself, or sets it again when offline, so
                	// the next tick decides again.
                	startLongPoll();
                    return;
                }
            });
        }
    }
    
}
