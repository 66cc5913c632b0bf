/*
 * Drives the competition screen opened from the launcher. It checks the tab titles the status
 * reply produces, the four default tabs for a competition the reply does not know, and the URLs
 * the statistics and standings web views load. It also follows a team from the teams tab and back,
 * toggles the competition favourite, checks that tabs keep their lists when the screen is
 * recreated, and opens the debug panel with five logo taps. open, tab, click and find are static
 * so CompetitionHomeTest can use them too.
 */
package com.ixtarex.foxsports.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Team.TeamActivity;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompetitionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The competition screen the launcher opens, with its pages built from the status reply. */
    public static ActivityController<CompetitionActivity> open(Intent intent) {
        // setup alone is not enough: the pager gets its adapter only once the status reply has
        // arrived, which the wait below covers.
        ActivityController<CompetitionActivity> screen = Robolectric.buildActivity(CompetitionActivity.class, intent).setup();
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.pagerCompetition);
        assertTrue(AppRunner.until(() -> pager.getAdapter() != null, 10000));
        return screen;
    }

    /** The page fragment of a tab, by its title. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(CompetitionActivity screen, String title) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pagerCompetition);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (pager.getAdapter().getPageTitle(i).equals(title)) {
                // Selecting the page lets the pager add its fragment; the 200 ms looper run
                // completes that, so callers can use the fragment's view.
                pager.setCurrentItem(i);
                AppRunner.until(() -> false, 200);
                return (T) pager.getAdapter().instantiateItem(pager, i);
            }
        }
        // Fails with the missing title when no page matches.
        throw new AssertionError("no tab " + title);
    }

    /** Clicks the row or cell that shows a text, as a finger on it would. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("nothing shows " + text, view != null);
        // Climbs from the text view to the nearest ancestor with a click listener, such as the
        // list row or cell.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(View root, String text) {
        // Unlike showing in BookmarksActivityTest, visibility is ignored here, so hidden views can
        // match too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private List<String> titles(CompetitionActivity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pagerCompetition);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            out.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return out;
    }

    @Test
    public void tabsFollowTheCompetitionsCounts() {
        CompetitionActivity screen = open(AppRunner.launchIntent()).get();

        assertEquals("Liga Serrana", ((TextView) screen.findViewById(R.id.bigTitleApp)).getText().toString());
        // Six tabs: the four defaults plus statistics and standings, in this order.
        assertEquals(Arrays.asList("Noticias", "Resultados", "Próximos partidos", "Equipos", "Estadísticas", "Tabla de posiciones"), titles(screen));
    }

    @Test
    public void aCompetitionWithoutStatusGetsTheDefaultTabs() {
        AppRunner.launchIntent();
        HashMap<String, String> unknown = new HashMap<>();
        // c99 is an id the status reply does not list.
        unknown.put(CompetitionsParseLabels.competitions_id, "c99");
        FoxSportsBaseActivity.showCompetitionPage(app, unknown);

        CompetitionActivity screen = open(shadowOf(app).getNextStartedActivity()).get();

        assertEquals(Arrays.asList("Noticias", "Resultados", "Próximos partidos", "Equipos"), titles(screen));
    }

    @Test
    public void leadersAndStandingsLoadTheCompetitionsWidgets() {
        CompetitionActivity screen = open(AppRunner.launchIntent()).get();

        // tab switches pages, so each web view belongs to a fragment that has been added.
        WebView leaders = (WebView) tab(screen, "Estadísticas").getView().findViewById(R.id.webview);
        WebView standings = (WebView) tab(screen, "Tabla de posiciones").getView().findViewById(R.id.webview);

        // Each widget URL ends in c01, the id of the competition the launcher opened.
        assertEquals("http://widgets.deportes.example/es/goleadores/c01", shadowOf(leaders).getLastLoadedUrl());
        assertEquals("http://widgets.deportes.example/es/posiciones/c01", shadowOf(standings).getLastLoadedUrl());
    }

    @Test
    public void teamsTabOpensATeamAndItsButtonTogglesTheCompetitionFavourite() {
        // The app's database outlives a test, so an earlier test's favourite goes first.
        DBFoxPlayFavorites.deleteDBFoxPlayFavorites(app, "c01", DBFoxPlayFavorites.TYPE_COMPETITION);
        ActivityController<CompetitionActivity> controller = open(AppRunner.launchIntent());
        CompetitionActivity screen = controller.get();
        View teams = tab(screen, "Equipos").getView();
        // Waits for the six team rows, then runs the looper a little longer so the rows are laid
        // out before the click.
        assertTrue(AppRunner.until(() -> ((ListView) teams.findViewById(R.id.ll_competition_teamlist)).getCount() == 6, 10000));
        AppRunner.until(() -> false, 300);

        click(teams, "Juventud Puerto Viejo");
        Intent team = shadowOf(app).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        // The extras carry the tapped row's team id and the id of the competition it belongs to.
        assertEquals("t05", team.getStringExtra(TeamsParseLabels.team_id));
        assertEquals("c01", team.getStringExtra(TeamsParseLabels.team_competition));

        // The team page keeps its team id under "_id" too; coming back, the tabs read the competition's again.
        controller.pause().stop();
        Robolectric.buildActivity(TeamActivity.class, team).setup();
        controller.restart().resume();
        AppRunner.until(() -> false, 500);
        assertEquals("c01", PreferenceManager.getDefaultSharedPreferences(app).getString(CompetitionsParseLabels.competitions_id, ""));

        View star = teams.findViewById(R.id.favoritesImmersiveBtn);
        // The first click adds the favourite and selects the star; the second removes it again.
        star.performClick();
        assertTrue(star.isSelected());
        assertEquals("Liga Serrana", DBFoxPlayFavorites.getDBFoxPlayFavorites(app, "c01", DBFoxPlayFavorites.TYPE_COMPETITION).get(0).getTitle());
        // The latest dialog is the confirmation popup, read through texts.
        List<String> popup = AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup.toString(), popup.contains("Agregado a favoritos") && popup.contains("Liga Serrana"));

        star.performClick();
        assertFalse(star.isSelected());
        // Zero rows after the second click: removing is not just a deselect.
        assertEquals(0, DBFoxPlayFavorites.getDBFoxPlayFavorites(app, "c01", DBFoxPlayFavorites.TYPE_COMPETITION).size());
    }

    @Test
    public void aRecreatedScreenShowsTheListsItsTabsKept() {
        ActivityController<CompetitionActivity> controller = open(AppRunner.launchIntent());
        String[] titles = {"Noticias", "Resultados", "Próximos partidos", "Equipos"};
        // Results and upcoming matches use the same list id, but each is looked up in its own
        // tab's view.
        int[] ids = {R.id.ll_home_newslist, R.id.ll_home_favorites, R.id.ll_home_favorites, R.id.ll_competition_teamlist};
        for (int i = 0; i < titles.length; i++) {
            AbsListView list = (AbsListView) tab(controller.get(), titles[i]).getView().findViewById(ids[i]);
            assertTrue(titles[i], AppRunner.until(() -> list.getAdapter() != null && !list.getAdapter().isEmpty(), 10000));
        }

        // As a rotation does: the tabs' fragments are kept, their views made again.
        CompetitionActivity screen = controller.recreate().get();
        assertTrue(AppRunner.until(() -> ((ViewPager) screen.findViewById(R.id.pagerCompetition)).getAdapter() != null, 10000));
        // Collects every tab whose list stays empty, so a single assertion reports them all.
        List<String> empty = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            AbsListView list = (AbsListView) tab(screen, titles[i]).getView().findViewById(ids[i]);
            if (!AppRunner.until(() -> list.getAdapter() != null && !list.getAdapter().isEmpty(), 3000)) {
                empty.add(titles[i]);
            }
        }
        assertEquals(new ArrayList<String>(), empty);
    }

    @Test
    public void fiveTapsOnTheLogoShowTheDebugDetails() {
        CompetitionActivity screen = open(AppRunner.launchIntent()).get();
        View logo = screen.findViewById(R.id.content_video_image_move);
        // Four taps are one short, and the second of waiting that follows shows they leave the
        // panel hidden.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        AppRunner.until(() -> false, 1000);
        assertEquals(View.GONE, screen.findViewById(R.id.content_debug).getVisibility());

        // The fifth tap opens the panel.
        logo.performClick();
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.content_debug).getVisibility() == View.VISIBLE, 10000));
        AppRunner.until(() -> false, 300);
        // The details include the country code XA, the same code CompetitionHomeTest uses to read
        // the stored competitions.
        assertTrue(AppRunner.texts(screen.findViewById(R.id.list_debug_details)).contains("CountryCode:\nXA"));

        // The debug info button hides the panel at once, with no looper run needed.
        screen.findViewById(R.id.btn_debug_info).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.content_debug).getVisibility());
    }
}
