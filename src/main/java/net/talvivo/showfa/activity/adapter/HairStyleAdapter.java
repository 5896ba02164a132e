/*
 * Shows PagedResult hair styles two per list row, so row i holds items 2i and 2i+1 in a left and a
 * right TFHairStyleItemView. The item views get the like and delete listeners only when a row is
 * inflated. On every bind, the my-hair layout (when chosen) and the current mode are pushed to
 * both item views before the entity is set and bindHairStyle runs. When the last row has only one
 * item, the right slot stays invisible.
 */
package net.talvivo.showfa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.TFMyHairListActivity;
import net.talvivo.showfa.customview.HairStyleItemLikeListener;
import net.talvivo.showfa.customview.HairStyleLikeListener;
import net.talvivo.showfa.customview.TFHairStyleItemView;
import net.talvivo.showfa.entity.PagedResult;

public final class HairStyleAdapter extends BaseAdapter {

	private Context context;
	private List items;
	final int columnCount = 2;
	private HairStyleItemLikeListener eventListener;
	private HairStyleLikeListener deleteListener;
	private final int ordinaryType = 1;
	private final int stylistType = 1;
	private final int noneType = 0;
	/**
	 * 0 means preview and 1 means edit; the int default makes preview the starting mode.
	 */
	private int mode;
	/**
	 * 我的发型项类型
	 */
	private int myHairType = noneType;

	/**
	 * Only a TFMyHairListActivity context switches the rows to the my-hair layout, and that choice
	 * is fixed for the adapter's lifetime.
	 */
	public HairStyleAdapter(Context context, List items, HairStyleItemLikeListener listener) {
		this.context = context;
		this.items = items;
		this.eventListener = listener;
		if (context instanceof TFMyHairListActivity) {
			myHairType = ordinaryType;
		}
	}

	public void setEditMode() {
		mode = 1;
	}

	/**
	 * Call this before rows are inflated: getView hands deleteListener to the item views only when
	 * it creates a row, so rows built earlier keep the old value.
	 */
	public void setDeleteListener(HairStyleLikeListener eventListener) {
		this.deleteListener = eventListener;
	}

	/**
	 * 切换为预览模式
	 */
	public void setPreviewMode() {
		mode = 0;
	}

	@Override
	public int getCount() {
		if (items != null) {
			// Rounds up: 5 items give 5/2 = 2 with a remainder, so there are 3 rows.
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
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup g) {
		HairStyleViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.look_hair_style_list_item, null);
			holder = new HairStyleViewHolder();
			holder.leftItem = (TFHairStyleItemView) v.findViewById(R.id.hair_style_one_item_view);
			holder.leftItem.setEventListener(this.eventListener);
			holder.leftItem.setDeleteListener(deleteListener);
			holder.rightItem = (TFHairStyleItemView) v.findViewById(R.id.hair_style_two_item_view);
			holder.rightItem.setEventListener(this.eventListener);
			holder.rightItem.setDeleteListener(deleteListener);

			v.setTag(holder);
		} else {
			holder = (HairStyleViewHolder) v.getTag();
		}
		// 设置发型显示的布局
		if (myHairType == ordinaryType) {
			holder.leftItem.setMyHairType();
			holder.rightItem.setMyHairType();
		}
		if (mode == 1) {
			holder.leftItem.setEditMode();
			holder.rightItem.setEditMode();
		} else if (mode == 0) {
			holder.leftItem.setPreviewMode();
			holder.rightItem.setPreviewMode();
		}
		// 每行两项, 计算左侧项在数据源中的位置
		int index = i * columnCount;
		PagedResult leftEntity = (PagedResult) items.get(index);
		holder.leftItem.setVisibility(View.VISIBLE);
		holder.leftItem.setHairStyleEntity(leftEntity);
		holder.leftItem.setTag(index);
		holder.leftItem.bindHairStyle();

		int rightIndex = index + 1;
		if (rightIndex < items.size()) {
			PagedResult rightEntity = (PagedResult) items.get(rightIndex);
			// The slot is shown again because this recycled row may have hidden it when it was the
			// shorter last row.
			holder.rightItem.setVisibility(View.VISIBLE);
			holder.rightItem.setHairStyleEntity(rightEntity);
			holder.rightItem.setTag(rightIndex);
			holder.rightItem.bindHairStyle();
		} else {

			// With 5 items, row 2 has index 4 and rightIndex 5, which is not below 5, so the right
			// slot is hidden but keeps its space.
			holder.rightItem.setVisibility(View.INVISIBLE);
		}

		return v;
	}
}
