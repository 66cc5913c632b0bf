/*
 * Runs the menus with large-landscape qualifiers. In the first test, the search button reveals the
 * right-hand favourites frame; its team list fills in the background, and the star in one team's
 * row adds and then removes that team in the favourites store. In the second test, the left menu's
 * competitions entry shows the leagues container in place, without starting a screen, and the
 * container's own back button hides it again.
 */
package com.ixtarex.foxsports.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The menus on a large screen: favourites slide in on the right, the competitions inside the left menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class MenuTabletTest {

    @Test
    public void searchButtonOpensTheFavouritesOnTheRightWhereTheStarStoresAndRemovesATeam() {
        FragmentActivity screen = (FragmentActivity) AppRunner.firstScreen();
        View right = screen.findViewById(R.id.menu_frame_right);
        assertFalse(right.isShown());
        screen.findViewById(R.id.btn_search).performClick();
        assertTrue(right.isShown());
        ListView teams = (ListView) right.findViewById(R.id.listView2);
        assertTrue(AppRunner.until(() -> AppRunner.texts(teams).contains("Estrella del Sur"), 15000));
        // The star stays null unless the team's row is among the list's created children.
        View star = null;
        for (int i = 0; i < teams.getChildCount(); i++) {
            if (AppRunner.texts(teams.getChildAt(i)).contains("Estrella del Sur")) star = teams.getChildAt(i).findViewById(R.id.imageButton);
        }
        star.performClick();
        // The favourite is keyed by the team id and the "type_team" kind; the count going from 1
        // to 0 shows that a second click on the same star removes it.
        assertEquals(1, DBFoxPlayFavorites.getDBFoxPlayFavorites(RuntimeEnvironment.getApplication(), "t06", "type_team").size());
        star.performClick();
        assertEquals(0, DBFoxPlayFavorites.getDBFoxPlayFavorites(RuntimeEnvironment.getApplication(), "t06", "type_team").size());
    }

    @Test
    public void leftMenuShowsTheCompetitionsByCountryAndItsBackButtonHidesThem() {
        FragmentActivity screen = (FragmentActivity) AppRunner.firstScreen();
        screen.findViewById(R.id.btn_menu).performClick();
        View leagues = screen.findViewById(R.id.ContainerMenuLeagues);
        assertFalse(leagues.isShown());
        // Null means the tap started no activity; on this layout the competitions open inside the
        // menu.
        assertNull(MenuTest.tap(screen, "Competencias"));
        assertTrue(AppRunner.until(() -> leagues.isShown() && AppRunner.texts(leagues).contains("SERRANÍA")
                && AppRunner.texts(leagues).contains("Copa del Valle"), 15000));
        leagues.findViewById(R.id.btn_menu).performClick();
        assertTrue(AppRunner.until(() -> !leagues.isShown(), 5000));
    }
}
