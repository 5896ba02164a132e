/*
 * Reads a short store summary (id, name, address and phone) from the "stores" object into a
 * ProductInfo, with address stored in price and phone in description.
 */
package net.talvivo.showfa.webservice.response;

import org.json.JSONException;
import org.json.JSONObject;

import net.talvivo.showfa.entity.ProductInfo;

public final class StoreSummaryResponse extends BaseResponse {

	public StoreSummaryResponse(final String url) {
		super(url);
	}

	private ProductInfo store;

	@Override
	public final void parseBody(final JSONObject json) throws JSONException {

		JSONObject storeObject = json.getJSONObject("stores");
		if (storeObject != null) {
			// optInt gives 0 for a missing or non-numeric id. The three strings are required, and
			// store is created only after all of them are read, so it stays unset if any is
			// missing.
			int id = storeObject.optInt("stores_id");
			String title = storeObject.getString("name");
			String address = storeObject.getString("address");
			String tel = storeObject.getString("tel");

			store = new ProductInfo();
			store.setProductId(id);
			store.setProductName(title);
			store.setPrice(address);
			store.setDescription(tel);
		}
	}

	public boolean hasStore() {
		return store != null;
	}

	public ProductInfo getStore() {
		return store;
	}
}
