/*
 * Holds the three item views of one HairStylistAdapter row, kept in the row's tag.
 */
package net.talvivo.showfa.activity.adapter;

import net.talvivo.showfa.customview.TFHairStylistItemView;

/**
 * 提高ListView的效率
 */
final class HairStylistViewHolder {

	TFHairStylistItemView leftItem;

	TFHairStylistItemView middleItem;

	TFHairStylistItemView rightItem;

}
