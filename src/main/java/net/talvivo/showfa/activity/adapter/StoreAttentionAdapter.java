/*
 * Builds one row per followed store from a ProductInfo. A row shows a cover image, the name, the
 * text from getPrice, a follow count from getStock, an original price in yuan, and the distance
 * from the user when both positions are known. Every call inflates a fresh row, so nothing set on
 * an earlier row needs resetting. The follow button gets its own StoreAttentionClickListener
 * holding the store's product id, which reaches the OnItemAttentionListener through the adapter's
 * package-private listener field.
 */
package net.talvivo.showfa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.Tag;
import net.talvivo.showfa.share.DistanceFormatter;

/**
 * 门店关注页面适配器
 */
public final class StoreAttentionAdapter extends BaseAdapter {
	/**
	 * 数据源
	 */
	private List items;
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 点击事件监听对象
	 */
	OnItemAttentionListener listener;
	/**
	 * 用户的纬度
	 */
	private double latitude;
	/**
	 * 用户的经度
	 */
	private double longitude;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param items
	 */
	public StoreAttentionAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * 设置用户位置信息
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 */
	public void setLocation(double lat, double lng) {
		// Both coordinates start at 0, and getView treats 0 in either one as no known location, so
		// distances stay hidden until this is called with nonzero values.
		latitude = lat;
		longitude = lng;
	}

	/**
	 * 设置列表项取消关注事件监听对象
	 * 
	 * @param listener
	 */
	public void setListener(OnItemAttentionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// items must be non-null, because size() is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.my_attention_store_item_view, null);
		ProductInfo storeInfo = (ProductInfo) items.get(position);
		final int storeId = storeInfo.getProductId();
		TFAsynDownLoadcImageView topImg = (TFAsynDownLoadcImageView) itemView.findViewById(R.id.store_top_img);
		topImg.setScaleType(ImageView.ScaleType.CENTER);
		topImg.setLimitWidth(context.getResources().getDimensionPixelSize(R.dimen.store_list_item_img_width));
		// Uses the first image's label as the URL, so the store needs at least one image; a label
		// that fails isValidString shows store_default_img with the loading progress hidden.
		if (!DeviceUtils.isValidString(((Tag) storeInfo.getImages().get(0)).getLabel())) {
			topImg.setBackgroundResource(R.drawable.store_default_img);
			topImg.setLoadingProgressGone();
		} else {
			topImg.setImageUrl(((Tag) storeInfo.getImages().get(0)).getLabel());
		}
		TextView nameText = (TextView) itemView.findViewById(R.id.store_name_txt);
		nameText.setText(storeInfo.getProductName());
		TextView addressText = (TextView) itemView.findViewById(R.id.store_address_txt);
		addressText.setText(storeInfo.getPrice());
		TextView attentionCountText = (TextView) itemView.findViewById(R.id.store_attention_count_txt);
		attentionCountText.setText(String.format("%s%s%s", context.getString(R.string.store_attention),
				context.getString(R.string.semicolon), String.valueOf(storeInfo.getStock())));
		TextView priceText = (TextView) itemView.findViewById(R.id.store_price_count_txt);
		priceText.setText(String.format("%s%s%s%s", context.getString(R.string.store_price),
				context.getString(R.string.semicolon), String.valueOf(storeInfo.getOriginalPrice()),
				context.getString(R.string.common_yuan)));
		TextView storeDistanceText = (TextView) itemView.findViewById(R.id.store_distance_txt);
		// A 0 in either coordinate counts as missing: latitude 30.5 with longitude 0 hides the
		// distance.
		boolean isUserLocationExist = (latitude != 0 && longitude != 0);
		if (isUserLocationExist) {
			// The store's position comes from getRating and getSalePrice, which are passed to
			// calculateDistance after the user's latitude and longitude; a 0 in either one also
			// hides the distance.
			boolean isStoreLocationExist = (storeInfo.getRating() != 0 && storeInfo.getSalePrice() != 0);
			if (isStoreLocationExist) {
				storeDistanceText.setText(new DistanceFormatter(context).formatDistance(DistanceFormatter.calculateDistance(
						latitude, longitude, storeInfo.getRating(), storeInfo.getSalePrice())));
			} else {
				storeDistanceText.setVisibility(View.GONE);
			}
		} else {
			storeDistanceText.setVisibility(View.GONE);
		}
		Button attentionBtn = (Button) itemView.findViewById(R.id.store_attention_btn);
		// The listener field is read when the button is clicked, so it must be set before the
		// first click even if the rows were built earlier.
		attentionBtn.setOnClickListener(new StoreAttentionClickListener(this, storeId));
		return itemView;
	}
}
