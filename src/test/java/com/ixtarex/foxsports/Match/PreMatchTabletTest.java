/*
 * Drives the app on a large landscape screen from its first screen to the pre-match screen of an
 * upcoming match. The competition screen's right frame holds the calendar. A pull-down on its list
 * loads more matches, and the test scans the adapter for the row naming both teams and clicks that
 * row's content block. It then expects a PreMatchActivity whose two tabs name the home and
 * visiting sides, fill with their players and hide both progress bars.
 */
package com.ixtarex.foxsports.Match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.R;
import com.telnotix.telnotix.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pre-match screen on a large screen: both squads side by side. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class PreMatchTabletTest {

    @Test
    public void upcomingMatchFromTheCalendarShowsBothSquadsSideBySide() {
        Activity competition = AppRunner.firstScreen();
        // The right frame exists only once the competition screen has built its layout, so the
        // test waits for it before looking it up; each wait is asserted, so an unmet condition
        // fails the test.
        assertTrue(AppRunner.until(() -> competition.findViewById(R.id.frame_right) != null, 15000));
        View calendar = competition.findViewById(R.id.frame_right);
        // Waiting for a known team name shows that the calendar's first load arrived before the
        // pull starts.
        assertTrue(AppRunner.until(() -> AppRunner.texts(calendar).contains("Club Río Claro"), 15000));

        // Pulling the calendar down asks for the matches after the first one shown.
        PullToRefreshListView pull = (PullToRefreshListView) calendar.findViewById(R.id.ll_home_favorites);
        AppRunner.pullDown(pull);
        ListView list = pull.getRefreshableView();
        // More than one row means the matches fetched by the pull were added after the first one.
        assertTrue(AppRunner.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 15000));
        View row = null;
        // The loop stops at the first row holding both team names; if none does, row stays null
        // and the click below throws.
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            // A null convert view makes the adapter build a fresh row, which can be searched and
            // clicked outside the list.
            View v = list.getAdapter().getView(i, null, list);
            if (AppRunner.texts(v).contains("Unión Cañaveral") && AppRunner.texts(v).contains("Estrella del Sur")) row = v;
        }
        row.findViewById(R.id.content_block).performClick();
        Activity match = AppRunner.next();
        assertTrue(match instanceof PreMatchActivity);

        View home = match.findViewById(R.id.tab1);
        View visit = match.findViewById(R.id.tab2);
        // The home side is read from tab1 and the visitors from tab2, so each team must land in
        // its own tab, not just somewhere on screen.
        assertEquals("Unión Cañaveral", ((TextView) home.findViewById(R.id.textView2)).getText().toString());
        assertEquals("Estrella del Sur", ((TextView) visit.findViewById(R.id.textView2)).getText().toString());
        assertTrue(AppRunner.until(() -> AppRunner.texts(home).contains("Ramiro Villalba")
                && AppRunner.texts(visit).contains("Cristian Molina"), 15000));
        // The squads arrive after the screen opens, so only after that wait must both spinners be
        // GONE, not merely INVISIBLE.
        assertEquals(View.GONE, match.findViewById(R.id.progressBarLeft).getVisibility());
        assertEquals(View.GONE, match.findViewById(R.id.progressBarRight).getVisibility());
    }
}
