/*
 * Checks the Results and Next matches tabs of the competition screen: their rows, what a row tap
 * opens, the star and favourites buttons, paging, the minute refresh and the week filter. Tabs are
 * found by title through CompetitionActivityTest.tab, and list() waits until a tab's ListView has
 * rows. Each row is an adapter HashMap that the tests read by key. Started activities are read
 * from the Robolectric application shadow. The chosen week lives in default shared preferences
 * under WEEK_KEY, which tests both write and read, and the competition favourite is cleared around
 * every test.
 */
package com.ixtarex.foxsports.Competition.Fragments;

import static com.ixtarex.foxsports.Competition.CompetitionActivityTest.open;
import static com.ixtarex.foxsports.Competition.CompetitionActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.Competition.CompetitionActivity;
import com.ixtarex.foxsports.Match.LiveMatchActivity;
import com.ixtarex.foxsports.Match.PostMatchActivity;
import com.ixtarex.foxsports.Match.PreMatchActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Schedule.MonthAdapterFox;
import com.ixtarex.foxsports.Schedule.ScheduleCalendarFragment;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompetitionMatchesTest {

    /**
     * The key joins the results fragment's prefix with the calendar key. Its value is seven
     * comma-separated yyyyMMdd dates, and it is an empty string once the week is cleared.
     */
    private static final String WEEK_KEY = CompetitionResultsFragment.PREF + ScheduleCalendarFragment.CalendarPREF;

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's database outlives a test, so the favourite this class adds goes before and after each. */
    @Before
    @After
    public void forgetTheFavourite() {
        DBFoxPlayFavorites.deleteDBFoxPlayFavorites(app, "c01", DBFoxPlayFavorites.TYPE_COMPETITION);
    }

    private static ListView list(CompetitionActivity screen, String title) {
        // Both tabs use the ll_home_favorites id, so the list is looked up inside the tab's own
        // view. After the wait, a returned list always holds at least one row.
        ListView list = (ListView) tab(screen, title).getView().findViewById(R.id.ll_home_favorites);
        assertTrue(AppRunner.until(() -> list.getAdapter() != null && !list.getAdapter().isEmpty(), 10000));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, String> row(ListView list, int position) {
        // Each item is a match map with keys such as match__id, pagination-id, year, month, day
        // and competition-name.
        return (HashMap<String, String>) list.getAdapter().getItem(position);
    }

    private static List<String> matches(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Ids are collected in adapter order; results run newest first, m08 down to m01.
            out.add(row(list, i).get("match__id"));
        }
        return out;
    }

    /** What a tap on a row opens. */
    private String tap(ListView list, int position) {
        // The row view is built fresh from the adapter rather than taken from the screen, and the
        // click goes to content_block, which starts the match screen.
        list.getAdapter().getView(position, null, list).findViewById(R.id.content_block).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap reads only
        // the intent it caused.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static boolean dayHeader(ListView list, int position) {
        // A row opens a new day when its day_matches header is visible. In the results, rows 0 and
        // 3 open days and row 4 continues one.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.day_matches).getVisibility() == View.VISIBLE;
    }

    @Test
    public void resultsAndNextMatchesListTheirMatchesAndOpenThemByStatus() {
        CompetitionActivity screen = open(AppRunner.launchIntent()).get();

        ListView results = list(screen, "Resultados");
        // The favourites and date bar is one row of buttons at the foot of the page, not the page.
        assertTrue(tab(screen, "Resultados").getView().findViewById(R.id.downView).getHeight() < results.getHeight() / 4);
        assertEquals(Arrays.asList("m08", "m07", "m06", "m05", "m04", "m03", "m02", "m01"), matches(results));
        assertTrue(dayHeader(results, 0) && dayHeader(results, 3));
        assertFalse(dayHeader(results, 4));
        // Which screen opens depends on the match state: row 0 is live, row 1 is finished, and an
        // upcoming match opens the pre-match screen.
        assertEquals(LiveMatchActivity.class.getName(), tap(results, 0));
        assertEquals(PostMatchActivity.class.getName(), tap(results, 1));

        ListView next = list(screen, "Próximos partidos");
        assertEquals(Arrays.asList("m09", "m10", "m11", "m12"), matches(next));
        assertEquals(PreMatchActivity.class.getName(), tap(next, 0));

        // The tab's star adds this competition to the favourites.
        View star = tab(screen, "Próximos partidos").getView().findViewById(R.id.favoritesImmersiveBtn);
        star.performClick();
        assertTrue(star.isSelected());
        // The star stores one competition favourite for c01, which forgetTheFavourite removes
        // again.
        assertEquals(1, DBFoxPlayFavorites.getDBFoxPlayFavorites(app, "c01", DBFoxPlayFavorites.TYPE_COMPETITION).size());
    }

    @Test
    public void favouritesWithNoMatchesStayOnWhenTheScreenComesBack() {
        // The only favourite team plays in another competition.
        for (DBFoxPlayFavorites team : DBFoxPlayFavorites.getDBFoxPlayFavorites(app, DBFoxPlayFavorites.TYPE_TEAM)) {
            // Every stored team favourite is removed so that the team added below is the only one.
            DBFoxPlayFavorites.deleteDBFoxPlayFavorites(app, team.getMongoId(), DBFoxPlayFavorites.TYPE_TEAM);
        }
        // Team t99 has c99 as parent, so with favourites on, neither tab of c01 has a match to
        // show.
        DBFoxPlayFavorites.insertDBFavoritesTeams(app, "t99", "Club Lejano", "c99", "", "", DBFoxPlayFavorites.TYPE_TEAM);
        ActivityController<CompetitionActivity> controller = open(AppRunner.launchIntent());
        List<View> buttons = new ArrayList<>();
        for (String title : new String[] {"Resultados", "Próximos partidos"}) {
            ListView rows = list(controller.get(), title);
            buttons.add(tab(controller.get(), title).getView().findViewById(R.id.filterFavsBtn));
            buttons.get(buttons.size() - 1).performClick();
            // Each tab must empty once its own filter is on.
            assertTrue(AppRunner.until(() -> rows.getAdapter().isEmpty(), 10000));
        }

        // Pause, stop, restart and resume bring the same activity back without recreating it, and
        // this must not switch the empty filters off.
        controller.pause().stop().restart().resume();
        // The result is ignored; the never-true condition works as a one-second wait so that any
        // reload can finish before the buttons are read.
        AppRunner.until(() -> false, 1000);
        assertEquals(Arrays.asList(true, true), Arrays.asList(buttons.get(0).isSelected(), buttons.get(1).isSelected()));
        // Both filters are turned off and the team removed, because forgetTheFavourite only clears
        // the competition favourite.
        for (View favourites : buttons) {
            favourites.performClick();
        }
        DBFoxPlayFavorites.deleteDBFoxPlayFavorites(app, "t99", DBFoxPlayFavorites.TYPE_TEAM);
    }

    @Test
    public void theEndOfAListLoadsTheNextPageAndTheMinuteRefreshUpdatesTodaysRows() {
        CompetitionActivity screen = open(AppRunner.launchIntent()).get();
        ListView results = list(screen, "Resultados");
        ListView next = list(screen, "Próximos partidos");

        // The data set fits in one page, so the last rows are given earlier cursors, as if more followed.
        row(results, 7).put("pagination-id", row(results, 2).get("pagination-id"));
        // Row 7 takes row 2's cursor (m06), so the next results page brings m05 to m01 and appends
        // them after the first eight rows. Likewise row 3 of next matches takes m09's cursor, so
        // m10 to m12 follow.
        row(next, 3).put("pagination-id", row(next, 0).get("pagination-id"));
        ((CompetitionResultsFragment) tab(screen, "Resultados")).ImmersiveScroll.onScroll(results, 5, 3, 8);
        ((CompetitionNextMatchesFragment) tab(screen, "Próximos partidos")).ImmersiveScroll.onScroll(next, 1, 3, 4);
        // The onScroll calls report the last row as visible (5+3 of 8 and 1+3 of 4), which asks
        // each tab for its next page; the wait lasts until both lists grow.
        assertTrue(AppRunner.until(() -> results.getAdapter().getCount() > 8 && next.getAdapter().getCount() > 4, 10000));
        assertEquals(Arrays.asList("m05", "m04", "m03", "m02", "m01"), matches(results).subList(8, 13));
        assertEquals(Arrays.asList("m10", "m11", "m12"), matches(next).subList(4, 7));

        // The row maps are kept so they can be compared by identity after the refresh.
        HashMap<String, String> live = row(results, 0);
        HashMap<String, String> yesterday = row(results, 1);
        ((CompetitionResultsFragment) tab(screen, "Resultados")).onMinuteComplete();
        // The minute refresh must replace today's row 0 with a new map of the same match while
        // leaving yesterday's row 1 as the very same object.
        assertTrue(AppRunner.until(() -> row(results, 0) != live, 10000));
        assertEquals("m08", row(results, 0).get("match__id"));
        assertSame(yesterday, row(results, 1));
    }

    @Test
    public void theWeekPickerFiltersTheResultsUntilTheButtonIsPressedAgain() {
        ActivityController<CompetitionActivity> controller = open(AppRunner.launchIntent());
        CompetitionActivity screen = controller.get();
        ListView results = list(screen, "Resultados");
        Button date = (Button) tab(screen, "Resultados").getView().findViewById(R.id.filterAllBtn);

        // With no week set, the date button starts the calendar picker as an activity.
        date.performClick();
        Intent picking = shadowOf(app).getNextStartedActivity();
        assertEquals(ScheduleCalendarFragment.class.getName(), picking.getComponent().getClassName());
        // The competition screen is paused and stopped as it would be behind the picker, so the
        // later restart and resume read the newly stored week.
        controller.pause().stop();
        // Robolectric only records started activities, so the picker is built by hand from the
        // captured intent.
        ScheduleCalendarFragment picker = Robolectric.buildActivity(ScheduleCalendarFragment.class, picking).setup().get();
        AppRunner.until(() -> false, 300);
        // The picker may hold several month grids; grid() picks the one whose adapter shows the
        // current month.
        GridView month = grid(picker.getWindow().getDecorView(), Calendar.getInstance().get(Calendar.MONTH));
        MonthAdapterFox days = (MonthAdapterFox) month.getAdapter();
        // The adapter position is fxDaysLastMonth plus 6 plus the day of the month. For example, 3
        // leading days on the 10th give position 19.
        int today = days.fxDaysLastMonth + 6 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        days.getView(today, null, month).findViewById(R.id.btn_calendar_day).performClick();
        // Confirming must close the picker after it has stored the week.
        picker.findViewById(R.id.ok_calendar).performClick();
        assertTrue(picker.isFinishing());

        // with(DayOfWeek.MONDAY) gives the Monday of the current ISO week, so the expected dates
        // run from that Monday to Sunday.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        List<String> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(monday.plusDays(i).format(DateTimeFormatter.BASIC_ISO_DATE));
        }
        assertEquals(String.join(",", week), PreferenceManager.getDefaultSharedPreferences(app).getString(WEEK_KEY, ""));

        controller.restart().resume();
        // The filter has taken effect once m01, which falls outside this week, drops out of the
        // list.
        assertTrue(AppRunner.until(() -> !results.getAdapter().isEmpty() && !matches(results).contains("m01"), 10000));
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            HashMap<String, String> match = row(results, i);
            // Joining the year, month and day strings matches a BASIC_ISO_DATE entry only if those
            // fields are zero-padded.
            assertTrue(week.contains(match.get("year") + match.get("month") + match.get("day")));
        }
        // While a week is set, the button shows the clean label.
        assertEquals(app.getString(R.string.imm_date_example_clean), date.getText().toString());

        // A second press clears the week instead of opening the picker: the preference becomes
        // empty, and every result, m01 included, comes back.
        date.performClick();
        assertTrue(AppRunner.until(() -> matches(results).contains("m01"), 10000));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString(WEEK_KEY, ""));
        assertEquals(app.getString(R.string.imm_date_example), date.getText().toString());
    }

    @Test
    public void aWeekOfResultsKeepsToTheCompetition() {
        ActivityController<CompetitionActivity> controller = open(AppRunner.launchIntent());
        ListView results = list(controller.get(), "Resultados");

        // The week of a Copa del Valle match.
        LocalDate monday = LocalDate.now().plusDays(3).with(DayOfWeek.MONDAY);
        List<String> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(monday.plusDays(i).format(DateTimeFormatter.BASIC_ISO_DATE));
        }
        // commit writes synchronously, so the value is stored before the restart reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(WEEK_KEY, String.join(",", week)).commit();
        controller.pause().stop().restart().resume();
        assertTrue(AppRunner.until(() -> !matches(results).contains("m01"), 10000));
        // The result is ignored; this short pause lets late responses land before every row is
        // checked.
        AppRunner.until(() -> false, 500);

        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            // Only Liga Serrana rows may show, even though the chosen week also holds a match of
            // another competition.
            assertEquals("Liga Serrana", row(results, i).get("competition-name"));
        }
    }

    private static GridView grid(View root, int month) {
        // Searches the view tree depth first for a GridView whose MonthAdapterFox is on the given
        // month, and returns null if there is none. The cast expects every GridView it meets to
        // use that adapter.
        if (root instanceof GridView && ((MonthAdapterFox) ((GridView) root).getAdapter()).fxMonth == month) {
            return (GridView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) root).getChildAt(i), month);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
