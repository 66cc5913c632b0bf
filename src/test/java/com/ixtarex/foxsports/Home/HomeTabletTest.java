/*
 * Runs the home screen in the large landscape configuration, where the news pane (frame_left) and
 * the results pane (frame_right) show together. It checks that one press of the favourites button
 * filters both panes and a second press restores them.
 */
package com.ixtarex.foxsports.Home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.Bookmarks.BookmarksActivity;
import com.ixtarex.foxsports.Menu.MenuTest;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Home on a large screen: the news and the results panes side by side under one favourites button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class HomeTabletTest {

    @Test
    public void homeShowsBothPanesAndTheFavouritesButtonFiltersBoth() {
        Activity first = AppRunner.firstScreen();
        // A favourite team, added before Home opens, gives the filter one team whose story should
        // remain.
        DBFoxPlayFavorites.insertDBFavoritesTeams(RuntimeEnvironment.getApplication(), "t06", "Estrella del Sur", "c01", "Estrella del Sur", "", "type_team");
        // The menu's home entry, from a screen other than the competition's.
        Activity bookmarks = AppRunner.start(BookmarksActivity.class, MenuTest.tap(first, "Bookmarks"));
        Activity home = AppRunner.start(HomeActivity.class, MenuTest.tap(bookmarks, "Inicio"));
        View news = home.findViewById(R.id.frame_left);
        View results = home.findViewById(R.id.frame_right);
        // Both panes have to be loaded, unfiltered, before the button is pressed.
        assertTrue(AppRunner.until(() -> AppRunner.texts(news).contains("La Copa del Valle ya tiene sus cruces")
                && AppRunner.texts(results).contains("Club Río Claro"), 15000));

        // The button is looked up inside downViewTablet, so the tablet's shared bar is the one
        // pressed.
        View favourites = home.findViewById(R.id.downViewTablet).findViewById(R.id.filterFavsBtn);
        favourites.performClick();
        // When filtered, the favourite team's story shows, while the general story and the
        // non-favourite club's result are gone from both panes.
        assertTrue(AppRunner.until(() -> AppRunner.texts(news).contains("Estrella del Sur busca refuerzos")
                && !AppRunner.texts(news).contains("La Copa del Valle ya tiene sus cruces")
                && !AppRunner.texts(results).contains("Club Río Claro"), 15000));
        // The selected state marks the filter as on.
        assertTrue(favourites.isSelected());

        favourites.performClick();
        // A second press removes the filter, so the unfiltered texts come back in both panes.
        assertTrue(AppRunner.until(() -> AppRunner.texts(news).contains("La Copa del Valle ya tiene sus cruces")
                && AppRunner.texts(results).contains("Club Río Claro"), 15000));
        assertFalse(favourites.isSelected());
    }
}
