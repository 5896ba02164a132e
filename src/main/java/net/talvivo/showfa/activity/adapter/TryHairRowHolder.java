/*
 * Holds the three cell views of one row, left to right, for reuse.
 */
package net.talvivo.showfa.activity.adapter;

import net.talvivo.showfa.customview.TFCustomTryHairItemView;

final class TryHairRowHolder {
	/** 左侧更多项 */
	TFCustomTryHairItemView leftItem;

	/** 中间更多项 */
	TFCustomTryHairItemView middleItem;

	/** 右侧更多项 */
	TFCustomTryHairItemView rightItem;
}
