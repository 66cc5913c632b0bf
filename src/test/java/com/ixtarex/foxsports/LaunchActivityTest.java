/*
 * Tests the launch screen's start path: it migrates favourites kept in the old table into the new
 * one, opens the competition the config names, still opens when the migration reply is unusable,
 * and waits offline until the connection returns. Each test starts LaunchActivity through
 * AppRunner and checks the intent it starts, the preferences and the favourites tables. Because
 * the database persists, forgetTheFavourites removes the rows these tests insert or cause.
 */
package com.ixtarex.foxsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.ixtarex.foxsports.Competition.CompetitionActivity;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.Models.DBFavorite;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's database outlives a test; later starts would migrate these rows again. */
    @After
    public void forgetTheFavourites() {
        // Each delete pairs an id with its type, matching the old rows inserted below and the
        // competition row the migration adds.
        DBFavorite.deleteDBFavoritesTeams(app, "1201", "team");
        DBFavorite.deleteDBFavoritesTeams(app, "77", "league");
        DBFoxPlayFavorites.deleteDBFoxPlayFavorites(app, "c01", DBFoxPlayFavorites.TYPE_COMPETITION);
    }

    @Test
    public void startMigratesOldFavouritesOnceAndOpensTheConfigCompetition() {
        AppRunner.online();
        // Old-table rows for a team and a league, in the form the migration reads.
        DBFavorite.insertDBFavoritesTeams(app, "Sierra Norte", "1201", "", "team", "");
        DBFavorite.insertDBFavoritesTeams(app, "Liga", "77", "", "league", "");

        // The intent the launch screen started.
        Intent opened = AppRunner.launchIntent();

        assertEquals(CompetitionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c01", opened.getStringExtra(CompetitionsParseLabels.competitions_id));
        assertEquals("Liga Serrana", opened.getStringExtra(CompetitionsParseLabels.competitions_name));
        // The migration reply maps the old team 1201 to the new id t01, with its full title.
        assertEquals("Atlético Sierra Norte", DBFoxPlayFavorites.getDBFoxPlayFavorites(app, "t01", DBFoxPlayFavorites.TYPE_TEAM).get(0).getTitle());
        // Exactly one competition row: it was not added twice.
        assertEquals(1, DBFoxPlayFavorites.getDBFoxPlayFavorites(app, "c01", DBFoxPlayFavorites.TYPE_COMPETITION).size());

        // The next start finds the migration done and sends nothing again.
        DBFoxPlayFavorites.deleteDBFoxPlayFavorites(app, "t01", DBFoxPlayFavorites.TYPE_TEAM);
        AppRunner.launchIntent();
        // If the migration had run again it would have brought back the deleted t01 row, so zero
        // rows shows it was skipped.
        assertEquals(0, DBFoxPlayFavorites.getDBFoxPlayFavorites(app, "t01", DBFoxPlayFavorites.TYPE_TEAM).size());
    }

    @Test
    public void aMigrationWithoutAUsableReplyStillOpensTheAppAndStaysToDo() {
        // A reply that is no JSON object, then a call that fails.
        for (String service : new String[] {"http://localhost/static/playlist.smil", "http://localhost/get_no_such_service"}) {
            // Only the layout's config request goes; the migration's address is changed once its reply has landed.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(ConfigFoxPlay.PREF_CONFIG_UPDATE, System.currentTimeMillis())
                    .remove(ConfigFoxPlay.PREF_CONFIG_URL_CONFIG).commit();
            // Each pass starts a new launch screen, so the server is started before it.
            StandInServer.start();
            AppRunner.start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
            // A non-empty config URL means the config reply has been stored.
            assertTrue(AppRunner.until(() -> !ConfigFoxPlay.getConfigUrl(app).equals(""), 15000));
            // The migration address is set only now, because the config reply that just landed
            // would otherwise replace it.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ConfigFoxPlay.tag_get_update_favoritos, service).commit();
            AppRunner.online();

            // The service address is the failure message, so a failure names which of the two
            // cases broke.
            assertTrue(service, AppRunner.until(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
            assertEquals(CompetitionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // update_favs stays false, so the migration still counts as not done and is left for a
            // later start.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("update_favs", false));
        }
    }

    @Test
    public void offlineWithoutConfigWaitsForTheConnection() {
        StandInServer.start();
        LaunchActivity launch = AppRunner.start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        // Its config request reaches this machine even offline, where it would fail: the stored reply goes.
        assertTrue(AppRunner.until(() -> !ConfigFoxPlay.getConfigUrl(app).equals(""), 10000));
        // Without the stored URL the screen finds no config, which is the case this test covers.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(ConfigFoxPlay.PREF_CONFIG_URL_CONFIG).commit();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection of any kind.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Six seconds in which a launch that did not wait would have started its next screen.
        AppRunner.until(() -> false, 6000);
        assertEquals(app.getString(R.string.no_red), ShadowToast.getTextOfLatestToast());
        // Nothing was started while the device was offline.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The connection's return alone has to resume the start, with no other action.
        assertTrue(AppRunner.until(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
        assertEquals(app.getString(R.string.ok_red), ShadowToast.getTextOfLatestToast());
        assertEquals(CompetitionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Having started the competition screen, the launch screen finishes, so the back button
        // won't return to it.
        assertTrue(launch.isFinishing());
    }
}
