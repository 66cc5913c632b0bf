/*
 * Robolectric tests of behaviour that every screen gets from FoxSportsBaseActivity: the update
 * prompt on resume, the home shortcut's intent, the connection banner and reload, when the config
 * is fetched again, and screen-view hits. Each test drives screens through AppRunner, then changes
 * the default shared preferences or the shadowed connectivity state, and then polls the views, the
 * dialogs or the started intents. The app and prefs fields are the same application and
 * preferences the app code reads, so a commit made here is what the next resume sees. Connection
 * changes must go through network(), which both swaps the active network and broadcasts the
 * change.
 */
package com.ixtarex.foxsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.ixtarex.foxsports.Competition.CompetitionActivity;
import com.ixtarex.foxsports.Media.VideoActivityGooglePlayer;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.DialogsFoxSports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FoxSportsBaseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app reads its stored config from these same default preferences, so a commit here takes
     * effect on the screen's next resume.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Changes the connection and sends the sticky broadcast, as the device does. */
    private void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow only changes what getActiveNetworkInfo returns; no listener learns of it
        // until the broadcast below is sent.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // A sticky broadcast is kept, so a receiver that registers after this call still gets the
        // latest connection state when it registers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void theUpdatePromptShowsOnlyWhenTheConfigsVersionIsNewerAndOpensTheStore() {
        ActivityController<LaunchActivity> launch = AppRunner.launch();
        launch.pause().resume();
        // The first resume runs with the config as loaded, and no dialog is expected; the later
        // steps contrast with this.
        assertNull(ShadowDialog.getLatestDialog());

        // A favourite popup the user turned off, built just before, does not hold the prompt back.
        prefs.edit().putBoolean("addFavorite", false).putString(ConfigFoxPlay.PREF_CONFIG_APP_VERSION, "1.1").commit();
        // The favourite dialog is built before the resume, so if the prompt were held back,
        // getLatestDialog below would return this popup instead.
        new DialogsFoxSports(launch.get()).addFavorite("Club Río Claro");
        launch.pause().resume();
        // getLatestDialog gives the most recently built dialog, which has to be the prompt made on
        // this resume.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(AppRunner.texts(prompt.getWindow().getDecorView()).contains("Hay una nueva versión de la aplicación."));
        // The condition never holds, so this lets the full 300 ms pass and layout give both decor
        // views their measured widths.
        AppRunner.until(() -> false, 300);
        // The prompt is expected to be as wide as the screen behind it.
        assertEquals(launch.get().getWindow().getDecorView().getWidth(), prompt.getWindow().getDecorView().getWidth());
        // On this prompt, the view with id filterAllBtn is the button that opens the store.
        prompt.findViewById(R.id.filterAllBtn).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks only see
        // activities started after this point.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("http://img.deportes.example/tienda/deportes"), store.getData());

        // Versions compare part by part: 10.0 is newer than this build's 1.0.
        prompt.findViewById(R.id.close_popup).performClick();
        // Worked case: compared as text, "10.0" sorts before "1.0". Compared part by part, 10 > 1,
        // so the config counts as newer and the prompt has to show again.
        prefs.edit().putString(ConfigFoxPlay.PREF_CONFIG_APP_VERSION, "10.0").commit();
        launch.pause().resume();
        // The earlier prompt was closed, so the dialog showing now was made by this resume.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goingHomeClearsTheScreensAboveTheLandingScreen() {
        // The application context is passed, not an activity, which is why the intent needs its
        // own task flag.
        FoxSportsBaseActivity.gotoHome(app);
        Intent home = AppRunner.started(CompetitionActivity.class);
        // NEW_TASK lets an application context start the screen, and CLEAR_TOP removes the screens
        // above an existing CompetitionActivity. The exact match also means no other flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void losingTheConnectionShowsTheBannerAndRegainingItHidesItAndReloadsTheScreen() {
        LaunchActivity launch = AppRunner.launch().get();
        network(false);
        // Waiting until the listener sees no internet ensures the competition screen below starts
        // already offline.
        AppRunner.until(() -> !NetworkListener.internetOn, 3000);
        FoxSportsBaseActivity.showCompetitionPage(launch, new HashMap<String, String>());
        // The intent that showCompetitionPage started is handed to AppRunner.start to create the
        // competition screen.
        Activity competition = AppRunner.start(CompetitionActivity.class, AppRunner.started(CompetitionActivity.class));
        View root = competition.getWindow().getDecorView();
        View banner = competition.findViewById(R.id.connection_container);
        String news = "Sierra Norte y Río Claro juegan el clásico de la fecha";
        // The page frame (its "Noticias" label) and the banner can show offline, but the headline
        // cannot, so the wait does not require it.
        AppRunner.until(() -> AppRunner.texts(root).contains("Noticias") && banner.getVisibility() == View.VISIBLE, 15000);
        // One more second gives a late load time to show the headline, if one were going to,
        // before the absence check.
        AppRunner.until(() -> false, 1000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(AppRunner.texts(root).contains(news));

        network(true);
        // Reconnecting must reload the screen with no user action; the headline only appears once
        // that reload has landed.
        AppRunner.until(() -> AppRunner.texts(root).contains(news), 15000);
        assertTrue(AppRunner.texts(root).contains(news));
        assertEquals(View.GONE, banner.getVisibility());

        network(false);
        // The banner comes back on the next loss of connection.
        AppRunner.until(() -> banner.getVisibility() == View.VISIBLE, 3000);
        // The close button hides the banner even though the device is still offline.
        competition.findViewById(R.id.close_alert).performClick();
        AppRunner.until(() -> banner.getVisibility() == View.GONE, 3000);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void theConfigRefreshesOnResumeAtMostOnceAnHourAndAlwaysOnALaunchScreen() {
        ActivityController<LaunchActivity> launch = AppRunner.launch();
        Context c = launch.get();
        // Lets the launch screen's second config request (from its resume) land as well.
        AppRunner.until(() -> false, 2000);
        // These are the values expected in the preferences once the launch screen's config
        // requests have landed.
        assertEquals("XA", ConfigFoxPlay.getCountryCode(c));
        assertEquals("c01", ConfigFoxPlay.getCompetitionID(c));
        assertEquals("Liga Serrana", ConfigFoxPlay.getCompetitionName(c));
        assertEquals("https://ws.streaming-config.example/votofox_question/{COUNTRY_CODE}/{ENV}/{LANG}", ConfigFoxPlay.getUrlLiveVoting(c));
        assertEquals("1.0.0", ConfigFoxPlay.getAppVersion(c));
        assertEquals(5, ConfigFoxPlay.getHomeBannerItems(c));

        // A marker value that only a new config request would overwrite.
        prefs.edit().putString(ConfigFoxPlay.PREF_CONFIG_COUNTRY_CODE, "--").commit();
        launch.pause().resume();
        AppRunner.until(() -> false, 3000);
        // The last update was moments ago, so the resume is inside the hour, no request goes out,
        // and the marker survives the 3 s wait.
        assertEquals("--", ConfigFoxPlay.getCountryCode(c));

        // 61 × 60 × 1000 = 3,660,000 ms ago is just past the one-hour limit, so this resume has to
        // fetch the config again.
        prefs.edit().putLong(ConfigFoxPlay.PREF_CONFIG_UPDATE, System.currentTimeMillis() - 61 * 60 * 1000).commit();
        launch.pause().resume();
        assertTrue(AppRunner.until(() -> ConfigFoxPlay.getCountryCode(c).equals("XA"), 15000));

        prefs.edit().putString(ConfigFoxPlay.PREF_CONFIG_COUNTRY_CODE, "--").commit();
        // A new launch screen fetches again even though the update time was just refreshed,
        // because launch screens always request the config.
        AppRunner.launch();
        assertTrue(AppRunner.until(() -> ConfigFoxPlay.getCountryCode(c).equals("XA"), 15000));
    }

    @Test
    public void screensWithANameStringSendAScreenView() {
        LaunchActivity launch = AppRunner.launch().get();
        // Opening the video gallery starts VideoActivityGooglePlayer; the empty arguments are not
        // checked here.
        FoxSportsBaseActivity.goVideoGallery(launch, "http://feed.calbeto.com/f/flac/FSLAT_ALL/v01?form=json", "", "", "");
        AppRunner.start(VideoActivityGooglePlayer.class, AppRunner.started(VideoActivityGooglePlayer.class));
        List<String> screens = new ArrayList<>();
        // The screen name runs up to the next comma or closing brace of the logged hit.
        Pattern name = Pattern.compile("screenName=([^,}]*)");
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("Tracker")) {
            Matcher m = name.matcher(hit.msg);
            // Only screen-view hits ("appview") sent to the app's tracking id are counted; other
            // tracker logs are skipped.
            if (hit.msg.contains("hitType=appview") && hit.msg.contains("trackingId=UA-00000000-1") && m.find()) {
                screens.add(m.group(1));
            }
        }
        // The collected names are the failure message, so a failure shows which screen views were
        // actually sent.
        assertTrue(screens.toString(), screens.contains("Inicio de la aplicación"));
        assertTrue(screens.toString(), screens.contains("Video"));
    }
}
