/*
 * Builds a password-change screen entirely in code, posts the three entered passwords as MD5 hex
 * strings to the backend, and turns the JSON reply into toasts or navigation. Navigation works
 * through the shared AppSettings.INSTANCE singleton: onCreate loads saved state from the default
 * SharedPreferences and snapshots activeSlot into preferredSlot, and a click handler or a
 * successful reset changes activeSlot and calls restartApp. Finishing the activity then triggers
 * onPause, which notices the slot change, starts the activity for activeSlot + 1, persists the
 * state and exits the process. Requests go through one Volley queue, and requestInProgress blocks
 * a second send until the first one completes.
 */
package com.sellalix.bit_bot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends Activity {
	/**
	 * Visibility flags, one per password field, where false masks the field. Each eye icon's click
	 * handler flips its own flag, and the old-password field starts out unmasked because its flag
	 * starts true.
	 */
	private boolean showNewPassword = false;
	private boolean showOldPassword = true;
	private boolean showConfirmPassword = false;
	private EditText newPasswordField;
	private EditText oldPasswordField;
	private EditText confirmPasswordField;
	private Toast toast;
	private ProgressDialog progressDialog;
	private RequestQueue requestQueue;
	/**
	 * Set before a request is queued and cleared in both Volley listeners, so taps on RESET while
	 * a reply is pending are ignored.
	 */
	private boolean requestInProgress;
	/**
	 * Raw body of the last successful reply, written by the response listener just before
	 * handleResponse reads it.
	 */
	private String response;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the next line: preferredSlot becomes the persisted slot, and onPause
		// only navigates when activeSlot later differs from this snapshot.
		loadPreferences();
		AppSettings.INSTANCE.preferredSlot=AppSettings.INSTANCE.activeSlot;
	    setContentView(R.layout.activity_vvoddannyh);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Download. Wait...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the spinner stays up until one of the request listeners cancels it.
		progressDialog.setCancelable(false);
		// One reusable toast; setText plus show replaces the previous message instead of stacking
		// several toasts.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		requestQueue = Volley.newRequestQueue(this);
	    //основний
		LinearLayout lLayout0 = (LinearLayout) findViewById(R.id.activity_vvoddann);
	    //предок
		RelativeLayout rlfs= (RelativeLayout) findViewById(R.id.rlactivity_vvoddann);
	    rlfs.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    rlfs.setBackgroundColor(getResources().getColor(R.color.colorPodlozhkaReset));

		//підрелятіва з бекграунд
		RelativeLayout.LayoutParams lParam0= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Fills the whole root, and its BOTTOM gravity pins the password form added later to the
		// bottom of the screen. The header layout added to rlfs after it draws over it at the top.
		RelativeLayout rel0 = new RelativeLayout(this);
		rel0.setLayoutParams(lParam0);
		rlfs.addView(rel0);
		rel0.setGravity(Gravity.BOTTOM);
		rel0.setBackgroundColor(getResources().getColor(R.color.colorPodlozhkaReset));
		//вертикальний лінійний додано в предка
		RelativeLayout.LayoutParams lP= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setOrientation(LinearLayout.VERTICAL);
		lLayout.setLayoutParams(lP);
		rlfs.addView(lLayout);
		//горизонтальний лінійний 
		RelativeLayout.LayoutParams lP1= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout lLayoutHor = new LinearLayout(this);
		lLayoutHor.setOrientation(LinearLayout.HORIZONTAL);
		lLayoutHor.setLayoutParams(lP1);
		lLayout.addView(lLayoutHor);
		// Tapping anywhere in the back-arrow row sets slot 3 and finishes. onPause then sees the
		// changed slot and opens tab 3 + 1 = 4, ProfileActivity.
		lLayoutHor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppSettings.INSTANCE.activeSlot = 3;
				restartApp();
			}
		});

		ImageView im5 = new ImageView(this);
		LinearLayout.LayoutParams lParams5= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		im5.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30));
		im5.setLayoutParams(lParams5);
		lLayoutHor.addView(im5);
		im5.setImageDrawable(getResources().getDrawable(R.drawable.pathvlevo));


		TextView text4 = new TextView(this);
		LinearLayout.LayoutParams lParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		text4.setGravity(Gravity.CENTER_HORIZONTAL);
		text4.setLayoutParams(lParams4);
		text4.setPadding(getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
		text4.setTextSize(16);
		text4.setText("Profile");
		String fontPath1 = "fonts/Poppins-Medium.ttf";
		Typeface typeface1 = Typeface.createFromAsset(getAssets(), fontPath1);
		text4.setTypeface(typeface1);
		text4.setTextColor(getResources().getColor(R.color.colorFonButton));
		lLayoutHor.addView(text4);

		//горизонтальний 2
		RelativeLayout.LayoutParams lP3= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout lLayoutHor2 = new LinearLayout(this);
		lLayoutHor2.setOrientation(LinearLayout.HORIZONTAL);
		lLayoutHor2.setLayoutParams(lP3);
		lLayoutHor2.setGravity(Gravity.CENTER_HORIZONTAL);
		lLayout.addView(lLayoutHor2);
		//2 іммедж
		ImageView im2 = new ImageView(this);
		LinearLayout.LayoutParams lParams2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		im2.setLayoutParams(lParams2);
		lLayoutHor2.addView(im2);
		im2.setImageDrawable(getResources().getDrawable(R.drawable.logo2));

		//тихтвью 1
		TextView text1 = new TextView(this);
		LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		text1.setGravity(Gravity.CENTER_HORIZONTAL);
		text1.setLayoutParams(lParams1);
		text1.setTextSize(32);
		text1.setText("BIT-BOT");
		String fontPath = "fonts/Poppins-Medium.ttf";
		Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
		text1.setTypeface(typeface);
		text1.setTextColor(Color.WHITE);
        lLayout.addView(text1);
		//тихтвью 6
		TextView text6 = new TextView(this);
		LinearLayout.LayoutParams lParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		text6.setGravity(Gravity.CENTER_HORIZONTAL);
		text6.setLayoutParams(lParams6);
		text6.setTextSize(16);
		text6.setText("Reset Password?");
		String fontPath6 = "fonts/Poppins-Medium.ttf";
		Typeface typeface6 = Typeface.createFromAsset(getAssets(), fontPath6);
		text6.setTypeface(typeface6);
		text6.setTextColor(Color.WHITE);
		lLayout.addView(text6);
		//третій вертикальний: паролі та кнопка

		RelativeLayout.LayoutParams lP2= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout lLayout2 = new LinearLayout(this);
		lLayout2.setOrientation(LinearLayout.VERTICAL);
		lLayout2.setLayoutParams(lP2);
		rel0.addView(lLayout2);

		//перший edittext в лінійному 2
		RelativeLayout.LayoutParams lP4= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout lLayout4 = new LinearLayout(this);
		lLayout4.setOrientation(LinearLayout.HORIZONTAL);
		lLayout4.setLayoutParams(lP4);
		lLayout2.addView(lLayout4);
		EditText ed1 = new EditText(this);
		// Inside the row both children use MATCH_PARENT width, so LinearLayout shares out the
		// negative leftover space by weight. With weights 1 and 6, the field ends up with 6/7 of
		// the row width and the eye icon with 1/7.
		LinearLayout.LayoutParams lParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		ed1.setGravity(Gravity.LEFT);
		ed1.setLayoutParams(lParams7);
		// The margins are set on the same params object already attached to ed1, so they still
		// take effect at the next layout pass.
		lParams7.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0));
		ed1.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
		ed1.setTextSize(16);
		ed1.setText("");
		String fontPathEd1 = "fonts/Poppins-Medium.ttf";
		Typeface typefaceEd1 = Typeface.createFromAsset(getAssets(), fontPathEd1);
		ed1.setTypeface(typefaceEd1);
		ed1.setHint("New Password");
		newPasswordField = ed1;
		ed1.setTextColor(Color.WHITE);
		lLayout4.addView(ed1);

		// имейдж в третьей
		ImageView im1 = new ImageView(this);
		LinearLayout.LayoutParams lParams3= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 6);
		im1.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
		im1.setLayoutParams(lParams3);
		// The initial state follows showNewPassword: the PASSWORD variation plus CLASS_TEXT masks
		// the input, and plain CLASS_TEXT shows it. The other two fields repeat the same rule.
		if (!showNewPassword)
		{
			im1.setImageDrawable(getResources().getDrawable(R.drawable.eyeoff));
			ed1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

		}
		else
		{
			im1.setImageDrawable(getResources().getDrawable(R.drawable.eye));
			ed1.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		lLayout4.addView(im1);
		im1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView im=(ImageView) v;
				showNewPassword=!showNewPassword;
				// Relies on the field being the row's first child and the icon its second, which
				// is the order the views are added. Reordering those addView calls would make this
				// cast fail.
				EditText editText=(EditText)((ViewGroup) v.getParent()).getChildAt(0);
				if (!showNewPassword)
				{
					im.setImageDrawable(getResources().getDrawable(R.drawable.eyeoff));
					editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

				}
				else
				{
					im.setImageDrawable(getResources().getDrawable(R.drawable.eye));
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			}
		});
		//вторый edittext в лінійному 2
		RelativeLayout.LayoutParams lP5= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout newlLayoutHor1 = new LinearLayout(this);
		newlLayoutHor1.setOrientation(LinearLayout.HORIZONTAL);
		newlLayoutHor1.setLayoutParams(lP5);
		lLayout2.addView(newlLayoutHor1);

		//поле старого пароля

		EditText ed2 = new EditText(this);
		LinearLayout.LayoutParams lParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		ed2.setGravity(Gravity.LEFT);
		ed2.setLayoutParams(lParams8);
		lParams8.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0));
		ed2.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
		ed2.setTextSize(16);
		ed2.setText("");
		String fontPathEd2 = "fonts/Poppins-Medium.ttf";
		Typeface typefaceEd2 = Typeface.createFromAsset(getAssets(), fontPathEd2);
		ed2.setTypeface(typefaceEd2);
		ed2.setHint("Old Password");
		oldPasswordField = ed2;
		ed2.setTextColor(Color.WHITE);
		newlLayoutHor1.addView(ed2);

		// имейдж2
		ImageView im6 = new ImageView(this);
		LinearLayout.LayoutParams lParams9= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 6);
		im6.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
		im6.setLayoutParams(lParams9);
		// Because showOldPassword starts true, this field begins unmasked with the open-eye icon.
		if (!showOldPassword)
		{
			im6.setImageDrawable(getResources().getDrawable(R.drawable.eyeoff));
			ed2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

		}
		else
		{
			im6.setImageDrawable(getResources().getDrawable(R.drawable.eye));
			ed2.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		newlLayoutHor1.addView(im6);
		im6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView im=(ImageView) v;
				showOldPassword=!showOldPassword;
				EditText editText=(EditText)((ViewGroup) v.getParent()).getChildAt(0);
				if (!showOldPassword)
				{
					im.setImageDrawable(getResources().getDrawable(R.drawable.eyeoff));
					editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

				}
				else
				{
					im.setImageDrawable(getResources().getDrawable(R.drawable.eye));
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			}
		});

		//третья строка
		RelativeLayout.LayoutParams lP6= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout newlLayoutHor2 = new LinearLayout(this);
		newlLayoutHor2.setOrientation(LinearLayout.HORIZONTAL);
		newlLayoutHor2.setLayoutParams(lP6);
		lLayout2.addView(newlLayoutHor2);

		//поле подтверждения пароля

		EditText ed3 = new EditText(this);
		LinearLayout.LayoutParams lParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		lParams10.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0), getResources().getDimensionPixelSize(R.dimen.dp0));
		ed3.setGravity(Gravity.LEFT);
		ed3.setLayoutParams(lParams10);
		ed3.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
		ed3.setTextSize(16);
		ed3.setText("");
		String fontPathEd3 = "fonts/Poppins-Medium.ttf";
		Typeface typefaceEd3 = Typeface.createFromAsset(getAssets(), fontPathEd3);
		ed3.setTypeface(typefaceEd3);
		ed3.setHint("Confirm Password");
		confirmPasswordField = ed3;
		ed3.setTextColor(Color.WHITE);
		newlLayoutHor2.addView(ed3);

		// имейдж3
		ImageView im7 = new ImageView(this);
		LinearLayout.LayoutParams lParams11= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 6);
		im7.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
		im7.setLayoutParams(lParams11);
		if (!showConfirmPassword)
		{
			im7.setImageDrawable(getResources().getDrawable(R.drawable.eyeoff));
			ed3.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}
		else
		{
			im7.setImageDrawable(getResources().getDrawable(R.drawable.eye));
			ed3.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		newlLayoutHor2.addView(im7);
		im7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView im=(ImageView) v;

				showConfirmPassword=!showConfirmPassword;
				EditText editText=(EditText)((ViewGroup) v.getParent()).getChildAt(0);
				if (!showConfirmPassword)
				{
					im.setImageDrawable(getResources().getDrawable(R.drawable.eyeoff));
					editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

				}
				else
				{
					im.setImageDrawable(getResources().getDrawable(R.drawable.eye));
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
				}

			}
		});

		//текст вью с кнопкой
		TextView text7 = new TextView(this);
		LinearLayout.LayoutParams lParams12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		text7.setGravity(Gravity.CENTER_HORIZONTAL);
		text7.setLayoutParams(lParams12);
		lParams12.setMargins(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp5), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
		text7.setPadding(getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30), getResources().getDimensionPixelSize(R.dimen.dp30));
		text7.setTextSize(16);
		text7.setText("RESET");
		String fontPath7 = "fonts/Poppins-Medium.ttf";
		Typeface typeface7 = Typeface.createFromAsset(getAssets(), fontPath7);
		text7.setTypeface(typeface7);
		text7.setTextColor(Color.WHITE);
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		shape.setColor(getResources().getColor(R.color.colorFonButton));
		float[] radii = {8, 8, 8, 8, 8, 8, 8, 8};
		shape.setCornerRadii(radii);
		int strokeWidth = 3;
		int strokeColor = getResources().getColor(R.color.colorFonButton);
		shape.setStroke(strokeWidth, strokeColor);
		text7.setBackgroundDrawable(shape);
		text7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in the order new, old, confirm on trimmed text, so only the first
				// empty field is reported and whitespace-only input counts as empty. The request
				// is sent only when all three fields have content.
				if (newPasswordField.getText().toString().trim().equals("")) {
					toast.setText("New password is empty");
					toast.show();
				   } else if (oldPasswordField.getText().toString().trim().equals("")) {
					toast.setText("Old password is empty");
					toast.show();
				   } else if (confirmPasswordField.getText().toString().trim().equals("")) {
					toast.setText("Confirm password is empty");
					toast.show();
                 } else {
					sendResetRequest();
				}
			}
		});
		lLayout2.addView(text7);


	}
	@Override
	public void onPause(){
		super.onPause();
		// preferredSlot equals activeSlot unless a click or a successful reset changed the slot.
		// An ordinary pause, such as the screen going to the background, therefore does nothing
		// here.
		if (AppSettings.INSTANCE.preferredSlot==AppSettings.INSTANCE.activeSlot)
			return;
		// Starts the next activity before the state is saved and the process is ended, because
		// nothing after System.exit runs.
		openNextActivity();
		// Persists activeSlot and the other shared values so that loadPreferences can restore them
		// later.
		savePreferences();
		Log.d( "DEBUGGER", "FALSE" );
		System.exit(0);
	}
	void restartApp() {
		// Clearing switchingScreen lets the openNextActivity call from onPause proceed instead of
		// returning early.
		AppSettings.INSTANCE.timeoutSeconds=0;
		AppSettings.INSTANCE.switchingScreen=false;
		// finishAffinity, available from API 16, finishes this activity together with the ones
		// below it in the task; older versions only finish this one. In either case onPause
		// follows and performs the navigation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			finishAffinity();
		else
			finish();
	}
	private void savePreferences(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("1id",AppSettings.INSTANCE.userId);
		editor.putInt("1profileid",AppSettings.INSTANCE.profileId);
		editor.putInt("1newtab", AppSettings.INSTANCE.activeSlot);
		editor.putString("1email",AppSettings.INSTANCE.email);
		editor.putString("1texttoast",AppSettings.INSTANCE.lastError);

		// commit writes synchronously. This matters because onPause calls System.exit right after
		// saving, and an asynchronous write could be lost.
		editor.commit();
	}
	private void loadPreferences(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppSettings.INSTANCE.profileId=sharedPreferences.getInt("1profileid",0);
		AppSettings.INSTANCE.userId = sharedPreferences.getInt("1id", 0);
		AppSettings.INSTANCE.email=sharedPreferences.getString("1email","");
		// Defaults apply on first run: slot 0, user and profile ids 0, an empty email and a null
		// lastError.
		AppSettings.INSTANCE.activeSlot = sharedPreferences.getInt("1newtab",0);
		AppSettings.INSTANCE.lastError = sharedPreferences.getString("1texttoast",null);
	}


	private void openNextActivity() {
		// Prevents a second activity from starting once a switch is already under way; restartApp
		// resets this flag to false.
		if(AppSettings.INSTANCE.switchingScreen==true) {
			return;
		}
		// The screen opened is the one after the stored slot. For example, activeSlot 3 gives tab
		// 4 and ProfileActivity, activeSlot -1 gives tab 0 and LoginActivity, and any slot below
		// -1 returns without navigating.
		int tab=AppSettings.INSTANCE.activeSlot+1;
		if (tab<0)
			return;
		Class <?> TAB_activity = null;
		Intent intent=new Intent();
		// Set before the target is chosen, so even the path with no matching tab counts as a
		// switch in progress.
		AppSettings.INSTANCE.switchingScreen=true;

		if (tab<0)
			return;
		// Only tabs 0 to 4, 78 and 77777777 have a target class. For example, activeSlot 77 gives
		// tab 78 and leads back to this screen.
		if (tab==0) {
			TAB_activity = LoginActivity.class;
		}else if (tab==1) {
			TAB_activity = BinanceActivity.class;
		}else if (tab==2) {
			TAB_activity = HistoryActivity.class;
		}else if (tab==3) {
			TAB_activity = ManageActivity.class;
		}else if (tab==4) {
			TAB_activity = ProfileActivity.class;
		}else if (tab==78) {
			TAB_activity = ResetPasswordActivity.class;
		}else if (tab==77777777) {
			TAB_activity = MessageActivity.class;
		}

		// an unknown tab still starts the intent, just without a target class
		if (TAB_activity != null)
			intent.setClass(this,TAB_activity );
		startActivity(intent);
		// Removes this screen so it does not stay underneath the newly started one.
		finish();
	}

	/**
	 * Returns false only when getActiveNetworkInfo gives null; any non-null result counts as
	 * available.
	 */
	protected boolean isNetworkAvailable() {
		boolean RESULT=true;
		ConnectivityManager connectivityManager
				= (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
   		if (activeNetworkInfo==null) {
	       	RESULT=false;
	        }
        return  RESULT;
    }
	public void sendResetRequest() {
		if (!isNetworkAvailable()) {
			toast.setText("There is no Internet access! Check Wi-Fi or mobile Internet");
			toast.show();
		} else {
			// A repeated tap while a request is pending returns here without queueing a duplicate.
			if (requestInProgress) {
				return;
			}
			requestInProgress = true;
			String url =AppSettings.INSTANCE.apiBaseUrl+ "v1/ResetPassword.php";
			// Exactly one of the two listeners runs for each request. Both clear requestInProgress
			// and cancel the spinner, so the button works again after either outcome.
			StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String Response) {
					response = Response;
					progressDialog.cancel();
					requestInProgress = false;
					handleResponse();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Any Volley failure, including a timeout or a non-2xx status, ends here with
					// a generic message; the response body is not examined.
					requestInProgress = false;
					progressDialog.cancel();
					toast.setText("Connection error!");
					toast.show();
				}
			}) {
				@Override
				public Map<String, String> getHeaders() {
					Map<String, String> headers = new HashMap<>();
					headers.put("Authorization", "Basic " + Base64.encodeToString(String.format("%s:%s", "user", "YOUR_API_PASSWORD").getBytes(), Base64.NO_WRAP));
					return headers;
				}
				@Override
				protected Map<String, String> getParams() {
					// Volley calls this when it builds the form-encoded POST body, so the field
					// text is read at send time. Passwords are trimmed before hashing, which
					// matches the trimmed emptiness check on the RESET button, and each is sent as
					// 32 lowercase hex characters.
					Map<String, String>  params = new HashMap<String, String>();
					params.put("language","en");
					params.put("newpassword",md5Hex(newPasswordField.getText().toString().trim()));
					params.put("oldpassword",md5Hex(oldPasswordField.getText().toString().trim()));
					params.put("confirmpassword",md5Hex(confirmPasswordField.getText().toString().trim()));
					params.put("userid", Integer.toString(AppSettings.INSTANCE.userId));
					return params;
				}
			};
			// The timeout in milliseconds comes from the startvolleytimeout string resource, which
			// must parse as an integer. Zero retries and a backoff of 1.0 mean a single attempt.
			request.setRetryPolicy(new DefaultRetryPolicy(Integer.parseInt(getResources().getString(R.string.startvolleytimeout)), 0, 1.0F));
			// Keeps this reply out of Volley's response cache.
			request.setShouldCache(false);
			requestQueue.add(request);
			// Shown after queueing; since the dialog is not cancelable, only the listeners dismiss
			// it.
			progressDialog.show();
		}
	}
	private void handleResponse() {
		boolean error=false;
		String errorMessage="";
		try {

			// A reply that is not a JSON object throws JSONException here and ends in the catch
			// block's long toast.
			JSONObject onj0 = new JSONObject("" + response.toString());
			Boolean errorExist=false;
			// Scans the keys for "error"; the key's presence alone marks a failure, whatever its
			// value.
			Iterator iter = onj0.keys();
			while (iter.hasNext()) {
				if (iter.next().equals("error")) {
					errorExist=true;
					break;
				}
			}
			if (errorExist) {
				error=true;
				int errorInt=onj0.getInt("error");
				String errorMessage1=onj0.getString("message");
				// Code 5 shows the server's message as it is, and any other code gets an "ERROR: "
				// prefix. For example, {"error":2,"message":"Wrong"} shows "ERROR: Wrong".
				if (errorInt == 5) {
					errorMessage = errorMessage1;
				} else {
					errorMessage = "ERROR: " + errorMessage1;
				}
			}
			if (error==false) {
				// Without an error key, a missing status key throws JSONException and is caught
				// below. A status other than "success" leaves errorMessage empty, so no toast
				// appears.
				if (onj0.getString("status").equals("success")) {
					toast.setText("Password reset");
					toast.show();
					AppSettings.INSTANCE.lastError="Password reset";

					// Slot 3 plus the finish in restartApp makes onPause open tab 4,
					// ProfileActivity, and save lastError along with the other state.
					AppSettings.INSTANCE.activeSlot=3;
					restartApp();
					return;
				}

			}
			if (!errorMessage.equals(""))
				Toast.makeText(ResetPasswordActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(ResetPasswordActivity.this, "An exceptional situation!", Toast.LENGTH_LONG).show();
		}
    }

	/**
	 * Hashes the platform-default-charset bytes of the message with MD5 and returns the digest as
	 * lowercase hex. If MD5 is unavailable, the digest stays an empty array, which BigInteger
	 * reads as zero, giving 32 '0' characters.
	 */
	public static String md5Hex (String message) {
		byte[] md5 = new byte[0];
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(message.getBytes());
			md5 = md.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Signum 1 keeps the value non-negative, and toString(16) drops leading zeros. For
		// example, a digest whose first byte is 0x0a gives 31 digits, so the loop below prepends
		// one '0' to restore the fixed 32-character width.
		String result = new BigInteger(1, md5).toString(16);
		while (result.length() < 32) {
			result = "0" + result;
		} return result;
	}
}
