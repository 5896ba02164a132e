/*
 * Registers a new hairstylist account. initViews sets up the header, requests the position list,
 * and wires the store row and the underlined agreement link; onCreate records a register analytics
 * event. Position buttons share one selection through selectedPositionButton. The store id and
 * address come back from the store picker. registe validates every field before running
 * HairstylistRegisterTask, and both the code request and the position list report back through
 * onTaskSuccess and onTaskError.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import app.prefs.Logger;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseRegisteActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.entity.NamedCount;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.webservice.factory.HairstylistPositionListFactory;
import net.talvivo.showfa.webservice.factory.VerificationCodeFactory;
import net.talvivo.showfa.webservice.param.TFRegisterParam;
import net.talvivo.showfa.webservice.param.TFVerificationParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.PositionListResponse;

/**
 * 发型师用户注册页面
 */
public class TFHairstylistRegisteActivity extends TFBaseRegisteActivity implements View.OnClickListener, HeaderActionListener {
	
	/**
	 * Filled only from the store picker result. storeId is still sent as null if no store was
	 * picked.
	 */
	private String storeId;
	private String storeAddress;
	
	/**
	 * Chosen position button, or null when none is chosen. registe reads its Integer tag as the
	 * position id.
	 */
	private Button selectedPositionButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hairstylist_registe_activity);
		
		// Sends one analytics event named RegisterEvent, tagged with type hairstylist, each time
		// this screen is created.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "hairstylist");
		MobclickAgent.onEvent(this, "RegisterEvent", map);
	}

	@Override
	public final void initViews() {

		super.initViews();
		
		TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(
				R.id.hairstylist_registe_header);
		headerView.setTitle(R.string.register_hairstylist_title, R.color.text_red_color);
		headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
		headerView.setHeaderListener(this);
		
		// Requested while the views are set up. The buttons appear once the reply arrives, and a
		// failure shows the retry button instead.
		requestPositionList(null);
		
		findViewById(R.id.registe_address_layout).setOnClickListener(this);
		
		TextView agreementText = (TextView) findViewById(R.id.use_policy_text);
		String linkText = getString(R.string.register_agreement_link_text);
		SpannableString spanString = new SpannableString(linkText);
		// The underline spans the whole link text, from index 0 to its length.
		spanString.setSpan(new UnderlineSpan(), 0, linkText.length(), 0);
		agreementText.setTextColor(getResources().getColor(R.color.text_pink_color));
		agreementText.setText(spanString);
		// Clicks on the link go to onClick, which opens the terms page.
		agreementText.setOnClickListener(this);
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
	 * Does nothing; registration is started by registe instead.
	 */
	@Override
	public final void onRightClick() {

	}

	/**
	 * Checks the fields in a fixed order and reports only the first failure. The password must be
	 * non-empty, at least 6 characters, and equal to its confirmation. For example, "abc12" fails
	 * on length even when the confirmation matches, while "abc123" against "abc124" fails on
	 * equality. Price is optional but must pass isValidPrice when given.
	 */
	public void registe(View view) {
		String phoneValue = ((EditText) findViewById(R.id.registe_tel_edt)).getText().toString();
		String codeText = ((EditText) findViewById(R.id.registe_code_edt)).getText().toString();
		String codeValue = codeText;
		String password = ((EditText) findViewById(R.id.registe_password_edt)).getText().toString();
		String confirmPassword = ((EditText) findViewById(R.id.registe_confirm_password_edt)).getText().toString();
		String nickName = ((EditText) findViewById(R.id.registe_nick_name_edt)).getText().toString();
		// -1 marks that no position is chosen, and it is the value the position check below tests
		// for.
		int positionIdValue = -1;
		if (selectedPositionButton != null) {
			positionIdValue = (Integer) selectedPositionButton.getTag();
		}
		String summary = ((EditText) findViewById(R.id.registe_summary_edt)).getText().toString();
		String price = ((EditText) findViewById(R.id.registe_price_edt)).getText().toString();
		int errorMessageId = 0;
		
		if (!DeviceUtils.isValidString(phoneValue)) {
			errorMessageId = R.string.register_tel_error_text;
		} else if (!AppUtils.isValidPhone(phoneValue)) {
			errorMessageId = R.string.register_tel_style_error_text;
		} else if (!DeviceUtils.isValidString(codeValue)) {
			errorMessageId = R.string.register_code_error_text;
		} else if (!DeviceUtils.isValidString(password)) {
			errorMessageId = R.string.register_pwd_error_text;
		} else if (!DeviceUtils.isValidString(confirmPassword)) {
			errorMessageId = R.string.register_confirm_pwd_error_text;
		} else if (password.length() < 6) {
			errorMessageId = R.string.register_pwd_length_error_text;
		} else if (!password.equals(confirmPassword)) {
			errorMessageId = R.string.register_pwd_equals_error_text;
		} else if (!DeviceUtils.isValidString(nickName)) {
			errorMessageId = R.string.register_nick_name_error_text;
		} else if (positionIdValue == -1) {
			errorMessageId = R.string.register_position_error_text;
		} else if (DeviceUtils.isValidString(price) && !AppUtils.isValidPrice(price)) {
			errorMessageId = R.string.register_price_error_text;
		}
		
		if (errorMessageId != 0) {
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setMessage(errorMessageId);
			messageDialog.show();
		} else {
			
			TFRegisterParam registerParam = new TFRegisterParam();
			registerParam.setNickName(nickName);
			registerParam.setPassword(password);
			registerParam.setPhone(phoneValue);
			registerParam.setPositionId(positionIdValue);
			// An empty price leaves the param's price unset.
			if (DeviceUtils.isValidString(price)) {
				registerParam.setPrice(Float.valueOf(price));
			}
			registerParam.setStoresId(storeId);
			registerParam.setSummary(summary);
			registerParam.setVerificationCode(codeValue);
			
			// The avatar file comes from the base class and is attached only when one exists.
			File avatarfile = getAvatarFile();
			if (avatarfile != null) {
				registerParam.setAvatar(avatarfile);
			}
			
			if (!AppUtils.isNetworkAvailable()) {
				showNetworkError();
			} else {
				// The task receives the same param both in its constructor and as its execute
				// argument.
				HairstylistRegisterTask task = new HairstylistRegisterTask(this, registerParam);
				task.execute(new TFRegisterParam[]{registerParam});
			}
		}
	}

	/**
	 * Does nothing; clicks on the agreement text are handled in onClick instead.
	 */
	public void showAgreement(View view) {

	}

	/**
	 * Validates the phone with the same two checks as registe, then posts a code request. A
	 * successful reply is handled in onTaskSuccess, which shows the sent message.
	 */
	public void getVerificationCode(View view) {
		String phoneValue = ((EditText) findViewById(R.id.registe_tel_edt)).getText().toString();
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
			
			RequestManager.getInstance(getApplicationContext()).post(VerificationCodeFactory.getUrl(), param, factory);
		}
	}

	/**
	 * Only a failed position request gets extra handling here, which reveals the retry button.
	 * Other failures get only the base class handling.
	 */
	@Override
	protected final void onTaskError(ResponseHandler responseCaller, Throwable e) {
		
		super.onTaskError(responseCaller, e);
		
		if (responseCaller instanceof HairstylistPositionListFactory) {
			findViewById(R.id.registe_get_position_btn).setVisibility(View.VISIBLE);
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
				findViewById(R.id.registe_get_position_btn).setVisibility(View.VISIBLE);
			} else {
				LinearLayout positionLayout = (LinearLayout) findViewById(R.id.registe_hairstylist_position_layout);
				// Removes buttons from an earlier load, so a repeated request does not duplicate
				// them.
				positionLayout.removeAllViews();
				// A retry that brought the positions hides its button again.
				findViewById(R.id.registe_get_position_btn).setVisibility(View.GONE);
				
				int buttionWidth = getResources().getDimensionPixelSize(R.dimen.registe_position_width);
				int cellMargin = getResources().getDimensionPixelSize(R.dimen.registe_position_cell_margin);
				
				LinearLayout horizontalLayout = null;
				LinearLayout.LayoutParams horizConParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				horizConParams.setMargins(0, cellMargin, 0, cellMargin);
				
				LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
						buttionWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				
				// Every third index starts a new row of three equal-weight cells, and button i
				// goes into cell i % 3. For example, 4 positions give a full first row and a
				// second row with one button and two empty cells.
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
					LinearLayout tempLayout = (LinearLayout) horizontalLayout.getChildAt(i % 3);
					
					NamedCount namedCount = positions.get(i);
					
					Button positionButton = new Button(this);
					positionButton.setLayoutParams(btnParams);
					positionButton.setText(namedCount.getName());
					// The tag holds the entry's count value, which registe casts to Integer and
					// sends as the position id.
					positionButton.setTag(namedCount.getCount());
					positionButton.setBackgroundResource(R.xml.red_btn_selector);
					positionButton.setTextColor(getResources().getColor(R.color.text_red_color));
					
					positionButton.setOnClickListener(this);
					tempLayout.addView(positionButton);
				}
			}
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
				
				if (bundle.containsKey("storeIdKey")) {
					storeId = bundle.getString("storeIdKey");
				}
				
				if (bundle.containsKey("storeAddressKey")) {
					storeAddress = bundle.getString("storeAddressKey");
				}
				
				// The label and the log lines change only when both the id and the address are
				// non-empty. A store picked without an address leaves the old label in place.
				if (DeviceUtils.isValidString(storeId) && DeviceUtils.isValidString(storeAddress)) {
					TextView addressText = (TextView) findViewById(R.id.registe_address_txt);
					addressText.setGravity(Gravity.CENTER_VERTICAL);
					addressText.setText(storeAddress);
					Logger.logFormatted("----store id:%s", storeId);
					Logger.logFormatted("----store address:%s", storeAddress);
				}
			}
		}
	}

	/**
	 * Any Button click reaching this listener is taken as a position choice. The previous button
	 * is deselected and turned red again, and the new one is selected and shown in white.
	 */
	@Override
	public void onClick(View view) {

		if (view instanceof Button) {
			Button button = (Button) view;
			
			if (selectedPositionButton != null) {
				selectedPositionButton.setSelected(false);
				selectedPositionButton.setTextColor(getResources().getColor(R.color.text_red_color));
			}
			
			selectedPositionButton = button;
			selectedPositionButton.setSelected(true);
			selectedPositionButton.setTextColor(Color.WHITE);
		} else if (view.getId() == R.id.use_policy_text) {
			Intent intent = new Intent();
			intent.setClass(this, TFWebViewActivity.class);
			intent.putExtra("webUrlKey", "http://salon.example/terms");
			intent.putExtra("webTitleKey", getString(R.string.use_policy_title));
			startActivity(intent);
		} else if (view.getId() == R.id.registe_address_layout) {
			startActivityForResult(new Intent(this, TFSelectStoreActivity.class), 1);
		}
	}

	/**
	 * Fetches the position list, whose reply builds the button grid in onTaskSuccess. The View
	 * argument is ignored, and initViews passes null.
	 */
	public void requestPositionList(View view) {
		HairstylistPositionListFactory factory = new HairstylistPositionListFactory();
		factory.setListener(this);
		RequestManager.getInstance(getApplicationContext()).get(HairstylistPositionListFactory.getUrl(), factory);
	}

}
