/*
 * Forwards a click on a stylist row's follow button to onStylistAttention of the adapter's
 * OnStylistAttentionListener, with the clicked view and the user id captured when the row was
 * bound.
 */
package net.talvivo.showfa.activity.adapter;

import android.view.View;

/**
 * 发型师列表项关注按钮点击事件监听对象
 */
final class StylistAttentionClickListener implements View.OnClickListener {

	/**
	 * 点击对象
	 */
	private final String userId;
	/**
	 * adapter
	 */
	final UserAttentionAdapter adapter;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 * @param userId
	 */
	StylistAttentionClickListener(UserAttentionAdapter adapter, String userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onStylistAttention(view, userId);
	}
}
