/*
 * Opens TFUserDetailActivity for the tapped row of the activity's userList with user type 1, where
 * the follower list sends 2 to the same screen.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.entity.PriceEntity;

final class AttentionUserItemClickListener implements AdapterView.OnItemClickListener {
	
	final TFMyAttentionActivity activity;
	
	AttentionUserItemClickListener(TFMyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Position minus one gives the list index, so position 1 reads element 0.
		PriceEntity user = (PriceEntity) activity.userList.get(position - 1);
		String uid = user.getId();
		// Nothing opens when the id fails isValidString.
		if (DeviceUtils.isValidString(uid)) {
			Intent intent = new Intent(activity, TFUserDetailActivity.class);
			intent.putExtra("userIdKey", uid);
			intent.putExtra("userTypeKey", 1);
			activity.startActivity(intent);
		}
	}

}
