/*
 * Checks that ViewPagerNoSwipe ignores a finger swipe until setPagingEnabled(true), while
 * setCurrentItem moves it either way. The pager gets a three-page adapter and fills a Robolectric
 * activity. The main looper is then idled so the pager has a width. swipeLeft feeds it a synthetic
 * drag and idles again before the page is read.
 */
package com.ixtarex.foxsports.Util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerNoSwipeTest {

    /**
     * Drags from 90% to 10% of the width in eight 10 ms steps of 10%. At width 480 the x values
     * run 432, 384, ... 48. At width 0 every x would be 0 and no page could turn, so this must run
     * after layout.
     */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 100, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, 100, 0));
        // Runs the work the touch handling queued on the main looper before the caller reads the
        // current item.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesTurnPagesOnlyOncePagingIsEnabledWhileSetCurrentItemAlwaysDoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPagerNoSwipe pager = new ViewPagerNoSwipe(activity, null);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            // instantiateItem returns the page view itself, so a view matches its key by identity.
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("Página " + position);
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        activity.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();

        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        // Jumps back without animation so that the enabled swipe starts on page 0. That swipe is
        // then expected to land on page 1, one page per swipe.
        pager.setCurrentItem(0, false);

        pager.setPagingEnabled(true);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
