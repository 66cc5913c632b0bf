/*
 * Tests the offline banner. A NetworkListener built with a status callback, an activity, a banner
 * container and a close button reads the active network from the shadowed ConnectivityManager. It
 * reports ON or OFF, stores the result in the static internetOn, and slides the container in or
 * out. Each check sets the network, builds a fresh listener, and then advances the main looper so
 * the animations finish before visibility is read.
 */
package com.ixtarex.foxcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkListenerTest {

    private final List<String> reports = new ArrayList<>();
    /**
     * Logs each report in order, so the whole run can be checked in one string at the end.
     */
    private final NetworkListener.NetworkStatus status = new NetworkListener.NetworkStatus() {
        public void ConnectionON() { reports.add("ON"); }
        public void ConnectionOFF() { reports.add("OFF"); }
    };

    private static void setNetwork(Activity activity, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds an available Wi-Fi network whose detailed state and state agree, either both
        // connected or both disconnected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Lets the banner's slide run to its end, drawing frames as the screen would. */
    private static void runAnimations() {
        // Twenty steps of 100 ms give two seconds of looper time, and each step runs the frames
        // that are due.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theBannerShowsWhileOfflineAndGoesWhenTheConnectionReturnsOrIsClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        RelativeLayout container = new RelativeLayout(activity);
        ImageButton close = new ImageButton(activity);
        container.addView(close, 40, 40);
        // The banner starts hidden, as it would be before any check.
        container.setVisibility(View.GONE);
        root.addView(container, RelativeLayout.LayoutParams.MATCH_PARENT, 40);
        activity.setContentView(root);

        setNetwork(activity, false);
        new NetworkListener(status, activity, container, close).getConnectivityStatus();
        runAnimations();
        assertFalse(NetworkListener.internetOn);
        assertEquals(View.VISIBLE, container.getVisibility());

        // Closing the banner hides it even though the device is still offline.
        close.performClick();
        runAnimations();
        assertEquals(View.GONE, container.getVisibility());

        // Closing does not stop later checks: a new offline check shows the banner again and
        // reports OFF again.
        new NetworkListener(status, activity, container, close).getConnectivityStatus();
        runAnimations();
        assertEquals(View.VISIBLE, container.getVisibility());

        setNetwork(activity, true);
        new NetworkListener(status, activity, container, close).getConnectivityStatus();
        runAnimations();
        assertTrue(NetworkListener.internetOn);
        assertEquals(View.GONE, container.getVisibility());
        // Two OFF reports from the two offline checks, then ON from the last.
        assertEquals("[OFF, OFF, ON]", reports.toString());
    }
}
