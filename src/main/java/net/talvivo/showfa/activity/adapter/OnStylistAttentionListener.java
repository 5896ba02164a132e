package net.talvivo.showfa.activity.adapter;

import android.view.View;

/**
 * 列表项中点击事件监听接口
 */
public interface OnStylistAttentionListener {

	/**
	 * 取消关注点击事件
	 * 
	 * @param view
	 *            当前点击的按钮对象
	 * @param userId
	 *            用户id
	 */
	void onUserAttention(View view, String userId);

	/**
	 * 取消关注发型师点击事件
	 * 
	 * @param view
	 *            当前点击的按钮对象
	 * @param userId
	 *            用户id
	 */
	void onStylistAttention(View view, String userId);

}
