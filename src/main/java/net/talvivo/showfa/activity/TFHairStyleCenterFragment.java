/*
 * Serves as the account hub of the app: a login and registration panel when no user is stored, or
 * the user's profile and two hairstyle grids once one is. refreshAccountState chooses the panel
 * from AppState and, for a stored user, requests account details. onTaskSuccess handles each reply
 * type: it renders account detail, starts announcement rotation, stores a password login, or hands
 * a Weibo profile to a runnable. The needsRefresh flag set before opening another screen makes
 * onResume reload everything on return. onActivityCreated must run first, because it finds the
 * views and creates the lists, handler and login SDK objects that the other methods use.
 */
package net.talvivo.showfa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.ResponseHandler;
import app.prefs.BitmapUtils;
import app.prefs.DeviceUtils;
import app.prefs.FileUtils;
import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import com.umeng.analytics.MobclickAgent;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.activity.base.TFBaseFragment;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.ProfileActionListener;
import net.talvivo.showfa.customview.TFAlwaysMarqueeTextView;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFHairStyleCenterProfileView;
import net.talvivo.showfa.customview.TFHairStyleSimpleItemView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.share.AlbumPicker;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.share.BaseUploader;
import net.talvivo.showfa.share.UploadCallback;
import net.talvivo.showfa.webservice.factory.AnnouncementFactory;
import net.talvivo.showfa.webservice.factory.AccountDetailFactory;
import net.talvivo.showfa.webservice.factory.LoginFactory;
import net.talvivo.showfa.webservice.factory.OpenLoginFactory;
import net.talvivo.showfa.webservice.param.TFHairStyleCenterParam;
import net.talvivo.showfa.webservice.param.TFLoginParam;
import net.talvivo.showfa.webservice.param.TFOpenLoginParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.AnnouncementResponse;
import net.talvivo.showfa.webservice.response.UserAccountResponse;
import net.talvivo.showfa.webservice.response.UserLoginResponse;
import net.talvivo.showfa.webservice.response.WeiboUserResponse;

/**
 * The fragment also receives server replies through onTaskSuccess and onTaskError, while each
 * request names the host activity as the factory listener.
 */
public class TFHairStyleCenterFragment extends TFBaseFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		HeaderActionListener, ProfileActionListener, UploadCallback {

	private boolean viewCreated;

	private TFCommonHeaderView headerView;
	private LinearLayout hairStyleLayout;
	private TFHairStyleCenterProfileView profileView;
	private LinearLayout myHairLayout;
	private LinearLayout myShowMoreLayout;
	private LinearLayout favoriteHairLayout;
	private LinearLayout favoriteShowMoreLayout;

	TFBaseActivity activity;

	private static TFHairStyleCenterFragment instance;

	private Object profileInfo;
	private ProductInfo store;
	private List myHairList;
	private List favoriteHairList;
	private ImageView hairUploadGuideView;
	private ImageView favoriteHairGuideView;
	private BaseUploader uploader;
	private AlbumPicker imagePicker;
	private String photoPath;

	private LinearLayout loginLayout;

	LinearLayout announcementLayout;
	TFAlwaysMarqueeTextView announcementText;

	private List pendingList;
	List announcements;
	private Weibo weiboAuth;
	private SsoHandler weiboLogin;
	Tencent qqAuth;
	private EditText accountInput;
	private EditText passwordInput;
	private RelativeLayout loginView;
	private LinearLayout registerView;

	Handler handler;
	/**
	 * Set to 1 when the login panel shows and 2 when the profile shows, and stays -1 until
	 * refreshAccountState first runs.
	 */
	public int loginState = -1;
	public final int ordinaryRole = 1;
	public final int stylistRole = 2;
	long delayMillis = 0;
	private final long timeoutMillis = 10000;
	int pageIndex = 0;

	private final String atSign = "@";
	private final String genderLabelText = "男";
	private final String maleCode = "m";
	/**
	 * Starts true, so the first onResume loads the account state and announcements.
	 */
	private boolean needsRefresh = true;
	public boolean leaving = false;
	int gender;
	private final int maxItems = 8;
	private final int columnCount = 4;
	private int itemMargin = 0;

	// Lays the items out in rows of four square cells.
	@SuppressWarnings("unchecked")
	private void populateGrid(LinearLayout linearlayout, List list) {
		// Views from an earlier fill are cleared first, so calling this again replaces the grid
		// instead of appending to it.
		linearlayout.removeAllViews();
		if (list.size() == 0) {
			return;
		}

		int screenWidth = AppState.getInstance().getScreenWidth();
		// Each cell has itemMargin on its left and right, so four cells use 8 margins, which is
		// the value of maxItems. For example, with a 720px screen and a 10px margin, (720 - 80) /
		// 4 gives 160px square cells.
		int itemHeight = (screenWidth - itemMargin * maxItems) / columnCount;
		LinearLayout rowContainer = null;
		LinearLayout itemWrapper = null;

		LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams itemLayoutParam = new LinearLayout.LayoutParams(
				itemHeight, itemHeight);
		itemLayoutParam.setMargins(itemMargin, itemMargin, itemMargin,
				itemMargin);
		for (int i = 0; i < list.size(); i++) {
			// Indexes 0, 4, 8 and so on open a new row, and index i then goes into wrapper i % 4
			// of the current row.
			if (i % columnCount == 0) {
				rowContainer = new LinearLayout(activity);
				rowContainer.setLayoutParams(rowLayoutParam);
				linearlayout.addView(rowContainer);

				for (int j = 0; j < columnCount; j++) {
					itemWrapper = new LinearLayout(activity);
					itemWrapper.setGravity(Gravity.CENTER);
					itemWrapper.setLayoutParams(itemLayoutParam);
					rowContainer.addView(itemWrapper);
				}
			}

			itemWrapper = (LinearLayout) rowContainer.getChildAt(i
					% columnCount);
			TFHairStyleSimpleItemView itemView = new TFHairStyleSimpleItemView(
					activity);
			Object item = list.get(i);
			// Every element must be a PagedResult, or the cast throws.
			itemView.bind((PagedResult) item);
			itemWrapper.addView(itemView);
		}

	}

	void postMessage(String message) {
		// The handler is created in onActivityCreated, so this must not be called before that.
		handler.post(new ShowToastRunnable(this, message));
	}

	// Signs in on the server with a third-party account.
	void requestOpenLogin(String openid, int registerType, String nickname, int gender) {
		TFOpenLoginParam tfopenloginparam = new TFOpenLoginParam();
		tfopenloginparam.setOpenid(openid);
		tfopenloginparam.setRegisterType(registerType);
		tfopenloginparam.setNickname(nickname);
		tfopenloginparam.setGender(gender);
		OpenLoginFactory openloginfactory = new OpenLoginFactory();
		openloginfactory.setListener(activity);
		activity.getRequestManager().post(OpenLoginFactory.getUrl(),
				tfopenloginparam, openloginfactory);
	}

	public static TFHairStyleCenterFragment getInstance() {
		return instance;
	}

	public TFHairStyleCenterFragment() {
	}

	public static TFHairStyleCenterFragment newInstance() {
		return new TFHairStyleCenterFragment();
	}

	/**
	 * Shows the login panel when AppState holds no user. Otherwise it shows the profile, sets the
	 * header's setting and upload buttons, and requests the account detail that the
	 * UserAccountResponse branch of onTaskSuccess renders.
	 */
	private void refreshAccountState() {
		if (AppState.getInstance().getUserInfo() == null) {
			loginState = 1;
			hairStyleLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			headerView.setLeftBtnVisibility(View.GONE);
			headerView.setRightBtnVisibility(View.GONE);
		} else {
			loginState = 2;
			hairStyleLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			headerView.setLeftButton(R.string.setting_btn,
					R.color.text_red_color);
			headerView.setRightButton(R.string.hair_style_center_upload,
					R.color.text_white_color);
			headerView.setRightBtnSelector(R.xml.green_btn_selector);
			if (leaving) {
			}

			if (AppState.getInstance().getUserInfo() == null) {
				hairStyleLayout.setVisibility(View.INVISIBLE);
			} else {
				AccountDetailFactory accountDetailFactory = new AccountDetailFactory();
				accountDetailFactory.setListener(activity);
				TFHairStyleCenterParam tfhairstylecenterparam = new TFHairStyleCenterParam();

				// The request uses the stored user's name as id, level as type and phone as access
				// token.
				tfhairstylecenterparam.setId(AppState.getInstance()
						.getUserInfo().getName());
				tfhairstylecenterparam.setType(AppState.getInstance()
						.getUserInfo().getLevel());
				tfhairstylecenterparam.setAccessToken(AppState.getInstance()
						.getUserInfo().getPhone());
				activity.getRequestManager().get(
						String.format("%s%s", "http://service.example/",
								"/api/account_detail"), tfhairstylecenterparam,
						accountDetailFactory);
			}

		}
	}

	final void requestAnnouncements() {
		AnnouncementFactory announcementfactory = new AnnouncementFactory();
		announcementfactory.setListener(activity);
		// The factory is explicitly marked not cancelled before the request is sent.
		announcementfactory.setCancelled(false);
		activity.getRequestManager().get(AnnouncementFactory.getUrl(),
				announcementfactory);
	}

	@Override
	public final void onTaskError(ResponseHandler responsehandler,
			Throwable throwable) {
		Logger.log(throwable.getMessage());
	}

	@Override
	public final void onEventReceived(BaseDialog basedialog) {
	}

	@Override
	public final void onTaskSuccess(BaseResponse baseresponse) {
		if (baseresponse instanceof UserAccountResponse) {
			UserAccountResponse userAccountResponse = (UserAccountResponse) baseresponse;
			profileInfo = userAccountResponse.getAccount();
			store = userAccountResponse.getStore();
			// The old lists are emptied before being swapped, so a reply without hairstyles leaves
			// an empty grid instead of the previous items.
			myHairList.clear();
			favoriteHairList.clear();
			if (userAccountResponse.hasHairstyles())
				myHairList = userAccountResponse.getHairstyles();
			if (userAccountResponse.hasFavoriteHairstyles())
				favoriteHairList = userAccountResponse.getFavoriteHairstyles();
			// A reply with no account renders nothing and leaves the previous views as they were.
			if (profileInfo != null) {
				hairStyleLayout.setVisibility(View.VISIBLE);
				profileView.bindProfile(AppState.getInstance().getUserInfo(),
						profileInfo);
				// Level 2 is the only level whose profile also shows the store.
				if (AppState.getInstance().getUserInfo().getLevel() == 2)
					profileView.bindStore(store);
				populateGrid(myHairLayout, myHairList);
				if (myHairList.size() == 0)
					myHairLayout.addView(hairUploadGuideView);
				// The "more" row appears once the list reaches maxItems (8) entries. For example,
				// 8 items show it and 7 hide it.
				if (myHairList.size() >= 8)
					myShowMoreLayout.setVisibility(View.VISIBLE);
				else
					myShowMoreLayout.setVisibility(View.GONE);
				populateGrid(favoriteHairLayout, favoriteHairList);
				if (favoriteHairList.size() == 0)
					favoriteHairLayout.addView(favoriteHairGuideView);
				if (favoriteHairList.size() >= 8)
					favoriteShowMoreLayout.setVisibility(View.VISIBLE);
				else
					favoriteShowMoreLayout.setVisibility(View.GONE);
			}
		} else if (baseresponse instanceof AnnouncementResponse) {
			AnnouncementResponse announcementresponse = (AnnouncementResponse) baseresponse;
			announcements.clear();
			// The server interval is in seconds. For example, an interval of 5 gives a 5000 ms
			// delay between announcements.
			delayMillis = 1000 * announcementresponse.getInterval();
			if (announcementresponse.hasAnnouncements())
				announcements = announcementresponse.getAnnouncements();
			if (announcements.size() > 0) {
				// One rotation at a time: a new list replaces the one still rotating.
				handler.removeCallbacksAndMessages(null);
				pageIndex = 0;
				handler.postDelayed(new AnnouncementRunnable(this), 500L);
			}
		} else if (baseresponse instanceof UserLoginResponse) {
			UserLoginResponse userloginresponse = (UserLoginResponse) baseresponse;
			HairstylistProfile hairstylistprofile = userloginresponse.getUser();
			// A level 3 account only gets a message and is neither stored nor logged in.
			if (hairstylistprofile.getLevel() == 3) {

				MessageDialog messagedialog = new MessageDialog(getActivity());
				messagedialog.setMessage(getString(R.string.manager_message));
				messagedialog.show();
			} else {
				passwordInput.setText("");
				String account = accountInput.getText().toString();
				// An account containing "@" is stored as shop name and any other account as title.
				if (account.contains("@"))
					hairstylistprofile.setShopName(account);
				else
					hairstylistprofile.setTitle(account);
				AppState.getInstance().setUserInfo(hairstylistprofile);
				AppUtils.saveUserInfo(hairstylistprofile);
				refreshAccountState();
			}
		} else if (baseresponse instanceof WeiboUserResponse) {
			String screenName = ((WeiboUserResponse) baseresponse)
					.getScreenName();
			// Any gender other than "m", including a missing one, counts as 2.
			if ("m"
					.equals(((WeiboUserResponse) baseresponse)
							.getGender())) {
				gender = 1;
			} else {
				gender = 2;
			}
			String weiboUid = PreferenceUtils.getStringPreference("userInfo",
					"weiboUid");
			activity.runOnUiThread(new HairStyleCenterRunnable(this, weiboUid, screenName));
		}
	}

	@Override
	public final void onBackClick() {
	}

	@Override
	public final void onEventFinished(BaseDialog basedialog) {
	}

	/**
	 * Opening another screen sets needsRefresh, so onResume reloads the account when the user
	 * comes back.
	 */
	@Override
	public final void onLeftClick() {
		if (AppState.getInstance().getUserInfo() != null) {
			needsRefresh = true;
			leaving = true;
			startActivity(new Intent(getActivity(), TFSettingActivity.class));
		}
	}

	@Override
	public final void onRightClick() {
		if (AppState.getInstance().getUserInfo() != null) {
			needsRefresh = true;
			leaving = true;
			startActivity(new Intent(getActivity(),
					TFHairstylistCaptureActivity.class));
		}
	}

	/**
	 * Other screens call this together with refreshIfVisible or onResume to force a reload.
	 */
	public final void markRefreshNeeded() {
		needsRefresh = true;
	}

	public final void markLeaving() {
		leaving = true;
	}

	/**
	 * viewCreated is set in onCreateView, so calls made before the view exists do nothing.
	 */
	public final void refreshIfVisible() {
		if (viewCreated) {
			refreshAccountState();
			requestAnnouncements();
		}
	}

	@Override
	public final void onProfileFirst() {
		if (AppState.getInstance().getUserInfo() != null) {
			needsRefresh = true;
			leaving = true;
			startActivity(new Intent(activity, TFMyFansActivity.class));
		}
	}

	@Override
	public final void onProfileSecond() {
		if (AppState.getInstance().getUserInfo() != null) {
			needsRefresh = true;
			leaving = true;
			startActivity(new Intent(activity, TFMyAttentionActivity.class));
		}
	}

	@Override
	public final void onProfileThird() {
		// Requires a loaded store with a positive id, and its id is passed to the detail screen.
		if (store != null && store.getProductId() > 0) {
			needsRefresh = true;
			leaving = true;
			Intent intent = new Intent(activity, TFStoreDetailActivity.class);
			intent.putExtra("storeIdKey", store.getProductId());
			startActivity(intent);
		}
	}

	@Override
	public final void onUploadSuccess() {
		// The photo saved in onActivityResult is deleted once the upload has succeeded.
		FileUtils.deleteRecursively(photoPath);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// A retained fragment outlives its activity: it takes the new one here.
		activity = (TFBaseActivity) getActivity();
		headerView = (TFCommonHeaderView) getView().findViewById(
				R.id.hair_style_center_header_view);
		headerView.setTitle(R.string.hair_style_center_title,
				R.color.text_red_color);
		headerView.setHeaderListener(this);
		hairStyleLayout = (LinearLayout) getView().findViewById(
				R.id.hair_style_center_layout);
		loginLayout = (LinearLayout) getView().findViewById(
				R.id.login_fragment_layout);
		announcementLayout = (LinearLayout) getView().findViewById(
				R.id.announcement_layout);
		announcementText = (TFAlwaysMarqueeTextView) getView().findViewById(
				R.id.announcement_text_view);
		announcements = new ArrayList();
		loginView = (RelativeLayout) getView()
				.findViewById(R.id.login_view);
		registerView = (LinearLayout) getView().findViewById(R.id.register_view);
		accountInput = (EditText) getView().findViewById(R.id.account_text);
		passwordInput = (EditText) getView().findViewById(R.id.password_text);
		Button loginSubmitButton = (Button) getView().findViewById(
				R.id.login_submit_btn);
		TextView findPassView = (TextView) getView().findViewById(
				R.id.find_pass_btn);
		String findPasswordText = getString(R.string.login_find_password_text);
		SpannableString spannablestring = new SpannableString(findPasswordText);
		// The whole label is underlined, from index 0 to its length.
		spannablestring.setSpan(new UnderlineSpan(), 0, findPasswordText.length(), 0);
		findPassView.setTextColor(getResources().getColor(
				R.color.text_pink_color));
		findPassView.setText(spannablestring);
		Button userRegisterButton = (Button) getView().findViewById(
				R.id.user_register_btn);
		Button stylistRegisterButton = (Button) getView().findViewById(
				R.id.stylist_register_btn);
		RadioGroup switchRadioGroup = (RadioGroup) getView().findViewById(
				R.id.switch_radio_group);
		// The login tab is checked before the listener is attached below.
		switchRadioGroup.check(R.id.login_radio_btn);
		Button qqLoginButton = (Button) getView().findViewById(
				R.id.qq_login_btn);
		Button weiboLoginButton = (Button) getView().findViewById(
				R.id.weibo_login_btn);
		loginSubmitButton.setOnClickListener(this);
		findPassView.setOnClickListener(this);
		userRegisterButton.setOnClickListener(this);
		stylistRegisterButton.setOnClickListener(this);
		switchRadioGroup.setOnCheckedChangeListener(this);
		qqLoginButton.setOnClickListener(this);
		weiboLoginButton.setOnClickListener(this);
		// The Weibo and QQ objects created here are used later by onClick and onActivityResult.
		weiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://www.service.example",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog");
		qqAuth = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		// The handler is created on the thread running this lifecycle call, so its runnables run
		// on that thread.
		handler = new Handler();
		profileView = (TFHairStyleCenterProfileView) getView().findViewById(
				R.id.hair_style_center_profile_view);
		profileView.setClickListener(this);
		getView().findViewById(R.id.my_hair_more_text).setOnClickListener(this);
		getView().findViewById(R.id.favorite_hair_more_text).setOnClickListener(this);
		// Both lists are created here, before any account reply can arrive to clear them.
		myHairList = new ArrayList();
		myHairLayout = (LinearLayout) getView().findViewById(
				R.id.my_hair_style_list);
		myShowMoreLayout = (LinearLayout) getView().findViewById(
				R.id.my_show_more_layout);
		favoriteHairList = new ArrayList();
		favoriteHairLayout = (LinearLayout) getView().findViewById(
				R.id.favorite_hair_style_list);
		favoriteShowMoreLayout = (LinearLayout) getView().findViewById(
				R.id.favorite_show_more_layout);
		hairUploadGuideView = (ImageView) getView().findViewById(
				R.id.hair_style_upload_guide_img);
		favoriteHairGuideView = (ImageView) getView().findViewById(
				R.id.favorite_hair_style_guide_img);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only while both an uploader and an image picker are set, and picker results without
		// a bitmap are ignored.
		if (uploader != null && imagePicker != null) {
			Bitmap bitmap = imagePicker.getBitmap(data);
			if (bitmap != null) {
				// The timestamp in milliseconds gives each saved photo its own name under
				// showfa/image.
				photoPath = String.format("%s%s%s.jpg", Environment.getExternalStorageDirectory(),
						"/showfa/image/", System.currentTimeMillis());
				BitmapUtils.saveBitmap(bitmap, photoPath);
				// The bitmap is recycled only after it has been written to disk, and the upload
				// then works from the saved file.
				if (!bitmap.isRecycled())
					bitmap.recycle();
				uploader.upload();
			}
		}
		// Every result is also forwarded to the Weibo SSO handler and the QQ SDK so they can
		// finish an authorization in progress.
		if (weiboLogin != null)
			weiboLogin.authorizeCallBack(requestCode, resultCode, data);
		if (qqAuth != null)
			qqAuth.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		if (i == R.id.login_radio_btn) {
			loginView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.GONE);
		} else if (i == R.id.register_radio_btn) {
			// The keyboard is hidden when switching to the register tab, since that tab has no
			// login fields.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive())
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			loginView.setVisibility(View.GONE);
			registerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_hair_more_text:
			needsRefresh = true;
			leaving = true;
			startActivity(new Intent(activity, TFMyHairListActivity.class));
			break;
		case R.id.favorite_hair_more_text:
			needsRefresh = true;
			leaving = true;
			startActivity(new Intent(activity, TFFavoriteHairListActivity.class));
			break;
		case R.id.find_pass_btn:
			startActivity(new Intent(activity, TFFindPasswordActivity.class));
			break;
		case R.id.login_submit_btn:
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			// The values are checked untrimmed but sent trimmed.
			if (!DeviceUtils.isValidString(account)) {
				MessageDialog messagedialog = new MessageDialog(activity);
				messagedialog
						.setMessage(getString(R.string.login_valid_account_text));
				messagedialog.show();
			} else if (!DeviceUtils.isValidString(password)) {
				MessageDialog messagedialog = new MessageDialog(activity);
				messagedialog.setMessage(getString(R.string.login_valid_pass_text));
				messagedialog.show();
			} else {
				TFLoginParam tfloginparam = new TFLoginParam();
				tfloginparam.setPhone(account.trim());
				tfloginparam.setPassword(password.trim());
				LoginFactory loginfactory = new LoginFactory();
				loginfactory.setListener(activity);
				activity.getRequestManager().post(LoginFactory.getUrl(),
						tfloginparam, loginfactory);
			}
			break;
		case R.id.qq_login_btn:

			// The QQ button toggles: with no valid session it starts a login, and with a valid one
			// it logs out.
			if (!qqAuth.isSessionValid()) {
				HairStyleQqLoginCallback qqlogincallback = new HairStyleQqLoginCallback(this);
				qqAuth.login(activity,
						"get_user_info,get_simple_userinfo,get_user_profile,add_share",
						qqlogincallback);
				return;
			} else {
				qqAuth.logout(activity);
			}
			break;
		case R.id.weibo_login_btn:
			// The handler is kept in a field so onActivityResult can pass the SSO result back to
			// it.
			weiboLogin = new SsoHandler(getActivity(), weiboAuth);
			weiboLogin.authorize(new HairStyleWeiboAuthListener(this));
			break;

		case R.id.user_register_btn:
			// The registration screens set leaving to false, unlike the other screens opened here.
			needsRefresh = true;
			leaving = false;
			startActivity(new Intent(activity, TFOrdinaryRegisteActivity.class));
			break;
		case R.id.stylist_register_btn:
			needsRefresh = true;
			leaving = false;
			startActivity(new Intent(activity, TFHairstylistRegisteActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		activity = (TFBaseActivity) getActivity();
		// The margin must be read before populateGrid, which uses it to size cells.
		itemMargin = getResources().getDimensionPixelSize(
				R.dimen.user_detail_list_item_img_margin);
		pendingList = new ArrayList();
		instance = this;

		MobclickAgent.onEvent(activity, "CenterEvent");
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
		viewCreated = true;
		return layoutinflater.inflate(R.layout.hair_style_center_fragment,viewgroup, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needsRefresh) {
			// The flag is cleared before refreshing, so a later resume reloads only if something
			// sets it again.
			needsRefresh = false;
			refreshIfVisible();
		}
	}

}
