/*
 * Profile screen for a user (userType 1) or a hair stylist (userType 2), with that person's hair
 * styles in a paged list of 3 per page. onCreate reads the id, type and preview flag from the
 * intent, and each onResume fetches the detail for the current pageIndex; refresh and load-more
 * change pageIndex and fetch again. A detail response fills the profile view, recomputes
 * pageCount, replaces or extends the style list, merges entries by category name and sorts them
 * newest first, then toggles the empty view. A follow button click sends a follow or unfollow
 * request, and a successful response flips the button text, tag and fan count.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestManager;
import app.http.ResponseHandler;
import com.umeng.analytics.MobclickAgent;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.UserHairStyleAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.AttentionActionListener;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.customview.TFUserDetailProfileView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.entity.Category;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.webservice.factory.AttentionHairstylistFactory;
import net.talvivo.showfa.webservice.factory.AttentionUserFactory;
import net.talvivo.showfa.webservice.factory.HairstylistDetailFactory;
import net.talvivo.showfa.webservice.factory.UserDetailFactory;
import net.talvivo.showfa.webservice.param.TFAttentionStylistParam;
import net.talvivo.showfa.webservice.param.TFAttentionUserParam;
import net.talvivo.showfa.webservice.param.TFStylistDetailParam;
import net.talvivo.showfa.webservice.param.TFUserDetailParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.AttentionHairstylistResponse;
import net.talvivo.showfa.webservice.response.AttentionUserResponse;
import net.talvivo.showfa.webservice.response.HairstylistDetailResponse;
import net.talvivo.showfa.webservice.response.UserDetailResponse;

public class TFUserDetailActivity extends TFBaseActivity implements ListActionListener, AttentionActionListener {
	private TFCommonHeaderView header;
	private LinearLayout contentLayout;
	private TFUserDetailProfileView profileView;
	private String userId;
	private int userType;
	
	/**
	 * User or stylist object from the last detail response, handed to the profile view; showDetail
	 * does nothing while it is null.
	 */
	private Object detailData;
	/**
	 * Store info for a stylist; a product id above 0 adds the store button to the header.
	 */
	ProductInfo userDetail;
	private List hairStyles;
	private UserHairStyleAdapter adapter;
	private TFCustomListView hairStyleList;
	
	/**
	 * Follow button from the last click, kept so the follow response can update its text and tag.
	 */
	private Button attentionButton;

	private LinearLayout emptyLayout;
	
	private int pageIndex;
	private int pageCount;
	private boolean hairstylistFlag;
	
	/**
	 * True when the last click was on a followed button (tag 1), so a successful response turns it
	 * back to the not-followed state.
	 */
	private boolean attentionEnabled = false;
	/**
	 * False until the first loadUserDetail, which therefore passes true to setCancelled; every
	 * later request passes false.
	 */
	private boolean requested = false;
	/**
	 * Styles asked for per page and the divisor for pageCount, e.g. total 7 gives 3 pages.
	 */
	private int pageSize = 3;
	/**
	 * Scratch copy that sortHairStyles empties one item at a time.
	 */
	private List sortedHairStyles;
	
	private DialogListener attentionDialogListener = new UserDetailResultListener(this);
	
	/**
	 * Adds each incoming entry at the end after taking out the existing entry with the same
	 * category name, so a category that arrives again replaces the old one; an empty input leaves
	 * the list as it is.
	 */
	private void mergeHairStyles(List styles) {
		if (styles.size() == 0) {
			return;
		}
		
		for (int i = 0; i < styles.size(); i++) {
			for (int j = 0; j < hairStyles.size(); j++) {
				if (((Category)styles.get(i)).getCategoryName().equals(((Category)hairStyles.get(j)).getCategoryName())) {
					hairStyles.remove(j);
				}
			}
			
			hairStyles.add(((Category)styles.get(i)));
		}
	}
	
	/**
	 * Shows the content area and passes detailData to the profile view, adding the store button
	 * first when a store with a positive product id is known.
	 */
	private void showDetail() {
		if (detailData != null) {
			contentLayout.setVisibility(View.VISIBLE);
			if (userDetail != null && userDetail.getProductId() > 0) {
				header.setRightButton(R.string.user_detail_hairstylist_store_text, R.color.text_white_color);
				header.setRightBtnSelector(R.xml.red_rectangle_btn_selector);
			}
			
			profileView.setProfile(userType, detailData);
		}
	}
	
	/**
	 * Sends the detail request for userId at the current pageIndex: GET to user_detail for type 1,
	 * POST to hairstylist_detail for type 2, and nothing for any other type. Publisher id and type
	 * are added only when someone is logged in.
	 */
	private void loadUserDetail() {
		if (userType == 1) {
			UserDetailFactory favoriteFactory = new UserDetailFactory();
			favoriteFactory.setListener(this);
			favoriteFactory.setCancelled(!requested);
			TFUserDetailParam userDetailParam = new TFUserDetailParam();
			userDetailParam.setUserId(userId);
			if (AppState.getInstance().getUserInfo() != null) {
				userDetailParam.setPublisherId(AppState.getInstance().getUserInfo().getName());
				userDetailParam.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
			}
			userDetailParam.setPageIndex(pageIndex);
			userDetailParam.setPageSize(pageSize);
			
			RequestManager requestManager = RequestManager.getInstance(this.getApplicationContext());
			String url = String.format("%s%s", "http://hairapp.example/", "/api/user_detail");
			requestManager.get(url, userDetailParam, favoriteFactory);
		} else if (userType == 2) {
			HairstylistDetailFactory couponsFactory = new HairstylistDetailFactory();
			couponsFactory.setListener(this);
			couponsFactory.setCancelled(!requested);
			TFStylistDetailParam stylistDetailParam = new TFStylistDetailParam();
			stylistDetailParam.setHairStylistId(userId);
			if (AppState.getInstance().getUserInfo() != null) {
				stylistDetailParam.setPublisherId(AppState.getInstance().getUserInfo().getName());
				stylistDetailParam.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
			}
			stylistDetailParam.setPageIndex(pageIndex);
			stylistDetailParam.setPageSize(pageSize);
			
			RequestManager requestManager = RequestManager.getInstance(this.getApplicationContext());
			String url = String.format("%s%s", "http://hairapp.example/", "/api/hairstylist_detail");
			requestManager.post(url, stylistDetailParam, couponsFactory);
		}
		
		// Set even when no request went out, so only the very first call runs with the cancelled
		// flag on.
		requested = true;
	}
	
	/**
	 * Selection sort, newest first: copies the list aside, then repeatedly moves the entry picked
	 * by findLatestIndex back into hairStyles.
	 */
	private void sortHairStyles() {
		int tempIndex = 0;
		sortedHairStyles = new ArrayList();
		for (int i = 0; i < hairStyles.size(); i++) {
			sortedHairStyles.add(hairStyles.get(i));
		}
		
		hairStyles.clear();
		
		while(sortedHairStyles.size() > 0) {
			tempIndex = findLatestIndex();
			hairStyles.add(sortedHairStyles.get(tempIndex));
			sortedHairStyles.remove(tempIndex);
		}
	}
	
	/**
	 * Reads each category name as a number after dropping its hyphens, e.g. "12-34" becomes 1234,
	 * and returns the index of the largest; ties keep the earlier index, and if no value is above
	 * 0 the result is 0.
	 */
	private int findLatestIndex() {
		int tempTime = 0;
		int latestTime = 0;
		int index = 0;
		for (int i = 0; i < sortedHairStyles.size(); i++) {
			String[] times = ((Category)sortedHairStyles.get(i)).getCategoryName().split("-");
			String timeStr = "";
			for(int j = 0; j < times.length; j++) {
				timeStr += times[j];
			}
			tempTime = Integer.parseInt(timeStr);
			if (tempTime > latestTime) {
				latestTime = tempTime;
				index = i;
			}
		}
		
		return index;
	}
	
	@Override
	public final void initViews() {
		header = (TFCommonHeaderView) findViewById(R.id.header_view);
		if (userType == 2) {
			header.setTitle(R.string.user_detail_hairstylist_title, R.color.text_red_color);
		} else {
			header.setTitle(R.string.user_detail_user_title, R.color.text_red_color);
		}
		header.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
		header.setHeaderListener(new UserDetailDialogListener(this));
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		profileView = (TFUserDetailProfileView) findViewById(R.id.user_detail_profile_view);
		profileView.setAttentionActionListener(this);
		
		hairStyles = new ArrayList();
		adapter = new UserHairStyleAdapter(this, hairStyles);
		adapter.setPreviewFlag(hairstylistFlag);
		hairStyleList = (TFCustomListView) findViewById(R.id.hair_style_list);
		hairStyleList.setListLoadListener(this);
		hairStyleList.setAdapter(adapter);
		
		emptyLayout = (LinearLayout)findViewById(R.id.no_hair_style_layout);
	}

	@Override
	public final void onTaskError(ResponseHandler handler, Throwable error) {
		super.onTaskError(handler, error);
		
		if (handler instanceof UserDetailFactory || handler instanceof HairstylistDetailFactory) {
			hairStyleList.onRefreshComplete();
			// The page that failed is asked for again by the next load-more.
			if (pageIndex > 0) {
				pageIndex--;
			}
		} else if (handler instanceof AttentionUserFactory) {
			attentionButton = null;
		}
	}

	@Override
	public final void onTaskSuccess(ResponseHandler handler, BaseResponse response) {
		super.onTaskSuccess(handler, response);
		
		if (response instanceof UserDetailResponse) {
			UserDetailResponse userDetailResponse = (UserDetailResponse) response;
			
			// Processing goes on without a user; showDetail draws nothing if getUser returns null.
			if (!userDetailResponse.hasUser()) {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setMessage(getString(R.string.no_user_message));
				dialog.showWithListener(attentionDialogListener);
			}
			
			detailData = userDetailResponse.getUser();
			showDetail();
			
			// Rounds up to whole pages of pageSize, e.g. total 7 with pageSize 3 gives 3 pages and
			// total 0 gives 0.
			int pageTotal = response.getTotal() % pageSize == 0 ?
					response.getTotal() / pageSize : (response.getTotal() / pageSize + 1);
			pageCount = pageTotal;
			
			// Load-more stays on only while a page after pageIndex exists, e.g. pageIndex 1 of 3
			// pages keeps it on and pageIndex 2 turns it off; with 0 pages it is off.
			if (pageCount - 1 <= pageIndex) {
				hairStyleList.setLoadMoreEnable(false);
			} else {
				hairStyleList.setLoadMoreEnable(true);
			}
			
			// Page 0 replaces the list, so a refresh or a resume at page 0 starts clean; later
			// pages add to it.
			if (pageIndex == 0) {
				hairStyles.clear();
			}
			
			// Merging by category and then sorting keeps one entry per category in newest-first
			// order across pages.
			if (userDetailResponse.hasDates()) {
				mergeHairStyles(userDetailResponse.getDates());
				sortHairStyles();
				adapter.notifyDataSetChanged();
			}
			
			if (hairStyles.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				hairStyleList.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				hairStyleList.setVisibility(View.VISIBLE);
			}
			
			hairStyleList.onRefreshComplete();
		} else if (response instanceof HairstylistDetailResponse) {
			HairstylistDetailResponse stylistDetailResponse = (HairstylistDetailResponse) response;
			detailData = stylistDetailResponse.getHairstylist();
			userDetail = stylistDetailResponse.getStore();
			showDetail();
			
			int pageTotal = response.getTotal() % pageSize == 0 ?
					response.getTotal() / pageSize : (response.getTotal() / pageSize + 1);
			pageCount = pageTotal;
			
			if (pageCount - 1 <= pageIndex) {
				hairStyleList.setLoadMoreEnable(false);
			} else {
				hairStyleList.setLoadMoreEnable(true);
			}
			
			if (pageIndex == 0) {
				hairStyles.clear();
			}
			
			if (stylistDetailResponse.hasDates()) {
				mergeHairStyles(stylistDetailResponse.getDates());
				sortHairStyles();
				adapter.notifyDataSetChanged();
			}
			
			if (hairStyles.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				hairStyleList.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				hairStyleList.setVisibility(View.VISIBLE);
			}
			
			hairStyleList.onRefreshComplete();
		} else if (response instanceof AttentionHairstylistResponse || 
				response instanceof AttentionUserResponse) {
			// 10000 counts as success; any other code leaves the button and fan count unchanged.
			if (response.getMessageCode() == 10000) {
				// A button that showed followed now shows unfollowed with tag 0 and one fewer fan;
				// otherwise the reverse, with tag 1 and one more.
				if (attentionEnabled) {
					attentionButton.setText(getString(R.string.attention_text));
					attentionButton.setTag(0);
					
					profileView.updateFansCount(userType, false);
				} else {
					attentionButton.setText(getString(R.string.attention_done_text));
					attentionButton.setTag(1);
					
					profileView.updateFansCount(userType, true);
				}
			}
		}
	}

	@Override
	public final void onRefresh() {
		// Resets to the first page; the list itself is cleared only when the page 0 response
		// arrives.
		pageIndex = 0;
		loadUserDetail();
	}

	@Override
	public final void onLoadMore() {
		// Advances only when another page exists; otherwise it just closes the loading indicator.
		if (pageIndex < pageCount - 1) {
			pageIndex++;
			loadUserDetail();
		} else {
			hairStyleList.onRefreshComplete();
		}
	}

	@Override
	public void onAttentionActionClick(View view) {
		// Without a logged-in user the login screen opens and no request is sent.
		if (AppState.getInstance().getUserInfo() == null) {
			AppUtils.startLogin(this);
		} else {
			// The button's tag holds the follow state, 1 for followed and 0 for not; other values
			// are ignored.
			int tag = Integer.parseInt(String.valueOf(view.getTag()));
			if (tag > 1 || tag < 0) {
				return;
			}
			
			// status is the state to ask for: 0 to unfollow when already followed, 1 to follow.
			int state = 0;
			if (tag == 1) {
				attentionEnabled = true;
				state = 0;
			} else {
				attentionEnabled = false;
				state = 1;
			}
			attentionButton = (Button)view;
			
			// Stylists and users use different params and endpoints; both carry publisher id, type
			// and access token from the logged-in user info getters.
			if (userType == 2) {
				TFAttentionStylistParam param = new TFAttentionStylistParam();
				param.setPublisherId(AppState.getInstance().getUserInfo().getName());
				param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
				param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
				param.setHairStylistId(userId);
				param.setStatus(state);
				
				AttentionHairstylistFactory factory = new AttentionHairstylistFactory();
				factory.setListener(this);
				RequestManager requestManager = RequestManager.getInstance(this.getApplicationContext());
				requestManager.post(AttentionHairstylistFactory.getUrl(), param, factory);
			} else {
				TFAttentionUserParam param = new TFAttentionUserParam();
				param.setPublisherId(AppState.getInstance().getUserInfo().getName());
				param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
				param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
				param.setUserId(userId);
				param.setStatus(state);
				
				AttentionUserFactory factory = new AttentionUserFactory();
				factory.setListener(this);
				RequestManager requestManager = RequestManager.getInstance(this.getApplicationContext());
				requestManager.post(AttentionUserFactory.getUrl(), param, factory);
				return;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		// With no extras there is no id to show, so the screen closes before any layout is set.
		if (extras == null) {
			finish();
			return;
		}
		
		if (extras.containsKey("userIdKey")) {
			userId = extras.getString("userIdKey");
			hairstylistFlag = extras.getBoolean("hairstylistFlag", false);
		} else {
			finish();
		}
		
		// Without this key userType stays 0, and loadUserDetail then sends no request.
		if (extras.containsKey("userTypeKey")) {
			userType = extras.getInt("userTypeKey");
		}
		
		setContentView(R.layout.user_detail_activity);
		
		MobclickAgent.onEvent(this, "UserDetail");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Fetches on every resume with the current pageIndex, so returning to the screen reloads
		// that page.
		loadUserDetail();
	}
}
