/*
 * Shows one hairstyle, fetched by an id from the launching intent with a GET request, and fills
 * the screen when the detail arrives in onTaskSuccess: images, like and unlike counts, collect
 * state, publisher and shop panels, and tags. Like, unlike, collect and share clicks need a stored
 * access token. Like and unlike post through sendLike and record the direction in pendingLike,
 * which onTaskSuccess reads to raise the matching counter. A favourite response, or a 199 or 200
 * result from another screen, reloads the detail. The static liked, unliked and position values
 * outlive the activity and are read and cleared through the static getters and reset methods.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import app.prefs.Logger;
import app.prefs.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.Tag;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.share.ShareHelper;
import net.talvivo.showfa.webservice.factory.LikeFactory;
import net.talvivo.showfa.webservice.factory.FavoriteFactory;
import net.talvivo.showfa.webservice.factory.HairStyleDetailFactory;
import net.talvivo.showfa.webservice.param.TFFavoriteParam;
import net.talvivo.showfa.webservice.param.TFHairStyleDetailParam;
import net.talvivo.showfa.webservice.param.TFLikeiOrUnLikeParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.FavoriteResponse;
import net.talvivo.showfa.webservice.response.HairstyleDeleteResponse;
import net.talvivo.showfa.webservice.response.HairstyleDetailResponse;
import net.talvivo.showfa.webservice.response.LikeResponse;

public class TFHairStylePreviewActivity extends TFBaseActivity implements
		View.OnClickListener, HeaderActionListener {

	private TFCommonHeaderView headerView;
	private ProductInfo shop;
	/**
	 * Stays null until a detail response arrives, and is replaced by each reload. The user panel,
	 * collect, share and like clicks read it directly, so they depend on a loaded detail. Its
	 * fields are reused: getTotal() is the hairstyle id, getPageSize() the like count,
	 * getPageNumber() the unlike count, getState() the collect flag, and getHeader()'s name and
	 * level are the publisher id and type.
	 */
	PagedResult hairStyle;
	/**
	 * Set just before each sendLike call and read when the LikeResponse arrives, to choose which
	 * counter to raise.
	 */
	private boolean pendingLike;
	/**
	 * Mirrors hairStyle.getState() != 0 after each detail load, and chooses the status sent by the
	 * collect button.
	 */
	private boolean collected;

	private TextView likeText;
	private TextView unlikeText;
	private Button collectionButton;
	private Button shareButton;
	private LinearLayout userLayout;
	private LinearLayout shopLayout;
	/**
	 * Both codes are compared with the result code, not the request code, in onActivityResult.
	 */
	private final int editResultCode = 199;
	private final int publishResultCode = 200;
	/**
	 * Static, so these flags survive this activity. They are set on a successful like or unlike
	 * and stay true until resetLiked or resetUnliked is called.
	 */
	private static boolean liked;
	private static boolean unliked;
	/**
	 * Taken from the intent extra on a load; -1 when the extra is absent. Without a valid id it
	 * keeps the value from an earlier instance.
	 */
	private static int position = -1;

	public static boolean getUnliked() {
		return unliked;
	}

	public static void resetUnliked() {
		unliked = false;
	}

	public static boolean getLiked() {
		return liked;
	}

	public static void resetLiked() {
		liked = false;
	}

	public static int getPosition() {
		return position;
	}

	/**
	 * The publisher id and type come from the stored user preferences, not from the hairstyle.
	 * This activity is the factory listener, so the response comes back through onTaskSuccess.
	 */
	private void loadHairStyle(int hairStyleId) {
		TFHairStyleDetailParam param = new TFHairStyleDetailParam();
		param.setHairstyleId(hairStyleId);
		param.setPublisherId(PreferenceUtils.getStringPreference(
				"userInfo", "userIdKey"));
		param.setPublisherType(PreferenceUtils.getIntPreference(
				"userInfo", "userTypeKey"));

		HairStyleDetailFactory factory = new HairStyleDetailFactory();
		factory.setListener(this);
		RequestManager.getInstance(getApplicationContext()).get(
				String.format("%s%s", "http://salon.example/",
						"/api/hairstyle_detail"), param, factory);
	}

	/**
	 * A detail load starts only when the intent carries hairStyleIdkey above zero. A missing extra
	 * gives -1, so a missing, zero or negative id shows nothing. preview_view stays hidden until
	 * the detail response makes it visible.
	 */
	@Override
	public final void initViews() {
		headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
		headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
		headerView.setHeaderListener(this);
		headerView.setTitle(R.string.hair_detail_text, R.color.text_red_color);
		
		findViewById(R.id.hair_style_item_unlike_layout).setOnClickListener(this);
		findViewById(R.id.hair_style_item_like_layout).setOnClickListener(this);
		collectionButton = (Button) findViewById(R.id.hair_style_collection_btn);
		collectionButton.setOnClickListener(this);
		
		shareButton = (Button) findViewById(R.id.hair_style_share_btn);
		shareButton.setOnClickListener(this);
		
		shopLayout = (LinearLayout) findViewById(R.id.shop_info);
		userLayout = (LinearLayout) findViewById(R.id.user_info);
		shopLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);

		likeText = (TextView) findViewById(R.id.hair_style_like_txt);
		unlikeText = (TextView) findViewById(R.id.hair_style_unlike_txt);

		Intent intent = getIntent();
		if (null != intent
				&& intent.getIntExtra("hairStyleIdkey", -1) > 0) {
			int hairStyleId = intent.getIntExtra("hairStyleIdkey", -1);
			Logger.log("-----hairStyleId------" + hairStyleId);
			position = intent.getIntExtra("hairStylePositionkey", -1);
			loadHairStyle(hairStyleId);
			findViewById(R.id.preview_view).setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Any started screen returning 199 or 200 triggers a reload, using the id in its result
		// data, or 0 if that id is missing.
		if (editResultCode == resultCode || publishResultCode == resultCode) {
			Logger.log("-------onActivityResult------");
			loadHairStyle(data.getIntExtra("hairStyleIdkey", 0));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(final View v) {
		// The user and shop panels open without a login check; every other id reaches the token
		// check below.
		if (v.getId() == R.id.user_info) {
			Intent intent = new Intent(TFHairStylePreviewActivity.this,
					TFUserDetailActivity.class);
			Logger.log("----userEntity---" + hairStyle.getHeader());
			// The publisher's header name is passed as the user id and its level as the user type.
			intent.putExtra("userIdKey", hairStyle.getHeader().getName());
			intent.putExtra("userTypeKey", hairStyle.getHeader().getLevel());
			intent.putExtra("hairstylistFlag", true);
			Logger.log("--------userId-------" + hairStyle.getHeader().getName());
			startActivity(intent);
		} else if (v.getId() == R.id.shop_info) {
			Intent intent = new Intent(TFHairStylePreviewActivity.this,
					TFStoreDetailActivity.class);
			intent.putExtra("storeIdKey", shop.getProductId());
			startActivity(intent);
		} else {

			// The remaining actions need a logged-in user
			String token = PreferenceUtils.getStringPreference(
					"userInfo", "userAccessTokenKey");
			// Without a valid token, login starts and no request is sent.
			if (!DeviceUtils.isValidString(token)) {
				AppUtils.startLogin(this);
				return;
			}

			if (v.getId() == R.id.hair_style_item_unlike_layout) {
				
				pendingLike = false;

				sendLike(pendingLike);

				return;
			}

			if (v.getId() == R.id.hair_style_item_like_layout) {
				
				pendingLike = true;

				sendLike(pendingLike);

				return;
			}

			if (v.getId() == R.id.hair_style_collection_btn) {
				TFFavoriteParam param = new TFFavoriteParam();
				param.setAccessToken(PreferenceUtils.getStringPreference(
						"userInfo", "userAccessTokenKey"));
				// getTotal() carries the hairstyle id here.
				param.setHairstyleId(hairStyle.getTotal());
				param.setPublisherId(PreferenceUtils.getStringPreference(
						"userInfo", "userIdKey"));
				param.setPublisherType(PreferenceUtils.getIntPreference(
						"userInfo", "userTypeKey"));
				// Sends 0 when the style is collected now and 1 when it is not. The
				// FavoriteResponse then reloads the detail, so the button takes the state the
				// server returns.
				param.setStatus(collected ? 0 : 1);
				FavoriteFactory factory = new FavoriteFactory();
				factory.setListener(this);
				RequestManager.getInstance(getApplicationContext()).post(
						String.format("%s%s", "https://salon.example/",
								"/api/favorite"), param, factory);
			}

			if (v.getId() == R.id.hair_style_share_btn) {
				ShareHelper.share(this, hairStyle);
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hair_style_preview_activity);
		MobclickAgent.onEvent(this, "HairStylePreview");
	}

	/**
	 * Dispatches on the response type; each branch handles one of the four requests this screen
	 * sends.
	 */
	@Override
	protected final void onTaskSuccess(final ResponseHandler handler,
			final BaseResponse response) {
		super.onTaskSuccess(handler, response);

		if (response instanceof LikeResponse) {
			// The count changes locally rather than being fetched again. For example, a like count
			// of 5 becomes 6 in likeText. An unlike raises getPageNumber() the same way.
			if (pendingLike) {
				hairStyle.setPageSize(hairStyle.getPageSize() + 1);
				if (null != hairStyle) {
					likeText.setText(String.format("%d",
							hairStyle.getPageSize()));
				}
				liked = true;
				
			} else {
				
				hairStyle.setPageNumber(hairStyle.getPageNumber() + 1);
				if (null != hairStyle) {
					unlikeText.setText(String.format("%d", hairStyle.getPageNumber()));
				}
				unliked = true;
			}
			
		} else if (response instanceof HairstyleDetailResponse) {
			HairstyleDetailResponse hairstyleDetailResponse = (HairstyleDetailResponse) response;
			// A null hairstyle shows the no-hair dialog and returns before any rendering.
			hairStyle = hairstyleDetailResponse.getHairstyle();
			findViewById(R.id.preview_view).setVisibility(View.VISIBLE);
			
			String userId = PreferenceUtils.getStringPreference(
					"userInfo", "userIdKey");
			if(null != hairStyle){
				// Only the publisher may delete the hairstyle
				if (hairStyle.getHeader().getName().equals(userId)) {
					headerView.setRightButton(R.string.delete_btn_text,
							R.color.text_white_color);
					headerView.setRightBtnSelector(R.xml.red_rectangle_btn_selector);
				}
			}else {
				MessageDialog messageDialog = new MessageDialog(
						TFHairStylePreviewActivity.this);
				messageDialog.setMessage(getString(R.string.no_hair_message));
				messageDialog.showWithListener(noHairListener);
				return;
			}
			
			
			List<String> uriList = hairStyle.getItems();
			
			LinearLayout previewLayout = (LinearLayout) findViewById(R.id.hair_preview_view);
			// Clearing first keeps a reload after a favourite or an edit from duplicating images.
			previewLayout.removeAllViews();
			for (int i = 0; i < uriList.size(); i++) {
				LinearLayout linearLayout = new LinearLayout(
						TFHairStylePreviewActivity.this);
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayoutParams.setMargins(10, 10, 10, 0);
				linearLayout.setGravity(Gravity.CENTER);
				linearLayout.setLayoutParams(linearLayoutParams);
				linearLayout.setBackgroundResource(R.drawable.try_hair_img_bg);
				TFAsynDownLoadcImageView previewImgView = new TFAsynDownLoadcImageView(
						TFHairStylePreviewActivity.this);
				previewImgView.setBackgroundResource(R.drawable.try_hair_img_bg);
				previewImgView.setImageWidthMode(ViewGroup.LayoutParams.FILL_PARENT);
				// The screen width less 20 matches the 10-pixel left and right margins; a
				// 720-pixel screen gives a 700-pixel limit.
				previewImgView
						.setLimitWidth(AppState.getInstance().getScreenWidth() - 20);
				String uri = uriList.get(i);
				previewImgView.setImageUrl(uri);
				linearLayout.addView(previewImgView);
				previewLayout.addView(linearLayout);
			}

			likeText.setText(String.format("%d", hairStyle.getPageSize()));
			unlikeText
					.setText(String.format("%d", hairStyle.getPageNumber()));

			// A state of 0 means not collected; any other value means collected.
			if(hairStyle.getState() == 0){
				collected = false;
			}else{
				collected = true;
			}
			
		
			if (collected) {
				collectionButton.setBackgroundResource(R.drawable.collected_btn);
			} else {
				collectionButton.setBackgroundResource(R.drawable.collect_btn);
			}

			// Level 1 shows only the user panel, styled as a hairstylist, with tags. Level 2 shows
			// the user panel, the mark image, the shop and tags. Level 3 hides the user panel and
			// shows only the shop. Any other level leaves the panels as they were.
			if (hairStyle.getHeader().getLevel() == 1) {
				shopLayout.setVisibility(View.GONE);
				showUser(hairStyle, true);
				showTags(hairStyle);
			} else if (hairStyle.getHeader().getLevel() == 2) {
				shop = hairstyleDetailResponse.getStore();
				showUser(hairStyle, false);
				findViewById(R.id.hairstyle_mark_img).setVisibility(View.VISIBLE);
				showShop(shop);
				showTags(hairStyle);
			} else if (hairStyle.getHeader().getLevel() == 3) {
				shop = hairstyleDetailResponse.getStore();
				userLayout.setVisibility(View.GONE);
				shop = hairstyleDetailResponse.getStore();
				showShop(shop);
			}

		} else if (response instanceof HairstyleDeleteResponse) {
			// A successful delete closes the screen.
			finish();
		} else if (response instanceof FavoriteResponse) {
			// Reloads by the current id so the collect button reflects the new state.
			loadHairStyle(hairStyle.getTotal());
		}
	}

	@Override
	public final void onBackClick() {

	}

	@Override
	public final void onLeftClick() {
		finish();
	}

	/**
	 * Shown only for the publisher, because the right button is set up only in that case.
	 */
	@Override
	public final void onRightClick() {
		MessageDialog messageDialog = new MessageDialog(
				TFHairStylePreviewActivity.this);
		messageDialog.setMessage(getString(R.string.delete_dialog_message));
		messageDialog.setNegativeButtonText(getString(R.string.delete_dialog_cancel));
		messageDialog.showWithListener(deleteListener);
	}

	/**
	 * Each listener is built once per activity instance and holds a reference to it.
	 */
	private DialogListener deleteListener = new HairStyleDeleteListener(this);

	@Override
	public void showNetworkError() {
		super.showNetworkError();
		// Hides the preview after a failed request so nothing half-loaded shows.
		findViewById(R.id.preview_view).setVisibility(View.GONE);
	}

	private DialogListener noHairListener = new HairStylePreviewListener(this);

	/**
	 * Rebuilds the tag chips from getTags(), one centred white label per tag. getDimension returns
	 * pixels, hence COMPLEX_UNIT_PX.
	 */
	private void showTags(final PagedResult hairStyle) {
		LinearLayout tagView = (LinearLayout) findViewById(R.id.tag_view);
		tagView.removeAllViews();
		List<String> tags = hairStyle.getTags();
		for (int i = 0; i < tags.size(); i++) {
			LinearLayout linearLayout = new LinearLayout(
					TFHairStylePreviewActivity.this);
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayoutParams.setMargins(10, 0, 10, 0);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setLayoutParams(linearLayoutParams);
			linearLayout.setBackgroundResource(R.drawable.hair_tag_back);
			TextView textView = new TextView(TFHairStylePreviewActivity.this);
			textView.setText(tags.get(i));
			textView.setTextColor(getResources().getColor(R.color.text_white_color));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tag_text_size));
			linearLayout.addView(textView);
			tagView.addView(linearLayout);
		}
	}

	/**
	 * When isHairStylist is true the signature is hidden and the arrow is red; otherwise the arrow
	 * is blue and the signature shows.
	 */
	private void showUser(final PagedResult hairStyle, final boolean isHairStylist) {
		TextView nickNameTxt = (TextView) findViewById(R.id.nick_name);
		TextView signatureTxt = (TextView) findViewById(R.id.user_signature);
		TFAsynDownLoadcImageView userPic = (TFAsynDownLoadcImageView) findViewById(R.id.user_pic); 
		ImageView arrow = (ImageView) findViewById(R.id.user_arrow);
		if (isHairStylist) {
			signatureTxt.setVisibility(View.GONE);
			arrow.setImageResource(R.drawable.arrow_red);
		} else {
			
			arrow.setImageResource(R.drawable.arrow_blue);
		}
		
		// With no valid avatar URL, the progress indicator is hidden and the default image is set
		// as the background instead.
		if (DeviceUtils.isValidString(hairStyle.getHeader().getImageUrl())) {
			userPic.setDownLoadFaildeMarkImg(R.drawable.ordinary_default_img);
			userPic.setLimitSize((int) getResources().getDimension(R.dimen.user_pic_size));
			userPic.setScaleType(ScaleType.CENTER_CROP);
			userPic.setImageUrl(hairStyle.getHeader().getImageUrl()); 
		} else {
			userPic.setLoadingProgressGone();
			userPic.setBackgroundResource(R.drawable.ordinary_default_img);
		}
		nickNameTxt.setText(hairStyle.getHeader().getNickname());

		if(hairStyle.getHeader().getLevel() == 1) {
			// Level 1 shows only the prefix text, because an empty string is appended; other
			// levels show the header comment.
			signatureTxt.setText(String.format("%s%s",getString(R.string.signature_text_prefix),""));
		} else {
			signatureTxt.setText(hairStyle.getHeader().getComment());
		}
	}

	/**
	 * A null shop hides the shop panel. Otherwise the first entry of getImages(), read as a Tag,
	 * supplies the picture URL through its label, so the list must have at least one entry.
	 */
	private void showShop(final ProductInfo shop) {
		if(shop == null) {
			shopLayout.setVisibility(View.GONE);
		} else {
			TextView shopNameTxt = (TextView) findViewById(R.id.shop_name);
			TFAsynDownLoadcImageView shopPic = (TFAsynDownLoadcImageView) findViewById(R.id.shop_pic); 
			TextView shopAttention = (TextView) findViewById(R.id.shop_attention);
			shopNameTxt.setText(shop.getProductName());
			if(DeviceUtils.isValidString(((Tag) shop.getImages().get(0)).getLabel())) {
				shopPic.setDownLoadFaildeMarkImg(R.drawable.store_default_img);
				shopPic.setImageUrl(((Tag) shop.getImages().get(0)).getLabel());
			} else {
				shopPic.setLoadingProgressGone();
				shopPic.setBackgroundResource(R.drawable.store_default_img);
			}
			shopAttention.setText(String.format("%s%s",getString(R.string.attention_text_prefix),shop.getStock()));
			
		}
	}
	
	/**
	 * Status 1 is sent for a like and -1 for an unlike. The hairstyle id comes from getTotal(), so
	 * a detail must already be loaded.
	 */
	private void sendLike(final boolean like) {
		TFLikeiOrUnLikeParam param = new TFLikeiOrUnLikeParam();
		param.setAccessToken(PreferenceUtils.getStringPreference(
				"userInfo", "userAccessTokenKey"));
		param.setHairstyleId(hairStyle.getTotal());
		param.setPublisherId(PreferenceUtils.getStringPreference(
				"userInfo", "userIdKey"));
		param.setPublisherType(PreferenceUtils.getIntPreference(
				"userInfo", "userTypeKey"));
		param.setStatus(like ? 1 : -1);
		LikeFactory factory = new LikeFactory();
		factory.setListener(this);
		RequestManager.getInstance(getApplicationContext()).post(
				LikeFactory.getUrl(), param, factory);
	}
}
