/*
 * Runs the team page with large-land qualifiers so it takes its tablet layout, which has
 * frame_left, frame_right and downViewTablet views. The first test goes from the competition
 * screen's team grid to the team, checks news and calendar side by side, then toggles the
 * favourite star. The second test goes offline before opening the page and checks that a pull on
 * the calendar ends with an empty result instead of waiting. Waits here allow 15000 ms, because
 * these tests pass through the first screen.
 */
package com.ixtarex.foxsports.Team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The team page on a large screen: its FRONT tab holds the team's news and its calendar side by side. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class TeamTabletTest {

    @Test
    public void teamFromTheGridShowsItsNewsBesideItsCalendar() {
        Activity competition = AppRunner.firstScreen();
        assertTrue(AppRunner.until(() -> competition.findViewById(R.id.ll_competition_teamlist) != null, 15000));
        GridView grid = (GridView) competition.findViewById(R.id.ll_competition_teamlist);
        assertTrue(AppRunner.until(() -> AppRunner.texts(grid).contains("Club Río Claro"), 15000));
        // The loop keeps the last child whose texts include the team name. The earlier wait
        // ensures the grid shows that name before the search runs.
        View cell = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRunner.texts(grid.getChildAt(i)).contains("Club Río Claro")) cell = grid.getChildAt(i);
        }
        cell.performClick();
        Activity team = AppRunner.next();
        assertTrue(team instanceof TeamActivity);
        // The split panes appear only after the page has built its layout, so the test waits for
        // frame_left first.
        assertTrue(AppRunner.until(() -> team.findViewById(R.id.frame_left) != null, 15000));
        View news = team.findViewById(R.id.frame_left);
        View calendar = team.findViewById(R.id.frame_right);
        assertTrue(AppRunner.until(() -> AppRunner.texts(news).contains("Río Claro confirma su formación")
                && AppRunner.texts(calendar).contains("Atlético Sierra Norte"), 15000));

        // On this layout the star sits in downViewTablet rather than in each tab.
        View star = team.findViewById(R.id.downViewTablet).findViewById(R.id.favoritesImmersiveBtn);
        star.performClick();
        assertTrue(star.isSelected());
        // Each click must toggle both the selection and the stored team favourite, so the store
        // moves from one entry back to zero.
        assertEquals(1, DBFoxPlayFavorites.getDBFoxPlayFavorites(RuntimeEnvironment.getApplication(), "t03", "type_team").size());
        star.performClick();
        assertFalse(star.isSelected());
        assertEquals(0, DBFoxPlayFavorites.getDBFoxPlayFavorites(RuntimeEnvironment.getApplication(), "t03", "type_team").size());
    }

    @Test
    public void calendarPulledOfflineEndsItsRefreshInsteadOfAskingForeverForToday() {
        Activity competition = AppRunner.firstScreen();
        // The network is turned off only after the first screen has loaded, so only the team
        // page's requests fail.
        AppRunner.offline();
        HashMap<String, String> team = new HashMap<String, String>();
        team.put(TeamsParseLabels.team_id, "t03");
        team.put(TeamsParseLabels.team_team_name, "Club Río Claro");
        // The map holds just the id and name, with competition c01.
        FoxSportsBaseActivity.goToTeampage(competition, team, "c01");
        Activity screen = AppRunner.next();
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.frame_right) != null, 15000));
        View calendar = screen.findViewById(R.id.frame_right);
        assertTrue(AppRunner.until(() -> AppRunner.texts(calendar).contains("Sin conexión a internet."), 10000));

        // After the offline message shows, a pull on the calendar list must finish within 5000 ms
        // and show the empty-result text.
        AppRunner.pullDown(calendar.findViewById(R.id.ll_home_favorites));
        assertTrue(AppRunner.until(() -> AppRunner.texts(calendar).contains("No hay resultados."), 5000));
    }
}
