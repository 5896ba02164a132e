/*
 * Holds the two item views of one HairStyleAdapter row, kept as the row's tag.
 */
package net.talvivo.showfa.activity.adapter;

import net.talvivo.showfa.customview.TFHairStyleItemView;

/**
 * 提高ListView的效率
 */
final class HairStyleViewHolder {
	TFHairStyleItemView leftItem;
	TFHairStyleItemView rightItem;

}
