/*
 * Shows PriceEntity stylists three per row, with left, middle and right TFHairStylistItemView
 * slots for items 3i, 3i+1 and 3i+2. A row is inflated once and reused through a
 * HairStylistViewHolder kept in the view's tag. Each bind sets the entity and calls refresh on
 * every filled slot, and it hides the slots that fall past the end of the list.
 */
package net.talvivo.showfa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.customview.TFHairStylistItemView;
import net.talvivo.showfa.entity.PriceEntity;

public final class HairStylistAdapter extends BaseAdapter {

	private Context context;

	private List items;

	final int columnCount = 3;

	public HairStylistAdapter(Context c, List items) {
		this.context = c;
		this.items = items;

	}

	@Override
	public int getCount() {
		if (items != null) {
			// Rounds up: 7 items give 7/3 = 2 with a remainder, so there are 3 rows; an empty list
			// gives 0.
			if (items.size() % columnCount == 0) {
				return items.size() / columnCount;
			} else {
				return (items.size() / columnCount) + 1;
			}
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int i) {
		return (PriceEntity) items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup g) {
		HairStylistViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.hair_stylist_list_item, null);
			holder = new HairStylistViewHolder();
			holder.leftItem = (TFHairStylistItemView) v.findViewById(R.id.hair_stylist_one_item_view);
			holder.middleItem = (TFHairStylistItemView) v.findViewById(R.id.hair_stylist_two_item_view);
			holder.rightItem = (TFHairStylistItemView) v.findViewById(R.id.hair_stylist_three_item_view);

			v.setTag(holder);
		} else {
			holder = (HairStylistViewHolder) v.getTag();
		}

		// 每行三项, 计算左侧项在数据源中的位置
		int index = i * columnCount;
		PriceEntity leftEntity = (PriceEntity) items.get(index);
		holder.leftItem.setVisibility(View.VISIBLE);
		holder.leftItem.setHairStylistEntity(leftEntity);
		holder.leftItem.setTag(index);
		holder.leftItem.refresh();

		int middleIndex = index + 1;
		// The right slot is checked only when the middle one exists, since the right slot's index
		// is higher.
		if (middleIndex < items.size()) {
			PriceEntity middleEntity = (PriceEntity) items.get(middleIndex);
			// Visibility is restored because a recycled view may come from a short last row.
			holder.middleItem.setVisibility(View.VISIBLE);
			holder.middleItem.setHairStylistEntity(middleEntity);
			holder.middleItem.setTag(index);
			holder.middleItem.refresh();

			int rightIndex = index + 2;
			if (rightIndex < items.size()) {
				PriceEntity rightEntity = (PriceEntity) items.get(rightIndex);
				holder.rightItem.setVisibility(View.VISIBLE);
				holder.rightItem.setHairStylistEntity(rightEntity);
				holder.rightItem.setTag(index);
				holder.rightItem.refresh();
			} else {

				holder.rightItem.setVisibility(View.INVISIBLE);
			}

		} else {

			// With 7 items, row 2 has index 6, and middleIndex 7 is not below 7, so both later
			// slots become INVISIBLE and keep their space.
			holder.middleItem.setVisibility(View.INVISIBLE);
			holder.rightItem.setVisibility(View.INVISIBLE);
		}

		return v;
	}
}
