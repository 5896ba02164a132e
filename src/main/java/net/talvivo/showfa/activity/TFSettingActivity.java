/*
 * Shows the settings screen, where each button opens another screen or logs the user out. onCreate
 * reads the user's level from AppState and records this activity in a static field. initViews
 * wires the header and every button to this activity, and onClick chooses the action by view id.
 * Logout reads the stored credentials, posts them, then clears the stored login state and closes
 * the screen.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import app.http.RequestManager;
import app.prefs.PreferenceUtils;

import com.weibo.sdk.android.util.Utility;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.application.TFApplication;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.webservice.factory.LogoutFactory;
import net.talvivo.showfa.webservice.param.TFLoggoutParam;

/**
 * the setting activity
 */
public class TFSettingActivity extends TFBaseActivity implements OnClickListener, HeaderActionListener{

	/**
	 * Stays -1 until onCreate copies the level from AppState; while it is -1 the edit button does
	 * nothing.
	 */
	private int userType = -1;
	/**
	 * Holds the most recently created instance; getInstance returns null before any onCreate has
	 * run.
	 */
	private static TFSettingActivity 	instance;
	public  static TFSettingActivity getInstance(){
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // AppState must already hold user info when this screen is created, since getLevel is
        // called on it directly.
        userType = AppState.getInstance().getUserInfo().getLevel();
        instance = this;
	}

	@Override
	public final void initViews() {
		Button infoEditBtn = (Button)findViewById(R.id.info_edit_btn);
		Button modifyPassBtn = (Button)findViewById(R.id.modify_pass_btn);
		Button shareAccountBtn = (Button)findViewById(R.id.setting_share_account_btn);
		Button userPolicyBtn = (Button)findViewById(R.id.use_policy_btn);
		Button feedBackBtn = (Button)findViewById(R.id.feedback_btn);
		Button aboutBtn = (Button)findViewById(R.id.about_btn);
		Button loggoutBtn = (Button)findViewById(R.id.loggout_btn);
		// The header's left button is routed through setHeaderListener to onLeftClick, which
		// finishes the activity.
		TFCommonHeaderView header = (TFCommonHeaderView)findViewById(R.id.header_view);
		header.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
		header.setHeaderListener(this);
		header.setTitle(R.string.setting_title_text, R.color.text_red_color);
		
		//set event listeners
		infoEditBtn.setOnClickListener(this);
		modifyPassBtn.setOnClickListener(this);
		shareAccountBtn.setOnClickListener(this);
		userPolicyBtn.setOnClickListener(this);
		feedBackBtn.setOnClickListener(this);
		aboutBtn.setOnClickListener(this);
		loggoutBtn.setOnClickListener(this);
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
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// One Intent per tap; each branch sets its own target class, and the default branch starts
		// nothing.
		Intent i = new Intent();
		switch (id) {
		case R.id.info_edit_btn://go to edit the user's personal info
			// For example, level 2 opens the hairstylist editor, any other level except -1 opens
			// the ordinary editor, and -1 opens nothing.
			if(userType != -1){
				if(userType == 2){//the publisher
					i.setClass(this, TFHairstylistEditActivity.class);
					startActivity(i);
				}else{//the ordinary
					i.setClass(this, TFOrdinaryEditActivity.class);
					startActivity(i);
				}
			}
			
			break;
		case R.id.modify_pass_btn://go to modify the user's password
			i.setClass(this, TFModifyPasswordActivity.class);
			startActivity(i);
			break;
		case R.id.setting_share_account_btn://go to the share setting
			i.setClass(this, TFShareSettingActivity.class);
			startActivity(i);
			break;
		case R.id.use_policy_btn://show the use policy
			// The policy and about buttons share the web view screen, differing only in the URL
			// and title extras.
			i.setClass(this, TFWebViewActivity.class);
			i.putExtra("webUrlKey", "http://app.example/terms");
			i.putExtra("webTitleKey", getString(R.string.use_policy_title));
			startActivity(i);
			break;
		case R.id.feedback_btn://go to feed back 
			i.setClass(this, TFFeedBackActivity.class);
			startActivity(i);
			break;
		case R.id.about_btn://go to about the us
			i.setClass(this, TFWebViewActivity.class);
			i.putExtra("webUrlKey", "http://app.example");
			i.putExtra("webTitleKey", getString(R.string.about_title));
			startActivity(i);
			break;
		case R.id.loggout_btn:
			TFLoggoutParam loggoutParam = new TFLoggoutParam();
			// The id, type and token are read from the userInfo preferences here, before
			// clearPreferences below wipes them, so this order must be kept.
			loggoutParam.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
			loggoutParam.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
			loggoutParam.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
			LogoutFactory factory = new LogoutFactory();
			// The factory is given this activity as its listener even though the activity finishes
			// right after posting.
			factory.setListener(this);
			RequestManager.getInstance(getApplicationContext())
			.post(String.format("%s%s", "https://app.example/", "/api/logout"), loggoutParam, factory);
			// Clears stored login data, QQ preferences, cookies and the in-memory user without
			// waiting for the logout response.
			PreferenceUtils.clearPreferences("userInfo");
			PreferenceUtils.clearPreferences("qqPreferencesName");
			Utility.clearCookies(TFApplication.getInstance().getApplicationContext());
			AppState.getInstance().setUserInfo(null);
			finish();
			break;
		default:
			break;
		}
	}
}
