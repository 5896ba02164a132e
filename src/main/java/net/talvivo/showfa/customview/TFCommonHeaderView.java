/*
 * Header bar with a title and left and right buttons, inflated from common_header_view. Both
 * buttons share one HeaderClickListener built with this view, and a HeaderActionListener can be
 * stored with setHeaderListener. The setters change text, color, visibility, enabled state and
 * background. Their color arguments are color resource IDs resolved through getResources, not raw
 * color values.
 */
package net.talvivo.showfa.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.talvivo.showfa.R;

public class TFCommonHeaderView extends LinearLayout{

	/**
	 * This field is set only when the inflating context is an Activity; otherwise it stays null.
	 */
	Activity activity;
	/**
	 * Set by setBackMode and never cleared in this class.
	 */
	boolean backMode;
	HeaderActionListener headerListener;
	
	public TFCommonHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if(context instanceof Activity){
			activity = (Activity)context;
		}
		LayoutInflater.from(context).inflate(R.layout.common_header_view, this);
		findViewById(R.id.common_header_left_btn).setOnClickListener(clickListener);
		findViewById(R.id.common_header_right_btn).setOnClickListener(clickListener);
	}
	
	public TFCommonHeaderView(Context context) {
		this(context, null);
	}
	
	public void setHeaderListener(HeaderActionListener listener) {
		this.headerListener = listener;
	}

	public void setLeftBtnEnable(boolean enable) {
		findViewById(R.id.common_header_left_btn).setEnabled(enable);
	}

	public void setLeftBtnVisibility(int visibility) {
		// Left visibility acts on the whole left layout, while setRightBtnVisibility acts on the
		// right button alone.
		findViewById(R.id.common_header_left_layout).setVisibility(visibility);
	}

	public void setRightBtnBgColor(int color) {
		((Button) findViewById(R.id.common_header_right_btn)).setBackgroundColor(getResources().getColor(color));
	}
	
	public void setRightBtnEnable(boolean enable) {
		findViewById(R.id.common_header_right_btn).setEnabled(enable);
	}
	
	public void setRightBtnSelector(int id) {
		((Button) findViewById(R.id.common_header_right_btn)).setBackgroundDrawable(getResources().getDrawable(id));
	}
	
	public void setRightBtnVisibility(int visibility) {
		findViewById(R.id.common_header_right_btn).setVisibility(visibility);
	}
	
	public void setTitle(int res, int color) {
		setTitle(getResources().getString(res),color);
	}
	
	public void setTitle(String string, int color) {
		TextView titleView = (TextView) findViewById(R.id.common_header_title_txt);
		titleView.setText(string);
		titleView.setTextColor(getResources().getColor(color));
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor attaches it to both buttons.
	 */
	private OnClickListener clickListener = new HeaderClickListener(this);

	private void setButton(int id, int resId, int color) {
		Button button = (Button) findViewById(id);
		button.setText(resId);
		button.setTextColor(getResources().getColor(color));
	}

	public final void setBackMode() {
		// Records back mode and shows the left button with the back string and the text_pink_color
		// resource.
		backMode = true;
		setLeftButton(R.string.back_btn_text, R.color.text_pink_color );
	}
	
	public final void setLeftButton(int res, int color) {
		// The left layout is made visible first, because setLeftBtnVisibility may have hidden it.
		findViewById(R.id.common_header_left_layout).setVisibility(View.VISIBLE);
		setButton(R.id.common_header_left_btn, res, color);
	}
	
	public final void setRightButton(int res, int color) {
		findViewById(R.id.common_header_right_btn).setVisibility(View.VISIBLE);
		setButton(R.id.common_header_right_btn, res, color);
	}
}
