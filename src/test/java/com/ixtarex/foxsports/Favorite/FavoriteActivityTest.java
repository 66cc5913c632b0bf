/*
 * Checks the favourites screen reached from the search button. It has an Add list of teams
 * (listView2), an own list (listView) under tab_locals, and a star button that stores or removes a
 * team in DBFoxPlayFavorites. The tests also check that this survives a resume and a recreate.
 * names() builds each row from the adapter to read the team name, and row() finds a row by that
 * name. The first test also goes to Home through the menu and checks that the favourites filter
 * there follows the stored team.
 */
package com.ixtarex.foxsports.Favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.Home.HomeActivity;
import com.ixtarex.foxsports.Menu.MenuTest;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /** The team names of a list's rows, in order. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter null check yields an empty list while the list is not yet filled.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.competition_team_name)).getText().toString());
        }
        return out;
    }

    private static View row(ListView list, String name) {
        // indexOf gives -1 for a name that isn't listed, so callers must pass a listed name.
        return list.getAdapter().getView(names(list).indexOf(name), null, list);
    }

    /** The first view with that id that shows. */
    private static View shown(View view, int id) {
        // The search is depth first, and only a view that is shown counts, so among several views
        // with this id the one on screen is picked.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Activity openFavorites(Activity screen) {
        screen.findViewById(R.id.btn_search).performClick();
        Activity favorites = AppRunner.next();
        assertEquals(FavoriteActivity.class, favorites.getClass());
        ListView add = (ListView) favorites.findViewById(R.id.listView2);
        // The result is ignored: the caller gets the screen even if the list is still empty after
        // ten seconds.
        AppRunner.until(() -> names(add).size() > 0, 10000);
        return favorites;
    }

    @Test
    public void aStarredTeamIsListedAsOwnOpensItsPageFiltersResultsAndCanBeDeleted() {
        Activity landing = AppRunner.firstScreen();
        Activity favorites = openFavorites(landing);
        ListView add = (ListView) favorites.findViewById(R.id.listView2);
        // Compared as sets, so the order of the Add list doesn't matter.
        assertEquals(new TreeSet<>(Arrays.asList("Atlético Sierra Norte", "Club Río Claro", "Deportivo Alerces", "Estrella del Sur",
                "Juventud Puerto Viejo", "Unión Cañaveral")), new TreeSet<>(names(add)));

        View star = row(add, "Deportivo Alerces").findViewById(R.id.imageButton);
        star.performClick();
        assertTrue(star.isSelected());
        List<DBFoxPlayFavorites> stored = DBFoxPlayFavorites.getDBFoxPlayFavorites(favorites, "type_team");
        assertEquals(1, stored.size());
        // The stored favourite keeps the team id t02, with its competition c01 as parent.
        assertEquals("t02", stored.get(0).getMongoId());
        assertEquals("c01", stored.get(0).getParent());

        favorites.findViewById(R.id.tab_locals).performClick();
        ListView own = (ListView) favorites.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Deportivo Alerces"), names(own));
        // Tapping liga_group starts the team screen with the team id under
        // TeamsParseLabels.team_id.
        row(own, "Deportivo Alerces").findViewById(R.id.liga_group).performClick();
        Intent team = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixtarex.foxsports.Team.TeamActivity", team.getComponent().getClassName());
        assertEquals("t02", team.getStringExtra(TeamsParseLabels.team_id));

        // Home's results of today, filtered by favourites: the live match goes, as Alerces plays none today.
        Activity home = AppRunner.start(HomeActivity.class, MenuTest.tap(favorites, "Inicio"));
        // Home is launched from the intent that the menu's Inicio item produced.
        View root = home.getWindow().getDecorView();
        ((ViewPager) home.findViewById(R.id.pagerHome)).setCurrentItem(1);
        // Page 1 of the Home pager holds today's results, and the live match shows before any
        // filtering.
        assertTrue(AppRunner.until(() -> AppRunner.texts(root).contains("En vivo"), 10000));
        // With only Alerces stored and no Alerces match today, the filter leaves no rows.
        shown(root, R.id.filterFavsBtn).performClick();
        assertTrue(AppRunner.until(() -> AppRunner.texts(root).contains("No hay resultados."), 10000));
        assertFalse(AppRunner.texts(root).contains("En vivo"));
        shown(root, R.id.filterFavsBtn).performClick();
        assertTrue(AppRunner.until(() -> AppRunner.texts(root).contains("En vivo"), 10000));

        // Unstarring from the own list deletes the stored row, and the list must empty right away,
        // without a reload.
        row(own, "Deportivo Alerces").findViewById(R.id.imageButton).performClick();
        assertEquals(0, DBFoxPlayFavorites.getDBFoxPlayFavorites(favorites, "type_team").size());
        assertEquals(0, own.getAdapter().getCount());
    }

    @Test
    public void theTeamsToAddAreListedOnceWhateverTheResumes() {
        Activity landing = AppRunner.firstScreen();
        landing.findViewById(R.id.btn_search).performClick();
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ListView add = (ListView) controller.get().findViewById(R.id.listView2);
        assertTrue(AppRunner.until(() -> names(add).size() == 6, 10000));
        // A pause and resume must not append the teams a second time. The wait for more than six
        // rows runs its full three seconds when the list stays at six.
        controller.pause().resume();
        AppRunner.until(() -> names(add).size() > 6, 3000);
        assertEquals(6, names(add).size());
    }

    @Test
    public void aTurnedScreenStillListsTheTeamsToAddAndTheOwnFavourites() {
        AppRunner.firstScreen().findViewById(R.id.btn_search).performClick();
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ListView before = (ListView) controller.get().findViewById(R.id.listView2);
        assertTrue(AppRunner.until(() -> names(before).size() == 6, 10000));
        // The team is starred before the recreate, so the own list has a row to show afterwards.
        row(before, "Deportivo Alerces").findViewById(R.id.imageButton).performClick();

        controller.recreate();
        // The views are read again from controller.get() because the recreate makes a new
        // activity.
        ListView add = (ListView) controller.get().findViewById(R.id.listView2);
        assertTrue(AppRunner.until(() -> names(add).size() == 6, 10000));
        controller.get().findViewById(R.id.tab_locals).performClick();
        assertEquals(Arrays.asList("Deportivo Alerces"), names((ListView) controller.get().findViewById(R.id.listView)));
    }
}
