/*
 * Opens TFStoreDetailActivity for the tapped row of the activity's storeList, passing the entry's
 * product id as the store id.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.talvivo.showfa.entity.ProductInfo;

final class AttentionStoreItemClickListener implements AdapterView.OnItemClickListener {
	
	final TFMyAttentionActivity activity;
	
	AttentionStoreItemClickListener(TFMyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Position minus one gives the list index, so position 1 reads element 0.
		ProductInfo store = (ProductInfo) activity.storeList.get(position - 1);
		int storeId = store.getProductId();
		// Ids of zero or below count as missing, so the tap does nothing.
		if (storeId > 0) {
			Intent intent = new Intent(activity, TFStoreDetailActivity.class);
			intent.putExtra("storeIdKey", storeId);
			activity.startActivity(intent);
		}
	}

}
