/*
 * Lets a signed-in hairstylist edit their profile. initViews binds the form and posts a profile
 * request, and onTaskSuccess fills the fields from the reply. It then asks for the position list,
 * so the stored position can be matched by name and preselected. Position buttons are laid out
 * three per row and share one selection through selectedPositionButton, whose tag becomes the
 * position id. onRightClick validates the form and runs HairstylistEditTask, and the chosen store
 * comes back through onActivityResult with request code 1.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseEditActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.entity.NamedCount;
import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.webservice.factory.HairstylistPositionListFactory;
import net.talvivo.showfa.webservice.factory.HairstylistProfileFactory;
import net.talvivo.showfa.webservice.factory.VerificationCodeFactory;
import net.talvivo.showfa.webservice.param.TFEditParam;
import net.talvivo.showfa.webservice.param.TFHairStylistProfileParam;
import net.talvivo.showfa.webservice.param.TFVerificationParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.HairstylistProfileResponse;
import net.talvivo.showfa.webservice.response.PositionListResponse;

/**
 * 发型师用户编辑页面
 */
public class TFHairstylistEditActivity extends TFBaseEditActivity
		implements View.OnClickListener, HeaderActionListener {
	
	/**
	 * Store id sent with the edit. It is filled from the profile's store or from the store picker
	 * result, and stays null if neither supplies one.
	 */
	private String storeId;
	private String storeName;
	private String storeAddress;
	/**
	 * Phone from the loaded profile, kept so that cancelling a phone change can put it back into
	 * the field.
	 */
	private String phone;
	/**
	 * Loaded profile. It is null until the profile reply arrives, and position buttons built while
	 * it is null are not preselected.
	 */
	private PriceEntity profile;
	private ProductInfo store;
	EditText telEdit;
	private Button changeTelButton;
	private LinearLayout codeLayout;
	private EditText codeEdit;
	private EditText nickNameEdit;
	private EditText summaryEdit;
	private EditText priceEdit;
	private TextView addressText;
	/**
	 * Currently chosen position button, or null when none is chosen. onRightClick reads its
	 * Integer tag as the position id.
	 */
	private Button selectedPositionButton = null;
	
	/**
	 * Tag values for changeTelButton: 0 means the phone field is locked, 1 means it is open for
	 * editing.
	 */
	private final int stateOff = 0;
	private final int stateOn = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assigns the inherited mode before the layout is set. What the value 2 selects is decided
		// by the base class.
		mode = 2;
		setContentView(R.layout.hairstylist_edit_activity);
	}

	/**
	 * The header back action does nothing here; only the left button closes the screen.
	 */
	@Override
	public final void onBackClick() {

	}

	@Override
	public final void onLeftClick() {
		finish();
	}

	/**
	 * Reads the state from the button's tag, so the tag must already hold 0 or 1 before the first
	 * click. Switching on unlocks the field and shows the code row. Switching off restores the
	 * stored phone, relocks the field and hides the code row, which discards any number typed
	 * meanwhile.
	 */
	public void changeTelNumber(View view) {
		if (Integer.parseInt(String.valueOf(changeTelButton.getTag())) == stateOff) {
			telEdit.setEnabled(true);
			codeLayout.setVisibility(View.VISIBLE);
			changeTelButton.setText(getString(R.string.cancel_btn_text));
			changeTelButton.setTag(stateOn);
		} else {
			telEdit.setText(phone);
			telEdit.setEnabled(false);
			codeLayout.setVisibility(View.GONE);
			changeTelButton.setText(getString(R.string.edit_title_edit_tel_text));
			changeTelButton.setTag(stateOff);
		}
	}

	/**
	 * Checks the fields in a fixed order and reports only the first failure. For example, an empty
	 * nickname with no position selected shows just the nickname message. A code is required only
	 * while the phone field is enabled, that is after changeTelNumber turned editing on.
	 */
	@Override
	public final void onRightClick() {
		String codeValue;
		String phoneValue = telEdit.getText().toString();
		String codeText = codeEdit.getText().toString();
		
		codeValue = codeText;
		String nickNameValue = nickNameEdit.getText().toString();
		// -1 marks that no position is chosen, and it is the value the position check below tests
		// for.
		int positionIdValue = -1;
		if (selectedPositionButton != null) {
			positionIdValue = (Integer) selectedPositionButton.getTag();
		}
		String summaryValue = summaryEdit.getText().toString();
		String priceValue = priceEdit.getText().toString();
		
		int errorMessageId = 0;
		
		if (!DeviceUtils.isValidString(phoneValue)) {
			errorMessageId = R.string.register_tel_error_text;
		} else if (!AppUtils.isValidPhone(phoneValue)) {
			errorMessageId = R.string.register_tel_style_error_text;
		} else if (telEdit.isEnabled() && !DeviceUtils.isValidString(codeValue)) {
			errorMessageId = R.string.register_code_error_text;
		} else if (!DeviceUtils.isValidString(nickNameValue)) {
			errorMessageId = R.string.register_nick_name_error_text;
		} else if (positionIdValue == -1) {
			errorMessageId = R.string.register_position_error_text;
		} else if (DeviceUtils.isValidString(priceValue) && !AppUtils.isValidPrice(priceValue)) {
			errorMessageId = R.string.register_price_error_text;
		}
		
		if (errorMessageId != 0) {
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setMessage(errorMessageId);
			messageDialog.show();
		} else {
			
			TFEditParam editParam = new TFEditParam();
			editParam.setNickName(nickNameValue);
			editParam.setPhone(phoneValue);
			editParam.setPositionId(positionIdValue);
			// An empty price leaves the param's price unset rather than sending a value.
			if (DeviceUtils.isValidString(priceValue)) {
				editParam.setPrice(Float.valueOf(priceValue));
			}
			editParam.setStoresId(storeId);
			editParam.setSummary(summaryValue);
			editParam.setVerificationCode(codeValue);
			
			// The avatar file comes from the base class and is attached only when one exists.
			File avatarFile = getAvatarFile();
			if (avatarFile != null) {
				editParam.setAvatar(avatarFile);
			}

			// Without a network the error is shown and no task starts, so the user can retry the
			// same form.
			if (!AppUtils.isNetworkAvailable()) {
				showNetworkError();
			} else {
				HairstylistEditTask task = new HairstylistEditTask(this);
				task.execute(new TFEditParam[]{editParam});
			}
		}
		
	}

	/**
	 * Validates the phone with the same two checks as onRightClick, then posts a code request. A
	 * successful reply is handled in onTaskSuccess, which shows the sent message; a failure gets
	 * only the base class handling.
	 */
	public void getVerificationCode(View view) {
		String phoneValue = telEdit.getText().toString();
		int errorMessageId = 0;
		if (!DeviceUtils.isValidString(phoneValue)) {
			errorMessageId = R.string.register_tel_error_text;
		} else if (!AppUtils.isValidPhone(phoneValue)) {
			errorMessageId = R.string.register_tel_style_error_text;
		}
		
		if (errorMessageId != 0) {
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setMessage(errorMessageId);
			messageDialog.show();
		} else {
			VerificationCodeFactory factory = new VerificationCodeFactory();
			factory.setListener(this);
			
			TFVerificationParam param = new TFVerificationParam();
			param.setPhone(phoneValue);
			
			// key is the md5 of the phone number followed by a shared salt
			String temp = String.format("%sVERIFICATION_SALT_PLACEHOLDER", phoneValue);
			param.setKey(DeviceUtils.md5(temp));
			
			RequestManager.getInstance(getApplicationContext()).post(
					VerificationCodeFactory.getUrl(), param, factory);
		}
	}

	/**
	 * A failed position request reveals the retry button, and a failed profile request shows a
	 * data error dialog. Any other failure gets only the base class handling.
	 */
	@Override
	protected final void onTaskError(ResponseHandler responseCaller, Throwable e) {
		
		super.onTaskError(responseCaller, e);
		
		if (responseCaller instanceof HairstylistPositionListFactory) {
			findViewById(R.id.edit_get_position_btn).setVisibility(View.VISIBLE);
		} else if (responseCaller instanceof HairstylistProfileFactory) {
			showMessageDialog(getString(R.string.get_data_error));
		}

	}

	@Override
	protected final void onTaskSuccess(ResponseHandler responseCaller, BaseResponse result) {

		super.onTaskSuccess(responseCaller, result);
		
		if (responseCaller instanceof HairstylistPositionListFactory) {
			PositionListResponse positionListResponse = (PositionListResponse) result;
			List<NamedCount> positions = positionListResponse.getPositions();
			
			// An empty or missing list is treated like a failure: the retry button is shown and
			// any earlier buttons stay in place.
			if (positions == null || positions.size() == 0) {
				findViewById(R.id.edit_get_position_btn).setVisibility(
						View.VISIBLE);
			} else {
				LinearLayout positionLayout = (LinearLayout) findViewById(
						R.id.edit_hairstylist_position_layout);
				// Removes buttons from an earlier load, so a repeated request does not duplicate
				// them.
				positionLayout.removeAllViews();
				// A retry that brought the positions hides its button again.
				findViewById(R.id.edit_get_position_btn).setVisibility(View.GONE);
				
				int buttionWidth = getResources().getDimensionPixelSize(R.dimen.registe_position_width);
				int cellMargin = getResources().getDimensionPixelSize(
						R.dimen.registe_position_cell_margin);
				
				LinearLayout horizontalLayout = null;
				LinearLayout.LayoutParams horizConParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				horizConParams.setMargins(0, cellMargin, 0, cellMargin);
				
				LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
						buttionWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				
				// Every third index starts a new row of three equal-weight cells, and button i
				// goes into cell i % 3. For example, 7 positions give rows at i = 0, 3 and 6. The
				// last row holds one button and two empty cells, which keeps the columns aligned.
				for (int i = 0; i < positions.size(); i++) {
					if (i % 3 == 0) {
						// create horizontal container
						horizontalLayout = new LinearLayout(this);
						horizontalLayout.setLayoutParams(horizConParams);
						positionLayout.addView(horizontalLayout);
						
						for (int j = 0; j < 3; j++) {
							LinearLayout cellLayout = new LinearLayout(this);
							LinearLayout.LayoutParams linlaHeaderParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							linlaHeaderParams.weight = 1;
							cellLayout.setGravity(Gravity.CENTER);
							cellLayout.setLayoutParams(linlaHeaderParams);
							horizontalLayout.addView(cellLayout);
						}
					}
					LinearLayout tempLayout = (LinearLayout) horizontalLayout
							.getChildAt(i % 3);
					
					NamedCount namedCount = positions.get(i);
					
					Button positionButton = new Button(this);
					positionButton.setLayoutParams(btnParams);
					positionButton.setText(namedCount.getName());
					// The tag holds the entry's count value, which onRightClick casts to Integer
					// and sends as the position id.
					positionButton.setTag(namedCount.getCount());
					positionButton.setBackgroundResource(R.xml.red_btn_selector);
					positionButton.setTextColor(
							getResources().getColor(R.color.text_red_color));
					
					// Preselects the button whose name equals the profile's position, drawing it
					// selected with white text.
					if (profile != null && namedCount.getName().equals(profile.getPosition())) {
						positionButton.setSelected(true);
						positionButton.setTextColor(Color.WHITE);
						selectedPositionButton = positionButton;
					}
					
					positionButton.setOnClickListener(this);
					tempLayout.addView(positionButton);
				}
			}
		} else if (result instanceof HairstylistProfileResponse) {
			// This branch is chosen by the result type rather than by the caller, unlike the other
			// two branches.
			HairstylistProfileResponse detailResponse = (HairstylistProfileResponse) result;
			profile = detailResponse.getHairstylist();
			store = detailResponse.getStore();
			
			if (profile == null) {
				showMessageDialog(getString(R.string.get_data_error));
			} else {
				// The phone is also stored in the phone field so that changeTelNumber can restore
				// it on cancel.
				phone = profile.getPhone();
				telEdit.setText(phone);
				nickNameEdit.setText(profile.getNickname());
				summaryEdit.setText(profile.getBirthday());
				String price = String.valueOf(profile.getPrice());
				priceEdit.setText(price);
				
				// The store is applied only when its id is positive. Its address is shown, or its
				// name when the address is empty.
				if (store != null && store.getProductId() > 0) {
					storeId = String.valueOf(store.getProductId());
					storeName = store.getProductName();
					storeAddress = store.getPrice();
					
					if (DeviceUtils.isValidString(storeAddress)) {
						addressText.setText(storeAddress);
					} else {
						addressText.setText(storeName);
					}
					addressText.setGravity(Gravity.CENTER_VERTICAL);
				}
				
				// Configures the avatar view's fallback image, size limit and scaling before the
				// profile's image URL is loaded.
				avatarImage.setDownLoadFaildeMarkImg(R.drawable.hairstylist_default_avatar);
				avatarImage.setLimitSize(getResources().getDimensionPixelSize(R.dimen.hair_style_center_user_avatar_width_size));
		        avatarImage.setScaleType(ImageView.ScaleType.CENTER);
				avatarImage.setImageUrl(profile.getAvatarUrl());
			}
			
			// Requested after the profile is handled, even when the profile is null. When a
			// profile exists, the preselection check already sees it.
			requestPositionList(null);
			
		} else if (responseCaller instanceof VerificationCodeFactory) {
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setMessage(R.string.register_send_code_success_text);
			messageDialog.show();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1 is the request code used when onClick opens TFSelectStoreActivity.
		if (requestCode == 1) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				
				// Each value is replaced only when its key is present, so a partial result keeps
				// the earlier values.
				if (bundle.containsKey("storeIdKey")) {
					storeId = bundle.getString("storeIdKey");
				}
				
				if (bundle.containsKey("storeNameKey")) {
					storeName = bundle.getString(
							"storeNameKey");
				}
				
				if (bundle.containsKey("storeAddressKey")) {
					storeAddress = bundle.getString(
							"storeAddressKey");
				}
				
				// The label changes only when a store id is known. It shows the address when there
				// is one, otherwise the name.
				if (DeviceUtils.isValidString(storeId)) {
					if (DeviceUtils.isValidString(storeAddress)) {
						addressText.setGravity(Gravity.CENTER_VERTICAL);
						addressText.setText(storeAddress);
					} else {
						addressText.setGravity(Gravity.CENTER_VERTICAL);
						addressText.setText(storeName);
					}
				}
			}
		}
	}

	/**
	 * Any Button click reaching this listener is taken as a position choice. The previous button
	 * is deselected and turned red again, and the new one is selected and shown in white. A click
	 * on the address row opens the store picker with request code 1.
	 */
	@Override
	public void onClick(View view) {

		if (view instanceof Button) {
			Button button = (Button) view;
			
			if (selectedPositionButton != null) {
				selectedPositionButton.setSelected(false);
				selectedPositionButton.setTextColor(getResources().getColor(
						R.color.text_red_color));
			}
			
			selectedPositionButton = button;
			selectedPositionButton.setSelected(true);
			selectedPositionButton.setTextColor(Color.WHITE);
		} else if (view.getId() == R.id.edit_address_layout) {
			startActivityForResult(new Intent(this, TFSelectStoreActivity.class), 1);
		}
	}

	/**
	 * Binds the header and form views, then closes the screen if no user is signed in. Otherwise
	 * it posts the profile request using the user's name as the id, and the reply drives
	 * onTaskSuccess.
	 */
	@Override
	public final void initViews() {

		super.initViews();
		
		TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(
				R.id.hairstylist_edit_header);
		headerView.setTitle(R.string.edit_header_title, R.color.text_red_color);
		headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
		headerView.setRightButton(R.string.complete_btn_text, R.color.text_white_color);
		headerView.setRightBtnSelector(R.xml.red_rectangle_btn_selector);
		headerView.setHeaderListener(this);
		
		telEdit = (EditText) findViewById(R.id.edit_tel_edt);
		changeTelButton = (Button) findViewById(R.id.edit_change_tel_btn);
		codeLayout = (LinearLayout) findViewById(R.id.edit_code_layout);
		codeEdit = (EditText) findViewById(R.id.edit_code_edt);
		
		nickNameEdit = (EditText) findViewById(R.id.edit_nick_name_edt);
		summaryEdit = (EditText) findViewById(R.id.edit_summary_edt);
		priceEdit = (EditText) findViewById(R.id.edit_price_edt);
		addressText = (TextView) findViewById(R.id.edit_address_txt);
		findViewById(R.id.edit_address_layout).setOnClickListener(this);
		
		// The views are bound before this check, and returning right after finish keeps the
		// request below from being sent.
		if (AppState.getInstance().getUserInfo() == null) {
			finish();
			return;
		}
		
		HairstylistProfileFactory factory = new HairstylistProfileFactory();
		factory.setListener(this);
		factory.setCancelled(true);
		
		TFHairStylistProfileParam param = new TFHairStylistProfileParam();
		param.setId(AppState.getInstance().getUserInfo().getName());
		
		String url = String.format("%s%s", "http://salon.example/", "/api/hairstylist_profile");
		RequestManager.getInstance(getApplicationContext()).post(url, param, factory);
	}

	/**
	 * Fetches the position list, whose reply builds the button grid in onTaskSuccess. The View
	 * argument is ignored, and calls from within this class pass null.
	 */
	public void requestPositionList(View view) {
		HairstylistPositionListFactory factory = new HairstylistPositionListFactory();
		factory.setListener(this);
		RequestManager.getInstance(getApplicationContext()).get(
				HairstylistPositionListFactory.getUrl(), factory);
	}

}
