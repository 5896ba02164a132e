/*
 * Opens TFUserDetailActivity for the tapped row of the activity's stylistList, passing the entry's
 * id and user type 2.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.entity.PriceEntity;

final class AttentionFollowerItemClickListener implements AdapterView.OnItemClickListener {
	
	final TFMyAttentionActivity activity;
	
	AttentionFollowerItemClickListener(TFMyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The adapter position runs one ahead of the list index, so position 1 reads element 0.
		PriceEntity user = (PriceEntity) activity.stylistList.get(position - 1);
		String uid = user.getId();
		// A row whose id fails isValidString opens nothing.
		if (DeviceUtils.isValidString(uid)) {
			Intent intent = new Intent(activity, TFUserDetailActivity.class);
			intent.putExtra("userIdKey", uid);
			intent.putExtra("userTypeKey", 2);
			activity.startActivity(intent);
		}
	}

}
