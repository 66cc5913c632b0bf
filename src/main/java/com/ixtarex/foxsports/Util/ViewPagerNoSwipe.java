/*
 * Blocks swipe paging by making both touch entry points return false while pagingEnabled is false,
 * which is the default.
 */
package com.ixtarex.foxsports.Util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores the user's swipes until setPagingEnabled(true); tabs and setCurrentItem
 * change pages either way.
 */
public class ViewPagerNoSwipe extends ViewPager {

	private boolean pagingEnabled = false;

	public ViewPagerNoSwipe(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The && short-circuits, so while paging is disabled the ViewPager's drag handling never
		// sees the event and touches go to the page's children.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}
}
