/*
 * Tests for the TV schedule screen under the es locale, so the day header uses Spanish words.
 * Setup opens the screen as the app does through showTvShows, takes the started intent and builds
 * TvShowsActivity from it. page(tab) reaches the tab's fragment through the pager adapter and
 * waits until its list has an adapter. rows and day then read the list and the header. The tests
 * check the on-air marker, the day buttons and their limits, switching channel tabs, and
 * recreation.
 */
package com.ixtarex.foxsports.TvShows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class TvShowsActivityTest {

    /**
     * Held across the helpers so recreate and page act on the same controller.
     */
    private ActivityController<TvShowsActivity> screen;

    /** The TV schedule as the app opens it from its start. */
    @Before
    public void openSchedule() {
        FoxSportsBaseActivity.showTvShows(AppRunner.firstScreen());
        screen = Robolectric.buildActivity(TvShowsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** The tab's page once its schedule has arrived. */
    private View page(int tab) {
        ViewGroup pager = (ViewGroup) screen.get().findViewById(R.id.pagerCompetition);
        Fragment fragment = (Fragment) ((ViewPager) pager).getAdapter().instantiateItem(pager, tab);
        // The wait result is asserted, so a tab that never receives its schedule fails here
        // instead of failing later on a null view.
        assertTrue(AppRunner.until(() -> fragment.getView() != null
                && ((ListView) fragment.getView().findViewById(R.id.tv_list)).getAdapter() != null, 10000));
        return fragment.getView();
    }

    /** Each row of the day shown: "name start / end", with "*" after the show marked on air. */
    private static List<String> rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.tv_list);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds every row fresh, including rows not on
            // screen.
            View row = adapter.getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.textView2)).getText() + " " + ((TextView) row.findViewById(R.id.textView3)).getText()
                    + (row.findViewById(R.id.textView5).getVisibility() == View.VISIBLE ? " *" : ""));
        }
        return out;
    }

    private static String day(View page) {
        return ((TextView) page.findViewById(R.id.textViewDate)).getText().toString();
    }

    @Test
    public void eachChannelTabListsItsDaysWithTheShowOnAirMarked() {
        // The first child of the tab strip holds one view per channel, and three are expected.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.tabsCompetition)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());

        View first = page(0);
        List<String> today = rows(first);
        // Exactly one show on the current day carries the on-air mark, and the day starts with a
        // slot from 00:00 to 00:30.
        assertEquals(1, today.stream().filter(r -> r.endsWith(" *")).count());
        assertTrue(today.get(0), today.get(0).endsWith(" 00:00 / 00:30"));
        // The header is a capitalised weekday, a two-digit day, de, the month, de, a four-digit
        // year and a trailing space.
        assertTrue(day(first), day(first).matches("[A-ZÁÉÍÓÚ][a-záéíóú]+ \\d\\d de [a-z]+ de \\d{4} "));
        // On the first day the previous button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.prev_day).getVisibility());

        first.findViewById(R.id.next_day).performClick();
        List<String> tomorrow = rows(first);
        assertNotEquals(today, tomorrow);
        // The next day has no show on air. Going back must restore exactly the first day's rows.
        assertEquals(0, tomorrow.stream().filter(r -> r.endsWith(" *")).count());
        assertEquals(View.VISIBLE, first.findViewById(R.id.prev_day).getVisibility());
        first.findViewById(R.id.prev_day).performClick();
        assertEquals(today, rows(first));

        tabs.getChildAt(2).performClick();
        // Tapping the third tab must show a different channel's schedule.
        assertNotEquals(today, rows(page(2)));
    }

    @Test
    public void dayButtonsStopAtTheFirstAndLastDayShown() {
        View first = page(0);
        String firstDay = day(first);
        // On the first day the previous button does not change the header.
        first.findViewById(R.id.prev_day).performClick();
        assertEquals(firstDay, day(first));
        // Six forward steps must each be available, which takes the screen from the first day to
        // the seventh. After that, next becomes INVISIBLE.
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, first.findViewById(R.id.next_day).getVisibility());
            first.findViewById(R.id.next_day).performClick();
        }
        assertEquals(View.INVISIBLE, first.findViewById(R.id.next_day).getVisibility());
    }

    @Test
    public void reCreatedScreenAsksEachTabForItsChannel() {
        List<String> before = rows(page(0));

        screen.recreate();

        // After recreation, tab 0 must list the same rows as before.
        assertEquals(before, rows(page(0)));
    }
}
