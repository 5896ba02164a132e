/*
 * Each scroll step returns the scroll view's touchReleased flag after possibly clearing it.
 */
package net.talvivo.showfa.customview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Keeps handling the scroll only while it stays mostly vertical.
 */
final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener { 

	final TFStoreDetailScrollView scrollView;
	
	ScrollGestureListener(TFStoreDetailScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}
	
	@Override
    public final boolean onScroll(MotionEvent startEvent, MotionEvent currentEvent, float distanceX,
                    float distanceY) {
				// Once a step moves more sideways than vertically, the flag turns false and this
				// listener never sets it back; for example, distanceX 5 and distanceY 3 give
				// false.
				if(scrollView.touchReleased){
					scrollView.touchReleased=Math.abs(distanceY)>=Math.abs(distanceX);
				}
				return scrollView.touchReleased;
    }
	
}
