/*
 * Binds a list of IntEntity fans to rows of my_fans_list_item_view, and styles each row for
 * ordinary users or stylists according to TFMyFansActivity.getCurrentTab(). A row is inflated once
 * and then reused through a FansViewHolder kept in the view's tag. Each row's follow button and
 * the row itself carry their position as a tag and share this adapter as click listener, and
 * onClick turns that tag back into a position for the OnFansItemListener. toggleAttention flips an
 * entity's follow state and then rebinds the visible rows.
 */
package net.talvivo.showfa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.TFMyFansActivity;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.entity.IntEntity;

public final class FansAdapter extends ArrayAdapter implements View.OnClickListener {

	/**
	 * Holds the list reference passed to the constructor, which is also given to ArrayAdapter;
	 * getView reads its IntEntity elements and toggleAttention changes them in place.
	 */
	private List items;
	private OnFansItemListener listener;
	private Context context;

	public FansAdapter(Context c, List data) {
		// The resource and text view ids are 0 because getView is overridden and inflates its own
		// layout instead.
		super(c, 0, 0, data);
		this.context = c;
		this.items = data;
	}

	/**
	 * Flips the sequence between 0 and 1 and leaves any other value as it is. notifyDataSetChanged
	 * then rebinds the rows, so a row at sequence 1 goes to 0 and its button switches from
	 * cancel_attention_text to fans_attention_text.
	 */
	public void toggleAttention(int position) {
		IntEntity entity = (IntEntity) items.get(position);
		if (entity.getSequence() == 0) {
			entity.setSequence(1);
		} else if (entity.getSequence() == 1) {
			entity.setSequence(0);
		}
		notifyDataSetChanged();
	}

	public void setListener(OnFansItemListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list instead of an exception.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return (IntEntity) (items.get(i));
	}

	@Override
	public long getItemId(int i) {
		// ArrayAdapter returns the position itself as the id.
		return super.getItemId(i);
	}

	@Override
	public View getView(int i, View view, ViewGroup g) {

		FansViewHolder holder;

		if (view == null) {
			// 首次加载时, 实例化holder对象
			holder = new FansViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.my_fans_list_item_view, null);
			holder.itemView = (LinearLayout) view.findViewById(R.id.fans_item_view);
			holder.avatarImage = (TFAsynDownLoadcImageView) view.findViewById(R.id.fans_img);
			holder.frameImage = (ImageView) view.findViewById(R.id.user_frame);
			holder.nameText = (TextView) view.findViewById(R.id.fans_name);
			holder.sexImage = (ImageView) view.findViewById(R.id.fan_sex_img);
			holder.positionText = (TextView) view.findViewById(R.id.position_text);
			holder.signatureText = (TextView) view.findViewById(R.id.signature_text);
			holder.attentionButton = (Button) view.findViewById(R.id.attention_btn);

			// Storing the holder on the row lets recycled views skip the findViewById lookups.
			view.setTag(holder);
		} else {
			// holder对象已经存在, 无需实例化, 直接获取即可
			holder = (FansViewHolder) view.getTag();
		}
		// 获取对应位置的IntEntity实体数据
		IntEntity entity = (IntEntity) items.get(i);
		// 如果是普通用户
		if (TFMyFansActivity.getCurrentTab() == 1) {
			// 该imageView加载普通用户的背景
			holder.frameImage.setBackgroundResource(R.drawable.ordinary_avatar_border);
			// 普通用户的position项隐藏
			holder.positionText.setVisibility(View.GONE);
			// 普通用户显示性别
			holder.sexImage.setVisibility(View.VISIBLE);
			// 如果是发型师
		} else if (TFMyFansActivity.getCurrentTab() == 2) {
			// 该imageView加载发型师的背景
			holder.frameImage.setBackgroundResource(R.drawable.harstylist_avatar_border);
			// 发型师隐藏性别
			holder.sexImage.setVisibility(View.GONE);
			// 设置position为可见
			holder.positionText.setVisibility(View.VISIBLE);
			// 设置发型师的position
			holder.positionText.setText(entity.getPosition());
		}
		// 非空判断
		if (DeviceUtils.isValidString(entity.getImageUrl())) {
			// 设置头像的大小
			holder.avatarImage.setLimitSize(context.getResources().getDimensionPixelSize(R.dimen.my_attention_user_item_avatar_size));
			holder.avatarImage.setScaleType(ImageView.ScaleType.CENTER);
			// 加载头像
			holder.avatarImage.setImageUrl(entity.getImageUrl());
		} else {
			// 加载默认头像
			holder.avatarImage.setLoadingProgressGone();
			if (entity.getLevel() == 1) {
				holder.avatarImage.setBackgroundResource(R.drawable.ordinary_default_img);
			} else if (entity.getLevel() == 2) {
				holder.avatarImage.setBackgroundResource(R.drawable.stylelist_default_img);
			}
		}
		// 性别为2时, 为女
		if (entity.getRating() == 2) {
			holder.sexImage.setImageResource(R.drawable.sex_female_icon);
		} else { // 否则为男
			holder.sexImage.setImageResource(R.drawable.sex_male_icon);
		}
		// 设置用户或发型师的昵称
		holder.nameText.setText(entity.getAvatarUrl());
		// 签名不为空时
		if (DeviceUtils.isValidString(entity.getBirthday())) {
			// 复用的列表项可能已被隐藏, 需重新显示
			holder.signatureText.setVisibility(View.VISIBLE);
			// 设置签名
			holder.signatureText.setText(String.format("%s%s", context.getString(R.string.signature_text_prefix),
					entity.getBirthday()));
		} else {
			// INVISIBLE rather than GONE keeps the signature's space in the layout.
			holder.signatureText.setVisibility(View.INVISIBLE);
		}
		// 0代表未关注
		if (entity.getSequence() == 0) {
			// Values other than 0 and 1 leave the button text as it is.
			holder.attentionButton.setText(context.getString(R.string.fans_attention_text));
			// 1代表已关注
		} else if (entity.getSequence() == 1) {
			holder.attentionButton.setText(context.getString(R.string.cancel_attention_text));
		}

		// 设置关注按钮和item的tag, 方便在点击事件时可以知道是哪个item被点击了
		holder.attentionButton.setTag(i);
		holder.itemView.setTag(i);

		holder.attentionButton.setOnClickListener(this);
		holder.itemView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// 关注按钮被点击
		if (v.getId() == R.id.attention_btn) {
			// 获取之前保存的tag
			int position = (Integer) v.getTag();
			// With no listener set, the click does nothing, and the adapter does not change the
			// follow state by itself here.
			if (listener != null) {
				// 调用外部传过来的接口方法
				listener.toggleAttention(position);
			}
			// item被点击
		} else if (v.getId() == R.id.fans_item_view) {
			// 获取之前保存的tag
			int position = (Integer) v.getTag();
			if (listener != null) {
				// 调用外部传过来的接口方法
				listener.onItemClick(position);
			}
		}
	}
}
