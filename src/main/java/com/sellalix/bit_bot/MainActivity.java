/*
 * Shows a splash screen, then hands off to the login screen. onCreate first resets the stored
 * preference values, then builds a three-column row in code: a hidden arrow image, the logo, and
 * another hidden arrow image. It then starts StartupTask, which waits about three seconds on a
 * background thread. Back on the UI thread, the task calls openLoginScreen, which starts
 * LoginActivity and closes this screen.
 */
package com.sellalix.bit_bot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cybedex.AppSettings;

public class MainActivity extends Activity {
    /**
     * Shared log tag for the StartupTask callbacks.
     */
    private String logTag = "TAG";

    /**
     * Runs on every launch of this activity, so each of these keys holds the value below when
     * later screens read it.
     */
    private void resetPreferences()
    {
        SharedPreferences preferences = PreferenceManager.
                getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("1id", 0);
        editor.putInt("1profileid", 0);
        editor.putInt("1newtab", -1);
        editor.putString("1email", "mail@mail.ru");
        editor.putString("1texttoast",null);
        // commit() writes synchronously before returning, so the values are stored before the
        // layout is built and the task starts.
        editor.commit();
    }

    private void openLoginScreen()
    {
        final AppSettings settings = AppSettings.INSTANCE;

        // The intent is kept on the shared AppSettings singleton as well as being used here, so
        // other code can reach it through that field.
        settings.launchIntent = new Intent();
        settings.launchIntent.setClass(this, LoginActivity.class);
        startActivity(settings.launchIntent);

        // On API 16 and above, finishAffinity() also closes activities below this one in the task
        // with the same affinity. Older versions only finish this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            finishAffinity();
        }
        else
        {
            finish();
        }
    }

    /**
     * Spins on the wall clock instead of sleeping, and returns once strictly more than 3000 ms
     * have passed. Run off the UI thread, it only ties up the worker thread.
     */
    public void pauseThreeSeconds() {
        long before = System.currentTimeMillis();
        while(true) {
            long after = System.currentTimeMillis();
            if(after - before > 3000) {
                break;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back ends the whole process instead of only closing this activity.
        System.exit(0);
    }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);

      resetPreferences();
      LinearLayout start_layout  = (LinearLayout)findViewById(R.id.start);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT);

      // Root row fills the start container. Its three children use weights 1, 4 and 1, so the logo
      // column gets four sixths of the spare width and each arrow column one sixth.
      LinearLayout l2 = new LinearLayout(MainActivity.this);
      l2.setGravity(Gravity.CENTER);
      l2.setOrientation(LinearLayout.HORIZONTAL);
      l2.setLayoutParams(params);
        l2.setBackgroundColor(this.getResources().getColor(R.color.colorFon3));
      start_layout.addView(l2);

      params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT, 1);

      LinearLayout l3 = new LinearLayout(MainActivity.this);
      l3.setGravity(Gravity.CENTER_HORIZONTAL);
      l3.setOrientation(LinearLayout.HORIZONTAL);
      l3.setLayoutParams(params);
      l2.addView(l3);

      final ImageView vUpd = new ImageView(MainActivity.this);

      params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);

      int padd = this.getResources().getDimensionPixelSize(R.dimen.dp30);
      int padd2 = this.getResources().getDimensionPixelSize(R.dimen.dp60);
      // Extra right padding (60dp against 30dp) pulls the up arrow away from the logo.
      vUpd.setPadding (padd,padd,padd2,padd);

      vUpd.setLayoutParams(params);
      vUpd.setImageDrawable(this.getResources().getDrawable(R.drawable.up));
      l3.addView(vUpd);
      // INVISIBLE rather than GONE, so the arrow still takes its space and the logo stays centred.
      vUpd.setVisibility(View.INVISIBLE);

      // Weight 4 gives the logo column the largest share of the row.
      params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT, 4);

      LinearLayout l4 = new LinearLayout(MainActivity.this);
      l4.setGravity(Gravity.CENTER_HORIZONTAL);
      l4.setOrientation(LinearLayout.HORIZONTAL);
      l4.setLayoutParams(params);
      l2.addView(l4);

      ImageView vlogo = new ImageView(MainActivity.this);

      params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);

      vlogo.setPadding (10,0,10,0);
      vlogo.setLayoutParams(params);

      vlogo.setImageDrawable(this.getResources().getDrawable(R.drawable.logo2));
      l4.addView(vlogo);

      params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT, 1);

      LinearLayout l5 = new LinearLayout(MainActivity.this);
      l5.setGravity(Gravity.CENTER_HORIZONTAL);
      l5.setOrientation(LinearLayout.HORIZONTAL);
      l5.setLayoutParams(params);
      l2.addView(l5);

      final ImageView vUpd2 = new ImageView(MainActivity.this);

      params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);

      padd2 = this.getResources().getDimensionPixelSize(R.dimen.dp60);
      // Mirrors the up arrow: here the 60dp padding is on the left, next to the logo.
      vUpd2.setPadding (padd2,padd,padd,padd);

      vUpd2.setLayoutParams(params);
      vUpd2.setImageDrawable(this.getResources().getDrawable(R.drawable.down));
      l5.addView(vUpd2);
      vUpd2.setVisibility(View.INVISIBLE);

     // Started last, after the whole view tree has been added, so the splash is laid out before
     // the wait begins.
     StartupTask task =  new StartupTask();
      task.execute();
  }

    // Waits on the splash screen, then opens the login screen
    private class StartupTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on a worker thread, so the three-second spin does not freeze the splash screen.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            Log.i(logTag, "doInBackground");
            pauseThreeSeconds();
            return null;
        }

        /**
         * Called on the UI thread after the wait, where starting an activity and finishing this
         * one are allowed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            Log.i(logTag, "onPostExecute");
            openLoginScreen();
        }

        @Override
        protected void onPreExecute() {
            Log.i(logTag, "onPreExecute");
        }
    }
}
