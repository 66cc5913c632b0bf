/*
 * Tests the competitions list reached from the menu. The list must group the country's
 * competitions under a header, store them in DBCompetitions for country XA, and open the chosen
 * competition's own screen. A later visit must show the stored list without waiting. Recreating
 * the screen, from the store or from the server, must not list any competition twice. A failed
 * load must show the no-results message, and a reply with two sports must keep a separate country
 * entry for each.
 */
package com.ixtarex.foxsports.Competition;

import static com.ixtarex.foxsports.Competition.CompetitionActivityTest.click;
import static com.ixtarex.foxsports.Competition.CompetitionActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionHomeFragment;
import com.ixtarex.foxsports.Menu.MenuTest;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.Models.DBCompetitions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CompetitionHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static ListView list(CompetitionHomeActivity screen) {
        return (ListView) screen.findViewById(R.id.ll_competition_teamlist);
    }

    @Test
    public void theListGroupsTheCountrysCompetitionsKeepsThemAndOpensTheChosenOne() {
        CompetitionActivity home = open(AppRunner.launchIntent()).get();
        CompetitionHomeActivity screen = AppRunner.start(CompetitionHomeActivity.class, MenuTest.tap(home, "Competencias"));
        // Waits for two entries, then runs the looper a little longer so the rows are laid out
        // before the texts are read.
        assertTrue(AppRunner.until(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 2, 10000));
        AppRunner.until(() -> false, 300);

        // The first four texts: the screen title, the country header, then the two competitions.
        assertEquals(Arrays.asList("Competencias", "SERRANÍA", "Copa del Valle", "Liga Serrana"),
                AppRunner.texts(screen.getWindow().getDecorView()).subList(0, 4));
        assertEquals(2, DBCompetitions.getDBCompetitions(app, "XA").size());

        // Clicks the row through the shared helper, which climbs to the view with the listener.
        click(list(screen), "Copa del Valle");
        Intent chosen = shadowOf(app).getNextStartedActivity();
        assertEquals("c02", chosen.getStringExtra(CompetitionsParseLabels.competitions_id));
        CompetitionActivity copa = open(chosen).get();
        assertEquals("Copa del Valle", ((TextView) copa.findViewById(R.id.bigTitleApp)).getText().toString());

        // The next visit shows the stored list at once.
        assertFalse(ConfigFoxPlay.getSaveLeagues(app));
        CompetitionHomeActivity again = AppRunner.start(CompetitionHomeActivity.class, new Intent(app, CompetitionHomeActivity.class));
        // Checked with no wait at all: the stored list must be there as soon as setup ends.
        assertEquals(2, list(again).getAdapter().getCount());
    }

    @Test
    public void aRecreatedListShowsEachCompetitionOnce() {
        CompetitionActivity home = open(AppRunner.launchIntent()).get();
        ActivityController<CompetitionHomeActivity> controller = AppRunner.controller(CompetitionHomeActivity.class, MenuTest.tap(home, "Competencias"));
        assertTrue(AppRunner.until(() -> list(controller.get()).getAdapter() != null && list(controller.get()).getAdapter().getCount() == 2, 10000));

        // As a rotation does, first from the stored list, then from the server when the list is not stored.
        assertEquals(2, list(controller.recreate().get()).getAdapter().getCount());
        // Both flags are set so the recreated screen fetches the list from the server again.
        ConfigFoxPlay.setDeleteLeagues(app, false);
        ConfigFoxPlay.setSaveLeagues(app, true);
        CompetitionHomeActivity screen = controller.recreate().get();
        // The progress bar going away marks the end of the server load.
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE, 10000));
        // Still two after both loads, so no competition was added a second time.
        assertEquals(2, list(screen).getAdapter().getCount());
    }

    @Test
    public void aFailedListSaysSoAndEachSportKeepsItsOwnCountries() throws JSONException {
        // Online, but the app was never launched, so this screen starts without the launcher's
        // config and ends on its no-content view.
        AppRunner.online();
        CompetitionHomeActivity screen = AppRunner.start(CompetitionHomeActivity.class, new Intent(app, CompetitionHomeActivity.class));
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.no_content).getVisibility() == View.VISIBLE, 10000));
        assertEquals(app.getString(R.string.no_results), ((TextView) screen.findViewById(R.id.fallback_message)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());

        JSONArray sports = new JSONArray();
        // Two sports, each with the same country name holding one competition of its own.
        for (String[] sport : new String[][] {{"Futbol", "c01", "Liga Serrana"}, {"Futsal", "c09", "Copa Sala"}}) {
            JSONObject competition = new JSONObject().put("_id", sport[1]).put("competition-name", sport[2])
                    .put("competition-slug", "").put("competition-parameters", "").put("competition-logo-url", "");
            JSONObject country = new JSONObject().put("country-name", "Serranía").put("competitions", new JSONArray().put(competition));
            sports.put(new JSONObject().put("sport-type", sport[0]).put("sport-parameters", "").put("countries", new JSONArray().put(country)));
        }
        CompetitionHomeFragment fragment = (CompetitionHomeFragment) screen.getSupportFragmentManager().findFragmentByTag("competition_home");
        // Feeds the reply straight to the fragment's handler, as a server answer would.
        fragment.JsonArray_Normal_RequestComplete(sports);
        // Two entries, so the shared country name was kept once per sport rather than merged into
        // one.
        assertEquals(2, list(screen).getAdapter().getCount());
    }
}
