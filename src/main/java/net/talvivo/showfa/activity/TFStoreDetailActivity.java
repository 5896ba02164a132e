/*
 * Shows one store's detail page and lets the user follow it, request a discount SMS and add
 * photos. The store id from the launching intent drives a detail request, and the reply fills the
 * header, info rows, a four-column hairstyle grid, up to three hairstylist cards and grouped price
 * tables. Every network reply arrives in onTaskSuccess, which branches on the handler type to
 * cover the detail load, follow, unfollow and discount requests. storeEntity is the shared state
 * set by the detail reply and read by the follow toggle, navigation handlers and discount request.
 * Handlers that leave for login or a child screen set pendingReload, so onResume fetches the
 * detail once more on return.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFHairStylistItemView;
import net.talvivo.showfa.customview.TFImageSwitchView;
import net.talvivo.showfa.share.AlbumPicker;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.share.BaseUploader;
import net.talvivo.showfa.share.UploadCallback;
import net.talvivo.showfa.dialog.DiscountDialog;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.entity.KeyValue;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.webservice.factory.AttentionStoresFactory;
import net.talvivo.showfa.webservice.factory.DiscountSmsFactory;
import net.talvivo.showfa.webservice.factory.UnAttentionStoresFactory;
import net.talvivo.showfa.webservice.factory.StoreDetailFactory;
import net.talvivo.showfa.webservice.param.TFAttentionStoreParam;
import net.talvivo.showfa.webservice.param.TFGetDiscountParam;
import net.talvivo.showfa.webservice.param.TFStoreDetailParam;
import net.talvivo.showfa.webservice.param.TFUnAttentionStoreParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.StoreDetailResponse;
import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.BitmapUtils;
import app.prefs.DeviceUtils;

/**
 * Acts as the header's button listener and as the upload callback, so the store-image uploader
 * reports success back to this activity.
 */
public class TFStoreDetailActivity extends TFBaseActivity implements HeaderActionListener,
		UploadCallback {

	/**
	 * Stays null until a detail reply carries a store. Follow and unfollow replies then change its
	 * favorite flag and getStock count in place instead of reloading.
	 */
	ProductInfo storeEntity;
	/**
	 * Set before leaving for login or a child screen, and cleared by onResume when it triggers the
	 * reload.
	 */
	private boolean pendingReload;
	/**
	 * String form of the int intent extra. It is sent unchanged on the first load and on every
	 * reload.
	 */
	private String storeId;
	private BaseUploader photoUploader;
	private AlbumPicker photoPicker;
	/**
	 * File path of the most recently picked photo. onActivityResult rebuilds it for each pick.
	 */
	String photoPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_detail_activity);
		MobclickAgent.onEvent(this, "StoreDetail");
	}

	@Override
	protected void onDestroy() {
		((TFImageSwitchView) findViewById(R.id.store_detail_image_switch_view)).clear();
		super.onDestroy();
	}

	private boolean storeFlag;

	@Override
	public final void initViews() {
		TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.store_detail_header_view);
		headerView.setHeaderListener(this);
		headerView.setRightBtnVisibility(View.VISIBLE);
		headerView.setTitle(R.string.store_detail_title, R.color.text_pink_color);

		if (!AppUtils.isNetworkAvailable()) {
			showNetworkError();
		} else {
			// getExtras() must be non-null here. A missing "storeIdKey" makes getInt return 0, so
			// the request would ask for store "0".
			storeId = String.valueOf(getIntent().getExtras().getInt("storeIdKey"));
			storeFlag = getIntent().getExtras().getBoolean("storeFlagKey");
			loadStoreDetail();
		}
	}

	@Override
	public final void onLeftClick() {

	}

	@Override
	public final void onBackClick() {

	}

	@Override
	public final void onRightClick() {
		if (AppState.getInstance().getUserInfo() == null) {
			AppUtils.startLogin(this);
			pendingReload = true;
		} else {
			if (storeEntity != null) {
				if (storeEntity.isFavorite()) {
					UnAttentionStoresFactory factory = new UnAttentionStoresFactory();
					factory.setListener(this);
					TFUnAttentionStoreParam param = new TFUnAttentionStoreParam();
					param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
					param.setPublisherId(AppState.getInstance().getUserInfo().getName());
					param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
					param.setStoresId(String.valueOf(storeEntity.getProductId()));
					RequestManager.getInstance(getApplicationContext()).post(
							UnAttentionStoresFactory.getUrl(), param, factory);
				} else {
					AttentionStoresFactory factory = new AttentionStoresFactory();
					factory.setListener(this);
					TFAttentionStoreParam param = new TFAttentionStoreParam();
					param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
					param.setPublisherId(AppState.getInstance().getUserInfo().getName());
					param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
					param.setStoresId(String.valueOf(storeEntity.getProductId()));
					RequestManager.getInstance(getApplicationContext()).post(
							AttentionStoresFactory.getUrl(), param, factory);
				}
			}
		}
	}

	/**
	 * Has the public void (View) signature an XML onClick handler needs. It expects storeEntity to
	 * be loaded already.
	 */
	public void showMoreHairstyle(View v) {
		Intent intent = new Intent(this, TFStoreHairListActivity.class);
		intent.putExtra("storeIdKey", storeEntity.getProductId());
		startActivity(intent);
		pendingReload = true;
	}

	/**
	 * Anonymous requests carry only the store id. Publisher name and level are added only when a
	 * profile exists. The reply comes back to onTaskSuccess through the factory's listener.
	 */
	private void loadStoreDetail() {
		StoreDetailFactory factory = new StoreDetailFactory();
		factory.setListener(this);
		TFStoreDetailParam param = new TFStoreDetailParam();
		param.setStoresId(storeId);
		HairstylistProfile profile = AppState.getInstance().getUserInfo();
		if (profile != null) {
			param.setPublisherId(profile.getName());
			param.setPublisherType(String.valueOf(profile.getLevel()));
		}
		RequestManager.getInstance(getApplicationContext()).get(
				String.format("%s%s", "http://service.example/", "/api/stores_detail"), param, factory);
	}

	@Override
	protected final void onTaskSuccess(ResponseHandler handler, BaseResponse response) {
		super.onTaskSuccess(handler, response);
		if (handler instanceof StoreDetailFactory) {
			StoreDetailResponse newResponse = (StoreDetailResponse) response;
			// A reply without a store leaves every view as it was.
			storeEntity = newResponse.getStore();
			if (storeEntity != null) {
				refreshAttentionButton();
				findViewById(R.id.store_detail_scroll_view).setVisibility(View.VISIBLE);
				TFImageSwitchView iconSwitchView = (TFImageSwitchView) findViewById(R.id.store_detail_image_switch_view);
				if (storeEntity.getImages() != null && storeEntity.getImages().size() > 0) {
					iconSwitchView.setVisibility(View.VISIBLE);
					iconSwitchView.setImages(storeEntity.getImages());
					// At three or more images the upload prompt is hidden. Nothing in this method
					// shows it again.
					if (storeEntity.getImages().size() >= 3) {
						// 店铺图片已满
						findViewById(R.id.store_detail_upload_img_layout).setVisibility(View.GONE);
					}
				} else {
					iconSwitchView.setVisibility(View.GONE);
				}
				TextView nameTxt = (TextView) findViewById(R.id.store_detail_name_txt);
				TextView addressTxt = (TextView) findViewById(R.id.store_detail_address_txt);
				TextView telTxt = (TextView) findViewById(R.id.store_detail_tel_txt);
				TextView priceTxt = (TextView) findViewById(R.id.store_detail_price_txt);
				TextView infoTxt = (TextView) findViewById(R.id.store_detail_summary_txt);
				nameTxt.setText(storeEntity.getProductName());
				refreshAttentionCount();
				addressTxt.setText(storeEntity.getPrice());
				if (DeviceUtils.isValidString(storeEntity.getDescription())) {
					telTxt.setText(String.format(getString(R.string.store_detail_tel),
							storeEntity.getDescription()));
				} else {
					findViewById(R.id.tel_view).setVisibility(View.GONE);
				}
				// The cast drops any fraction, so 58.9 shows as 58. Zero or negative hides the
				// row.
				if (storeEntity.getOriginalPrice() > 0) {
					priceTxt.setText(String.format(getString(R.string.store_detail_price),
							(int) storeEntity.getOriginalPrice()));
				} else {
					priceTxt.setVisibility(View.GONE);
				}

				if (DeviceUtils.isValidString(storeEntity.getCategory())) {
					infoTxt.setText(storeEntity.getCategory());
				} else {
					findViewById(R.id.info_view).setVisibility(View.GONE);
				}

				// The discount row shows only for anonymous users or level-1 profiles, and only
				// when the discount is a valid string other than "0". Its text is set either way.
				HairstylistProfile profile = AppState.getInstance().getUserInfo();
				if ((profile == null || profile.getLevel() == 1)
						&& DeviceUtils.isValidString(storeEntity.getDiscount())
						&& !storeEntity.getDiscount().equals("0")) {
					findViewById(R.id.store_detail_discount_layout).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.store_detail_discount_layout).setVisibility(View.GONE);
				}
				TextView discountTxt = (TextView) findViewById(R.id.store_detail_discount_txt);
				discountTxt.setText(storeEntity.getDiscount());

				List<PagedResult> imgs = newResponse.getHairstyles();
				LinearLayout imgList = (LinearLayout) findViewById(R.id.store_detail_hairstyle_layout);
				// Clearing first keeps reloads from stacking a second grid under the first.
				imgList.removeAllViews();
				findViewById(R.id.store_detail_show_more_hairstyle_layout).setVisibility(View.GONE);
				// Each row is built at every fourth item with four empty cells, and item i goes
				// into cell i % 4. For example, 6 items give 2 rows, and cells 2 and 3 of the
				// second row stay empty. Eight or more items also show the "more" link.
				if (imgs != null && imgs.size() != 0) {
					if (imgs.size() >= 8) {
						findViewById(R.id.store_detail_show_more_hairstyle_layout).setVisibility(
								View.VISIBLE);
					}
					LinearLayout itemLayout = null;
					int margin = getResources().getDimensionPixelSize(
							R.dimen.user_detail_list_item_img_margin);
					// For a 1080 px screen and a 10 px margin, itemWidth is (1080 - 120) / 4 = 240
					// px square.
					int itemWidth = (getResources().getDisplayMetrics().widthPixels - margin * 6 * 2) / 4;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					params.setMargins(margin, 0, margin, 0);
					// One params object is shared by every cell and image. It is never changed
					// after this setup.
					LinearLayout.LayoutParams subItemParams = new LinearLayout.LayoutParams(
							itemWidth, itemWidth);
					subItemParams.weight = 1;
					subItemParams.setMargins(margin, margin, margin, margin);
					for (int i = 0; i < imgs.size(); i++) {
						if (i % 4 == 0) {
							itemLayout = new LinearLayout(this);
							itemLayout.setLayoutParams(params);
							imgList.addView(itemLayout);
							for (int j = 0; j < 4; j++) {
								LinearLayout subItemLayout = new LinearLayout(this);
								subItemLayout.setGravity(Gravity.CENTER_HORIZONTAL
										| Gravity.CENTER_VERTICAL);
								subItemLayout.setLayoutParams(subItemParams);
								itemLayout.addView(subItemLayout);
							}
						}
						LinearLayout subItemLayout = (LinearLayout) itemLayout.getChildAt(i % 4);
						TFAsynDownLoadcImageView img = new TFAsynDownLoadcImageView(
								TFStoreDetailActivity.this);
						img.setScaleType(ScaleType.CENTER);
						img.setLimitWidth(itemWidth);
						img.setLayoutParams(subItemParams);
						PagedResult model = imgs.get(i);
						// The tag holds the model's getTotal value, so the shared listener can
						// read it from the clicked view.
						img.setTag(model.getTotal());
						img.setOnClickListener(hairstylistClickListener);
						// The first element of getItems is used as the image URL, so each model
						// needs at least one item.
						img.setImageUrl((String) model.getItems().get(0));
						subItemLayout.addView(img);
					}
				}
				List<PriceEntity> hairstylistEntities = newResponse.getHairstylists();
				loadHairstylists(hairstylistEntities);

				Map<String, List<KeyValue>> categoryList = newResponse.getSeries();
				showPriceList(categoryList);
				// Logged-in users never see the add-hairstylist prompt. onResume applies the same
				// rule.
				if (AppState.getInstance().getUserInfo() != null) {
					findViewById(R.id.store_detail_add_hairstylist_layout).setVisibility(View.GONE);
				}
			}
		} else if (handler instanceof AttentionStoresFactory) {
			// Changes the local model instead of refetching: favorite becomes true and the count
			// goes up by one. The header label and count row are then redrawn. The unfollow branch
			// below mirrors this.
			storeEntity.setFavorite(true);
			storeEntity.setStock(storeEntity.getStock() + 1);
			refreshAttentionCount();
			refreshAttentionButton();
		} else if (handler instanceof UnAttentionStoresFactory) {
			storeEntity.setFavorite(false);
			storeEntity.setStock(storeEntity.getStock() - 1);
			refreshAttentionCount();
			refreshAttentionButton();
		} else if (handler instanceof DiscountSmsFactory) {
			Toast.makeText(this, R.string.store_detail_get_discount_success_msg, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public final void onConfirm(BaseDialog dialog) {
		super.onConfirm(dialog);
		if (dialog instanceof DiscountDialog) {
			DiscountDialog discountDialog = (DiscountDialog) dialog;
			// Zero works as "no error" because Android resource ids are never 0.
			int tipResId = 0;
			if (!DeviceUtils.isValidString(discountDialog.getInput())) {
				tipResId = R.string.register_tel_error_text;
			} else if (!AppUtils.isValidPhone(discountDialog.getInput())) {
				tipResId = R.string.register_tel_style_error_text;
			}
			if (tipResId != 0) {
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessage(tipResId);
				messageDialog.show();
			} else {
				DiscountSmsFactory factory = new DiscountSmsFactory();
				factory.setListener(this);
				TFGetDiscountParam param = new TFGetDiscountParam();
				HairstylistProfile profile = AppState.getInstance().getUserInfo();
				param.setAccessToken(profile.getPhone());
				param.setPhone(discountDialog.getInput());
				param.setPublisherId(profile.getName());
				param.setPublisherType(String.valueOf(profile.getLevel()));
				param.setStores_id(String.valueOf(storeEntity.getProductId()));
				RequestManager.getInstance(getApplicationContext()).post(
						String.format("%s%s", "https://service.example/", "/api/discount_sms"), param,
						factory);
			}
		}
	}

	/**
	 * Logged out, the button always reads "follow". Logged in with no store yet, only the
	 * background color changes and the label is left as it was.
	 */
	private void refreshAttentionButton() {
		HairstylistProfile profile = AppState.getInstance().getUserInfo();
		TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.store_detail_header_view);
		headerView.setRightBtnBgColor(R.color.text_pink_color);
		if (profile != null) {
			if (storeEntity != null) {
				if (storeEntity.isFavorite()) {
					headerView.setRightButton(R.string.attention_done_text, R.color.text_white_color);
				} else {
					headerView.setRightButton(R.string.attention_text, R.color.text_white_color);
				}
			}
		} else {
			headerView.setRightButton(R.string.attention_text, R.color.text_white_color);
		}
	}

	/**
	 * Shows getStock as the follower count, e.g. prefix plus " 12". The row is hidden at zero or
	 * below. storeEntity must be non-null.
	 */
	private void refreshAttentionCount() {
		TextView attentionTxt = (TextView) findViewById(R.id.store_detail_attention_txt);
		if (storeEntity.getStock() > 0) {
			findViewById(R.id.attention_view).setVisibility(View.VISIBLE);
			attentionTxt.setText(String.format("%s %d",
					getString(R.string.attention_text_prefix), storeEntity.getStock()));
		} else {
			findViewById(R.id.attention_view).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one bordered group per map key: a pink header, then rows with the key on the left and
	 * the value plus the currency word on the right. Groups follow the map's key iteration order.
	 * A null or empty map hides the whole price section.
	 */
	private void showPriceList(Map<String, List<KeyValue>> priceList) {
		if (priceList == null || priceList.size() == 0) {
			findViewById(R.id.price_view).setVisibility(View.GONE);
			return;
		}
		LinearLayout priceLayout = (LinearLayout) findViewById(R.id.store_detail_price_layout);
		// Cleared so a reload replaces the tables instead of appending to them.
		priceLayout.removeAllViews();
		int groupMargin = getResources().getDimensionPixelSize(
				R.dimen.hairstyle_tags_series_group_margin);
		LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		groupParams.setMargins(0, groupMargin, 0, groupMargin);

		int headerHeight = getResources().getDimensionPixelSize(
				R.dimen.hairstyle_tags_series_header_height);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
		FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		leftParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

		FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

		int itemHeight = getResources().getDimensionPixelSize(
				R.dimen.hairstyle_tags_series_cell_height);
		int itemMargin = getResources().getDimensionPixelSize(
				R.dimen.hairstyle_tags_series_item_margin);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
		itemParams.setMargins(itemMargin, 0, itemMargin, 0);
		for (String header : priceList.keySet()) {
			LinearLayout groupLayout = new LinearLayout(this);
			groupLayout.setBackgroundResource(R.drawable.price_border);
			groupLayout.setLayoutParams(groupParams);
			groupLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			groupLayout.setOrientation(LinearLayout.VERTICAL);
			priceLayout.addView(groupLayout);
			TextView headerTxt = new TextView(this);
			headerTxt.setLayoutParams(headerParams);
			headerTxt.setText(header);
			headerTxt.setGravity(Gravity.CENTER);
			headerTxt.setTextColor(Color.WHITE);
			headerTxt.setBackgroundColor(getResources().getColor(R.color.text_pink_color));
			groupLayout.addView(headerTxt);
			List<KeyValue> keyValues = priceList.get(header);
			for (int i = 0; i < keyValues.size(); i++) {
				KeyValue keyValue = keyValues.get(i);
				FrameLayout itemLayout = new FrameLayout(this);
				itemLayout.setLayoutParams(itemParams);
				groupLayout.addView(itemLayout);

				TextView leftTxt = new TextView(this);
				leftTxt.setSingleLine(true);
				leftTxt.setTextColor(Color.BLACK);
				leftTxt.setText(keyValue.getKey());
				leftTxt.setLayoutParams(leftParams);
				itemLayout.addView(leftTxt);

				TextView rightTxt = new TextView(this);
				rightTxt.setSingleLine(true);
				rightTxt.setTextColor(Color.BLACK);
				rightTxt.setText(String.format("%s %s", keyValue.getValue(), getString(R.string.common_yuan)));
				rightTxt.setLayoutParams(rightParams);
				itemLayout.addView(rightTxt);

				// Dividers go only between rows, so 3 entries give 3 rows and 2 lines.
				if (i < keyValues.size() - 1) {
					ImageView lineView = new ImageView(this);
					lineView.setImageResource(R.drawable.dline_red);
					groupLayout.addView(lineView);
				}
			}
		}
	}

	/**
	 * Like showMoreHairstyle, it needs storeEntity loaded and marks the page for reload on return.
	 */
	public void showMoreHairstylist(View v) {
		Intent intent = new Intent(this, TFStoreHairStylistActivity.class);
		intent.putExtra("storeIdKey", storeEntity.getProductId());
		startActivity(intent);
		pendingReload = true;
	}

	/**
	 * Ignored until the store has loaded. getRating, getSalePrice, the name and getPrice are
	 * passed through unchanged.
	 */
	public void showMap(View v) {
		if (storeEntity != null) {
			AppUtils.showMap(this, String.valueOf(storeEntity.getRating()),
					String.valueOf(storeEntity.getSalePrice()), storeEntity.getProductName(), storeEntity.getPrice());
		}
	}

	/**
	 * Logged-out users go to login without setting pendingReload. Otherwise the dialog opens
	 * prefilled with the profile's getTitle value, and its confirm goes to onConfirm.
	 */
	public void getDiscount(View v) {
		HairstylistProfile profile = AppState.getInstance().getUserInfo();
		if (profile == null) {
			AppUtils.startLogin(this);
		} else {
			DiscountDialog discountDialog = new DiscountDialog(this);
			discountDialog.setInput(profile.getTitle());
			discountDialog.showWithListener(this);
		}
	}

	/**
	 * Needs a loaded store when the user is logged in, and marks the page for reload after
	 * capture.
	 */
	public void uploadHairstyle(View v) {
		if (AppState.getInstance().getUserInfo() == null) {
			AppUtils.startLogin(this);
		} else {
			Intent intent = new Intent(this, TFHairstylistCaptureActivity.class);
			intent.putExtra("storeIdKey", storeEntity.getProductId());
			startActivity(intent);
			pendingReload = true;
		}
	}

	public void callPhone(View v) {
		if (storeEntity != null) {
			// Dials the same getDescription value that fills the tel row.
			AppUtils.callPhone(this, storeEntity.getDescription());
		}
	}

	/**
	 * Only opens login. onResume hides this prompt once a profile exists.
	 */
	public void addHairstylist(View v) {
		AppUtils.startLogin(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppState.getInstance().getUserInfo() != null) {
			findViewById(R.id.store_detail_add_hairstylist_layout).setVisibility(View.GONE);
		}
		if (pendingReload) {
			pendingReload = false;
			loadStoreDetail();
		}
	}

	/**
	 * One listener instance is shared by every hairstyle image in the grid.
	 */
	private OnClickListener hairstylistClickListener = new StoreDetailClickListener(this);

	/**
	 * Fills up to three fixed card views in order and tags each with its index. Unused slots
	 * become INVISIBLE, so the filled cards keep their positions. An empty or null list hides both
	 * the hairstylist and hairstyle sections, and three or more entries show the "more" link.
	 */
	private void loadHairstylists(List<PriceEntity> list) {
		View hairstylistView = findViewById(R.id.store_detail_hairstylist_view);
		findViewById(R.id.store_detail_show_more_hairstylist_layout).setVisibility(View.GONE);
		if (list == null || list.size() == 0) {
			hairstylistView.setVisibility(View.GONE);
			findViewById(R.id.store_hairstyle_view).setVisibility(View.GONE);
		} else {
			if (list.size() >= 3) {
				findViewById(R.id.store_detail_show_more_hairstylist_layout).setVisibility(
						View.VISIBLE);
			}
			int[] itemViewIds = new int[] { R.id.hair_stylist_one_item_view,
					R.id.hair_stylist_two_item_view, R.id.hair_stylist_three_item_view };
			for (int i = 0; i < 3; i++) {
				if (i < list.size()) {
					PriceEntity hairstylistEntity = list.get(i);
					TFHairStylistItemView itemView = (TFHairStylistItemView) hairstylistView
							.findViewById(itemViewIds[i]);
					itemView.setHairStylistEntity(hairstylistEntity);
					itemView.setTag(i);
					itemView.refresh();
				} else {
					findViewById(itemViewIds[i]).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Creates a fresh uploader on each tap, but builds the picker once and reuses it. The activity
	 * is passed as both constructor arguments.
	 */
	public void uploadStoreImg(View v) {
		photoUploader = new StoreImagesUploadRequest(this, this);
		photoUploader.setCallback(this);
		if (photoPicker == null) {
			photoPicker = new AlbumPicker(this);
		}
		photoPicker.open();
	}

	@Override
	public final void onUploadSuccess() {
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setMessage(R.string.store_detail_upload_store_image_success);
		messageDialog.show();
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (photoUploader == null || photoPicker == null) {
			return;
		}
		Bitmap bitmap = photoPicker.getBitmap(data);
		if (bitmap == null) {
			return;
		}
		// Builds a timestamped JPEG path under the external storage root, such as
		// <root>/showfa/image/123456789.jpg.
		photoPath = String.format("%s%s%s.jpg",
				Environment.getExternalStorageDirectory(), "/showfa/image/",
				System.currentTimeMillis());
		BitmapUtils.saveBitmap(bitmap, photoPath);
		// The bitmap is recycled once it is written to the file. The uploader is never handed the
		// bitmap itself.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		photoUploader.upload();
	}
}
