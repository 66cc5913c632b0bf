/*
 * Drives the competition screen under a large landscape configuration, where the FRONT tab lays
 * out news in frame_left and the calendar in frame_right. Each test starts from AppRunner's first
 * or next screen and polls with AppRunner.until until the expected text appears. Visible text is
 * read through AppRunner.texts. The favourites toggle inside downViewTablet drives both panes at
 * once. Other tests cover a recreate, an offline start and opening a news item.
 */
package com.ixtarex.foxsports.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricItemFoxSports;
import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Media.NewsActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsView;
import com.ixtarex.foxsports.Util.UIAds;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** The competition screen on a large screen: its FRONT tab holds the news and the calendar side by side. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class CompetitionTabletTest {

    @Test
    public void frontTabShowsNewsBesideTheCalendarAndTheFavouritesButtonFiltersBoth() {
        Activity screen = AppRunner.firstScreen();
        assertTrue(screen instanceof CompetitionActivity);
        // The favourite team is stored before the filter is pressed, so with the filter on the
        // news keeps only the Estrella del Sur item and the calendar has no match of that team to
        // show.
        DBFoxPlayFavorites.insertDBFavoritesTeams(RuntimeEnvironment.getApplication(), "t06", "Estrella del Sur", "c01", "Estrella del Sur", "", "type_team");
        // The panes are looked up only after this wait, because right after the screen opens
        // frame_left may not exist yet.
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.frame_left) != null, 15000));
        View news = screen.findViewById(R.id.frame_left);
        View calendar = screen.findViewById(R.id.frame_right);
        assertTrue(AppRunner.until(() -> AppRunner.texts(news).contains("Alerces ganó en Puerto Viejo y sigue arriba")
                && AppRunner.texts(calendar).contains("Club Río Claro"), 15000));
        // The tab strip must name the FRONT tab Portada.
        assertTrue(AppRunner.texts(screen.findViewById(R.id.tabsCompetition)).contains("Portada"));

        // On the tablet layout the favourites button is found inside downViewTablet rather than
        // from the activity root.
        View favourites = screen.findViewById(R.id.downViewTablet).findViewById(R.id.filterFavsBtn);
        favourites.performClick();
        // All three conditions are polled together, so the check waits until both panes have
        // reloaded and not just the first one.
        assertTrue(AppRunner.until(() -> AppRunner.texts(news).contains("Estrella del Sur busca refuerzos")
                && !AppRunner.texts(news).contains("Alerces ganó en Puerto Viejo y sigue arriba")
                && AppRunner.texts(calendar).contains("No hay resultados."), 15000));
        assertFalse(AppRunner.texts(calendar).contains("Club Río Claro"));
        assertTrue(favourites.isSelected());

        // A second click turns the filter off, and both panes must return to their unfiltered
        // content.
        favourites.performClick();
        assertTrue(AppRunner.until(() -> AppRunner.texts(news).contains("Alerces ganó en Puerto Viejo y sigue arriba")
                && AppRunner.texts(calendar).contains("Club Río Claro"), 15000));
        assertFalse(favourites.isSelected());
    }

    @Test
    public void afterARecreateTheFavouritesButtonShowsTheFilterItTurnsOn() {
        // Opened through CompetitionActivityTest.open so the controller can recreate the activity
        // later.
        ActivityController<CompetitionActivity> controller = CompetitionActivityTest.open(AppRunner.launchIntent());
        assertTrue(AppRunner.until(() -> controller.get().findViewById(R.id.downViewTablet) != null, 15000));
        // This click turns the filter on before the recreate, so the fragment that is kept carries
        // that state into the new view.
        controller.get().findViewById(R.id.downViewTablet).findViewById(R.id.filterFavsBtn).performClick();

        // As a rotation does: the FRONT tab's fragment is kept, its view made again.
        CompetitionActivity screen = controller.recreate().get();
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.downViewTablet) != null, 15000));
        View favourites = screen.findViewById(R.id.downViewTablet).findViewById(R.id.filterFavsBtn);
        favourites.performClick();
        // After the recreate, the button must still agree with the filter each click sets:
        // selected after one click, cleared after the next.
        assertTrue(favourites.isSelected());
        favourites.performClick();
        assertFalse(favourites.isSelected());
    }

    @Test
    public void openedOfflineTheCalendarSaysSoInsteadOfAskingForeverForToday() {
        Activity first = AppRunner.firstScreen();
        // The network is cut only after the first screen is up, so only the competition page
        // opened next loads offline.
        AppRunner.offline();

        // An empty parameter map is enough to open the competition page here.
        FoxSportsBaseActivity.showCompetitionPage(first, new HashMap<String, String>());
        Activity screen = AppRunner.next();
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.frame_right) != null, 15000));
        View calendar = screen.findViewById(R.id.frame_right);
        assertTrue(AppRunner.until(() -> AppRunner.texts(calendar).contains("Sin conexión a internet."), 10000));
        // The spinner must be gone once the offline message shows; otherwise the calendar would
        // look as if it were still loading.
        assertEquals(View.GONE, calendar.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aNewsItemOpensTheArticleWithItsRelatedNewsBesideIt() {
        Activity screen = AppRunner.firstScreen();
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.frame_left) != null, 15000));
        AsymmetricGridNewsView grid = (AsymmetricGridNewsView) screen.findViewById(R.id.frame_left).findViewById(R.id.ll_home_newslist);
        // The adapter must be non-empty so that item 0 exists for the call below.
        assertTrue(AppRunner.until(() -> grid.getAdapter() != null && !grid.getAdapter().isEmpty(), 15000));

        // As the grid's item click does.
        FoxSportsBaseActivity.showNewsPage(screen, ((AsymmetricItemFoxSports) grid.getAdapter().getItem(0)).getContent(), UIAds.def_news_tag);
        Activity news = AppRunner.next();
        assertTrue(news instanceof NewsActivity);
        // Related news is read from the article screen that was started, not from the competition
        // screen.
        View related = news.findViewById(R.id.relacionados);
        assertTrue(AppRunner.until(() -> AppRunner.texts(related).contains("La Copa del Valle ya tiene sus cruces"), 15000));
        // textView9 holds the heading above the related list.
        assertEquals("Noticias relacionadas", AppRunner.texts(news.findViewById(R.id.textView9)).get(0));
    }
}
