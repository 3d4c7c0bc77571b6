/*
 * ViewPager for use inside another horizontally scrolling parent. It keeps a swipe while it still
 * has a page to move to in that direction and gives it up at its first or last page. Both touch
 * methods keep the last x position in mPrevMoveX and compare each move event against it.
 */
package com.melvivio.comics.google.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InnerViewPager extends ViewPager {

	/**
	 * Holds the x of the previous down or move event; each move updates it, so the direction is
	 * judged from one event to the next, not from the start of the gesture.
	 */
	private int mPrevMoveX;

	public InnerViewPager(Context context) {
		super(context);
	}
	
    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * On a move, if innerViewPager is on its first or last page in the swipe direction,
     * return false to allow the parent viewpager to receive the scroll event
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN :
        		mPrevMoveX = (int)event.getX();
        		return super.onTouchEvent(event);
        case MotionEvent.ACTION_MOVE:
	        	// A positive delta means the finger moved left, for example from x 300 to x 280
	        	// gives 20, which asks for the next page; a delta of 0 takes the previous-page
	        	// branch.
	        	int detaX = mPrevMoveX - (int)event.getX();
	        	mPrevMoveX = (int)event.getX();
	        	
        		// Needs an adapter to be set. With 5 pages and current item 4, nextChild is false,
        		// so a leftward move is not intercepted and the parent can take it.
        		boolean nextChild = (getCurrentItem() != getAdapter().getCount() - 1);
        		boolean prevChild = (getCurrentItem() != 0);

				//is from right to left
	        	if (detaX > 0) {
	        		return nextChild;
	        	} else {
	        		return prevChild;
	        	}
	        	
        default:
            return super.onInterceptTouchEvent(event);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN :
        		mPrevMoveX = (int)event.getX(); 
        		return super.onTouchEvent(event);
	        case MotionEvent.ACTION_MOVE:
	        	int detaX = mPrevMoveX - (int)event.getX();
	        	mPrevMoveX = (int)event.getX();
	        	
			boolean nextChild = (getCurrentItem() != getAdapter().getCount() - 1);
			boolean prevChild = (getCurrentItem() != 0);

	        	// super still scrolls the pager itself, but the method returns false when there is
	        	// no page left in the direction of the move.
	        	if (detaX > 0) {
	        		
	        		super.onTouchEvent(event);
	        		return nextChild;
	        	} else {
	        		super.onTouchEvent(event);
	        		return prevChild;
	        	}
	        	

        default:
            return super.onTouchEvent(event);
        }
    }
}
