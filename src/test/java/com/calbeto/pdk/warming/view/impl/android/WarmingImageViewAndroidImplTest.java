package com.calbeto.pdk.warming.view.impl.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URI;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WarmingImageViewAndroidImplTest {
    private final PausedExecutorService background = new PausedExecutorService();
    private FrameLayout playerView;
    private WarmingImageViewAndroidImpl poster;

    @Before
    public void setUp() {
        StandInServer.start();
        // Holds the image download until finishBackgroundWork, so the test decides when the load
        // finishes.
        ShadowPausedAsyncTask.overrideExecutor(background);
        playerView = new FrameLayout(RuntimeEnvironment.getApplication());
        poster = new WarmingImageViewAndroidImpl(playerView);
    }

    private void finishBackgroundWork() {
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePosterOnceLoadedAndHidesIt() {
        poster.show(URI.create("http://localhost/static/poster.png"));
        // show attaches the poster to the player layout at once, but keeps it invisible until the
        // image has loaded.
        assertEquals(poster, playerView.getChildAt(0));
        assertEquals(View.INVISIBLE, poster.getVisibility());

        finishBackgroundWork();
        assertEquals(View.VISIBLE, poster.getVisibility());
        // The served poster image is 64 pixels wide, which shows the decoded bitmap was set.
        assertEquals(64, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());

        poster.hide();
        assertEquals(View.INVISIBLE, poster.getVisibility());
    }

    @Test
    public void aPosterHiddenWhileLoadingStaysHidden() {
        poster.show(URI.create("http://localhost/static/poster.png"));
        // hide comes before the load completes, so the late result must be dropped: no drawable,
        // and the poster stays invisible.
        poster.hide();
        finishBackgroundWork();
        assertEquals(View.INVISIBLE, poster.getVisibility());
        assertNull(poster.getDrawable());
    }

    @Test
    public void staysHiddenWhenThePosterCannotBeLoaded() {
        poster.show(URI.create("http://localhost/static/none.png"));
        finishBackgroundWork();
        assertEquals(View.INVISIBLE, poster.getVisibility());
        assertNull(poster.getDrawable());

        // A null URI leaves the poster invisible and does not add it to the layout a second time;
        // the layout still has one child.
        poster.show(null);
        assertEquals(View.INVISIBLE, poster.getVisibility());
        assertEquals(1, playerView.getChildCount());
    }
}
