/*
 * Runs the login screen: phone or e-mail and password login, QQ and Weibo sign-in, links to the
 * register and find-password screens, and a scrolling announcement banner. Every request names
 * this activity as its listener, and onTaskSuccess branches on the response type. A user login
 * stores the profile and closes the screen unless the account is level 3. A Weibo user reply sets
 * registerType from the gender and posts a LoginRunnable with the stored Weibo uid. An
 * announcement reply refills the list and restarts the rotation on handler. onResume fetches the
 * announcements again each time the screen comes to the front. A static reference to the newest
 * instance is kept for other code to reach.
 */
package net.talvivo.showfa.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import app.prefs.Logger;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFAlwaysMarqueeTextView;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.webservice.factory.AnnouncementFactory;
import net.talvivo.showfa.webservice.factory.LoginFactory;
import net.talvivo.showfa.webservice.factory.OpenLoginFactory;
import net.talvivo.showfa.webservice.param.TFLoginParam;
import net.talvivo.showfa.webservice.param.TFOpenLoginParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.AnnouncementResponse;
import net.talvivo.showfa.webservice.response.UserLoginResponse;
import net.talvivo.showfa.webservice.response.WeiboUserResponse;

public class TFLoginActivity extends TFBaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, HeaderActionListener {

    /**
     * Set in onCreate and never cleared here, so getInstance keeps returning the most recently
     * created login screen, even after it has finished.
     */
    private static TFLoginActivity instance;
    
    public static TFLoginActivity getInstance(){
        return instance;
    }
    
    private LinearLayout loginView, registerView;
	
	private EditText accountEdit, passwordEdit;
	private Weibo weibo;
	private SsoHandler ssoHandler;
	Tencent tencent;
	
	/**
	 * handler is only created in initViews, so this must not be called before initViews has run.
	 */
	void postMessage(String message){
	    handler.post(new MessageRunnable(this, message));
	}
	
	// logs in with an open platform account (QQ or Weibo)
	void requestOpenLogin(String openId, int type, String nickname, int gender){
	    TFOpenLoginParam param = new TFOpenLoginParam();
	    param.setOpenid(openId);
	    param.setRegisterType(type);
	    param.setNickname(nickname);
	    param.setGender(gender);
	    Logger.log("--------nickName---" + nickname);
	    Logger.log("--------gender---" + gender);
	    
	    // The reply comes back through onSuccess, which passes successes on to onTaskSuccess.
	    OpenLoginFactory openLoginFactory = new OpenLoginFactory();
	    openLoginFactory.setListener(this);
	    
	    RequestManager.getInstance(getApplicationContext()).post(OpenLoginFactory.getUrl(), param, openLoginFactory);
	}
	
    /**
     * Runs on every onResume, so the banner text is fetched again each time the screen returns to
     * the front.
     */
    final void requestAnnouncements(){
        AnnouncementFactory listFactory = new AnnouncementFactory();
        listFactory.setListener(this);
        listFactory.setCancelled(true);
        
        RequestManager.getInstance(getApplicationContext()).get(AnnouncementFactory.getUrl(), listFactory);
    }
	
	@Override
	public final void initViews() {
        loginView = (LinearLayout) findViewById(R.id.login_view);
        registerView = (LinearLayout) findViewById(R.id.register_view);
        
        accountEdit = (EditText) findViewById(R.id.account_text);
	    passwordEdit = (EditText) findViewById(R.id.password_text);
	    
	    TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
	    headerView.setTitle(R.string.login_top_title, R.color.login_btn_color);
	    headerView.setLeftButton(R.string.back_btn_text, R.color.login_btn_color);
	    headerView.setHeaderListener(this);
	    
	    Button loginButton = (Button) findViewById(R.id.login_submit_btn);
	    TextView findPassButton = (TextView) findViewById(R.id.find_pass_btn);
        String findPassText = getString(R.string.login_find_password_text);
        SpannableString spanString = new SpannableString(findPassText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline spans the whole text, from index 0 to its length.
        spanString.setSpan(underlineSpan, 0, findPassText.length(),0);
        findPassButton.setTextColor(getResources().getColor(R.color.text_pink_color));
        findPassButton.setText(spanString);
        
        Button userRegisterButton = (Button) findViewById(R.id.user_register_btn);
	    Button stylistRegisterButton = (Button) findViewById(R.id.stylist_register_btn);
	    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.switch_radio_group);
	    // The login tab is checked before the change listener is registered below, so
	    // onCheckedChanged does not run for this first selection.
	    radioGroup.check(R.id.login_radio_btn);
	    
	    Button qqLoginButton = (Button) findViewById(R.id.qq_login_btn);
	    Button weiboLoginButton = (Button) findViewById(R.id.weibo_login_btn);
	    
	    loginButton.setOnClickListener(this);
	    findPassButton.setOnClickListener(this);
	    userRegisterButton.setOnClickListener(this);
	    stylistRegisterButton.setOnClickListener(this);
	    radioGroup.setOnCheckedChangeListener(this);
	    qqLoginButton.setOnClickListener(this);
	    weiboLoginButton.setOnClickListener(this);
	    
	    announcementLayout = (LinearLayout) findViewById(R.id.announcement_layout);
        announcementView = (TFAlwaysMarqueeTextView)findViewById(R.id.login_announcement_text_view);
        
        announcements = new ArrayList();
        
	    
	    // Builds the Weibo client from an app key, a redirect URL and a comma-separated list of
	    // permission scopes. SSO later uses it in onClick.
	    weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.api.example",
	            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
	    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
	
	    
	    // A Handler created here is bound to the main thread's looper, so the message and
	    // announcement runnables run on the UI thread.
	    handler = new Handler();
	    progressDialog = new ProgressDialog(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to both sign-in SDKs. ssoHandler stays null until the Weibo button
		// has been tapped, so only after that is it forwarded there.
		if(ssoHandler!=null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if(tencent!=null){
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Going to the register tab first hides the soft keyboard, but only when a view has focus
		// to supply a window token. Going back to the login tab leaves the keyboard as it is.
		if (checkedId == R.id.login_radio_btn) {
			loginView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.GONE);
		} else if (checkedId == R.id.register_radio_btn) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				if(this.getCurrentFocus() != null){
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			loginView.setVisibility(View.GONE);
			registerView.setVisibility(View.VISIBLE);
		}

	}

    Handler handler;
    int registerType;
    LinearLayout announcementLayout;
    TFAlwaysMarqueeTextView announcementView;
    List announcements;
    /**
     * An account containing this sign is stored as the shop name, any other account as the title.
     */
    private final String atSign = "@";
    private final String maleText = "\u7537";
    /**
     * Compared with the Weibo gender: "m" gives registerType 1, and any other value, null
     * included, gives 2.
     */
    private final String maleCode = "m";
    
    @Override
    public final void onTaskSuccess(ResponseHandler aListener, BaseResponse response){
        if(response instanceof UserLoginResponse) {
            
            HairstylistProfile userInfo = ((UserLoginResponse)response).getUser();
            
            // A level 3 account gets a message dialog and is not logged in. The password field is
            // left as typed and the screen stays open.
            if(userInfo.getLevel() == 3){
                MessageDialog dialog = new MessageDialog(this);
                dialog.setMessage(getString(R.string.manager_message));
                dialog.show();
            } else {
                // The password is cleared before the profile is stored and the screen is closed.
                passwordEdit.setText("");
                String inputedPhone = accountEdit.getText().toString();
                if(inputedPhone.contains(atSign)){
                    userInfo.setShopName(inputedPhone);
                } else {
                    userInfo.setTitle(inputedPhone);
                }
                
                // Kept in memory in AppState and also saved through AppUtils, so both hold the
                // same profile.
                AppState.getInstance().setUserInfo(userInfo);
                AppUtils.saveUserInfo(userInfo);
                
                finish();
            }
            
        } else if(response instanceof WeiboUserResponse){
            String nickname = ((WeiboUserResponse)response).getScreenName();
            // maleCode.equals handles a null gender without throwing, and that case falls to
            // registerType 2.
            if(maleCode.equals(((WeiboUserResponse)response).getGender()))
                registerType = 1;
            else
                registerType = 2;
            
            // The uid comes from the "weiboUid" entry of the "userInfo" preferences, not from this
            // response.
            String userId = PreferenceUtils.getStringPreference("userInfo", "weiboUid");
            
            this.runOnUiThread(new LoginRunnable(this, userId, nickname));
            
        } else if(response instanceof AnnouncementResponse) {
            
            AnnouncementResponse announcementResponse = (AnnouncementResponse)response;
            
            // refresh local list with response data
            announcements.clear();
            
            // The interval is multiplied by 1000 to get milliseconds, so 5 becomes 5000.
            refreshInterval = announcementResponse.getInterval() * 1000;
            
            if(announcementResponse.hasAnnouncements()){
                announcements.addAll(announcementResponse.getAnnouncements());
            }
            
            // start rotating when there are announcements
            if(announcements.size() > 0){
                // Rotation starts 500 ms after the list is filled, and only when there is at least
                // one announcement. One rotation at a time: a new list replaces the one still rotating.
                handler.removeCallbacksAndMessages(null);
                // The new rotation starts with its retry count at zero.
                retryCount = 0;
                handler.postDelayed(new AnnouncementRotator(this), 500);
            }
            
        }
    }

    @Override
    public final void onRightClick() {}

    /**
     * Stays 0 until the first announcement reply sets it.
     */
    long refreshInterval = 0;
    private final long timeout = 10000;
    int retryCount = 0;
    
    @Override
    public final void onLeftClick() {
        finish();
    }

    @Override
    public final void onBackClick() {}

    public final void onClick(View aClickedView) {
		switch (aClickedView.getId()) {
		case R.id.user_register_btn:
			startActivity(new Intent(this, TFOrdinaryRegisteActivity.class));
			break;
		case R.id.stylist_register_btn:
			startActivity(new Intent(this, TFHairstylistRegisteActivity.class));
			break;
		// The account is checked before the password, so at most one dialog appears per tap. Both
		// values are trimmed only when they are put into the request.
		case R.id.login_submit_btn:
			String accountString = accountEdit.getText().toString();
			String passwordString = passwordEdit.getText().toString();
			
			if(!DeviceUtils.isValidString(accountString)){
			    MessageDialog dialog = new MessageDialog(this);
                dialog.setMessage(getString(R.string.login_valid_account_text));
                dialog.show();
			}else if(!DeviceUtils.isValidString(passwordString)){
			    MessageDialog dialog = new MessageDialog(this);
                dialog.setMessage(getString(R.string.login_valid_pass_text));
                dialog.show();
			}else{
			    
			    TFLoginParam param = new TFLoginParam();
	            param.setPhone(accountString.trim());
	            param.setPassword(passwordString.trim());
	            
	            LoginFactory listFactory = new LoginFactory();
	            listFactory.setListener(this);
	            
	            RequestManager.getInstance(getApplicationContext()).post(LoginFactory.getUrl(), param, listFactory);
			}
			
			break;
		case R.id.weibo_login_btn:
			// Each tap makes a new SsoHandler, and onActivityResult forwards results only to the
			// latest one.
			ssoHandler = new SsoHandler(this, weibo);
			ssoHandler.authorize(new WeiboLoginListener(this));
			break;
		case R.id.qq_login_btn:
			// The QQ button toggles. Without a valid session it starts login with the listed
			// scopes; with one it only logs out, so a second tap does not log in again.
			if (!tencent.isSessionValid()) {
				QqLoginCallback listener = new QqLoginCallback(this);
				tencent.login(this, "get_user_info,get_simple_userinfo,get_user_profile,add_share", listener);
			}else{
				tencent.logout(this);
			}
			break;
		case R.id.find_pass_btn:
			startActivity(new Intent(this, TFFindPasswordActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_activity);
		
		// Set after the layout is in place, so getInstance returns a screen whose content view
		// exists.
		instance = this;
		
	}
	
	ProgressDialog progressDialog;
	
	public void onResume(){
	    super.onResume();
	    
	    // Runs on the first start too, after onCreate.
	    requestAnnouncements();
	}
	

}
