/*
 * Profile header card that shows either a stylist layout or an ordinary-user layout, together with
 * fans, attention and store rows. bindProfile picks the layout from the first argument's level and
 * fills it from the second argument, cast to PriceEntity for level 2 and to HairstylistProfile
 * otherwise. bindStore shows or hides the store row from a ProductInfo. Taps on the fans,
 * attention and store rows go to the listener set through setClickListener.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.talvivo.showfa.R;
import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import app.prefs.DeviceUtils;

public class TFHairStyleCenterProfileView extends RelativeLayout implements
		View.OnClickListener {
	private LinearLayout ordinaryUserLayout;
	private TFAsynDownLoadcImageView userAvatarImage;
	private TextView userNameText;
	private ImageView userSexIcon;
	private TextView userSignatureText;

	private LinearLayout hairStylistLayout;
	private TFAsynDownLoadcImageView hairStylistAvatarImage;
	private TextView hairStylistPositionText;
	private TextView hairStylistNameText;
	private TextView hairStylistSignatureText;
	private TextView hairStylistPriceText;

	private LinearLayout fansLayout;
	private TextView fansText;

	private LinearLayout attentionLayout;
	private TextView attentionText;

	private RelativeLayout storeLayout;
	private TextView storeNameText;
	private TextView storeAddressText;

	/**
	 * Resolved once at construction and used for all label strings.
	 */
	private Resources resources = this.getResources();
	private ProfileActionListener clickListener;

	public TFHairStyleCenterProfileView(Context context) {
		this(context, null);
	}

	public TFHairStyleCenterProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.hair_style_center_profile_view, this);
		ordinaryUserLayout = (LinearLayout) findViewById(R.id.ordinary_user_layout);

		userAvatarImage = (TFAsynDownLoadcImageView) findViewById(R.id.user_avatar_img);
		userNameText = (TextView) findViewById(R.id.user_name_text_view);
		userSexIcon = (ImageView) findViewById(R.id.user_sex_img);
		userSignatureText = (TextView) findViewById(R.id.user_signature_text_view);

		hairStylistLayout = (LinearLayout) findViewById(R.id.hair_stylist_layout);

		hairStylistAvatarImage = (TFAsynDownLoadcImageView) findViewById(R.id.hair_stylist_avatar_img);
		hairStylistPositionText = (TextView) findViewById(R.id.hair_stylist_position_text_view);
		hairStylistNameText = (TextView) findViewById(R.id.hair_stylist_name_text_view);
		hairStylistSignatureText = (TextView) findViewById(R.id.hair_stylist_signature_text_view);
		hairStylistPriceText = (TextView) findViewById(R.id.hair_stylist_price_text_view);

		fansLayout = (LinearLayout) findViewById(R.id.fans_layout);
		fansLayout.setOnClickListener(this);
		fansText = (TextView) findViewById(R.id.fans_text_view);

		attentionLayout = (LinearLayout) findViewById(R.id.attention_layout);
		attentionLayout.setOnClickListener(this);
		attentionText = (TextView) findViewById(R.id.attention_text_view);

		storeLayout = (RelativeLayout) findViewById(R.id.store_layout);
		storeLayout.setOnClickListener(this);
		storeNameText = (TextView) findViewById(R.id.store_name_text_view);
		storeAddressText = (TextView) findViewById(R.id.store_address_text_view);
	}

	/**
	 * Does nothing when the second argument is null; the first argument is read only for its
	 * level, and every shown value comes from the second.
	 */
	public final void bindProfile(HairstylistProfile profile, Object asynImagePathExtra) {
		if (asynImagePathExtra != null) {
			// Level 2 selects the stylist layout; this branch leaves the store row's visibility to
			// bindStore.
			if (profile.getLevel() == 2) {
				hairStylistLayout.setVisibility(View.VISIBLE);
				ordinaryUserLayout.setVisibility(View.GONE);
				PriceEntity priceEntity = (PriceEntity)asynImagePathExtra;
				hairStylistAvatarImage
						.setDownLoadFaildeMarkImg(R.drawable.hairstylist_common_default_avatar);
				hairStylistAvatarImage
						.setLimitSize(getResources()
								.getDimensionPixelSize(
										R.dimen.hair_style_center_user_avatar_width_size));
				hairStylistAvatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				hairStylistAvatarImage.setImageUrl(priceEntity.getAvatarUrl());
				
				hairStylistPositionText.setText(priceEntity.getPosition());
				// When DeviceUtils rejects the nickname a placeholder label is shown instead.
				if (!DeviceUtils.isValidString(priceEntity.getNickname())) {
					hairStylistNameText.setText(resources
							.getString(R.string.no_nickname_text));
				} else {
					hairStylistNameText.setText(priceEntity.getNickname());
				}

				// Each line is label, separator and value joined with no spaces; a price of 80
				// gives the price label, the separator, 80 and the currency label.
				hairStylistSignatureText.setText(String.format("%s%s%s",
						resources.getString(R.string.individual_signature_text),
						resources.getString(R.string.semicolon),
						priceEntity.getBirthday()));
				
				hairStylistPriceText
				.setText(String
						.format("%s%s%s%s",
								resources.getString(R.string.hair_style_center_price_text),
								resources.getString(R.string.semicolon),
								String.valueOf(priceEntity.getPrice()),
								resources.getString(R.string.common_yuan)));
				
				
				fansText.setText(String.format("%s%s%s",
						resources.getString(R.string.fans_text),
						resources.getString(R.string.semicolon),
						String.valueOf(priceEntity.getFollowCount())));
				
				attentionText.setText(String.format("%s%s%s",
						resources.getString(R.string.attention_text),
						resources.getString(R.string.semicolon),
						String.valueOf(priceEntity.getReviewCount())));
				
			} else {
				ordinaryUserLayout.setVisibility(View.VISIBLE);
				hairStylistLayout.setVisibility(View.GONE);
				// The ordinary branch hides the store row, so bindStore must run after bindProfile
				// for a store to show.
				storeLayout.setVisibility(View.GONE);
				// The cast throws ClassCastException if the extra is not a HairstylistProfile.
				HairstylistProfile ordinaryProfile = (HairstylistProfile) asynImagePathExtra;
				userAvatarImage
						.setDownLoadFaildeMarkImg(R.drawable.ordinary_common_default_avatar);
				userAvatarImage
						.setLimitSize(getResources()
								.getDimensionPixelSize(
										R.dimen.hair_style_center_user_avatar_width_size));
				userAvatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				userAvatarImage.setImageUrl(ordinaryProfile.getImageUrl());

				if (!DeviceUtils.isValidString(ordinaryProfile.getAvatarUrl())) {
					userNameText.setText(resources
							.getString(R.string.no_nickname_text));
				} else {
					userNameText.setText(ordinaryProfile.getAvatarUrl());
				}
				
				userSignatureText.setText(String.format("%s%s%s",
						resources.getString(R.string.individual_signature_text),
						resources.getString(R.string.semicolon),
						ordinaryProfile.getBirthday()));
				
				fansText.setText(String.format("%s%s%s",
						resources.getString(R.string.fans_text),
						resources.getString(R.string.semicolon),
						String.valueOf(ordinaryProfile.getFollowCount())));
				
				attentionText.setText(String.format("%s%s%s",
						resources.getString(R.string.attention_text),
						resources.getString(R.string.semicolon),
						String.valueOf(ordinaryProfile.getReviewCount())));
				
				
				// Ratings 1 and 2 pick the two sex icons; any other value leaves the icon's
				// earlier image and visibility unchanged.
				if (ordinaryProfile.getRating() == 1) {
					userSexIcon.setImageResource(R.drawable.sex_male_icon);
					userSexIcon.setVisibility(View.VISIBLE);
				} else if (ordinaryProfile.getRating() == 2) {
					userSexIcon.setImageResource(R.drawable.sex_female_icon);
					userSexIcon.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Hides the store row when obj is null or neither name nor price passes
	 * DeviceUtils.isValidString; otherwise shows the row and each text only when its own value
	 * passes.
	 */
	public final void bindStore(ProductInfo obj) {
		if (obj == null
				|| (!DeviceUtils.isValidString(obj.getProductName()) && !DeviceUtils
						.isValidString(obj.getPrice()))) {
			storeLayout.setVisibility(View.GONE);
			return;
		}
		storeLayout.setVisibility(View.VISIBLE);
		if (DeviceUtils.isValidString(obj.getProductName())) {
			storeNameText.setVisibility(View.VISIBLE);
			storeNameText.setText(obj.getProductName());
		} else {
			storeNameText.setVisibility(View.GONE);
		}

		if (DeviceUtils.isValidString(obj.getPrice())) {
			storeAddressText.setVisibility(View.VISIBLE);
			storeAddressText.setText(obj.getPrice());
		} else {
			storeAddressText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Maps each clickable row to one callback; setClickListener must be called before these
		// rows can be tapped.
		switch (v.getId()) {
		case R.id.fans_layout:
			clickListener.onProfileFirst();
			break;
		case R.id.attention_layout:
			clickListener.onProfileSecond();
			break;
		case R.id.store_layout:
			clickListener.onProfileThird();
			break;

		default:
			break;
		}
	}

	public void setClickListener(ProfileActionListener listener) {
		clickListener = listener;
	}
}
