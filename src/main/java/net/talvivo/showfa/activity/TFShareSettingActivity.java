package net.talvivo.showfa.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;

/**
 * the share setting activity
 */
@SuppressWarnings("deprecation")
public class TFShareSettingActivity extends TFBaseActivity implements OnClickListener, HeaderActionListener{

	private Weibo weibo;
	private SsoHandler ssoHandler;
	ProgressDialog progressDialog;
	private Tencent tencentApi;
	Handler handler;
	
	// runs the message task on the activity's handler
	void postMessage(String message) {
		// handler is only created in initViews, so calling this earlier throws a
		// NullPointerException.
		handler.post(new ShareSettingToastTask(this, message));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.share_setting_activity);
	}

	@Override
	public final void initViews() {
		//set header
		TFCommonHeaderView header = (TFCommonHeaderView)findViewById(R.id.common_header_view);
		header.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
		header.setTitle(R.string.share_setting_title, R.color.text_red_color);
		header.setHeaderListener(this);
		//tencent button
		findViewById(R.id.qq_setting_btn).setOnClickListener(this);
		//webchat button 
		findViewById(R.id.webchat_setting_btn).setOnClickListener(this);
		//weibo button
		findViewById(R.id.weibo_setting_btn).setOnClickListener(this);
		
		// Built once per initViews and reused for every Weibo auth started from the button.
		weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.app.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
		// 获取QQ实例对象
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		handler = new Handler();
		
		progressDialog = new ProgressDialog(this);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ssoHandler exists only after the Weibo button was tapped. Every result is passed to both
		// SDK objects without checking requestCode.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (tencentApi != null) {
			tencentApi.onActivityResult(requestCode, resultCode, data);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qq_setting_btn:
			// tencentApi is created in initViews. The result of isSessionValid() chooses between the
			// two calls, and each tap makes a new listener bound to this activity.
			if(!tencentApi.isSessionValid()){
				ShareSettingQqLoginListener qqAuthListener = new ShareSettingQqLoginListener(this);
				tencentApi.login(this, "get_user_info,get_simple_userinfo,get_user_profile,add_share", qqAuthListener);
			}else{
				tencentApi.logout(this);
			}
			break;
		case R.id.webchat_setting_btn:
			
			break;
		case R.id.weibo_setting_btn:
			// Each tap replaces the previous ssoHandler, so onActivityResult forwards only to the
			// latest one.
			ssoHandler = new SsoHandler(this, weibo);
			ShareWeiboAuthListener weiboAuthListener = new ShareWeiboAuthListener(this);
			ssoHandler.authorize(weiboAuthListener);
			break;
		default:
			break;
		}
	}

	
}
