/*
 * Passes the tag of each tab change to TFMainActivity.switchTab.
 */
package net.talvivo.showfa.activity;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	
	final TFMainActivity activity;

	TabChangeListener(TFMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabTag) {
		activity.switchTab(tabTag);
	}
	
}
