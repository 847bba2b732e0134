package com.sellalix.bit_bot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cybedex.AppSettings;
import backend.BackendServer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a fresh backend stand-in and a fresh AppSettings. */
public abstract class AppHarness {
    protected BackendServer backend;
    /** Screens whose timers are stopped after the test. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        launched.clear();
        backend = BackendServer.start();
        newProcess();
    }

    /** What a new process holds: a new AppSettings, pointed at the backend stand-in. */
    protected void newProcess() {
        // A new instance, so nothing carries over between tests or across a simulated exit.
        // Preferences persist, as on a device.
        AppSettings.INSTANCE = new AppSettings();
        AppSettings.INSTANCE.apiBaseUrl = backend.url();
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> controller : launched) {
            // Only these two screen types have timers to stop.
            if (controller.get() instanceof BinanceActivity) {
                ((BinanceActivity) controller.get()).exitApp();
            } else if (controller.get() instanceof MessageActivity) {
                ((MessageActivity) controller.get()).closeActivity();
            }
        }
        backend.stop();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores the session that the screens load, as LoginActivity leaves it. */
    protected static void signedIn(int userId, int profileId, int slot) {
        // The profile id goes under both "1profileid" and "profileid".
        prefs().edit().putInt("1id", userId).putInt("1profileid", profileId).putInt("1newtab", slot)
                .putString("1email", "user@example.com").putInt("profileid", profileId).commit();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Each round runs the pending main-thread work before checking. Network replies arrive on
        // other threads in real time, hence the 20 ms sleeps between rounds. The test fails with
        // "timed out" after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for the given time, so that timers tick meanwhile. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    protected static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
        assertNotNull("no screen was started", intent);
        // The intent must name a component, not only an action.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        launched.add(controller);
        // setup takes the screen through create, start and resume, and makes it visible.
        return controller.setup();
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> screen) throws ClassNotFoundException {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Pauses the screen, which starts the next one and ends the process with System.exit; the exit
     * is stopped here, and the next screen starts in a new process. Returns the intent of the
     * screen started.
     */
    protected Intent pauseAndExit(ActivityController<?> controller) {
        // Every other check passes, so only System.exit is refused. The JVM must allow a security
        // manager to be installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // onPause starts the next screen and commits the session before System.exit throws
            // here. If the slot did not change, pause returns normally and nothing is started.
            controller.pause();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // The next screen runs in a new process and loads its session from the stored preferences.
        newProcess();
        // null if the pause started no screen.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /**
     * Collects depth first, each view before its children. EditTexts count, since they are
     * TextViews.
     */
    protected static List<TextView> textViews(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    protected static TextView find(Activity activity, String text) {
        for (TextView view : textViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + texts(activity));
    }

    /** Types into the field that shows the hint. */
    protected static void type(Activity activity, String hint, String text) {
        for (TextView view : textViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // A field without a hint compares as "null".
            if (hint.equals(String.valueOf(view.getHint()))) {
                view.setText(text);
                return;
            }
        }
        throw new AssertionError("no field hints " + hint);
    }

    protected static void click(Activity activity, String text) {
        assertTrue(find(activity, text).performClick());
    }

    /** Clicks a screen's header, whose listener sits on the row that holds the text. */
    protected static void clickHeader(Activity activity, String text) {
        // The text's parent is the header row, which holds the listener.
        assertTrue(((View) find(activity, text).getParent()).performClick());
    }
}
