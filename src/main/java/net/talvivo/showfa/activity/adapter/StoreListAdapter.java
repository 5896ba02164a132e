/*
 * Binds a list of ProductInfo records to store rows, inflating store_item_view on every getView
 * call and filling an image, four text fields and an optional distance label. The caller supplies
 * the list at construction and may call setLocation with a reference point. While either stored
 * coordinate is zero, the distance label is hidden. Otherwise the distance is measured from that
 * point to the record's rating and salePrice values through DistanceFormatter.
 */
package net.talvivo.showfa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.Tag;
import net.talvivo.showfa.share.DistanceFormatter;

public final class StoreListAdapter extends BaseAdapter {
	/** 店铺信息列表信息 */
	private List items;

	/** 视图context */
	private Context context;

	/**
	 * Reference latitude for the distance label. It stays 0 until setLocation is called, and a 0
	 * keeps the label hidden.
	 */
	private double latitude;

	private double longitude;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            店铺信息
	 */
	public StoreListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Stores the reference point that later getView calls read. Rows already built keep their old
	 * distance text until the list is redrawn.
	 */
	public void setLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated every time and convertView is not used, so a GONE set below
		// never carries over to another row.
		View v = LayoutInflater.from(context).inflate(
				R.layout.store_item_view, null);
		ProductInfo pi = (ProductInfo) items.get(position);
		TFAsynDownLoadcImageView faceImg = (TFAsynDownLoadcImageView) v
				.findViewById(R.id.store_top_img);
		faceImg.setScaleType(ImageView.ScaleType.CENTER);
		faceImg.setLimitWidth(context.getResources().getDimensionPixelSize(
				R.dimen.store_list_item_img_width));

		// The label of the first image is used as the picture URL, so the images list must have a
		// first entry. An invalid label shows the default picture and hides the loading progress
		// instead.
		if (!DeviceUtils.isValidString(((Tag) pi.getImages().get(0)).getLabel())) {
			faceImg.setBackgroundResource(R.drawable.store_default_img);
			faceImg.setLoadingProgressGone();
		} else {
			faceImg.setImageUrl(((Tag) pi.getImages().get(0)).getLabel());
		}

		TextView storeName = (TextView) v.findViewById(R.id.store_name_txt);
		storeName.setText(pi.getProductName());

		TextView storeAddress = (TextView) v
				.findViewById(R.id.store_address_txt);
		storeAddress.setText(pi.getPrice());

		TextView storeAttentionCount = (TextView) v
				.findViewById(R.id.store_attention_count_txt);
		// Joins the attention label, the separator string and the stock value. For example, a
		// stock of 12 gives the label, the separator, then "12".
		storeAttentionCount.setText(String.format("%s%s%s", context.getString(R.string.store_attention),
				context.getString(R.string.semicolon), String.valueOf(pi.getStock())));

		TextView storeCount = (TextView) v
				.findViewById(R.id.store_price_count_txt);
		storeCount.setText(String.format("%s%s%s%s", context.getString(R.string.store_price),
				context.getString(R.string.semicolon), String.valueOf(pi.getOriginalPrice()),
				context.getString(R.string.common_yuan)));
		
		TextView distanceText = (TextView) v.findViewById(R.id.store_distance_txt);
		if (this.latitude == 0 || this.longitude == 0) {
			distanceText.setVisibility(View.GONE);
		} else {
			double lat = pi.getRating();
			double lon = pi.getSalePrice();
			if (lat == 0 || lon == 0) {
				distanceText.setVisibility(View.GONE);
			} else {
				DistanceFormatter dstFormatter = new DistanceFormatter(this.context);
				double distance = DistanceFormatter.calculateDistance(latitude, longitude, pi.getRating(), pi.getSalePrice());
				distanceText.setText(dstFormatter.formatDistance(distance));
			}
		}

		return v;
	}
}
