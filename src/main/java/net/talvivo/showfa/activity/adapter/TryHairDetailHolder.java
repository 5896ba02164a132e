/*
 * Caches a detail row's description and image views so recycled rows skip lookups.
 */
package net.talvivo.showfa.activity.adapter;

import android.widget.TextView;

import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;

final class TryHairDetailHolder {
	/** 发型描述信息 */
	TextView description;

	/** 发型图片 */
	TFAsynDownLoadcImageView image;
}
