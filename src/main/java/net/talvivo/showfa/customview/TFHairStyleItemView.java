/*
 * Card for one hairstyle entry bound from a PagedResult, showing an image from its first item,
 * like and unlike counts, a mark for level-2 headers, and the poster's avatar and nickname. The
 * entity must be set with setHairStyleEntity before bindHairStyle or the update methods, which do
 * nothing while it is null. Like, unlike and item taps go to one shared
 * HairStyleItemClickListener. The delete button and its overlay toggle each other and report the
 * bound id to the delete listener, which must be set first.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.talvivo.showfa.R;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import app.prefs.Logger;

public class TFHairStyleItemView extends RelativeLayout implements
		View.OnClickListener {

	private RelativeLayout deleteLayout;
	private ImageButton deleteImage;

	public TFHairStyleItemView(Context context) {
		this(context, null);
	}

	public TFHairStyleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.hair_style_item_view, this);
		// All three rows go to one handler built around this view.
		findViewById(R.id.hair_style_item_unlike_layout).setOnClickListener(
				clickHandler);
		findViewById(R.id.hair_style_item_like_layout).setOnClickListener(
				clickHandler);
		findViewById(R.id.item_button).setOnClickListener(clickHandler);

		deleteLayout = (RelativeLayout) findViewById(R.id.del_view);
		deleteImage = (ImageButton) findViewById(R.id.delete_image);
		deleteLayout.setOnClickListener(this);
		deleteImage.setOnClickListener(this);

		// Read from the style image height dimension and used below as that image's width limit.
		imageHeight = (int) this.context.getResources().getDimension(
				R.dimen.style_img_height_size);

		// setting avatar image size
		TFAsynDownLoadcImageView avatar = (TFAsynDownLoadcImageView) this
				.findViewById(R.id.hair_style_avatar_img);
		avatar.setScaleType(ImageView.ScaleType.CENTER);
		avatar.setLimitWidth(avatar.getLayoutParams().width);

		// setting single hair image size info
		TFAsynDownLoadcImageView item = (TFAsynDownLoadcImageView) this
				.findViewById(R.id.hair_style_img);
		item.setScaleType(ImageView.ScaleType.CENTER);
		item.setLimitWidth(imageHeight);
	}

	public final void bindHairStyle() {
		if (hairStyleEntity != null) {
			// getTotal is kept as the id passed to the delete listener; it stays 0 until this
			// runs.
			hairStyleId = hairStyleEntity.getTotal();
			TFAsynDownLoadcImageView item = (TFAsynDownLoadcImageView) this
					.findViewById(R.id.hair_style_img);
			item.setDownLoadFaildeMarkImg(R.drawable.hair_failed);
			// getItems must hold at least one String, the image URL; an empty list throws.
			item.setImageUrl((String) hairStyleEntity.getItems().get(0));

			TextView tv = (TextView) this.findViewById(R.id.hair_style_like_txt);
			// getPageSize is shown as the like count and getPageNumber as the unlike count;
			// updateLikeCount and updateUnlikeCount re-read the same fields.
			tv.setText(String.format("%d", hairStyleEntity.getPageSize()));

			tv = (TextView) this.findViewById(R.id.hair_style_unlike_txt);
			tv.setText(String.format("%d", hairStyleEntity.getPageNumber()));

			ImageView image = (ImageView) this
					.findViewById(R.id.hairstyle_mark_img);
			// With no header the mark keeps whatever visibility it had, which matters when the
			// view is reused.
			if (hairStyleEntity.getHeader() != null) {
				if (hairStyleEntity.getHeader().getLevel() == 2) {
					image.setVisibility(View.VISIBLE);
				} else {
					image.setVisibility(View.GONE);
				}
			}

			HairstylistProfile p = hairStyleEntity.getHeader();

			if (p != null) {

				// update avatar image
				TFAsynDownLoadcImageView avatar = (TFAsynDownLoadcImageView) this
						.findViewById(R.id.hair_style_avatar_img);
				// Level 3 uses the store placeholder for both default and failure images and hides
				// the loading spinner; other levels only choose a default image.
				if (p.getLevel() == 3) {
					avatar.setDefaultImage(R.drawable.store_default_img);

					avatar.setDownLoadFaildeMarkImg(R.drawable.store_default_img);
					avatar.setImageUrl((p.getImageUrl()));
					avatar.setLoadingProgressGone();
				} else {
					if (p.getLevel() == 1) {
						avatar.setDefaultImage(R.drawable.ordinary_default_img);
					} else {
						avatar.setDefaultImage(R.drawable.stylelist_default_img);
					}

					avatar.setImageUrl((p.getImageUrl()));
				}

				TextView tv1 = (TextView) this
						.findViewById(R.id.hair_style_name_txt);
				tv1.setText((p.getNickname()));
			}

		}
	}

	public final void updateLikeCount() {
		if (hairStyleEntity != null) {
			TextView tv = (TextView) this.findViewById(R.id.hair_style_like_txt);
			tv.setText(String.format("%d", hairStyleEntity.getPageSize()));
		}
	}

	public final void updateUnlikeCount() {
		if (hairStyleEntity != null) {
			TextView tv = (TextView) this.findViewById(R.id.hair_style_unlike_txt);
			tv.setText(String.format("%d", hairStyleEntity.getPageNumber()));
		}
	}

	public final boolean isChecked() {
		return checked;
	}

	/**
	 * Field initializers run before the constructor body, so clickHandler exists when the
	 * constructor wires the click listeners.
	 */
	private OnClickListener clickHandler = new HairStyleItemClickListener(this);
	HairStyleItemLikeListener eventListener;
	PagedResult hairStyleEntity;
	private int imageHeight;
	Context context;
	boolean checked;

	public void setDeleteListener(HairStyleLikeListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	private HairStyleLikeListener deleteListener;

	public void setEventListener(HairStyleItemLikeListener eventListener) {
		this.eventListener = eventListener;
	}

	public void setMyHairType() {
		findViewById(R.id.hair_style_user_info_layout).setVisibility(View.GONE);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.item_view);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl
				.getLayoutParams();
		// Fixes the item height from a dimension once the user info row is hidden.
		params.height = (int) (getResources().getDimension(R.dimen.item_height_size));
		rl.setLayoutParams(params);
	}

	public void setPreviewMode() {
		deleteImage.setVisibility(View.GONE);
		deleteLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows only the delete button; the overlay keeps its current visibility.
	 */
	public void setEditMode() {
		deleteImage.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		// Tapping the button swaps it for the overlay and calls onUnlike; tapping the overlay
		// restores the button and calls onLike, so the two calls alternate.
		if (v.getId() == R.id.delete_image) {
			deleteImage.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);


			Logger.logFormatted("hairstyle_id add:%s", hairStyleId);
			deleteListener.onUnlike(hairStyleId);

		} else if (v.getId() == R.id.del_view) {
			deleteImage.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			Logger.logFormatted("hairstyle_id del:%s", hairStyleId);
			deleteListener.onLike(hairStyleId);

		}

	}

	private int hairStyleId;

	public void setHairStyleEntity(PagedResult hairStyleEntity) {
		this.hairStyleEntity = hairStyleEntity;
	}
}
