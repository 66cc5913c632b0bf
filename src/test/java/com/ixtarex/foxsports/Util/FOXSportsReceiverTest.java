/*
 * Tests for the broadcast receiver. push sends an action to the application and idles the main
 * looper, so the receiver has run before anything is asserted. An open action leads to the poll.
 * An update action starts the poll at once, holds it while a video player is in front, and starts
 * it once when the launch screen resumes. Reaching the competition screen leaves the push channels
 * as the configuration's single country. votofoxon is reset before each test for the same
 * fresh-process reason as the poll dialog test.
 */
package com.ixtarex.foxsports.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.Competition.CompetitionActivity;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.LaunchActivity;
import com.ixtarex.foxsports.LaunchVoteActivity;
import com.ixtarex.foxsports.Media.VideoActivityGooglePlayer;
import com.ixtarex.foxsports.R;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FOXSportsReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        DialogsVotoFOX.votofoxon = 0;
    }

    private void push(String action) {
        app.sendBroadcast(new Intent(action));
        // Without idling, the broadcast would still be queued and the started-activity checks
        // would see nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingAPushOpensThePoll() {
        AppRunner.launch();
        push("com.parse.push.intent.OPEN");
        AppRunner.start(LaunchVoteActivity.class, AppRunner.started(LaunchVoteActivity.class));
        // The poll counts as open once a dialog exists and its question text is non-empty.
        AppRunner.until(() -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.votofox_question)).length() > 0, 15000);
        assertEquals("¿Quién gana el clásico de la fecha?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.votofox_question)).getText().toString());
    }

    @Test
    public void anUpdateStatusPushOpensThePollAtOnceOrAfterThePlayingVideo() {
        ActivityController<LaunchActivity> launch = AppRunner.launch();
        push("com.foxnetworks.csl.UPDATE_STATUS");
        Intent poll = AppRunner.started(LaunchVoteActivity.class);
        assertNotNull(poll);
        // The poll intent started by the update carries back set to true.
        assertTrue(poll.getBooleanExtra("back", false));

        FoxSportsBaseActivity.goVideoGallery(launch.get(), "http://feed.calbeto.com/f/flac/FSLAT_ALL/v01?form=json", "", "", "");
        Intent video = AppRunner.started(VideoActivityGooglePlayer.class);
        // Pausing the launch screen and setting up the player makes the video the activity in
        // front.
        launch.pause();
        ActivityController<VideoActivityGooglePlayer> player = Robolectric.buildActivity(VideoActivityGooglePlayer.class, video).setup();
        push("com.foxnetworks.csl.UPDATE_STATUS");
        // While the video is in front, the update push must not start the poll.
        assertNull(AppRunner.started(LaunchVoteActivity.class));

        player.pause();
        launch.resume();
        // Resuming the launch screen starts the held poll, again with back set to true.
        poll = AppRunner.started(LaunchVoteActivity.class);
        assertNotNull(poll);
        assertTrue(poll.getBooleanExtra("back", false));
        // A second pause and resume must not start it again, so the held poll fires only once.
        launch.pause().resume();
        assertNull(AppRunner.started(LaunchVoteActivity.class));
    }

    @Test
    public void theCompetitionScreenKeepsThePushChannelsToTheConfigsCountry() {
        // Two channels are subscribed before launch, and both must be replaced.
        ParsePush.subscribeInBackground("AR");
        ParsePush.subscribeInBackground("MX");
        AppRunner.launch();
        Intent[] landing = new Intent[1];
        // A one-element array lets the lambda store the intent it found, because a captured local
        // must be effectively final.
        AppRunner.until(() -> (landing[0] = AppRunner.started(CompetitionActivity.class)) != null, 15000);
        AppRunner.start(CompetitionActivity.class, landing[0]);
        // After the competition screen starts, XA is the only subscribed channel.
        assertEquals(Arrays.asList("XA"), ParseInstallation.getCurrentInstallation().getList("channels"));
    }
}
