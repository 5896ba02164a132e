/*
 * Hosts five tabbed screens, each backed by a fragment kept in static arrays indexed in the order
 * of tabTags. onCreate builds the tab indicators, then adds new retained fragments or reuses ones
 * the fragment manager restored under the same tags, showing only the first. switchTab later shows
 * the chosen fragment and records its index in currentTab. Task success and error results go to
 * every fragment, while dialog and activity-result callbacks go only to the fragment at
 * currentTab. Pressing back twice within 1500 ms exits the app.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.Toast;

import app.http.ResponseHandler;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.activity.base.TFBaseFragment;
import net.talvivo.showfa.application.TFApplication;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.TFTabItemView;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.webservice.response.BaseResponse;

public class TFMainActivity extends TFBaseActivity {
	private long lastBackPressTime;
	/**
	 * Position in this array is the index into fragments, and each string doubles as the
	 * fragment-manager tag that onCreate uses to find restored fragments.
	 */
	public static final String[] tabTags = { "look_hair_style",
			"search_store", "hair_stylist", "try_hair_style",
			"hair_style_center" };
	private TabHost tabHost;
	/**
	 * Static, so each new activity instance overwrites both in onCreate before any callback reads
	 * them.
	 */
	static TFBaseFragment[] fragments;
	static FragmentManager fragmentManager;

	private static TFMainActivity instance;
	int currentTab;

	// Shows the fragment whose tag matches (the first one if none does) and
	// hides the others; the last tab refreshes when a user is present.
	void switchTab(String tag) {
		int index = 0;
		for (int i = 0; i < tabTags.length; i++) {
			if (tag.equals(tabTags[i])) {
				index = i;
				break;
			}
		}
		// currentTab decides which fragment receives dialog confirm, cancel and activity-result
		// callbacks.
		currentTab = index;
		FragmentTransaction tr = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				tr.show(fragments[i]);
			} else {
				tr.hide(fragments[i]);
			}
		}
		// Allowing state loss keeps the commit from throwing if it runs after state was saved; the
		// visibility change may then be dropped.
		tr.commitAllowingStateLoss();
		int lastIndex = tabTags.length - 1;
		if (index == lastIndex) {
			// The cast holds because onCreate puts a TFHairStyleCenterFragment in the last slot,
			// unless a fragment of another type was restored under that tag.
			TFHairStyleCenterFragment fragment = (TFHairStyleCenterFragment) fragments[lastIndex];
			if (AppState.getInstance().getUserInfo() != null) {
				fragment.refreshIfVisible();
			}
		}
	}

	@Override
	protected final void onTaskError(ResponseHandler response, Throwable error) {
		super.onTaskError(response, error);
		// Results are sent to every fragment, visible or hidden.
		for (int i = 0; i < fragments.length; i++) {
			fragments[i].onTaskError(response, error);
		}
	}

	@Override
	protected final void onTaskSuccess(ResponseHandler response,
			BaseResponse result) {
		super.onTaskSuccess(response, result);
		for (int i = 0; i < fragments.length; i++) {
			fragments[i].onTaskSuccess(result);
		}
	}

	@Override
	public final void onConfirm(BaseDialog view) {
		super.onConfirm(view);
		// Only the fragment of the current tab hears about the dialog.
		fragments[currentTab].onEventReceived(view);
	}

	@Override
	public final void onCancel(BaseDialog view) {
		super.onCancel(view);
		fragments[currentTab].onEventFinished(view);
	}

	@Override
	public final void initViews() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		fragments[currentTab].onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;

		// Five slots, one per entry in tabTags.
		fragments = new TFBaseFragment[5];

		fragmentManager = getSupportFragmentManager();

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		TabChangeListener tabChangeListener = new TabChangeListener(this);

		TabHost.TabSpec tabSpec;

		// 看髮型
		tabSpec = tabHost.newTabSpec(tabTags[0]);
		TFTabItemView tabItemView = new TFTabItemView(this);
		tabItemView.setIcon(R.xml.look_hair_style);
		tabItemView.setName(R.string.tab_title_look_hair_style);
		tabSpec.setIndicator(tabItemView);
		tabSpec.setContent(new TabViewFactory(this, getBaseContext()));
		tabHost.addTab(tabSpec);

		// 搜尋店家
		tabSpec = tabHost.newTabSpec(tabTags[1]);
		tabItemView = new TFTabItemView(this);
		tabItemView.setIcon(R.xml.search_store);
		tabItemView.setName(R.string.tab_title_search_store);
		tabSpec.setIndicator(tabItemView);
		tabSpec.setContent(new TabViewFactory(this, getBaseContext()));
		tabHost.addTab(tabSpec);

		// 理髮師
		tabSpec = tabHost.newTabSpec(tabTags[2]);
		tabItemView = new TFTabItemView(this);
		tabItemView.setIcon(R.xml.hair_stylist);
		tabItemView.setName(R.string.tab_title_hair_stylist);
		tabSpec.setIndicator(tabItemView);
		tabSpec.setContent(new TabViewFactory(this, getBaseContext()));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec(tabTags[3]);
		tabItemView = new TFTabItemView(this);
		tabItemView.setIcon(R.xml.try_hair_style);
		tabItemView.setName(R.string.tab_title_try_hair_style);
		tabSpec.setIndicator(tabItemView);
		tabSpec.setContent(new TabViewFactory(this, getBaseContext()));
		tabHost.addTab(tabSpec);

		// 髮型中心
		tabSpec = tabHost.newTabSpec(tabTags[4]);
		tabItemView = new TFTabItemView(this);
		tabItemView.setIcon(R.xml.hair_style_center);
		tabItemView.setName(R.string.tab_title_hair_style_center);
		tabSpec.setIndicator(tabItemView);
		tabSpec.setContent(new TabViewFactory(this, getBaseContext()));
		tabHost.addTab(tabSpec);

		fragments[0] = TFLookHairStyleFragment.newInstance();
		fragments[1] = TFSearchStoreFragment.newInstance();
		fragments[2] = TFHairStylistFragment.newInstance();
		fragments[3] = TFTryHairStyleFragment.newInstance();
		fragments[4] = TFHairStyleCenterFragment.newInstance();

		currentTab = 0;

		FragmentTransaction tr = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// After recreation the retained fragment is found by its tag; for example, tag
			// "search_store" refills slot 1 and the newly built instance is dropped.
			TFBaseFragment restored = (TFBaseFragment) fragmentManager.findFragmentByTag(tabTags[i]);
			if (restored != null) {
				// Recreated: the retained fragment came back with the activity and stays the tab's.
				fragments[i] = restored;
			} else {
				// Retained so the same instance survives activity recreation and is found by tag
				// again.
				fragments[i].setRetainInstance(true);
				tr.add(android.R.id.tabcontent, fragments[i], tabTags[i]);
			}
			// The first tab is shown to match currentTab = 0.
			if (i == 0) {
				tr.show(fragments[i]);
			} else {
				tr.hide(fragments[i]);
			}
		}
		tr.commitAllowingStateLoss();
		tabHost.setOnTabChangedListener(tabChangeListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			long currentTime = System.currentTimeMillis();
			// lastBackPressTime starts at 0, so the first press always shows the toast; a second
			// press 1200 ms later exits, while one 2000 ms later only restarts the window.
			if (currentTime - lastBackPressTime <= 1500) {
				TFApplication.getInstance().exitApp();
			} else {
				lastBackPressTime = currentTime;
				Toast.makeText(this,
						R.string.exit_application_message,
						Toast.LENGTH_LONG).show();
			}
			// The back key is consumed, so the activity is never finished by it here.
			return true;
		}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
