/*
 * Pager adapter whose pages are ready-made views taken from the list it is given, stored as given
 * and not copied; each page view is also the key object handed to the ViewPager.
 */
package net.talvivo.showfa.customview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class ImagePagerAdapter extends PagerAdapter {

	final TFImageSwitchView view;

	private List pages;

	public ImagePagerAdapter(TFImageSwitchView imageSwitchView, List pageList) {
		this.view = imageSwitchView;
		this.pages = pageList;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	/**
	 * The view is added at index 0 and returned as its own key, which is why isViewFromObject
	 * compares by identity.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View pageView, Object object) {
		return pageView == object;
	}
	
}
