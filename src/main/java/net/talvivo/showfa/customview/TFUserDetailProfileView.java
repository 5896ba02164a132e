/*
 * Shows either a hair stylist layout or an ordinary user layout and hides the other. The shown
 * layout is filled from the profile object passed to setProfile. The constructor inflates the
 * layout and looks up each child view once. setProfile must run before updateFansCount, which
 * reads the stored profile, changes its follow count by one and redraws the fans line. Clicks on
 * either attention button are handed, with the button itself, to the AttentionActionListener.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.model.HairstylistProfile;

/**
 * 用户详情页展示用户基本资料的自定义
 */
public class TFUserDetailProfileView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Field initializers run after the superclass constructor, so getResources already works here;
	 * this field is reused for every label string.
	 */
	private Resources resources = getResources();

	/**
	 * Holds the last object passed to setProfile, which is a PriceEntity for user type 2 and a
	 * HairstylistProfile otherwise.
	 */
	private Object profile;

	private AttentionActionListener attentionListener;

	// 普通用户
	private LinearLayout ordinaryUserLayout;

	private TFAsynDownLoadcImageView ordinaryAvatarImg;

	private TextView ordinaryNameText;

	private ImageView ordinarySexImg;

	private TextView ordinarySignatureText;

	private TextView ordinaryFansText;

	private Button ordinaryAttentionBtn;

	// 造型师
	private LinearLayout hairStylistLayout;

	private TFAsynDownLoadcImageView hairStylistAvatarImg;

	private TextView hairStylistPositionText;

	private TextView hairStylistNameText;

	private TextView hairStylistSignatureText;

	private TextView hairStylistPriceText;

	private TextView hairStylistFansText;

	private Button hairStylistAttentionBtn;

	public TFUserDetailProfileView(Context context) {
		this(context, null);
	}

	public TFUserDetailProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root attaches the layout's children to this view, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.user_detail_profile_view, this);

		// 普通用户
		ordinaryUserLayout = (LinearLayout) findViewById(R.id.ordinary_user_layout);
		ordinaryAvatarImg = (TFAsynDownLoadcImageView) findViewById(R.id.user_avatar_img);
		ordinaryNameText = (TextView) findViewById(R.id.user_name_text_view);
		ordinarySexImg = (ImageView) findViewById(R.id.user_sex_img);
		ordinarySignatureText = (TextView) findViewById(R.id.user_signature_text_view);
		ordinaryFansText = (TextView) findViewById(R.id.user_fans_text_view);

		ordinaryAttentionBtn = (Button) findViewById(R.id.user_attention_btn);
		ordinaryAttentionBtn.setOnClickListener(this);

		// 造型师
		hairStylistLayout = (LinearLayout) findViewById(R.id.hair_stylist_layout);
		hairStylistAvatarImg = (TFAsynDownLoadcImageView) findViewById(R.id.hair_stylist_avatar_img);
		hairStylistPositionText = (TextView) findViewById(R.id.hair_stylist_position_text_view);
		hairStylistNameText = (TextView) findViewById(R.id.hair_stylist_name_text_view);
		hairStylistSignatureText = (TextView) findViewById(R.id.hair_stylist_signature_text_view);
		hairStylistPriceText = (TextView) findViewById(R.id.hair_stylist_price_text_view);
		hairStylistFansText = (TextView) findViewById(R.id.hair_stylist_fans_text_view);

		hairStylistAttentionBtn = (Button) findViewById(R.id.hair_stylist_attention_btn);
		hairStylistAttentionBtn.setOnClickListener(this);
	}

	/**
	 * simpleUser must match userType: it is cast to PriceEntity for type 2 and to
	 * HairstylistProfile for any other value, so a mismatch throws ClassCastException. Only the
	 * chosen layout is filled; the other keeps its old contents and is just hidden.
	 */
	public final void setProfile(int userType, Object simpleUser) {
		profile = simpleUser;
		// user type 2 is a hair stylist
		if (userType == 2) {
			hairStylistLayout.setVisibility(View.VISIBLE);
			ordinaryUserLayout.setVisibility(View.GONE);
			PriceEntity priceEntity = (PriceEntity) simpleUser;

			// The failure image, the pixel size limit taken from the avatar width dimension, and
			// the scale type are all set before the URL is handed over.
			hairStylistAvatarImg.setDownLoadFaildeMarkImg(R.drawable.hairstylist_common_default_avatar);
			hairStylistAvatarImg.setLimitSize(getResources().getDimensionPixelSize(
					R.dimen.hair_style_center_user_avatar_width_size));
			hairStylistAvatarImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			hairStylistAvatarImg.setImageUrl(priceEntity.getImageUrl());
			hairStylistPositionText.setText(priceEntity.getPosition());

			// The value from getAvatarUrl is shown as the name; when isValidString rejects it, the
			// no-nickname string is shown instead.
			if (!DeviceUtils.isValidString(priceEntity.getAvatarUrl())) {
				hairStylistNameText.setText(resources.getString(R.string.no_nickname_text));
			} else {
				hairStylistNameText.setText(priceEntity.getAvatarUrl());
			}
			// Each text line is built as label, separator resource, value; for example, a fans
			// count of 12 gives the fans label, the separator and then 12.
			hairStylistSignatureText.setText(String.format("%s%s%s",
					resources.getString(R.string.individual_signature_text), resources.getString(R.string.semicolon),
					priceEntity.getBirthday()));
			hairStylistPriceText.setText(String.format("%s%s%s%s",
					resources.getString(R.string.hair_style_center_price_text),
					resources.getString(R.string.semicolon), String.valueOf(priceEntity.getPrice()),
					resources.getString(R.string.common_yuan)));
			hairStylistFansText.setText(String.format("%s%s%s", resources.getString(R.string.fans_text),
					resources.getString(R.string.semicolon), String.valueOf(priceEntity.getFollowCount())));

			// The button is hidden when AppState holds user info whose level equals userType and
			// whose name equals the profile's name; with no user info, it is shown.
			if (AppState.getInstance().getUserInfo() != null
					&& AppState.getInstance().getUserInfo().getLevel() == userType
					&& AppState.getInstance().getUserInfo().getName().equals(priceEntity.getName())) {
				hairStylistAttentionBtn.setVisibility(View.GONE);
			} else {
				hairStylistAttentionBtn.setVisibility(View.VISIBLE);
				// Sequence 1 gives the done text with tag 1, and 0 gives the plain text with tag
				// 0. Any other value keeps the text and tag from an earlier call.
				if (priceEntity.getSequence() == 1) {
					hairStylistAttentionBtn.setText(resources.getString(R.string.attention_done_text));
					hairStylistAttentionBtn.setTag(1);
				} else if (priceEntity.getSequence() == 0) {
					hairStylistAttentionBtn.setText(resources.getString(R.string.attention_text));
					hairStylistAttentionBtn.setTag(0);
				}
			}
		} else {
			ordinaryUserLayout.setVisibility(View.VISIBLE);
			hairStylistLayout.setVisibility(View.GONE);
			HairstylistProfile userProfile = (HairstylistProfile) simpleUser;

			ordinaryAvatarImg.setDownLoadFaildeMarkImg(R.drawable.ordinary_common_default_avatar);
			ordinaryAvatarImg.setLimitSize(getResources().getDimensionPixelSize(
					R.dimen.hair_style_center_user_avatar_width_size));
			ordinaryAvatarImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ordinaryAvatarImg.setImageUrl(userProfile.getImageUrl());
			if (!DeviceUtils.isValidString(userProfile.getAvatarUrl())) {
				ordinaryNameText.setText(resources.getString(R.string.no_nickname_text));
			} else {
				ordinaryNameText.setText(userProfile.getAvatarUrl());
			}

			ordinarySignatureText.setText(String.format("%s%s%s",
					resources.getString(R.string.individual_signature_text), resources.getString(R.string.semicolon),
					userProfile.getBirthday()));
			ordinaryFansText.setText(String.format("%s%s%s", resources.getString(R.string.fans_text),
					resources.getString(R.string.semicolon), String.valueOf(userProfile.getFollowCount())));
			// 1 = male, 2 = female
			if (userProfile.getRating() == 1) {
				// Only ratings 1 and 2 change the icon; any other rating leaves its earlier image
				// and visibility.
				ordinarySexImg.setImageResource(R.drawable.sex_male_icon);
				ordinarySexImg.setVisibility(View.VISIBLE);
			} else if (userProfile.getRating() == 2) {
				ordinarySexImg.setImageResource(R.drawable.sex_female_icon);
				ordinarySexImg.setVisibility(View.VISIBLE);
			}

			if (AppState.getInstance().getUserInfo() != null
					&& AppState.getInstance().getUserInfo().getLevel() == userType
					&& AppState.getInstance().getUserInfo().getName().equals(userProfile.getName())) {
				ordinaryAttentionBtn.setVisibility(View.GONE);
			} else {
				ordinaryAttentionBtn.setVisibility(View.VISIBLE);
				if (userProfile.getSequence() == 1) {
					ordinaryAttentionBtn.setText(resources.getString(R.string.attention_done_text));
					ordinaryAttentionBtn.setTag(1);
				} else if (userProfile.getSequence() == 0) {
					ordinaryAttentionBtn.setText(resources.getString(R.string.attention_text));
					ordinaryAttentionBtn.setTag(0);
				}
			}
		}
	}

	/**
	 * Moves the stored follow count by exactly one, for example 12 to 13 or to 11, without
	 * clamping, so 0 drops to -1. It then rewrites the fans line of the layout chosen by userType,
	 * which should match the value given to setProfile.
	 */
	public final void updateFansCount(int userType, boolean increased) {
		HairstylistProfile userProfile = (HairstylistProfile) profile;
		if (increased) {
			userProfile.setFollowCount(userProfile.getFollowCount() + 1);
			if (userType == 2) {
				hairStylistFansText.setText(String.format("%s%s%s", resources.getString(R.string.fans_text),
						resources.getString(R.string.semicolon), String.valueOf(userProfile.getFollowCount())));
			} else {
				ordinaryFansText.setText(String.format("%s%s%s", resources.getString(R.string.fans_text),
						resources.getString(R.string.semicolon), String.valueOf(userProfile.getFollowCount())));
			}
		} else {
			userProfile.setFollowCount(userProfile.getFollowCount() - 1);
			if (userType == 2) {
				hairStylistFansText.setText(String.format("%s%s%s", resources.getString(R.string.fans_text),
						resources.getString(R.string.semicolon), String.valueOf(userProfile.getFollowCount())));
			} else {
				ordinaryFansText.setText(String.format("%s%s%s", resources.getString(R.string.fans_text),
						resources.getString(R.string.semicolon), String.valueOf(userProfile.getFollowCount())));
			}
		}
	}

	public void setAttentionActionListener(AttentionActionListener listener) {
		this.attentionListener = listener;
	}

	/**
	 * The listener gets the clicked button, so it can tell the buttons apart by id and read their
	 * 0 or 1 tag. It is called without a null check, so it must be set before either button is
	 * clicked.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hair_stylist_attention_btn:
			attentionListener.onAttentionActionClick(view);
			break;
		case R.id.user_attention_btn:
			attentionListener.onAttentionActionClick(view);
			break;
		}
	}
}
