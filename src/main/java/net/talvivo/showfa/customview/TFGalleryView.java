package net.talvivo.showfa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import app.prefs.Logger;

/**
 * Gallery that intercepts a touch only when the move is clearly horizontal. It slows horizontal
 * flings to a third.
 */
public class TFGalleryView extends Gallery {
	private float downX, downY;
	private boolean isVerticalScroll;
	private boolean skipNextScroll;
	private boolean flingEnabled;
	long downTime = 0;

	public TFGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TFGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TFGalleryView(Context context) {
		super(context);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Logger.log("------" + flingEnabled);
		if (flingEnabled) {
			// flingEnabled is reset to false on every ACTION_DOWN. While it is false the fling is
			// not handled and false is returned.
			return super.onFling(e1, e2, velocityX / 3, velocityY);
		} else {
			return flingEnabled;
		}
	}

	/**
	 * Intercepts clearly horizontal moves so the gallery scrolls; vertical
	 * moves are left to the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean consumeEvent = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			flingEnabled = false;
			isVerticalScroll = false;
			skipNextScroll = true; // Make sure the first scroll of this
									// down->move->up motion has no X effect
			downTime = System.currentTimeMillis();
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isVerticalScroll) {
				float deltaX = Math.abs(event.getX() - downX);
				float deltaY = Math.abs(event.getY() - downY);
				long deltaTime = System.currentTimeMillis() - downTime;
				// Below 10 px of horizontal travel the move is never intercepted. With 10 px or
				// more and under 10 px vertical, it is always intercepted.
				if (deltaX < 10) { // Need larger X moving instead

					Logger.log("-----deltaX");
					consumeEvent = false;
					break;
				}
				if (deltaY < 10) {

					Logger.log("-----deltaY");
					consumeEvent = true;
					break;
				}
				// Vertical scroll happens when Y moving faster than X
				isVerticalScroll = deltaX < deltaY;
				Logger.log("-----deltaX < deltaY" + !isVerticalScroll);
				consumeEvent = !isVerticalScroll;
			}
			break;
		default: // Call default handler for any other actions
			consumeEvent = super.onInterceptTouchEvent(event);
			break;
		}
		return consumeEvent;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The first scroll of each gesture drops its X distance, so the gallery does not jump by
		// the travel that passed before it took over.
		if (skipNextScroll) {
			skipNextScroll = false;
			distanceX = 0;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
