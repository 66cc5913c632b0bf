/*
 * Brings the app up in a Robolectric test the way a device would, and drives it from there. online
 * registers the calendar provider, starts StandInServer and sends the connectivity broadcast;
 * launch, firstScreen and launchIntent build on that with the launcher activity and the polling
 * loop until. next and started read the activity starts the app queued on the shadow application.
 * Every activity started through controller goes into the static screens list, and NewDevice
 * drains that list before the next test, cancelling the screens' MinuteTimer fields, emptying the
 * image loader's pending map and removing the previous test's windows. Real time passes only
 * inside until, so replies from the server's threads reach the main looper there.
 */
package com.ixtarex.foxsports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubcalendar.StandInCalendarProvider;
import stubserver.StandInServer;

/**
 * The host's part for tests and the launcher: the stand-in server, the connectivity broadcast that a
 * device sends, time on the main looper, and the activities that the app asks to start.
 */
public final class AppRunner {

    /** The screens started in the current test. */
    private static final List<Activity> screens = new ArrayList<>();

    /**
     * No instances; every member is static and works on the current test's application.
     */
    private AppRunner() {
    }

    /**
     * Robolectric runs this before each test's application starts (listed in META-INF/services).
     * What the last test's device left in this JVM goes, as a new install has none of it: the app's
     * database helper (a static), so the test opens its own database; the timers of the last test's
     * screens; the image loader's downloads of that test, whose replies its main looper dropped and
     * for which a new view of the same image would wait; and the windows of that test, as late
     * server replies would otherwise lay out their views on this test's main looper.
     */
    public static final class NewDevice implements TestEnvironmentLifecyclePlugin {

        /** The window manager of the last test; Robolectric gives each test its own. */
        private static WindowManagerGlobal windows;

        /**
         * Robolectric calls this once per test, before the new application exists, so everything
         * here still refers to the previous test's objects.
         */
        @Override
        public void onSetupApplicationState() {
            com.j256.ormlite.android.apptools.OpenHelperManager.setHelper(null);
            // screens is static and outlives a test, so it still holds the previous test's
            // activities here; their timers are cancelled before the list is cleared, since
            // clearing it drops the only references this class has to them.
            for (Activity screen : screens) {
                stopTimers(screen);
            }
            screens.clear();
            ReflectionHelpers.<Map<?, ?>>getStaticField(UrlImageViewHelper.class, "mPendingDownloads").clear();
            // Null only on the first test in the JVM, when there are no earlier windows to remove.
            if (windows != null) {
                // removeView takes entries out of mViews and mRoots, so the loop walks copies; the
                // two lists run in parallel, and root i belongs to view i.
                List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(windows, "mViews"));
                List<Object> roots = new ArrayList<>(ReflectionHelpers.<List<Object>>getField(windows, "mRoots"));
                for (int i = 0; i < views.size(); i++) {
                    // The main looper has been reset, and with it any traversal this window had asked for.
                    ReflectionHelpers.setField(roots.get(i), "mTraversalScheduled", false);
                    // The true argument removes the view at once instead of waiting for the old
                    // main looper, which no longer runs.
                    windows.removeView(views.get(i), true);
                }
            }
            // Kept so the next test's setup can remove the windows this test opens.
            windows = WindowManagerGlobal.getInstance();
        }
    }

    /**
     * Starts the stand-in server, registers the device's calendar and makes the connectivity
     * broadcast that a device keeps sticky.
     */
    public static void online() {
        // The provider is registered before the server starts, so it is already in place when a
        // screen first queries the calendar.
        calendar();
        StandInServer.start();
        // Sticky, so a receiver that a screen registers later still gets this intent as soon as it
        // registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Creates, starts and resumes an activity with the given intent, as the system would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // get returns the activity after setup has taken it through create, start and resume.
        return controller(type, intent).get();
    }

    /** The same, keeping the controller for later steps of the activity's life. */
    public static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so NewDevice can cancel this activity's timers before the next test.
        screens.add(controller.get());
        return controller;
    }

    private static void stopTimers(Activity screen) {
        // getDeclaredFields returns only the fields a class itself declares, so the loop climbs to
        // every superclass to reach timers declared in base activities.
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static fields are skipped; they belong to the class, not to this screen.
                if (MinuteTimer.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        MinuteTimer timer = (MinuteTimer) field.get(screen);
                        if (timer != null) {
                            timer.cancel();
                        }
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read fails the test run, rather than leaving its
                        // timer running into the next test.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** Runs the main looper, letting real time pass for replies of the server, until the condition holds. */
    public static boolean until(BooleanSupplier condition, long millis) {
        // The deadline is in wall-clock time, because the looper runs on Robolectric's own clock,
        // which moves only when idleFor advances it.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 100 ms but sleeps only 20 ms of real time, so
            // looper time runs ahead of wall time; a 300 ms wait advances the looper by well over
            // 300 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The sleep gives the server's threads real time to answer and post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller still sees it, then gives up as if the
                // condition had failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last check after the deadline. Called with a condition that is always false, until
        // simply runs the looper for the given time and returns false.
        return condition.getAsBoolean();
    }

    /** Starts the activity that the app asked for last, or returns null when it asked for none. */
    public static Activity next() {
        // Each call removes one queued start from the shadow application, so a second call sees a
        // different one or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Going through start also records the new activity in screens.
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown text views under a view, in order. */
    public static List<String> texts(View view) {
        // Depth-first, parent before children, so the list follows the order of the view tree.
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is invisible or gone hides its whole subtree, so none of its children's
        // texts are collected either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones dropped: a view showing "  Gol \n" adds "Gol", and
            // one showing only spaces adds nothing.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Starts the app at its launcher intent and runs the main looper until the config reply has landed. */
    public static ActivityController<LaunchActivity> launch() {
        // online comes first so the launcher's config request reaches the server.
        online();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LaunchActivity> launch = controller(LaunchActivity.class, intent);
        // The config URL stays empty until the config reply has been stored. The wait is capped at
        // 15 s, and its result is ignored, so launch returns even if the reply never lands.
        until(() -> !ConfigFoxPlay.getConfigUrl(launch.get()).equals(""), 15000);
        return launch;
    }

    /** The last start the app asked for of the given activity, passing over the others, or null. */
    public static Intent started(Class<? extends Activity> type) {
        Intent intent;
        // Drains the queue: every non-matching start it passes over is removed too, and later
        // calls to next or started will not see it.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An implicit intent has no component, so it is skipped rather than compared.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Starts the app from the manifest's launcher intent, online, and returns the screen the start opens. */
    public static Activity firstScreen() {
        launch();
        // A one-element array, because the lambda cannot assign to a local variable.
        final Activity[] opened = new Activity[1];
        // Each poll takes a queued start and starts it through next; the result is null if the app
        // asked for nothing within 15 s.
        until(() -> (opened[0] = next()) != null, 15000);
        return opened[0];
    }

    /** Registers the device's calendar provider, a part of the host: the stand-in StandInCalendarProvider. */
    public static void calendar() {
        // Registered under CalendarContract.AUTHORITY, so the app's calendar queries reach
        // StandInCalendarProvider.
        Robolectric.setupContentProvider(StandInCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /** Starts the app from its launcher, lets the splash timer run, and returns the intent of the screen it opens. */
    public static Intent launchIntent() {
        launch();
        Intent[] opened = new Intent[1];
        // Unlike firstScreen, this leaves the intent unstarted, so the caller can build the
        // activity itself, for example with its own controller.
        until(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
        return opened[0];
    }

    /** Drags a finger down a view from its top, as a user pulls a list to refresh it. */
    public static void pullDown(View view) {
        // Every event shares down time t, and event times step by 10 ms.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves at x 50 go from y 80 to y 620 in steps of 60, so the finger travels 600
            // pixels below its start at y 20.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 50, 20 + 60 * i, 0));
        }
        // The finger lifts at the last move's point, 120 ms after it touched down.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 50, 620, 0));
    }

    /** Drops the device's connection and makes the connectivity broadcast that tells the screens. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The network info is wifi, marked available but disconnected in both its detailed and its
        // plain state.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        // The sticky broadcast makes receivers read the new network info.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the looper for 300 ms so the receivers have reacted before the caller goes on.
        until(() -> false, 300);
    }
}
