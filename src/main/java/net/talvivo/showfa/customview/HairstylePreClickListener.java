/*
 * Turns clicks on a hair style preview's image or delete button into one selection callback; other
 * ids are ignored.
 */
package net.talvivo.showfa.customview;

import android.view.View;

import net.talvivo.showfa.R;

final class HairstylePreClickListener implements View.OnClickListener {

	final TFHairstylePreView preView;

	HairstylePreClickListener(TFHairstylePreView hairstylePreView) {
		this.preView = hairstylePreView;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.hairstyle_pre_img:
			if (preView.listener != null) {
				preView.listener.onPreSelected(preView);
			}
			break;
		case R.id.hairstyle_pre_del_btn:
			// The reset runs before the callback, so the listener sees the cleared preview; it
			// runs even when no listener is set.
			preView.reset();
			if (preView.listener != null) {
				preView.listener.onPreSelected(preView);
			}
			break;
		default:
			break;
		}
	}
}
