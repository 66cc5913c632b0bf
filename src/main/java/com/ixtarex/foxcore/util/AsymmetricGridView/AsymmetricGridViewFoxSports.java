/*
 * Adds pull-to-refresh to the grid: a touch at the top records a start point, downward movement
 * turns into extra top padding at half the finger's travel, and a lift past the threshold pins
 * that padding and calls onRefresh. dispatchDraw paints the status label in the opened gap. While
 * a refresh runs, or when no listener is set, every touch goes straight to the grid.
 */
package com.ixtarex.foxcore.util.AsymmetricGridView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

/**
 * The news grid. Pulling it down while its first row is at the top, past PULL_DP, asks the
 * OnRefreshListener for newer items; the gap opened above the rows says what releasing will do
 * and stays open until onRefreshComplete.
 */
public class AsymmetricGridViewFoxSports extends AsymmetricGridView {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	private static final int PULL_DP = 60;

	private OnRefreshListener onRefreshListener;
	private boolean tablet = false;
	private boolean refreshing = false;
	/**
	 * -1 means no pull gesture has started; otherwise it holds the Y where the pull began.
	 */
	private float startY = -1;
	/**
	 * Extra top padding in pixels above basePaddingTop; it is greater than zero while a gap is
	 * shown.
	 */
	private int pull = 0;
	/**
	 * PULL_DP in pixels: 60 dp at density 2 is 120 px.
	 */
	private final int threshold;
	/**
	 * The top padding from inflation, which setPull adds the pull to and which comes back when the
	 * pull returns to zero.
	 */
	private final int basePaddingTop;
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AsymmetricGridViewFoxSports(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		threshold = (int) (PULL_DP * density);
		basePaddingTop = getPaddingTop();
		labelPaint.setColor(Color.GRAY);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(14 * density);
	}

	public int getRequestedColumnCount() {
		return requestedColumnCount;
	}

	/**
	 * The tablet flag that the adapters read to choose spans.
	 */
	public void setTablet(boolean tablet) {
		this.tablet = tablet;
	}

	public boolean isTablet() {
		return tablet;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		setPull(0);
	}

	private boolean atTop() {
		// At the top means the first item is shown and its top is no higher than the current
		// padding; an empty grid always counts as at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= basePaddingTop + pull);
	}

	private void setPull(int pull) {
		this.pull = pull;
		// The gap is opened with padding, so the rows move down and atTop's check shifts along
		// with the pull.
		setPadding(getPaddingLeft(), basePaddingTop + pull, getPaddingRight(), getPaddingBottom());
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || onRefreshListener == null)
			return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A touch that starts away from the top can still begin a pull once the list
				// reaches the top during the move.
				startY = atTop() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && atTop())
					startY = ev.getY();
				if (startY >= 0) {
					// At half the finger's travel, a 240 px drag gives a 120 px pull, which
					// reaches the threshold at density 2.
					int distance = (int) ((ev.getY() - startY) / 2);
					if (distance > 0) {
						if (pull == 0) {
							// The list stops tracking this gesture, so it neither scrolls nor
							// clicks the row under the finger.
							MotionEvent cancel = MotionEvent.obtain(ev);
							cancel.setAction(MotionEvent.ACTION_CANCEL);
							super.onTouchEvent(cancel);
							cancel.recycle();
						}
						setPull(distance);
						return true;
					}
					// Moving back up to or above the start closes the gap and returns later moves
					// to the grid.
					if (pull > 0)
						setPull(0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (pull > 0) {
					// Only a real lift past the threshold refreshes; a cancelled gesture or a
					// short pull just closes the gap.
					if (pull >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
						refreshing = true;
						// The gap stays at threshold height, showing the refreshing label, until
						// onRefreshComplete.
						setPull(threshold);
						onRefreshListener.onRefresh();
					} else {
						setPull(0);
					}
					// The grid does not see this lift, so no row is clicked at the end of a pull.
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pull > 0) {
			String label = refreshing ? "Actualizando..." : pull >= threshold ? "Suelta para actualizar" : "Desliza para actualizar";
			// The label is centred across the width, and adding a third of the text size to the
			// middle of the gap puts its baseline where the text sits roughly centred in the gap.
			canvas.drawText(label, getWidth() / 2f, basePaddingTop + pull / 2f + labelPaint.getTextSize() / 3f, labelPaint);
		}
	}
}
