/*
 * Stacks a LoadingLayout header of zero height above the view the subclass builds, and grows the
 * header as the user drags. onInterceptTouchEvent decides when a drag belongs to the pull.
 * onTouchEvent sizes the header to half the drag distance, and on release either locks it at
 * mRefreshHeight and calls the listener or closes it. Both touch methods share mRefreshing and
 * mStartY. While a refresh runs, or when no listener is set, every touch passes to the inner view.
 */
package com.telnotix.telnotix.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a scrolling view under a loading header. Dragging the view down while it shows its top
 * opens the header; released past REFRESH_DP it stays open, shows the refreshing label and calls
 * the OnRefreshListener, until onRefreshComplete closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(final PullToRefreshBase<V> refreshView);
	}

	/**
	 * Converted to pixels with the screen density. At density 2 the header must reach 120 px,
	 * which takes a 240 px drag because the header grows at half the finger's travel.
	 */
	private static final int REFRESH_DP = 60;

	private final T mRefreshableView;
	private final LoadingLayout mHeader;
	private final int mTouchSlop;
	private final int mRefreshHeight;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing = false;
	/**
	 * -1 means no start point is recorded; release and cancel reset it to this value.
	 */
	private float mStartY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (REFRESH_DP * context.getResources().getDisplayMetrics().density);

		mHeader = new LoadingLayout(context);
		addView(mHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mRefreshableView = createRefreshableView(context, attrs);
		// Zero height with weight 1 gives the inner view all the space the header leaves, so the
		// inner view shrinks as the header grows.
		addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/**
	 * Called from the constructor, before a subclass's own fields are initialised, so an
	 * implementation may rely only on its arguments.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True while the refreshable view shows its very top, so a drag down may open the header.
	 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		// mRefreshing is cleared before resizing, so showState hides the spinner and shows the
		// pull label again.
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		mHeader.getLayoutParams().height = height;
		mHeader.requestLayout();
		// Label rule: while refreshing, the refreshing label and spinner; otherwise the release
		// label once height reaches mRefreshHeight; otherwise the pull label.
		mHeader.showState(mRefreshing, height >= mRefreshHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing || mOnRefreshListener == null)
			return false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A touch that starts away from the top records no start point, so a later move
				// can still set one once the view reaches its top.
				mStartY = isReadyForPull() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mStartY < 0 && isReadyForPull())
					mStartY = ev.getY();
				// Only a downward drag from the top is taken from the view; any other drag scrolls
				// it as usual.
				if (mStartY >= 0 && ev.getY() - mStartY > mTouchSlop)
					return true;
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing || mOnRefreshListener == null)
			return false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mStartY = ev.getY();
				// Takes the gesture only when the view is at its top. Returning false on DOWN
				// means no further events of this gesture are delivered here.
				return isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				if (mStartY < 0)
					mStartY = ev.getY();
				// Example: a start at y 100 and a finger at 300 give a 100 px header. Moving back
				// above the start clamps the height to 0.
				setHeaderHeight((int) Math.max(0, (ev.getY() - mStartY) / 2));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mStartY = -1;
				// A cancel always closes the header, so only a real release past the threshold
				// starts a refresh. The listener is called only after the header is fixed open.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeader.getLayoutParams().height >= mRefreshHeight) {
					mRefreshing = true;
					setHeaderHeight(mRefreshHeight);
					mOnRefreshListener.onRefresh(this);
				} else {
					setHeaderHeight(0);
				}
				return true;
		}
		return false;
	}

	/**
	 * The header: a spinner shown while refreshing, the pull, release or refreshing label, and
	 * the last-updated label once one is set.
	 */
	private static class LoadingLayout extends LinearLayout implements ILoadingLayout {

		private final ProgressBar mProgress;
		private final TextView mLabel;
		private final TextView mLastUpdated;
		private CharSequence mPullLabel = "Desliza para actualizar";
		private CharSequence mReleaseLabel = "Suelta para actualizar";
		private CharSequence mRefreshingLabel = "Actualizando...";

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgress.setVisibility(View.GONE);
			addView(mProgress);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			mLabel = new TextView(context);
			mLastUpdated = new TextView(context);
			mLastUpdated.setVisibility(View.GONE);
			texts.addView(mLabel);
			texts.addView(mLastUpdated);
			addView(texts);
			mLabel.setText(mPullLabel);
		}

		void showState(boolean refreshing, boolean pastRefreshHeight) {
			mProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
			mLabel.setText(refreshing ? mRefreshingLabel : pastRefreshHeight ? mReleaseLabel : mPullLabel);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mLastUpdated.setText(label);
			mLastUpdated.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			mProgress.setIndeterminateDrawable(drawable);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			// This setter, like the other two label setters, only stores the text. The shown text
			// changes at the next showState, that is, on the next drag or refresh change.
			mPullLabel = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			mLabel.setTypeface(tf);
			mLastUpdated.setTypeface(tf);
		}
	}
}
