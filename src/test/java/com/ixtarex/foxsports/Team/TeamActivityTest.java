/*
 * Robolectric tests that drive the team page end to end. Each test opens it through open, which
 * passes a team map to the base activity's navigation helper, takes the intent that helper started
 * and builds TeamActivity from it, then waits for the tab strip to fill. The configured setup runs
 * before every test, so the configuration's team status is already present when a page opens.
 * Helpers reach each tab's fragment view through the pager adapter and read its match dates or
 * news guids. The tests then click, rotate, pick a week or pull, and check favourites, lists,
 * calendar filtering and refresh against those helpers.
 */
package com.ixtarex.foxsports.Team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricGridViewFoxSports;
import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricItemFoxSports;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Match.PostMatchActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Schedule.MonthAdapterFox;
import com.ixtarex.foxsports.Schedule.ScheduleCalendarFragment;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsAdapter;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The team page as the competition's team list and the favourites open it, against the stand-in
 * server: its tabs, the squad and the player page, the team statistics, results and next matches
 * with the week picker, and the team's news.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    /**
     * The expected titles for a team that has counts. Index 0 is the statistics tab, and indexes 1
     * to 4 match the pager positions that the favourite and rotation tests pass to tab(page, i).
     */
    private static final String[] TAB_ORDER = {"Estadísticas", "Equipo", "Resultados", "Próximos partidos", "Noticias"};

    @Before
    public void configured() {
        AppRunner.online();
        ConfigFoxPlay.getInstance().updateConf(RuntimeEnvironment.getApplication(), true);
        // Blocks for up to 10000 ms until the configuration reports team status. Without this wait
        // a page could open before that data exists, and the tab assertions would then see a
        // different state.
        AppRunner.until(() -> !ConfigFoxPlay.getStatusTeam(RuntimeEnvironment.getApplication()).isEmpty(), 10000);
    }

    /** Opens the team page as the competition's team list does, and waits for its tabs. */
    private static ActivityController<TeamActivity> open(String id, String name, String competition, boolean fromFavorites) {
        // A bare activity that has been set up acts as the caller, because the navigation helpers
        // start from an activity. The team page itself is built from the intent they queue, not
        // launched directly.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> team = new HashMap<>();
        team.put(TeamsParseLabels.team_id, id);
        team.put(TeamsParseLabels.team_team_name, name);
        // The logo path is a fixed prefix followed by the id and image.png, so id t02 gives a file
        // name ending in t02image.png.
        team.put(TeamsParseLabels.team_logo_url, "http://statistics.files.example/teams/50x50/" + id + "image.png");
        team.put(TeamsParseLabels.team_country, "Serranía");
        team.put(TeamsParseLabels.team_country_logo_url, "");
        // The favourites route takes no competition. The squad test relies on this and passes null
        // for it.
        if (fromFavorites) {
            FoxSportsBaseActivity.goToTeampageFromFavorites(from, team);
        } else {
            FoxSportsBaseActivity.goToTeampage(from, team, competition);
        }
        // Takes the intent the helper just queued. Building with setup then runs the page through
        // create, start and resume with that intent's extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TeamActivity> page = Robolectric.buildActivity(TeamActivity.class, intent).setup();
        // The page counts as ready once its tab strip shows at least one title.
        AppRunner.until(() -> tabs(page.get()).size() > 0, 10000);
        return page;
    }

    private static List<String> tabs(Activity page) {
        return AppRunner.texts(page.findViewById(R.id.tabsCompetition));
    }

    /** The view of the tab at this position of the pager. */
    private static View tab(Activity page, int position) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.pagerCompetition);
        // Asking the adapter to instantiate a position returns the fragment for it, so a test can
        // reach tabs that are not currently on screen.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static boolean loaded(View tab) {
        // A tab counts as loaded once its progress bar is anything other than VISIBLE, which
        // covers both GONE and INVISIBLE.
        return tab.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE;
    }

    /** The dates (dd/MM/yyyy) the match rows of a list show. */
    private static List<String> dates(View tab) {
        List<String> out = new ArrayList<>();
        for (String text : AppRunner.texts(tab.findViewById(R.id.ll_home_favorites))) {
            // Only texts that begin with a dd/MM/yyyy date are match rows. The substring keeps
            // those ten characters, so a date followed by a time yields the date alone.
            if (text.matches("\\d{2}/\\d{2}/\\d{4}.*")) {
                out.add(text.substring(0, 10));
            }
        }
        return out;
    }

    private static List<String> guids(AsymmetricGridNewsAdapter news) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < news.ItemsSize(); i++) {
            // Items that report ContainsAds are skipped, so only the order of the news items is
            // compared.
            if (!news.getItem(i).ContainsAds()) {
                out.add(news.getItem(i).getContent().get(ServiceTags.news_guid_tag));
            }
        }
        return out;
    }

    @Test
    public void tabsFollowTheTeamCountsAndEveryFavouriteButtonFollowsTheStoredTeam() {
        TeamActivity page = open("t02", "Deportivo Alerces", "c01", false).get();

        assertEquals("Deportivo Alerces", ((TextView) page.findViewById(R.id.bigTitleApp)).getText().toString());
        assertEquals(Arrays.asList(TAB_ORDER), tabs(page));

        List<View> buttons = new ArrayList<>();
        // The loop starts at 1 because the statistics tab at position 0 is not searched for a
        // button.
        for (int i = 1; i < TAB_ORDER.length; i++) {
            buttons.add(tab(page, i).findViewById(R.id.favoritesImmersiveBtn));
        }
        // Clicking the squad tab's button must store exactly one team favourite and select the
        // buttons on all four tabs.
        buttons.get(0).performClick();
        assertEquals(1, DBFoxPlayFavorites.getDBFoxPlayFavorites(page, "t02", DBFoxPlayFavorites.TYPE_TEAM).size());
        for (View button : buttons) {
            assertTrue(button.isSelected());
        }
        // Clicking the news tab's button removes that same entry, which shows that the buttons
        // share one stored state rather than each keeping its own.
        buttons.get(3).performClick();
        assertEquals(0, DBFoxPlayFavorites.getDBFoxPlayFavorites(page, "t02", DBFoxPlayFavorites.TYPE_TEAM).size());
        for (View button : buttons) {
            assertFalse(button.isSelected());
        }
    }

    @Test
    public void withoutCountsForTheTeamTheTabsTakeTheFixedOrder() {
        TeamActivity page = open("t05", "Juventud Puerto Viejo", "c02", false).get();

        // Team t05 in c02 has no counts, so statistics moves from first place to last.
        assertEquals(Arrays.asList("Equipo", "Resultados", "Próximos partidos", "Noticias", "Estadísticas"), tabs(page));
    }

    @Test
    public void squadListsManagerCountryAndPlayersAndATapOpensThePlayerPage() {
        // Opened from favourites with a null competition. Position 1 is the squad tab.
        TeamActivity page = open("t03", "Club Río Claro", null, true).get();
        View squad = tab(page, 1);
        ListView players = (ListView) squad.findViewById(R.id.ll_competition_toplist);
        // The player rows arrive asynchronously, so the test waits until the list has at least one
        // child before reading it.
        AppRunner.until(() -> players.getChildCount() > 0, 10000);

        assertEquals("D.T. Hernán Quiroga", ((TextView) squad.findViewById(R.id.dt)).getText().toString());
        assertEquals("Serranía", ((TextView) squad.findViewById(R.id.country)).getText().toString());
        // The first row shows the shirt number, the name and the position code, in that order.
        assertEquals(Arrays.asList("1", "Marcos Villalba", "POR"), AppRunner.texts(players.getChildAt(0)));
        assertEquals(page.getResources().getColor(R.color.lightGray),
                ((TextView) players.getChildAt(0).findViewById(R.id.value_player_name)).getCurrentTextColor());

        // Position 0 and id 0 stand for a tap on the first row. AppRunner.next then returns the
        // activity that tap started.
        players.performItemClick(players.getChildAt(0), 0, 0);
        Players player = (Players) AppRunner.next();
        assertEquals("Marcos Villalba", ((TextView) player.findViewById(R.id.bigTitleApp)).getText().toString());
        // The player page must title itself with the tapped name and load a widget URL built from
        // a competition and the player id.
        assertEquals("http://widgets.deportes.example/es/jugador/c01/j0301",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void everyListTabStaysListedAfterARotation() {
        ActivityController<TeamActivity> controller = open("t02", "Deportivo Alerces", "c01", false);
        // The lists of tabs 1 to 4 are squad, results, next matches and news. Results and next
        // matches use the same view id, which is found separately in each tab's own view.
        int[] lists = {R.id.ll_competition_toplist, R.id.ll_home_favorites, R.id.ll_home_favorites, R.id.ll_home_newslist};
        ListView[] before = new ListView[4];
        for (int i = 0; i < 4; i++) {
            before[i] = (ListView) tab(controller.get(), i + 1).findViewById(lists[i]);
        }
        // Row counts are recorded only after every list holds at least one row, so the comparison
        // after rotation means something.
        AppRunner.until(() -> Arrays.stream(before).allMatch(list -> list.getCount() > 0), 10000);

        // recreate destroys the activity and builds a new one, as a configuration change would.
        controller.recreate();
        AppRunner.until(() -> tabs(controller.get()).size() > 0, 10000);
        for (int i = 0; i < 4; i++) {
            ListView list = (ListView) tab(controller.get(), i + 1).findViewById(lists[i]);
            int rows = before[i].getCount();
            // The tab title is used as the failure message, so a failing assertion names the list
            // that lost its rows.
            assertTrue(TAB_ORDER[i + 1], AppRunner.until(() -> list.getCount() == rows, 10000));
            // The paging listener follows the list too.
            if (i == 1 || i == 2) {
                // assertSame compares identity, so this passes only when the new results or
                // next-matches list holds the very scroll listener object the old list had.
                assertSame(ReflectionHelpers.getField(before[i], "mOnScrollListener"), ReflectionHelpers.getField(list, "mOnScrollListener"));
            }
        }
    }

    @Test
    public void statisticsTabLoadsTheTeamWidgetOfItsCompetition() {
        TeamActivity page = open("t04", "Unión Cañaveral", "c02", false).get();

        // The statistics tab loads a widget URL built from the competition and team ids that open
        // was given.
        assertEquals("http://widgets.deportes.example/es/equipo/c02/t04",
                shadowOf((WebView) tab(page, 0).findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void resultsAndNextMatchesListTheTeamMatchesAndARowOpensItsMatch() {
        TeamActivity page = open("t02", "Deportivo Alerces", "c01", false).get();
        View results = tab(page, 2);
        View next = tab(page, 3);
        // Both match tabs must have finished loading before their texts are read.
        AppRunner.until(() -> loaded(results) && loaded(next), 10000);

        List<String> played = AppRunner.texts(results.findViewById(R.id.ll_home_favorites));
        // One played row must show home team, home score, a dash, away score, away team and the
        // Final label.
        assertTrue(played.toString(), played.containsAll(Arrays.asList("Juventud Puerto Viejo", "1", "-", "2", "Deportivo Alerces", "Final")));
        assertEquals(3, dates(results).size());
        List<String> coming = AppRunner.texts(next.findViewById(R.id.ll_home_favorites));
        assertTrue(coming.toString(), coming.containsAll(Arrays.asList("Deportivo Alerces", "-", "Unión Cañaveral")));

        ListView rows = (ListView) results.findViewById(R.id.ll_home_favorites);
        // The click goes to the row's content_block, not to the row, because that inner view is
        // what opens the match.
        rows.getChildAt(0).findViewById(R.id.content_block).performClick();
        Intent match = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostMatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("Juventud Puerto Viejo", match.getStringExtra("local"));
        // The extras local and visita carry the home and away team names.
        assertEquals("Deportivo Alerces", match.getStringExtra("visita"));
    }

    @Test
    public void aWeekPickedInTheCalendarReplacesTheResultsWithThatWeek() {
        ActivityController<TeamActivity> controller = open("t02", "Deportivo Alerces", "c01", false);
        TeamActivity page = controller.get();
        View results = tab(page, 2);
        AppRunner.until(() -> loaded(results), 10000);
        // Dates shown before filtering. They become the source for the expected filtered list.
        List<String> before = dates(results);

        results.findViewById(R.id.filterAllBtn).performClick();
        // The page is paused while the calendar sits on top and is resumed only after the calendar
        // finishes. The reload is checked after that resume.
        controller.pause();
        ScheduleCalendarFragment calendar = (ScheduleCalendarFragment) AppRunner.next();
        // The type extra TEAM_POST tells the calendar which stored preference to write its picked
        // week to.
        assertEquals("TEAM_POST", calendar.getIntent().getStringExtra("type"));
        Calendar today = Calendar.getInstance();
        for (GridView grid : grids(calendar.getWindow().getDecorView(), new ArrayList<>())) {
            MonthAdapterFox month = (MonthAdapterFox) grid.getAdapter();
            if (month.fxMonth == today.get(Calendar.MONTH)) {
                // The index skips seven leading cells and then the fxDaysLastMonth cells before
                // day 1. With 3 such cells, day 1 is at position 7+3+1-1 = 10.
                month.getView(7 + month.fxDaysLastMonth + today.get(Calendar.DAY_OF_MONTH) - 1, null, grid)
                        .findViewById(R.id.btn_calendar_day).performClick();
            }
        }
        calendar.findViewById(R.id.ok_calendar).performClick();
        assertTrue(calendar.isFinishing());
        controller.resume();
        Button pick = (Button) results.findViewById(R.id.filterAllBtn);
        // Waits until the button label has returned to the imm_date_example_clean text and the
        // list has reloaded.
        AppRunner.until(() -> pick.getText().toString().equals(page.getString(R.string.imm_date_example_clean)) && loaded(results), 10000);

        // The picked week is stored as one comma-separated string under TEAM_POST plus
        // CalendarPREF, and it must hold seven entries.
        List<String> week = Arrays.asList(PreferenceManager.getDefaultSharedPreferences(page)
                .getString("TEAM_POST" + ScheduleCalendarFragment.CalendarPREF, "").split(","));
        assertEquals(7, week.size());
        List<String> expected = new ArrayList<>();
        for (String date : before) {
            // Rebuilds dd/MM/yyyy as yyyyMMdd, taking substring(6) for the year, (3,5) for the
            // month and (0,2) for the day. The result can then be looked up in the stored week.
            // The expected list keeps the original order of the earlier dates.
            if (week.contains(date.substring(6) + date.substring(3, 5) + date.substring(0, 2))) {
                expected.add(date);
            }
        }
        assertEquals(expected, dates(results));
    }

    /**
     * A depth-first walk that collects grids backed by MonthAdapterFox. A grid that matches is
     * added and its children are not searched.
     */
    private static List<GridView> grids(View view, List<GridView> out) {
        if (view instanceof GridView && ((GridView) view).getAdapter() instanceof MonthAdapterFox) {
            out.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                grids(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void newsTabListsTheTeamNewsAndAPullPutsNewerNewsOnTop() {
        TeamActivity page = open("t02", "Deportivo Alerces", "c01", false).get();
        AsymmetricGridViewFoxSports grid = (AsymmetricGridViewFoxSports) tab(page, 4).findViewById(R.id.ll_home_newslist);
        AppRunner.until(() -> grid.getAdapter() != null, 10000);
        AsymmetricGridNewsAdapter news = (AsymmetricGridNewsAdapter) grid.getAdapter();
        // Four news items in this order, with any ads left out of the comparison.
        assertEquals(Arrays.asList("nota-02", "nota-05", "nota-06", "nota-09"), guids(news));
        assertTrue(AppRunner.texts(grid).contains("Alerces ganó en Puerto Viejo y sigue arriba"));

        // As if the list had been loaded before nota-02 was published: without it and its ad.
        List<AsymmetricItemFoxSports> older = new ArrayList<>();
        for (int i = 0; i < news.ItemsSize(); i++) {
            if (!"nota-02".equals(news.getItem(i).getContent().get(ServiceTags.news_guid_tag))) {
                older.add(news.getItem(i));
            }
        }
        // Replacing the items with the older list leaves the refresh something newer to insert at
        // the top.
        news.setItems(older);
        // The pull is 200 dp converted to pixels, so at a density of 1.0 the finger moves 200 px.
        float pull = 200 * page.getResources().getDisplayMetrics().density;
        // Down, move and up at the same x form a single downward drag that should trigger the
        // refresh.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        grid.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 10 + pull, 0));
        grid.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 10 + pull, 0));
        // The refresh has finished once four news guids are present again.
        AppRunner.until(() -> guids(news).size() == 4, 10000);

        assertEquals(Arrays.asList("nota-02", "nota-05", "nota-06", "nota-09"), guids(news));
    }
}
