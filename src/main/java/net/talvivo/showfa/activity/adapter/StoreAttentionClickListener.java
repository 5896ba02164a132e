/*
 * Forwards a click on a store row's follow button to the adapter's OnItemAttentionListener,
 * passing the product id captured at bind time as a String, so 42 becomes "42".
 */
package net.talvivo.showfa.activity.adapter;

import android.view.View;

/**
 * 门店列表项点击事件监听对象
 */
final class StoreAttentionClickListener implements View.OnClickListener {

	/**
	 * 点击对象
	 */
	private final int productId;
	/**
	 * adapter
	 */
	final StoreAttentionAdapter adapter;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 * @param productId
	 */
	StoreAttentionClickListener(StoreAttentionAdapter adapter, int productId) {
		this.adapter = adapter;
		this.productId = productId;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onAttentionClick(view, String.valueOf(productId));
	}
}
