/*
 * Checks the News tab of the competition screen, an asymmetric grid of news cells with ads mixed
 * in. grid() waits for the tab's adapter to fill and then lets layout settle. news() and guids()
 * walk the adapter items, skipping ads, to give the news in order. The tests open an article by
 * clicking a title, pull down to fetch newer news and scroll to the end to append older news.
 */
package com.ixtarex.foxsports.Competition.Fragments;

import static com.ixtarex.foxsports.Competition.CompetitionActivityTest.click;
import static com.ixtarex.foxsports.Competition.CompetitionActivityTest.find;
import static com.ixtarex.foxsports.Competition.CompetitionActivityTest.open;
import static com.ixtarex.foxsports.Competition.CompetitionActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.felipecsl.asymmetricgridview.library.widget.IcsLinearLayout;
import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricItemFoxSports;
import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.Competition.CompetitionActivity;
import com.ixtarex.foxsports.Media.NewsActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsAdapter;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompetitionNewsTest {

    /**
     * The title of the first news item, used both to find its view and to click it.
     */
    private static final String CLASICO = "Sierra Norte y Río Claro juegan el clásico de la fecha";

    private static AsymmetricGridNewsView grid(CompetitionActivity screen) {
        AsymmetricGridNewsView grid = (AsymmetricGridNewsView) tab(screen, "Noticias").getView().findViewById(R.id.ll_home_newslist);
        assertTrue(AppRunner.until(() -> grid.getAdapter() != null && !grid.getAdapter().isEmpty(), 10000));
        // The result is ignored; the short wait gives layout time to run after the rows arrive, so
        // view sizes and positions are set.
        AppRunner.until(() -> false, 300);
        return grid;
    }

    /** The news of the grid by guid, in order, and their contents. */
    private static List<HashMap<String, String>> news(AsymmetricGridNewsView grid) {
        AsymmetricGridNewsAdapter adapter = (AsymmetricGridNewsAdapter) grid.getAdapter();
        List<HashMap<String, String>> out = new ArrayList<>();
        // The loop uses ItemsSize with getItem and skips ContainsAds items, so indexes in the
        // returned list count news only.
        for (int i = 0; i < adapter.ItemsSize(); i++) {
            AsymmetricItemFoxSports item = adapter.getItem(i);
            if (!item.ContainsAds()) {
                out.add(item.getContent());
            }
        }
        return out;
    }

    private static List<String> guids(AsymmetricGridNewsView grid) {
        List<String> out = new ArrayList<>();
        for (HashMap<String, String> item : news(grid)) {
            out.add(item.get("guid"));
        }
        return out;
    }

    @Test
    public void newsTabShowsTheCompetitionsNewsAndOpensOne() {
        CompetitionActivity screen = open(AppRunner.launchIntent()).get();
        AsymmetricGridNewsView grid = grid(screen);

        assertEquals(Arrays.asList("nota-01", "nota-02", "nota-03", "nota-04", "nota-07", "nota-08"), guids(grid));
        assertEquals(CLASICO, news(grid).get(0).get("title"));
        // The title shows inside its 16:9 cell.
        View title = find(grid, CLASICO);
        View cell = title;
        // Climbs from the title to the direct child of the IcsLinearLayout row, which is treated
        // as the cell.
        while (!(cell.getParent() instanceof IcsLinearLayout)) {
            cell = (View) cell.getParent();
        }
        int[] at = new int[2], cellAt = new int[2];
        title.getLocationInWindow(at);
        cell.getLocationInWindow(cellAt);
        // The title must have a height, and its bottom edge in window coordinates must not pass
        // the cell's bottom.
        assertTrue(title.getHeight() > 0 && at[1] + title.getHeight() <= cellAt[1] + cell.getHeight());

        click(grid, CLASICO);
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries the news item's guid in the guid extra.
        assertEquals("nota-01", article.getStringExtra("guid"));
    }

    @Test
    public void pullingPutsNewerNewsFirstAndTheEndAddsOlderNews() {
        CompetitionActivity screen = open(AppRunner.launchIntent()).get();
        AsymmetricGridNewsView grid = grid(screen);
        List<HashMap<String, String>> shown = news(grid);

        // All the data set's news fit in one page, so the first and last are given dates that leave newer and older news out.
        shown.get(0).put("dateComplete", shown.get(1).get("dateComplete"));
        // The first item takes the second item's date and the last takes the third's. So the pull
        // brings nota-01 back as newer news, and the end loads nota-04, nota-07 and nota-08 again.
        shown.get(5).put("dateComplete", shown.get(2).get("dateComplete"));

        long t = SystemClock.uptimeMillis();
        // A down event, ten moves of 60 pixels each down to y 600, and an up event over 700 ms
        // make the pull gesture that refreshes from the top.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // The pull adds one news item at the front: seven items, with nota-01 twice.
        assertTrue(AppRunner.until(() -> news(grid).size() == 7, 10000));
        assertEquals(Arrays.asList("nota-01", "nota-01", "nota-02", "nota-03", "nota-04", "nota-07", "nota-08"), guids(grid));

        // onScroll is given the last row as visible, which asks for the next page.
        int rows = grid.getAdapter().getCount();
        ((CompetitionNewsFragment) tab(screen, "Noticias")).ImmersiveScroll.onScroll(grid, rows - 1, 1, rows);
        assertTrue(AppRunner.until(() -> news(grid).size() == 10, 10000));
        assertEquals(Arrays.asList("nota-04", "nota-07", "nota-08"), guids(grid).subList(7, 10));
        // Each news keeps its own place: the page at the end follows the pulled one and the old ones.
        AsymmetricGridNewsAdapter adapter = (AsymmetricGridNewsAdapter) grid.getAdapter();
        List<Integer> places = new ArrayList<>();
        for (int i = 0; i < adapter.ItemsSize(); i++) {
            // Positions must run from 0 to 9 across the pulled item, the six old ones and the
            // three appended, with ads left out.
            if (!adapter.getItem(i).ContainsAds()) places.add(adapter.getItem(i).getPosition());
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), places);
    }
}
