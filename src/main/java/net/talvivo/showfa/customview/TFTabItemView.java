/*
 * Tab item view that inflates tab_item_view into itself and lets the caller set its icon and label
 * by resource id; each setter looks up its child view on every call.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.talvivo.showfa.R;

public class TFTabItemView extends LinearLayout {
	
	public TFTabItemView(Context context) {
		this(context, null);
	}
	
	public TFTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.tab_item_view, this);
	}
	
	public void setIcon(int resId) {
		ImageView imageView = (ImageView)findViewById(R.id.tab_icon_img);
		imageView.setImageResource(resId);
	}
	
	/**
	 * textId is a string resource id, not literal text.
	 */
	public void setName(int textId) {
		TextView textView = (TextView)findViewById(R.id.tab_txt);
		textView.setText(textId);
	}
	
}
