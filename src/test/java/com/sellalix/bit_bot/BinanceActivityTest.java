/*
 * Robolectric tests of the dashboard screen against the test backend, using AppHarness to store a
 * session, launch screens and idle the main looper. Each test signs in as a user whose figures the
 * backend answers for and waits for the first load. It then checks the shown text and colours, the
 * error handling, the polling, and the slot that a tab, dialog or resume leaves behind. Screen
 * switches are observed through pauseAndExit, which catches the process exit and returns the
 * intent of the screen started.
 */
package com.sellalix.bit_bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

import app.cybedex.AppSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BinanceActivityTest extends AppHarness {
    private ActivityController<BinanceActivity> dashboard(int userId, int profileId) throws Exception {
        signedIn(userId, profileId, 0);
        ActivityController<BinanceActivity> controller = launch(BinanceActivity.class);
        BinanceActivity activity = controller.get();
        // The day change in dollars is the view awaited, taken as the sign that the first reply
        // has been drawn.
        idleUntil(() -> activity.dayChangeUsdView != null && !activity.dayChangeUsdView.getText().toString().isEmpty());
        return controller;
    }

    /**
     * Checks both text and colour, because a figure's sign is shown through its colour.
     */
    private static void assertShows(TextView view, String text, int color) {
        assertEquals(text, view.getText().toString());
        assertEquals(color, view.getCurrentTextColor());
    }

    @Test
    public void dashboardShowsTheUsersFiguresWithColouredSigns() throws Exception {
        BinanceActivity activity = dashboard(7, 11).get();
        assertEquals("1.50000000", activity.btcBalanceView.getText().toString());
        assertEquals("60000.00", activity.usdBalanceView.getText().toString());
        // Positive figures are green and negative ones red: 30000.00 is green, while -0.50000000
        // is red.
        assertShows(activity.headerUsdChangeView, "30000.00", Color.GREEN);
        assertShows(activity.dayChangeUsdView, "10000.00", Color.GREEN);
        assertShows(activity.dayPercentUsdView, "20.00%", Color.GREEN);
        assertShows(activity.weekChangeBtcView, "-0.50000000", Color.RED);
        assertShows(activity.weekPercentUsdView, "-25.00%", Color.RED);
        assertShows(activity.monthChangeBtcView, "0.50000000", Color.GREEN);
        assertShows(activity.openChangeUsdtView, "-2000.00", Color.RED);
        assertShows(activity.totalPercentUsdView, "100.00%", Color.GREEN);
    }

    @Test
    public void jsonNullsShowAsZeros() throws Exception {
        BinanceActivity activity = dashboard(9, 13).get();
        assertEquals("0.00000000", activity.btcBalanceView.getText().toString());
        assertEquals("0.00", activity.usdBalanceView.getText().toString());
        // A JSON null becomes zero, and zero takes red, not green.
        assertShows(activity.dayChangeBtcView, "0.00000000", Color.RED);
        assertEquals("0.00%", activity.monthPercentUsdView.getText().toString());
    }

    @Test
    public void anErrorReplyIsAToast() throws Exception {
        signedIn(99, 11, 0);
        launch(BinanceActivity.class);
        // The backend does not know user 99, so the reply carries an error whose message is
        // toasted after the prefix "ERROR:".
        idleUntilToast("ERROR: Unknown user");
    }

    @Test
    public void aFailedFirstLoadAsksToRetryOrExitAndALaterOneOnlyToasts() throws Exception {
        signedIn(7, 11, 0);
        // Port 1 on the loopback address refuses connections, so the request fails quickly.
        AppSettings.INSTANCE.apiBaseUrl = "http://127.0.0.1:1/";
        ActivityController<BinanceActivity> controller = launch(BinanceActivity.class);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("There is no access to the Internet", shadowOf(dialog).getMessage().toString());
        // The working address is restored before the retry button is pressed, so the retried load
        // succeeds.
        AppSettings.INSTANCE.apiBaseUrl = backend.url();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BinanceActivity activity = controller.get();
        idleUntil(() -> "1.50000000".equals(activity.btcBalanceView.getText().toString()));

        AppSettings.INSTANCE.apiBaseUrl = "http://127.0.0.1:1/";
        activity.fetchDashboard();
        idleUntilToast("There is no Internet access! Check Wi-Fi or mobile Internet");
        // A failure after a successful load raises only the toast; the latest dialog is still the
        // first one.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // A new AppSettings acts as a new process whose first load has never succeeded, so the
        // dialog appears again.
        AppSettings.INSTANCE = new AppSettings();
        AppSettings.INSTANCE.apiBaseUrl = "http://127.0.0.1:1/";
        ActivityController<BinanceActivity> failed = launch(BinanceActivity.class);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> failed.get().isFinishing());
        // The exit button leaves slot -1, which opens the sign-in screen and is saved under
        // 1newtab.
        assertEquals(LoginActivity.class.getName(), pauseAndExit(failed).getComponent().getClassName());
        assertEquals(-1, prefs().getInt("1newtab", 0));
    }

    @Test
    public void liveUpdatesFetchTheDashboardAgainWhenItsInfoChanged() throws Exception {
        BinanceActivity activity = dashboard(7, 11).get();
        backend.setBalance(7, "2.00000000", "70000.00");
        idleUntil(() -> "70000.00".equals(activity.usdBalanceView.getText().toString()));
        // The day change rises by the same 10000 as the balance: 60000.00 to 70000.00, and
        // 10000.00 to 20000.00.
        assertShows(activity.dayChangeUsdView, "20000.00", Color.GREEN);
        backend.addClosedTrade(7, new JSONObject().put("Id", 2));
        // A new closed trade counts as one unread trade and flags the open positions as changed.
        idleUntil(() -> AppSettings.INSTANCE.unreadTradesCount == 1 && AppSettings.INSTANCE.openPositionsChanged);
    }

    @Test
    public void aScreenTheSystemRecreatesStaysOpenAndStopsPollingOnceDestroyed() throws Exception {
        ActivityController<BinanceActivity> controller = dashboard(7, 11);
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // The wait lets any pending poll run out before the trade is added; 2500 ms later nothing
        // has counted it, so polling ended with the screen.
        idleFor(1000);
        backend.addClosedTrade(7, new JSONObject().put("Id", 2));
        idleFor(2500);
        assertEquals(0, AppSettings.INSTANCE.unreadTradesCount);
    }

    @Test
    public void anInvalidSubscriptionOnResumeOpensTheProfile() throws Exception {
        // User 8 with profile 12 gets the invalid-subscription answer; the check runs on resume
        // and asks for slot 3, the profile.
        ActivityController<BinanceActivity> controller = dashboard(8, 12);
        controller.pause().resume();
        idleUntil(() -> AppSettings.INSTANCE.activeSlot == 3);
        assertEquals(ProfileActivity.class.getName(), pauseAndExit(controller).getComponent().getClassName());
    }

    @Test
    public void tabsOpenTheirScreensAndBackAsksFirst() throws Exception {
        Class<?>[] screens = {HistoryActivity.class, ManageActivity.class, ProfileActivity.class};
        for (int tab = 1; tab <= 3; tab++) {
            ActivityController<BinanceActivity> controller = dashboard(7, 11);
            ((TabHost) controller.get().findViewById(R.id.tabHost)).setCurrentTab(tab);
            // Tab n leads to slot n, which opens screens[n - 1] and is saved as the new slot.
            assertEquals(screens[tab - 1].getName(), pauseAndExit(controller).getComponent().getClassName());
            assertEquals(tab, prefs().getInt("1newtab", 0));
        }

        BinanceActivity activity = dashboard(7, 11).get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to get out?", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the question; the screen stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
