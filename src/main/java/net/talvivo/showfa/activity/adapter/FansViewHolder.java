/*
 * Caches the child views of one fan row, so FansAdapter looks them up once per inflated row and
 * reads them back from the row's tag later; it also keeps the adapter that created it.
 */
package net.talvivo.showfa.activity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;

/**
 * 提高ListView的效率
 */
final class FansViewHolder {
	/**
	 * 头像
	 */
	TFAsynDownLoadcImageView avatarImage;
	/**
	 * 背景框
	 */
	ImageView frameImage;
	/**
	 * 昵称
	 */
	TextView nameText;
	/**
	 * 性别
	 */
	ImageView sexImage;
	/**
	 * position
	 */
	TextView positionText;
	/**
	 * signature
	 */
	TextView signatureText;
	/**
	 * 关注按钮
	 */
	Button attentionButton;
	/**
	 * item view
	 */
	LinearLayout itemView;

	final FansAdapter adapter;

	FansViewHolder(FansAdapter adapter) {
		this.adapter = adapter;
	}
}
