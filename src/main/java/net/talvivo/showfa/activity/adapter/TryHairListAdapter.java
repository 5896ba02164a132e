/*
 * Lays hair-style entries out three per row: row n covers items 3n to 3n+2 and shows them in left,
 * middle and right TFCustomTryHairItemView cells. Rows are reused through a TryHairRowHolder tag,
 * so each bind sets every cell's visibility again.
 */
package net.talvivo.showfa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.customview.TFCustomTryHairItemView;
import net.talvivo.showfa.entity.TFTryHairEntity;

public final class TryHairListAdapter extends ArrayAdapter {
	/** 换行数量 */
	final int columns = 3;

	/** 发型数据列表 */
	private List items;

	/** 视图context */
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            发型数据列表
	 */
	public TryHairListAdapter(Context context, List items) {
		super(context, 0, 0, items);
		this.items = items;
		this.context = context;
	}

	/**
	 * Returns the number of rows, rounded up. For example, 7 items give 7 / 3 = 2 full rows plus 1
	 * for the remainder, so 3 rows. A null list gives 0.
	 */
	@Override
	public int getCount() {
		if (this.items != null) {
			return this.items.size() % columns == 0 ? this.items.size()
					/ columns : this.items.size() / columns + 1;
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		return (TFTryHairEntity) this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TryHairRowHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.try_hair_list_view, null);
			holder = new TryHairRowHolder();
			holder.leftItem = (TFCustomTryHairItemView) convertView
					.findViewById(R.id.hair_style_one_item_view);
			holder.middleItem = (TFCustomTryHairItemView) convertView
					.findViewById(R.id.hair_style_two_item_view);
			holder.rightItem = (TFCustomTryHairItemView) convertView
					.findViewById(R.id.hair_style_three_item_view);
			convertView.setTag(holder);
		} else {
			holder = (TryHairRowHolder) convertView.getTag();
		}

		// Maps the row position to its first item. With 7 items, row 2 starts at index 6, so only
		// the left cell is filled and the other two are hidden.
		int firstIndex = position * columns;
		// 设置左侧里头更多列表项的值，并显示
		TFTryHairEntity tfthl = (TFTryHairEntity) this.items.get(firstIndex);
		holder.leftItem.setVisibility(View.VISIBLE);
		// Each cell's tag holds its item's index in the full list.
		holder.leftItem.setTag(firstIndex);
		holder.leftItem.setValue(tfthl);

		// Missing cells below are set INVISIBLE rather than GONE, so they still take up their
		// space in the row.
		if (firstIndex + 1 < this.items.size()) {
			// 设置中间更多列表项的值，并显示
			TFTryHairEntity tfthm = (TFTryHairEntity) this.items
					.get(firstIndex + 1);
			holder.middleItem.setVisibility(View.VISIBLE);
			holder.middleItem.setTag(firstIndex + 1);
			holder.middleItem.setValue(tfthm);
			if (firstIndex + 2 < this.items.size()) {
				// 设置右侧侧里头更多列表项的值，并显示
				TFTryHairEntity tfthr = (TFTryHairEntity) this.items
						.get(firstIndex + 2);
				holder.rightItem.setTag(firstIndex + 2);
				holder.rightItem.setValue(tfthr);
				holder.rightItem.setVisibility(View.VISIBLE);
			} else {
				// 如果只有两个值，将右此侧里头更多列表项隐藏
				holder.rightItem.setVisibility(View.INVISIBLE);
				return convertView;
			}
		} else {
			// 如果只有最后一个值，中间和右侧的列表项隐藏
			holder.middleItem.setVisibility(View.INVISIBLE);
			holder.rightItem.setVisibility(View.INVISIBLE);
			return convertView;
		}

		return convertView;
	}
}
