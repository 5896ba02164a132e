/*
 * Handles clicks on a hair style item view. The item's button opens the preview activity. The like
 * and unlike layouts notify the item's event listener and then set its checked flag. Nothing
 * happens at all while the item has no event listener. Like and unlike clicks also need an access
 * token in the userInfo preferences that DeviceUtils.isValidString accepts; without one, the login
 * screen is started instead.
 */
package net.talvivo.showfa.customview;

import android.content.Intent;
import android.view.View;

import app.prefs.DeviceUtils;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.TFHairStylePreviewActivity;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.share.AppUtils;

final class HairStyleItemClickListener implements View.OnClickListener {

	final TFHairStyleItemView itemView;

	HairStyleItemClickListener(TFHairStyleItemView hairStyleItemView) {
		this.itemView = hairStyleItemView;
	}

	@Override
	public final void onClick(View view) {
		if (itemView.eventListener != null) {
			if (view.getId() == R.id.item_button) {
				int hairStyleId = itemView.hairStyleEntity.getTotal();
				Intent intent = new Intent(itemView.context,
						TFHairStylePreviewActivity.class);
				intent.putExtra("hairStyleIdkey", hairStyleId);
				// When set, the tag must be an Integer; it is passed on as the item's position.
				if (itemView.getTag() != null) {
					intent.putExtra("hairStylePositionkey",
							((Integer) itemView.getTag()).intValue());
				}
				itemView.context.startActivity(intent);
			} else {
				// liking requires a logged-in user
				if (!DeviceUtils
						.isValidString(PreferenceUtils.getStringPreference(
								"userInfo", "userAccessTokenKey"))) {
					// This cast requires the item's context to be a TFBaseActivity.
					AppUtils.startLogin((TFBaseActivity) itemView.context);
				} else if (view.getId() == R.id.hair_style_item_unlike_layout) {
					itemView.eventListener.onUnlikeItem(itemView);
					itemView.checked = false;
				} else if (view.getId() == R.id.hair_style_item_like_layout) {
					itemView.eventListener.onLikeItem(itemView);
					itemView.checked = true;
				}
			}
		}
	}
}
