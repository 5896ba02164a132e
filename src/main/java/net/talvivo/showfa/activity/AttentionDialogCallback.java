/*
 * Header listener for TFMyAttentionActivity in which only the left header button acts, closing the
 * screen; back and right clicks do nothing.
 */
package net.talvivo.showfa.activity;

import net.talvivo.showfa.customview.HeaderActionListener;

final class AttentionDialogCallback implements HeaderActionListener {
	
	final TFMyAttentionActivity activity;

	AttentionDialogCallback(TFMyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
	}

	@Override
	public final void onLeftClick() {
		activity.finish();
	}

	@Override
	public final void onRightClick() {
	}
	
}
