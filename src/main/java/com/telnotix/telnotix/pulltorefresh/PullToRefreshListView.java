/*
 * Supplies the ListView that PullToRefreshBase places under its header, and tells the base when a
 * pull may begin: when the list shows its first row fully at the top.
 */
package com.telnotix.telnotix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView under a pull-to-refresh header. The layout places this view; the list itself is
 * reached through getRefreshableView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		// Gets the platform list id, so code that looks up android.R.id.list finds this inner
		// list.
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		// An empty list counts as ready. Otherwise item 0 must be first and its top must not sit
		// above the top padding: top 0 with padding 0 passes, top -1 fails.
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}
}
