package net.talvivo.showfa.activity.adapter;

import android.view.View;

/**
 * 列表项中点击事件监听接口
 */
public interface OnItemAttentionListener {

	/**
	 * 取消关注点击事件
	 * 
	 * @param view
	 *            当前点击的按钮对象
	 * @param id
	 *            门店id或个人id
	 */
	void onAttentionClick(View view, String id);

}
