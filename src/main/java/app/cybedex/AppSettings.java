package app.cybedex;

import android.content.Intent;

import com.sellalix.bit_bot.ResetState;

import java.util.ArrayList;

public class AppSettings {
    /**
     * Shared mutable instance; every field is public, so any caller can change it.
     */
    public static AppSettings INSTANCE = new AppSettings();

    public String userName;
    public String password;
    public String deviceId;
    public String sessionToken;
    public boolean loggedIn;
    public boolean connected;
    public boolean syncing;
    public boolean offlineMode;
    public boolean notificationsEnabled;
    public boolean darkMode;

    public String lastError;
    public int lastResultCode;

    public int requestCode;
    public int retryCount;
    public int retryDelay;

    public int logLevel;
    public String apiBaseUrl;

    public int errorCode;
    public int preferredSlot;
    public int activeSlot;

    public String statusText;
    public int timeoutSeconds;
    public boolean verbose;

    public ArrayList<ResetState> accounts;
    public int selectedIndex;

    public int pageIndex;
    public int pageSize;
    public int totalCount;

    public int failureCount;
    public int successCount;

    public String lastMessage;
    public int attemptCount;
    public Intent launchIntent;


    /**
     * Index-like fields start at -1 to mean none is chosen; counters start at 0, and text fields
     * start empty rather than null.
     */
    public AppSettings() {
        attemptCount = 0;
        accounts = new ArrayList<>();

        lastMessage = "";

        lastResultCode = -1;
        logLevel = 1;
        apiBaseUrl = "https://api.service.example/";
        preferredSlot = -1;
        activeSlot = -1;
        statusText = "";
        verbose = false;

        failureCount = 0;
        successCount = 0;
    }
}
