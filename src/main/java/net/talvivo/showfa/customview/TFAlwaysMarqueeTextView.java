/*
 * A TextView that always reports itself focused, so TextView behavior that needs focus, such as a
 * marquee ellipsize, keeps running without the view ever receiving real focus.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TFAlwaysMarqueeTextView extends TextView {

	/* (non-Javadoc)
	 * @see android.widget.TextView#isFocused()
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	public TFAlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public TFAlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TFAlwaysMarqueeTextView(Context context) {
		super(context);
	}

}
