/*
 * Callback that receives the view behind an attention action.
 */
package net.talvivo.showfa.customview;

import android.view.View;

public interface AttentionActionListener {
	
	public abstract void onAttentionActionClick(View view);
}
