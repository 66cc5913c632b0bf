/*
 * Checks the video player as an article opens it. goVideoGallery only starts an intent, which the
 * test takes and hands to a new player controller, so it can later pause that same activity. After
 * setup, the content frame holds one WebView whose HTML embeds the video address, and the shared
 * video status reads true. Pausing sets the status back to false and empties the frame, so what
 * the shown player sets is undone on pause.
 */
package com.ixtarex.foxsports.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.Tools;
import com.ixtarex.foxsports.Util.UIAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video player as an article's video image opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityGooglePlayerTest {

    @Test
    public void thePlayerPagePlaysTheUrlAndVideoIsMarkedPlayingWhileShown() {
        Context app = RuntimeEnvironment.getApplication();
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        FoxSportsBaseActivity.goVideoGallery(article, "http://feed.calbeto.com/static/v01.mp4", "https://deportes.example/noticias/nota-01", "El clásico", UIAds.def_news_tag);
        // The launching activity is a bare Activity, so the intent is read from the application's
        // queue of started intents and replayed.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VideoActivityGooglePlayer> player = Robolectric.buildActivity(VideoActivityGooglePlayer.class, intent).setup();

        ViewGroup content = (ViewGroup) player.get().findViewById(R.id.webview_content);
        assertEquals(1, content.getChildCount());
        // Reads the HTML string handed to loadDataWithBaseURL, so the check looks at the built
        // page, not at a network load.
        String page = shadowOf((WebView) content.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<video src=\"http://feed.calbeto.com/static/v01.mp4\""));
        assertTrue(Tools.getStatusVideo(app));

        // Only pause is driven, so the status and the frame must change in the pause step itself,
        // without stop or destroy.
        player.pause();
        assertFalse(Tools.getStatusVideo(app));
        assertEquals(0, content.getChildCount());
    }
}
