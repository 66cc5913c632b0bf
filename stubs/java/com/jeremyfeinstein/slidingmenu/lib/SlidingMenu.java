// Stand-in for the sliding menu library (not served): a view that holds the content, a menu behind
// it on the left and an optional secondary menu on the right, and shows one at a time.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Menus are laid over the content and appear or vanish at once, with no slide; the real library
 * moves the content aside to uncover a menu beneath it.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * RIGHT and TOUCHMODE_FULLSCREEN (both 1 in the real library) are missing; a mode of 1 here
     * gives the left menu only, and a touch mode of 1 lets a drag start anywhere.
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int LEFT_RIGHT = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout content;
    private final FrameLayout behind;
    private final FrameLayout secondary;
    private OnOpenListener openListener;
    private OnClosedListener closedListener;
    private Drawable shadow;
    private int shadowWidth;
    private int behindWidth = -1;
    private int behindOffset;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int mode;
    private boolean slidingEnabled = true;
    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private final int margin;
    private float downX, downY;
    private boolean dragFromLeft, dragFromRight, dragging;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        behind = new FrameLayout(context);
        secondary = new FrameLayout(context);
        // The menus take their own touches, so nothing under them is tapped.
        behind.setClickable(true);
        secondary.setClickable(true);
        behind.setVisibility(GONE);
        secondary.setVisibility(GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(secondary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (48 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setContent(int layoutResID) {
        inflateInto(content, layoutResID);
    }

    public void setMenu(int layoutResID) {
        inflateInto(behind, layoutResID);
    }

    public void setSecondaryMenu(int layoutResID) {
        inflateInto(secondary, layoutResID);
    }

    private void inflateInto(FrameLayout frame, int layoutResID) {
        frame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResID, frame, true);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    /** The menus get this fixed width. */
    public void setBehindWidthRes(int resId) {
        behindWidth = getResources().getDimensionPixelSize(resId);
        behindOffset = 0;
        requestLayout();
    }

    /** The menus leave this much of the content in view beside them. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        behindWidth = -1;
        requestLayout();
    }

    /** How much the content left in view is darkened while a menu shows, from 0 to 1. */
    public void setFadeDegree(float degree) {
        // The real library darkens the menu as it slides, not the content.
        fadeDegree = degree;
        invalidate();
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** 0: the left menu only; 2: the left and the secondary (right) menu. */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode != LEFT_RIGHT && secondary.getVisibility() == VISIBLE)
            showContent();
    }

    /** Turns dragging the menus open or shut on or off; the show calls still work. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return behind.getVisibility() == VISIBLE || secondary.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        show(behind, secondary);
    }

    public void showSecondaryMenu() {
        if (mode == LEFT_RIGHT)
            show(secondary, behind);
    }

    private void show(View menu, View other) {
        boolean wasShowing = isMenuShowing();
        other.setVisibility(GONE);
        menu.setVisibility(VISIBLE);
        invalidate();
        if (!wasShowing && openListener != null)
            openListener.onOpen();
    }

    public void showContent() {
        if (!isMenuShowing())
            return;
        behind.setVisibility(GONE);
        secondary.setVisibility(GONE);
        invalidate();
        if (closedListener != null)
            closedListener.onClosed();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int menuWidth = behindWidth >= 0 ? Math.min(behindWidth, width) : Math.max(0, width - behindOffset);
        behind.getLayoutParams().width = menuWidth;
        secondary.getLayoutParams().width = menuWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View menu = behind.getVisibility() == VISIBLE ? behind : secondary.getVisibility() == VISIBLE ? secondary : null;
        if (menu == null)
            return;
        // The part of the content left in view is darkened, and the shadow falls on it along the
        // menu's edge.
        boolean left = menu == behind;
        int edge = left ? menu.getRight() : menu.getLeft();
        fadePaint.setColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
        if (left)
            canvas.drawRect(edge, 0, getWidth(), getHeight(), fadePaint);
        else
            canvas.drawRect(0, 0, edge, getHeight(), fadePaint);
        if (shadow != null && shadowWidth > 0) {
            if (left)
                shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
            else
                shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            boolean canDrag = slidingEnabled && touchModeAbove != TOUCHMODE_NONE;
            boolean anywhere = touchModeAbove != TOUCHMODE_MARGIN || isMenuShowing();
            dragFromLeft = canDrag && (anywhere || downX <= margin);
            dragFromRight = canDrag && mode == LEFT_RIGHT && (anywhere || downX >= getWidth() - margin);
            // A tap on the content left in view beside an open menu goes back to the content.
            return isMenuShowing() && !isOnOpenMenu(downX);
        case MotionEvent.ACTION_MOVE:
            return checkDrag(ev);
        default:
            return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (isMenuShowing() && !isOnOpenMenu(ev.getX())) {
                showContent();
                return true;
            }
            return dragFromLeft || dragFromRight;
        case MotionEvent.ACTION_MOVE:
            checkDrag(ev);
            return true;
        default:
            return true;
        }
    }

    private boolean isOnOpenMenu(float x) {
        View menu = behind.getVisibility() == VISIBLE ? behind : secondary;
        return x >= menu.getLeft() && x < menu.getRight();
    }

    /** A sideways move past the touch slop opens or shuts a menu, once a gesture. */
    private boolean checkDrag(MotionEvent ev) {
        // The real menu follows the finger and settles open or shut by distance and fling speed.
        float dx = ev.getX() - downX;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
            dragging = drag(dx);
        return dragging;
    }

    private boolean drag(float dx) {
        if (behind.getVisibility() == VISIBLE) {
            if (dx < 0 && dragFromLeft) {
                showContent();
                return true;
            }
        } else if (secondary.getVisibility() == VISIBLE) {
            if (dx > 0 && dragFromRight) {
                showContent();
                return true;
            }
        } else if (dx > 0 && dragFromLeft) {
            showMenu();
            return true;
        } else if (dx < 0 && dragFromRight) {
            showSecondaryMenu();
            return true;
        }
        return false;
    }
}
