/*
 * Routes header button clicks to the header's listener; with no listener set, clicks do nothing,
 * not even finishing the activity.
 */
package net.talvivo.showfa.customview;

import android.view.View;

import net.talvivo.showfa.R;

final class HeaderClickListener implements View.OnClickListener {

	final TFCommonHeaderView header;

	HeaderClickListener(TFCommonHeaderView headerView) {
		this.header = headerView;
	}

	@Override
	public final void onClick(View view) {
		if (header.headerListener != null) {
			switch (view.getId()) {
			case R.id.common_header_left_btn:
				// In back mode the listener hears onBackClick before the activity, if one is set,
				// is finished; otherwise only onLeftClick runs.
				if (header.backMode) {
					header.headerListener.onBackClick();
					if (null != header.activity) {
						header.activity.finish();
					}
				} else {
					header.headerListener.onLeftClick();
				}
				break;
			case R.id.common_header_right_btn:
				header.headerListener.onRightClick();
				break;
			}
		}
	}
}
