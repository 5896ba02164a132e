/*
 * Receives FansAdapter row positions for follow-button clicks and row clicks.
 */
package net.talvivo.showfa.activity.adapter;

public interface OnFansItemListener {

	void toggleAttention(int position);

	void onItemClick(int position);
}
