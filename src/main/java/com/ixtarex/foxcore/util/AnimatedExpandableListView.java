/*
 * expandGroupWithAnimation marks a group as expanding on the adapter for one animation period, so
 * the rows handed out by getChildView during that time unfold. collapseGroupWithAnimation instead
 * folds the group's rows already on screen and collapses the group only after the last fold ends.
 * Both methods fall back to a plain expand or collapse when the adapter field, set only in
 * setAdapter, is null.
 */
package com.ixtarex.foxcore.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

/**
 * An ExpandableListView whose groups can open and close with their rows folding in and out.
 * The folding needs an AnimatedExpandableListAdapter; with any other adapter the groups just open
 * and close.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	/**
	 * Length in milliseconds of every fold and unfold, and of the window in which a group counts
	 * as expanding.
	 */
	private static final int ANIMATION_DURATION = 300;

	private AnimatedExpandableListAdapter adapter;

	/**
	 * Supplies getChildView and getChildrenCount itself; subclasses give the real rows through
	 * getRealChildView and getRealChildrenCount.
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * -1 means no group is expanding; being private, it is written only by this adapter and by
		 * expandGroupWithAnimation.
		 */
		private int expandingGroup = -1;

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			View row = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			// While a group is opening, each of its rows unfolds from its top edge as it is laid
			// out.
			if (groupPosition == expandingGroup) {
				// The four-argument ScaleAnimation pivots at (0, 0), which keeps the row's top
				// edge fixed while its height grows from 0 to full.
				Animation unfold = new ScaleAnimation(1f, 1f, 0f, 1f);
				unfold.setDuration(ANIMATION_DURATION);
				row.startAnimation(unfold);
			}
			return row;
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			// Counts pass straight through; only the row views are wrapped.
			return getRealChildrenCount(groupPosition);
		}
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter clears the field, so later calls fall back to a plain expand or
		// collapse instead of using an adapter that is no longer set.
		this.adapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		if (adapter == null)
			return expandGroup(groupPos);
		// Set before expandGroup, since the list builds the new rows afterwards and must see the
		// flag when it does.
		adapter.expandingGroup = groupPos;
		// The flag is cleared after 300 ms whatever happens; any row of the group laid out within
		// that time unfolds, including rows scrolled into view, and a second call inside the
		// window moves the flag while the first clear still runs at its own time.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				adapter.expandingGroup = -1;
			}
		}, ANIMATION_DURATION);
		return expandGroup(groupPos);
	}

	/**
	 * The group's rows on screen fold up first, and the group collapses when they are gone.
	 */
	public boolean collapseGroupWithAnimation(final int groupPos) {
		// Final because the end listener's runnable reads it after this method returns.
		final ArrayList<View> rows = new ArrayList<View>();
		if (adapter != null) {
			for (int i = 0; i < getChildCount(); i++) {
				// Child view i sits at flat position first-visible + i; the packed position tells
				// a group header from a child row and names the row's group.
				long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
				if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(packed) == groupPos)
					rows.add(getChildAt(i));
			}
		}
		// With no adapter of the animated kind, or no visible row of this group, there is nothing
		// to fold, so the group collapses at once.
		if (rows.isEmpty())
			return collapseGroup(groupPos);

		for (int i = 0; i < rows.size(); i++) {
			Animation fold = new ScaleAnimation(1f, 1f, 1f, 0f);
			fold.setDuration(ANIMATION_DURATION);
			// Fill-after keeps each row flat once its fold ends, so rows do not spring back before
			// the collapse runs.
			fold.setFillAfter(true);
			// Only the last row's fold carries the listener; all folds share one duration and
			// start in the same pass, so the last one ends no earlier than the others.
			if (i == rows.size() - 1) {
				fold.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Collapsing during the draw that ended the animation would change the
						// list inside its own draw pass, so it waits for the next loop.
						post(new Runnable() {
							@Override
							public void run() {
								collapseGroup(groupPos);
								// Clearing the animations after the collapse keeps these views
								// from staying flattened by fill-after when the list reuses them.
								for (View row : rows)
									row.clearAnimation();
							}
						});
					}
				});
			}
			rows.get(i).startAnimation(fold);
		}
		// Returns true at once; the real collapse happens later, and its own return value is
		// dropped.
		return true;
	}
}
