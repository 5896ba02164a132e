/*
 * Click handler for one hairstyle item: it flags the hairstyle centre fragment, if there is one,
 * and then opens the preview screen for the stored id.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.prefs.Logger;
import net.talvivo.showfa.activity.TFHairStyleCenterFragment;
import net.talvivo.showfa.activity.TFHairStylePreviewActivity;
import net.talvivo.showfa.activity.TFUserDetailActivity;

final class HairStyleClickListener implements View.OnClickListener {

	final TFHairStyleSimpleItemView itemView;

	private final int position;

	HairStyleClickListener(
			TFHairStyleSimpleItemView hairStyleItemView, int position) {
		this.itemView = hairStyleItemView;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The refresh and leaving marks are set only when getInstance returns a fragment.
		if (null != TFHairStyleCenterFragment.getInstance()) {
			TFHairStyleCenterFragment.getInstance().markRefreshNeeded();
			TFHairStyleCenterFragment.getInstance().markLeaving();
		}
		// The stored value goes out as the hairstyle id under the key hairStyleIdkey; zero or a
		// negative value opens nothing, but the fragment marks above are still set.
		if (position > 0) {
			Logger.logFormatted("hair_style_id:%s", position);
			Intent intent = new Intent(itemView.context,
					TFHairStylePreviewActivity.class);
			intent.putExtra("hairStyleIdkey", position);
			// Both branches start the preview from the item's own context.
			if (itemView.context instanceof TFUserDetailActivity
					&& itemView.previewFlag) {
				((TFUserDetailActivity) itemView.context).startActivity(intent);
			} else {
				Context context = itemView.context;
				itemView.context.startActivity(intent);
			}
		}
	}
}
