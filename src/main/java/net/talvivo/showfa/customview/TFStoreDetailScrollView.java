/*
 * Intercepts a touch from its children only when the ScrollView's own interception logic and a
 * GestureDetector driven by ScrollGestureListener both accept the event.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TFStoreDetailScrollView extends ScrollView {
	
	private GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener(this));
	
	boolean touchReleased = true;
	
	public TFStoreDetailScrollView(Context context) {
		this(context, null);
	}
	
	public TFStoreDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		
		// touchReleased is package-visible and is reset to true on each finger lift.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			touchReleased = true;
		}
				
		if (super.onInterceptTouchEvent(e)) {
			if (gestureDetector.onTouchEvent(e))
				return true;
		}
		return false;
	}
	
	
	
}
