/*
 * Hides bars while a list scrolls down and brings them back when it scrolls up. Each onScroll
 * estimates a vertical offset from the first visible child and compares it with the previous
 * offset. Scrolling down slides topView upward and bottomView downward and marks each GONE when
 * its slide ends. Scrolling up makes them VISIBLE and slides them back into place. Callers assign
 * both views through the public fields; a null view is ignored.
 */
package com.ixtarex.foxcore.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

public class ImmersiveScrollListener implements AbsListView.OnScrollListener {
	
	public View topView;
	public View bottomView;
     
    private boolean waitingForIdle = false;
    private boolean isScrollingDown = false;
    /**
     * maxHeight only ever grows; the tallest first row seen serves as the estimated height of
     * every row.
     */
    private int scrolly, maxHeight = 0;
    /**
     * -1 means no baseline offset has been recorded yet.
     */
    private int tempScrolly = -1;
    private static int animationTime = 500; 
     
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	if(scrollState == SCROLL_STATE_FLING) waitingForIdle = true;
    	else if(scrollState == SCROLL_STATE_IDLE) {
    		if(waitingForIdle){
    			waitingForIdle = false;
    		}
    	}
    }
 
    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child 0 is the topmost visible row; an empty list gives null, and the call then does
        // nothing.
        View c = view.getChildAt(0);
        if(c != null){
        	 if (c.getHeight()>maxHeight){
                 maxHeight = c.getHeight();
             }
        	 
             // Rows above the viewport times maxHeight, plus the part of the first row scrolled
             // off. With firstVisibleItem 3, maxHeight 200 and top -50, scrolly is 650.
             scrolly = -c.getTop() + maxHeight * firstVisibleItem;
             		
             // The first call only records the baseline, so nothing animates on the initial
             // layout.
             if(tempScrolly == -1)
            	 tempScrolly = scrolly;
             
             // An unchanged offset, as in a layout pass, triggers no animation.
             if(tempScrolly != scrolly)
             {
                     if (scrolly > tempScrolly) //Y position is greater than last scroll position - scrolling down
                     {
                         isScrollingDown = true;
                         hideTopImmersiveView();
                         hideBottomImmersiveView();
                     }
                     else
                     {
                         isScrollingDown = false;
                         showTopImmersiveView();
                         showBottomImmersiveView();
                     }
                     
                     tempScrolly = scrolly;
             }
        }
    }
    
    public void showTopImmersiveView(){
    	// Acting only when the view is GONE keeps repeated upward scroll events from restarting
    	// the slide.
    	if(topView != null && topView.getVisibility() == View.GONE){
    		if(topView.getMeasuredHeight() == 0){
        		// A view that has never been laid out can report height 0; measure(0, 0) uses
        		// UNSPECIFIED specs, giving it a natural height to slide from.
        		topView.measure(0, 0);
        	}
            // It starts one full height above its place; it becomes VISIBLE on start so it is
            // drawn during the slide.
            makeAnimation(topView, -topView.getMeasuredHeight(), 0, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { topView.setVisibility(View.VISIBLE); }
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {}
			});
    	}
    }
    
    public void hideTopImmersiveView(){
    	if(topView != null && topView.getVisibility() == View.VISIBLE)
    	{
    		if(topView.getMeasuredHeight() == 0){
        		topView.measure(0, 0);
        	}
    		// It stays VISIBLE while sliding up and is set GONE only when the slide ends.
    		makeAnimation(topView, 0, -topView.getMeasuredHeight(), new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) { topView.setVisibility(View.GONE);	}
			});
    	}
    }
    
    public void showBottomImmersiveView(){
    	if(bottomView != null && bottomView.getVisibility() == View.GONE)
    	{
    		if(bottomView.getMeasuredHeight() == 0){
        		bottomView.measure(0, 0);
        	}
    		// Mirrors the top view with positive offsets, so the bottom bar slides up from below
    		// its place.
    		makeAnimation(bottomView, bottomView.getMeasuredHeight(), 0, new Animation.AnimationListener() {
    			@Override
    			public void onAnimationStart(Animation animation) { bottomView.setVisibility(View.VISIBLE); }
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {}
			});
    	}
    }
    
    public void hideBottomImmersiveView(){
    	if(bottomView != null && bottomView.getVisibility() == View.VISIBLE)
    	{
    		if(bottomView.getMeasuredHeight() == 0){
        		bottomView.measure(0, 0);
        	}
    		// It slides down by its own height and is set GONE only at the end.
    		makeAnimation(bottomView, 0, bottomView.getMeasuredHeight(), new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) { bottomView.setVisibility(View.GONE); }
			});
    	}
    }
    
    private void makeAnimation(View v, int fromYDelta, int toYDelta, Animation.AnimationListener newListener){
    	// Offsets are absolute pixels relative to the view's layout position; only the Y axis
    	// moves.
    	TranslateAnimation slide = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        slide.setDuration(animationTime);
        slide.setAnimationListener(newListener);
        // While getAnimation() returns an animation, the new slide is dropped, and its listener
        // and visibility change never run.
        if(v.getAnimation() == null) v.startAnimation(slide);
    }
}
