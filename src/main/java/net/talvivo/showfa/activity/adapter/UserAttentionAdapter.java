/*
 * Builds one row per followed person from a PriceEntity, using one layout that holds both an
 * ordinary-user section and a stylist section. userType, fixed in the constructor, picks which
 * section is shown and filled. Type 1 binds the avatar, nickname, sex icon, signature and follow
 * button; type 2 binds the avatar, nickname, position, signature and follow button. Each row is
 * freshly inflated. In either section, the follow button gets a click listener that carries the
 * entity's id and calls the matching method of the listener field.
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
import net.talvivo.showfa.entity.PriceEntity;

/**
 * 个人用户(包括发型师)关注列表页面适配器
 */
public final class UserAttentionAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 数据源
	 */
	private List items;
	/**
	 * 用户类型
	 */
	private int userType = 1;
	/**
	 * 点击事件监听对象
	 */
	OnStylistAttentionListener listener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param items
	 * @param userType
	 */
	public UserAttentionAdapter(Context context, List items, int userType) {
		this.context = context;
		this.items = items;
		// The initial value 1 is always replaced here; any value other than 1 or 2 makes getView
		// return the row with neither section bound.
		this.userType = userType;
	}

	/**
	 * 设置列表项取消关注事件监听对象
	 * 
	 * @param listener
	 */
	public void setListener(OnStylistAttentionListener listener) {
		// The click listeners read this field when clicked, so it must be set before the first
		// click.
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
		// A new row is inflated on each call, so the GONE and INVISIBLE settings below never carry
		// into other rows.
		View itemView = LayoutInflater.from(context).inflate(R.layout.my_attention_user_item_view, null);
		PriceEntity userItemEntity = (PriceEntity) items.get(position);
		final String userId = userItemEntity.getId();

		if (userType == 1) {
			// 普通用户布局
			itemView.findViewById(R.id.ordinary_user_layout).setVisibility(View.VISIBLE);
			itemView.findViewById(R.id.hair_stylist_layout).setVisibility(View.GONE);
			
			TFAsynDownLoadcImageView avatarImg = (TFAsynDownLoadcImageView) itemView.findViewById(R.id.user_avatar_img);
			avatarImg.setLimitSize(context.getResources().getDimensionPixelSize(R.dimen.my_attention_user_item_avatar_size));
			avatarImg.setScaleType(ImageView.ScaleType.CENTER);
			// 加载头像图片
			avatarImg.setImageUrl(userItemEntity.getAvatarUrl());
			TextView nameText = (TextView) itemView.findViewById(R.id.ordinary_user_name);
			// A nickname that fails isValidString falls back to no_nickname_text.
			if (!DeviceUtils.isValidString(userItemEntity.getNickname())) {
				nameText.setText(context.getString(R.string.no_nickname_text));
			} else {
				nameText.setText(userItemEntity.getNickname());
			}
			ImageView sexImg = (ImageView) itemView.findViewById(R.id.ordinary_sex_icon);
			// Rating 1 shows the male icon; every other value, including 0, shows the female icon.
			if (userItemEntity.getRating() == 1) {
				sexImg.setImageResource(R.drawable.sex_male_icon);
			} else {
				sexImg.setImageResource(R.drawable.sex_female_icon);
			}
			TextView signatureText = (TextView) itemView.findViewById(R.id.ordinary_user_signature);
			// The text joins the signature label, the semicolon string and getBirthday in that
			// order; when getBirthday fails isValidString, the view becomes INVISIBLE and keeps
			// its space.
			if (DeviceUtils.isValidString(userItemEntity.getBirthday())) {
				signatureText.setText(String.format("%s%s%s",
						context.getString(R.string.individual_signature_text),
						context.getString(R.string.semicolon), userItemEntity.getBirthday()));
			} else {
				signatureText.setVisibility(View.INVISIBLE);
			}
			Button attentionBtn = (Button) itemView.findViewById(R.id.ordinary_user_attention_btn);
			attentionBtn.setOnClickListener(new UserAttentionClickListener(this, userId));
			// 1为已关注, 0为未关注
			if (userItemEntity.getSequence() == 1) {
				// The tag stores the follow state as the String "1" or "0", so the listener can
				// read it from the clicked view; a sequence other than 0 or 1 leaves the text and
				// tag as the layout set them.
				attentionBtn.setText(context.getString(R.string.attention_done_text));
				attentionBtn.setTag(String.valueOf(1));
			} else if (userItemEntity.getSequence() == 0) {
				attentionBtn.setText(context.getString(R.string.attention_text));
				attentionBtn.setTag(String.valueOf(0));
			}
		} else if (userType == 2) {
			// 发型师布局
			itemView.findViewById(R.id.hair_stylist_layout).setVisibility(View.VISIBLE);
			itemView.findViewById(R.id.ordinary_user_layout).setVisibility(View.GONE);

			TFAsynDownLoadcImageView userAvatarImg = (TFAsynDownLoadcImageView) itemView.findViewById(R.id.hair_stylist_avatar_img);
			userAvatarImg.setLimitSize(context.getResources().getDimensionPixelSize(R.dimen.my_attention_user_item_avatar_size));
			userAvatarImg.setScaleType(ImageView.ScaleType.CENTER);
			// 加载头像图片
			userAvatarImg.setImageUrl(userItemEntity.getAvatarUrl());
			TextView userNameText = (TextView) itemView.findViewById(R.id.hair_stylist_name);
			if (!DeviceUtils.isValidString(userItemEntity.getNickname())) {
				userNameText.setText(context.getString(R.string.no_nickname_text));
			} else {
				userNameText.setText(userItemEntity.getNickname());
			}
			TextView positionText = (TextView) itemView.findViewById(R.id.hair_stylist_position);
			// The position is shown as it is, with no fallback text.
			positionText.setText(userItemEntity.getPosition());
			TextView signatureText = (TextView) itemView.findViewById(R.id.hair_stylist_signature);
			if (DeviceUtils.isValidString(userItemEntity.getBirthday())) {
				signatureText.setText(String.format("%s%s%s",
						context.getString(R.string.individual_signature_text),
						context.getString(R.string.semicolon), userItemEntity.getBirthday()));
			} else {
				signatureText.setVisibility(View.INVISIBLE);
			}
			Button attentionBtn = (Button) itemView.findViewById(R.id.hair_stylist_attention_btn);
			// Stylist rows send clicks to onStylistAttention instead of onUserAttention.
			attentionBtn.setOnClickListener(new StylistAttentionClickListener(this, userId));
			if (userItemEntity.getSequence() == 1) {
				attentionBtn.setText(context.getString(R.string.attention_done_text));
				attentionBtn.setTag(String.valueOf(1));
			} else if (userItemEntity.getSequence() == 0) {
				attentionBtn.setText(context.getString(R.string.attention_text));
				attentionBtn.setTag(String.valueOf(0));
			}
		}
		return itemView;
	}

}
