/*
 * Drives PullToRefreshListView with synthetic vertical drags in a Robolectric activity and checks
 * when it refreshes. showList fills the wrapped ListView with 40 rows. It also registers a
 * listener that sets the last-updated label and records the widget it was called with. drag sends
 * a down, ten moves and an up, then idles the main looper. header and headerShows read the
 * widget's first child and search it for a visible label.
 */
package com.telnotix.telnotix.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView pull;
    /**
     * Gets one entry per onRefresh call, so the tests can count refreshes and compare the passed
     * view with the widget.
     */
    private final List<PullToRefreshBase<ListView>> refreshes = new ArrayList<>();

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pull = new PullToRefreshListView(activity, null);
        activity.setContentView(pull, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<String> rows = new ArrayList<>();
        // Forty rows let setSelection(20) move the list away from its top in the second test.
        for (int i = 0; i < 40; i++) rows.add("Partido " + i);
        pull.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // As the results fragments do: the label is set from inside the listener.
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("Actualizado 10:30");
                refreshes.add(refreshView);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves in ten equal 10 ms steps and lifts at the end point. drag(20, 620) passes y 80, 140,
     * ... 620, a 600 px pull; drag(20, 60) moves 4 px a step, 40 px in all.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View header() {
        // Relies on the header being the widget's first child. The tests expect its height to be 0
        // whenever no refresh is showing.
        return pull.getChildAt(0);
    }

    private boolean headerShows(String text) {
        return findText((ViewGroup) header(), text);
    }

    /**
     * Searches depth-first for a TextView with exactly this text whose own visibility is VISIBLE.
     * The visibility of its parents is not checked.
     */
    private static boolean findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE && text.equals(((TextView) child).getText().toString())) return true;
            if (child instanceof ViewGroup && findText((ViewGroup) child, text)) return true;
        }
        return false;
    }

    @Test
    public void pullingPastTheHeaderRefreshesUntilComplete() {
        drag(20, 620);

        assertEquals(1, refreshes.size());
        assertTrue(refreshes.get(0) == pull);
        assertTrue(header().getHeight() > 0);
        assertTrue(headerShows("Actualizando..."));
        assertTrue(headerShows("Actualizado 10:30"));

        // The idle lets any queued hiding finish before the height is read.
        pull.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, header().getHeight());
    }

    @Test
    public void aShortPullOrAPullAwayFromTheTopDoesNotRefresh() {
        // A 40 px pull stays short of a refresh, so the header is expected to stay at height 0.
        drag(20, 60);
        assertEquals(0, header().getHeight());

        pull.getRefreshableView().setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        drag(20, 620);

        // The zero covers both drags: the short one, and the long one made with row 20 selected,
        // away from the top.
        assertEquals(0, refreshes.size());
    }
}
