/*
 * Shows try-hair detail entries as rows, each with a description and a downloaded image. Recycled
 * rows are reused through a TryHairDetailHolder stored as the view tag. The image width is derived
 * from the display width of the hosting activity each time a row is bound.
 */
package net.talvivo.showfa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.entity.TFTryHairEntity;

public final class TryHairDetailAdapter extends ArrayAdapter {
	/** 发型详细信息数据列表 */
	private List items;

	/** 视图context */
	private Context context;

	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            发型数据列表
	 */
	public TryHairDetailAdapter(Context context, List items) {
		// Resource ids of 0 are passed because getView builds every row itself.
		super(context, 0, 0, items);
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TryHairDetailHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.try_hair_detail_item_view, null);
			holder = new TryHairDetailHolder();
			holder.description = (TextView) convertView
					.findViewById(R.id.hair_description_text);
			holder.image = (TFAsynDownLoadcImageView) convertView
					.findViewById(R.id.detail_image_view);
			convertView.setTag(holder);
		} else {
			holder = (TryHairDetailHolder) convertView.getTag();
		}

		// The default and failure images are set on every bind, so reused rows get them too.
		holder.image.setDefaultImage(R.drawable.hair_detail_default);
		holder.image.setDownLoadFaildeMarkImg(R.drawable.hair_detai_failed);

		// The width is the display width minus three item margins minus 4 pixels. For example, a
		// 720 px display and a 10 px margin give 720 - 30 - 4 = 686. The context must be a
		// TFBaseActivity or the cast fails.
		int imgWidth = (int) (((TFBaseActivity) this.context).getWindowManager()
				.getDefaultDisplay().getWidth()
				- 3
				* this.context.getResources().getDimension(
						R.dimen.try_hair_deail_style_item_margin) - 4);
		TFTryHairEntity tfthe = (TFTryHairEntity) this.items.get(position);
		holder.description.setText(tfthe.getDescription());
		holder.image.setLimitWidth(imgWidth);
		holder.image.setImageWidthMode(ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.image.setImageUrl(tfthe.getImageUrl());
		return convertView;
	}
}
