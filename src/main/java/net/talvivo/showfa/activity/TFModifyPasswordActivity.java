/*
 * Lets the user set a new password, either by changing it with the old one or, when started with
 * an account extra, by resetting it with a verification code. initViews sets up the header and
 * fields and switches to recovery mode when the intent carries a non-empty account. The right
 * header button validates the three fields in order and posts either a recover-password or a
 * change-password request, with this activity as listener. On success a message dialog is shown
 * whose listener is ModifyPasswordCallback.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import app.prefs.PreferenceUtils;
import app.http.RequestManager;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.webservice.factory.RecoverPasswordFactory;
import net.talvivo.showfa.webservice.factory.ChangePasswordFactory;
import net.talvivo.showfa.webservice.param.TFModifyPasswordParam;
import net.talvivo.showfa.webservice.param.TFRecoveryParam;
import net.talvivo.showfa.webservice.response.BaseResponse;

public class TFModifyPasswordActivity extends TFBaseActivity implements
		HeaderActionListener {
	private EditText oldPasswordText;
	private EditText newPasswordText;
	private EditText confirmPasswordText;
	/**
	 * Attached to the success dialog so the confirmation can act on this activity.
	 */
	private DialogListener responseListener = new ModifyPasswordCallback(this);
	private String account;
	private int publisherType;
	/**
	 * Set only in initViews; it selects both the first validation message and which request
	 * onRightClick sends.
	 */
	boolean isRecoveryMode;

	private void showDialog(String message) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessage(message);
		dialog.show();
	}

	@Override
	public final void initViews() {
		TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
		headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
		headerView
				.setRightButton(R.string.modify_complete_text, R.color.text_white_color);
		headerView.setRightBtnSelector(R.xml.red_rectangle_btn_selector);
		headerView.setHeaderListener(this);
		headerView.setTitle(R.string.setting_pass_modify_text, R.color.text_red_color);

		oldPasswordText = (EditText) findViewById(R.id.old_pass_text);
		newPasswordText = (EditText) findViewById(R.id.new_password_text);
		confirmPasswordText = (EditText) findViewById(R.id.new_password_comfirm_text);
		TextView oldPasswordTextHintView = (TextView) findViewById(R.id.old_pass_textview);
		Intent intent = getIntent();
		// Without a usable account extra the screen stays in change mode; a missing account type
		// falls back to 0.
		if (intent != null
				&& DeviceUtils
						.isValidString(intent.getStringExtra("accountKey"))) {
			account = intent.getStringExtra("accountKey");
			publisherType = intent.getIntExtra("accountTypeKey", 0);
			isRecoveryMode = true;
			// In recovery mode the old-password field takes the verification code, so only its
			// label changes.
			oldPasswordTextHintView.setText(getString(R.string.valid_code_text));
		}
	}

	@Override
	protected final void onTaskSuccess(ResponseHandler response,
			BaseResponse result) {
		super.onTaskSuccess(response, result);
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessage(getString(R.string.modify_pass_success_text));
		dialog.showWithListener(responseListener);
	}

	@Override
	public final void onBackClick() {

	}

	@Override
	public final void onLeftClick() {
		finish();
	}

	@Override
	public final void onRightClick() {
		String oldPassword = oldPasswordText.getText().toString();
		String newPassword = newPasswordText.getText().toString();
		String passwordConfirm = confirmPasswordText.getText().toString();
		// Checks stop at the first failure, which shows a dialog and sends nothing; new "abc123"
		// with confirm "abc12" reports a mismatch before length is ever checked.
		if (!DeviceUtils.isValidString(oldPassword)) {
			if (isRecoveryMode) {
				showDialog(getString(R.string.valid_verification_code_text));
			} else {
				showDialog(getString(R.string.vaild_old_pass_text));
			}
		} else if (!DeviceUtils.isValidString(newPassword)) {
			showDialog(getString(R.string.valid_new_pass_text));
		} else if (!DeviceUtils.isValidString(passwordConfirm)) {
			showDialog(getString(R.string.valid_new_pass_confirm_text));
		} else if (!newPassword.equals(passwordConfirm)) {
			showDialog(getString(R.string.valid_password_text));
		} else if (passwordConfirm.length() < 6) {
			showDialog(getString(R.string.valid_password_length_text));
		} else {
			if (isRecoveryMode) {
				TFRecoveryParam param = new TFRecoveryParam();
				param.setAccount(account);
				param.setPublisherType(publisherType);
				// The code typed in the old-password field is sent as the verification code.
				param.setVerificationCode(oldPassword);
				param.setPassword(newPassword);
				RecoverPasswordFactory logoutFactory = new RecoverPasswordFactory();
				logoutFactory.setListener(this);
				RequestManager.getInstance(getApplicationContext()).post(
						String.format("%s%s", "https://server.example/",
								"/api/recover_password"), param,
						logoutFactory);
			} else {
				ChangePasswordFactory factory = new ChangePasswordFactory();
				factory.setListener(this);
				TFModifyPasswordParam param = new TFModifyPasswordParam();
				// Id, type and access token come from the "userInfo" preferences written at login.
				param.setPublisherId(PreferenceUtils.getStringPreference(
						"userInfo", "userIdKey"));
				param.setPublisherType(PreferenceUtils.getIntPreference(
						"userInfo", "userTypeKey"));
				param.setAccessToken(PreferenceUtils.getStringPreference(
						"userInfo",
						"userAccessTokenKey"));
				// The fields are read again, giving the same text that passed validation above.
				param.setOldPassword(oldPasswordText.getText().toString());
				param.setNewPassword(newPasswordText.getText().toString());
				RequestManager
						.getInstance(getApplicationContext())
						.post(String.format("%s%s", "https://server.example/",
								"/api/change_password"), param,
								factory);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_activity);
	}

}
