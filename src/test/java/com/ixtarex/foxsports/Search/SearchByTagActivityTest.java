/*
 * Opens the tag search the way an article does, building the activity from the started intent
 * through a controller so the test can pause and resume it. It reads news titles from the grid's
 * adapter and skips ads. The main test covers older news on scrolling, limiting the news to a
 * picked week through the preference the calendar writes, newer news on pull, and clearing the
 * week. Other tests cover a cancelled picker, OK with no day picked, and the message shown
 * offline.
 */
package com.ixtarex.foxsports.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricGridViewAdapterFoxSports;
import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricItemFoxSports;
import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Schedule.ScheduleCalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchByTagActivityTest {

    /**
     * NEWEST heads the full list and lies after the picked week; OLDEST arrives only on scrolling
     * and lies inside the week.
     */
    private static final String NEWEST = "Sierra Norte y Río Claro juegan el clásico de la fecha";
    private static final String OLDEST = "Sierra Norte ganó y es puntero";

    /** The titles of the news in the grid, in order (ads left out). */
    private static List<String> titles(ListView grid) {
        List<String> out = new ArrayList<>();
        AsymmetricGridViewAdapterFoxSports adapter = (AsymmetricGridViewAdapterFoxSports) grid.getAdapter();
        // An adapter not yet set yields an empty list rather than an exception, so until can poll
        // from the start.
        for (int i = 0; adapter != null && i < adapter.ItemsSize(); i++) {
            AsymmetricItemFoxSports item = adapter.getItem(i);
            // Ads are left out so that the indices count news items only.
            if (!item.ContainsAds()) {
                out.add(item.getContent().get("title"));
            }
        }
        return out;
    }

    /** Opens the search for a tag as a tag on an article does. */
    private static ActivityController<SearchByTagActivity> search(Activity screen, String tag) {
        FoxSportsBaseActivity.showSearchPage(screen, tag);
        // Returning the controller, not the activity, lets the tests pause and resume the screen
        // later.
        return Robolectric.buildActivity(SearchByTagActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /**
     * Drags straight down from y 10 to 600 in ten 60-pixel moves, each with a later event time,
     * then lifts at 600, which is a pull on a list at its top.
     */
    private static void pull(ListView grid) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void aTagListsItsNewsOlderOnScrollAndTheWeekPickedThenNewerOnPull() {
        Activity landing = AppRunner.firstScreen();
        ActivityController<SearchByTagActivity> controller = search(landing, "fútbol");
        Activity screen = controller.get();
        // The title shows the tag with a capital first letter.
        assertEquals("Fútbol", ((TextView) screen.findViewById(R.id.bigTitleApp)).getText().toString());
        ListView grid = (ListView) screen.findViewById(R.id.ll_home_newslist);
        // The first load brings eight news items.
        assertTrue(AppRunner.until(() -> titles(grid).size() == 8, 10000));
        assertEquals(NEWEST, titles(grid).get(0));

        // Older news come when the grid is scrolled to its end.
        grid.setSelection(grid.getCount() - 1);
        assertTrue(AppRunner.until(() -> titles(grid).size() == 10, 10000));
        assertEquals(OLDEST, titles(grid).get(9));

        // Back at the top the bar with the date button shows again.
        grid.setSelection(0);
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.downView).isShown(), 5000));

        // The date button opens the week picker; the week it stores (seven yyyyMMdd days, ending three
        // days ago) limits the news to that week's end and earlier.
        Button date = (Button) screen.findViewById(R.id.filterAllBtn);
        assertTrue(date.isShown());
        assertEquals("Calendario", date.getText().toString());
        date.performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScheduleCalendarFragment.class.getName(), picker.getComponent().getClassName());
        // Starting ten days back and adding a day before each format gives the days nine to three
        // ago, seven yyyyMMdd values joined by commas.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -10);
        StringBuilder week = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DATE, 1);
            week.append(i == 0 ? "" : ",").append(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
        }
        // The key is the picker's "type" extra plus CalendarPREF, the same key the picker writes;
        // commit stores it before the screen resumes.
        PreferenceManager.getDefaultSharedPreferences(screen).edit()
                .putString(picker.getStringExtra("type") + ScheduleCalendarFragment.CalendarPREF, week.toString()).commit();
        // Pausing and resuming stands in for coming back from the picker, when the screen reads
        // the stored week.
        controller.pause().resume();
        assertTrue(AppRunner.until(() -> !titles(grid).isEmpty() && !titles(grid).contains(NEWEST), 10000));
        assertTrue(titles(grid).contains(OLDEST));
        assertFalse(titles(grid).contains("Río Claro confirma su formación"));
        // While a week is applied, the button offers to remove the date instead of opening the
        // calendar.
        assertEquals("Quitar fecha", date.getText().toString());

        // Pulling asks for the news newer than the first one shown.
        int before = titles(grid).size();
        pull(grid);
        assertTrue(AppRunner.until(() -> titles(grid).size() > before, 10000));
        assertTrue(titles(grid).contains("Río Claro confirma su formación"));

        // The same button clears the week and brings all the tag's news back.
        date.performClick();
        assertTrue(AppRunner.until(() -> titles(grid).contains(NEWEST), 10000));
        assertEquals("Calendario", date.getText().toString());

        // Picking the same week again limits the news to it again.
        date.performClick();
        PreferenceManager.getDefaultSharedPreferences(screen).edit()
                .putString(picker.getStringExtra("type") + ScheduleCalendarFragment.CalendarPREF, week.toString()).commit();
        controller.pause().resume();
        assertTrue(AppRunner.until(() -> grid.isShown() && !titles(grid).contains(NEWEST), 10000));
    }

    @Test
    public void aCancelledWeekPickerLeavesTheNewsShownAndKeepsNoWeek() {
        ActivityController<SearchByTagActivity> controller = search(AppRunner.firstScreen(), "fútbol");
        Activity screen = controller.get();
        ListView grid = (ListView) screen.findViewById(R.id.ll_home_newslist);
        assertTrue(AppRunner.until(() -> titles(grid).contains(NEWEST), 10000));
        Button date = (Button) screen.findViewById(R.id.filterAllBtn);
        date.performClick();
        Activity picker = AppRunner.start(ScheduleCalendarFragment.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GridView month = (GridView) picker.findViewById(R.id.gridview);
        // Tapping a day cell built by the adapter, then cancelling, must leave nothing stored.
        month.getAdapter().getView(17, null, month).findViewById(R.id.btn_calendar_day).performClick();
        picker.findViewById(R.id.cancel_calendar).performClick();
        controller.pause().resume();
        assertTrue(grid.isShown());
        assertEquals("Calendario", date.getText().toString());

        // Opened again, OK with no day tapped stores nothing and the picker stays open.
        Activity reopened = AppRunner.start(ScheduleCalendarFragment.class, picker.getIntent());
        reopened.findViewById(R.id.ok_calendar).performClick();
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(screen)
                .getString(picker.getIntent().getStringExtra("type") + ScheduleCalendarFragment.CalendarPREF, ""));
        // OK with no day picked neither stores a week nor finishes the picker.
        assertFalse(reopened.isFinishing());
    }

    @Test
    public void offlineTheSearchShowsItsMessage() {
        Activity landing = AppRunner.firstScreen();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected Wi-Fi network as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A sticky broadcast also reaches receivers registered after it is sent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the connectivity broadcast be delivered before the search opens.
        AppRunner.until(() -> false, 500);
        Activity screen = search(landing, "copa").get();
        assertTrue(AppRunner.texts(screen.getWindow().getDecorView()).contains("No hay contenido disponible."));
    }
}
