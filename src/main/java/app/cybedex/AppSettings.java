/*
 * Keeps app-wide session, screen, messaging and payment state as public fields on one shared
 * instance, which other code reads and writes directly.
 */
package app.cybedex;

import android.content.Intent;

import com.sellalix.bit_bot.ResetState;

import java.util.ArrayList;

public class AppSettings {
    /**
     * Shared instance created when the class loads; the rest of the app reaches this state through
     * it.
     */
    public static AppSettings INSTANCE = new AppSettings();

    public String userName;
    public String tariffsResponse;
    public String deviceId;
    public String sessionToken;
    public boolean messagesArrived;
    public boolean openPositionsChanged;
    public boolean switchingScreen;
    public boolean offlineMode;
    public boolean notificationsEnabled;
    public boolean dashboardChanged;

    public String lastError;
    public int lastNewMessage;

    public int unreadTradesCount;
    public int selectedTariff;
    public int retryDelay;

    public int logLevel;
    public String apiBaseUrl;

    public int messageScreenCount;
    public int preferredSlot;
    public int activeSlot;

    public String currency;
    public int timeoutSeconds;
    public boolean verbose;

    public ArrayList<ResetState> newMessages;
    public int selectedIndex;

    public int userId;
    public int profileId;
    public int dashboardScreenCount;

    public int failureCount;
    public int acceptingPayments;

    public String email;
    public int firstNewMessage;
    public Intent launchIntent;


    /**
     * Sets defaults that differ from Java's: lastNewMessage, preferredSlot and activeSlot start at
     * -1, logLevel starts at 1, email and currency start empty rather than null, and newMessages
     * starts as an empty list. Fields not set here keep Java defaults, so userName, deviceId,
     * sessionToken, lastError and tariffsResponse start null and the int counters start at 0.
     */
    public AppSettings() {
        firstNewMessage = 0;
        newMessages = new ArrayList<>();

        email = "";

        lastNewMessage = -1;
        logLevel = 1;
        apiBaseUrl = "https://api.service.example/";
        preferredSlot = -1;
        activeSlot = -1;
        currency = "";
        verbose = false;

        failureCount = 0;
        acceptingPayments = 0;
    }
}
