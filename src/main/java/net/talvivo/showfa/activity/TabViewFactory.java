/*
 * Supplies every TabHost tab with a new blank View built from the stored context, whatever the
 * tag, so the tabs carry no content of their own.
 */
package net.talvivo.showfa.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

final class TabViewFactory implements TabHost.TabContentFactory {
	
	final TFMainActivity activity;
	private Context context;
	
	public TabViewFactory(TFMainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final View createTabContent(String tag) {
		View view = new View(context);
		return view;
	}
	
}
