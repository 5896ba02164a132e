/*
 * Renders a three-part search bar (area, sort order, price filter) whose header layouts open a
 * shared drop-down panel, and reports each choice to a BundleListener as a one-entry Bundle. The
 * constructor inflates the layout and builds button rows from CityDao lists and string arrays.
 * Every button carries a string tag, and onTouch dispatches on that tag's prefix: it toggles
 * panels on ACTION_DOWN and applies selections on ACTION_UP. updateSelection restyles the buttons
 * of one group, while selectedCityCode and locationCityCode decide whether the first order button
 * (distance) is enabled. Callers set the listener and the location code, then may restore earlier
 * choices through setViewStatusByConditions.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.database.CityDao;
import net.talvivo.showfa.entity.HairOption;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.share.StringUtils;

public class TFSelectNavBarView extends LinearLayout implements View.OnTouchListener {
	private Context context;
	private Resources resources;

	/**
	 * locationCityCode comes from the caller; selectedCityCode is set by setAreaViewStatus or a
	 * city tap. City and order taps compare the two to decide whether the distance order button is
	 * enabled.
	 */
	private String locationCityCode;
	private String selectedCityCode;

	/**
	 * Tags of the three header layouts; subAreaLayout also holds one of these to record which
	 * panel is open, or an empty string once hidden.
	 */
	private final String selectAreaTag = "select_area_btn";
	private final String selectOrderTag = "select_order_btn";
	private final String selectFilterTag = "select_filter_btn";
	private final String hotCityTag = "hot_city";

	/**
	 * Prefixes of per-button tags; onTouch parses the part after the last underscore back out,
	 * e.g. "order_2" gives index 2.
	 */
	private final String areaTagPrefix = "area_";
	private final String cityTagPrefix = "city_";
	private final String orderTagPrefix = "order_";
	private final String filterTagPrefix = "filter_";

	/**
	 * Keys of the single entry put into each Bundle sent to selectCallback.
	 */
	public final String cityCodeKey = "citycode";
	public final String sortKey = "sort";
	public final String priceRangeKey = "price_range";
	
	private String[] orderNames;
	private String[] filterNames;
	private String[] orderValues;
	private String[] filterValues;

	private LinearLayout areaLayout;
	private LinearLayout orderLayout;
	private LinearLayout filterLayout;
	private TextView areaTextView;
	private ImageView areaImage;
	private ImageView orderImage;
	private ImageView filterImage;
	private LinearLayout subAreaLayout;
	private LinearLayout areaView;
	private HorizontalScrollView areaRightView;
	private HorizontalScrollView areaSubView;
	private HorizontalScrollView orderView;
	private HorizontalScrollView filterView;
	/**
	 * areaList holds the entries from CityDao.findAlphas; cityList holds the HairOption entries
	 * currently shown in areaSubView and is replaced on each loadCityButtons call.
	 */
	private List areaList;
	private List cityList;
	private BundleListener selectCallback;
	
	/**
	 * One instance is shared by every order, filter and city button, so the margins set inside
	 * each loop apply to all of them.
	 */
	private LinearLayout.LayoutParams buttonLayoutParams;

	public TFSelectNavBarView(Context context) {
		this(context, null);
	}

	public TFSelectNavBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// Inflating with this view as root places the layout's children inside it, which is what
		// lets the findViewById calls below find them.
		LayoutInflater.from(this.context).inflate(R.layout.select_nav_bar_view, this);

		buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		resources = getResources();
		orderNames = resources.getStringArray(R.array.search_store_select_order);
		filterNames = resources.getStringArray(R.array.search_store_select_filter);
		orderValues = resources.getStringArray(R.array.search_store_select_order_value);
		filterValues = resources.getStringArray(R.array.search_store_select_filter_value);

		areaLayout = (LinearLayout)findViewById(R.id.select_area_layout);
		areaLayout.setTag(selectAreaTag);
		areaLayout.setOnTouchListener(this);
		orderLayout = (LinearLayout)findViewById(R.id.select_order_layout);
		orderLayout.setTag(selectOrderTag);
		orderLayout.setOnTouchListener(this);
		filterLayout = (LinearLayout)findViewById(R.id.select_filter_layout);
		filterLayout.setTag(selectFilterTag);
		filterLayout.setOnTouchListener(this);

		areaTextView = (TextView)findViewById(R.id.select_area_text_view);
		areaImage = (ImageView)findViewById(R.id.select_area_img);
		orderImage = (ImageView)findViewById(R.id.select_order_img);
		filterImage = (ImageView)findViewById(R.id.select_filter_img);

		subAreaLayout = (LinearLayout)findViewById(R.id.sub_select_area_layout);
		// Starts with the area tag, so toggleSubPanel treats the area panel as the current one
		// before any tap.
		subAreaLayout.setTag(selectAreaTag);

		areaView = (LinearLayout)findViewById(R.id.area_view);
		areaRightView = (HorizontalScrollView)findViewById(R.id.area_right_view);
		areaSubView = (HorizontalScrollView)findViewById(R.id.area_sub_view);
		orderView = (HorizontalScrollView)findViewById(R.id.order_view);
		filterView = (HorizontalScrollView)findViewById(R.id.filter_view);

		Button hotCityBtn = (Button)findViewById(R.id.hot_city_btn);
		hotCityBtn.setTag(hotCityTag);
		hotCityBtn.setTextColor(resources.getColor(R.color.text_pink_color));
		hotCityBtn.setBackgroundResource(R.xml.nav_bar_city_alpha_button);
		hotCityBtn.setOnTouchListener(this);
		
		// areaList and cityList are filled here, before any touch or setAreaViewStatus call
		// iterates them; the hot cities form the initial city row.
		initAreaButtons();
		loadCityButtons(hotCityTag);
		initOrderButtons();
		initFilterButtons();
	}

	/**
	 * Builds one alpha button per CityDao.findAlphas entry inside areaRightView, tagging each with
	 * "area_" plus the entry so onTouch can reload the cities for it.
	 */
	private void initAreaButtons() {
		LinearLayout layoutAlpha = createButtonRow();
		areaRightView.addView(layoutAlpha);

		areaList = CityDao.findAlphas();
		for (int i = 0; i < areaList.size(); i++) {
			Button alphaButton = new Button(context);
			alphaButton.setText((CharSequence) areaList.get(i));
			alphaButton.setTag((areaTagPrefix) + areaList.get(i));
			alphaButton.setTextColor(resources.getColor(R.color.text_pink_color));
			alphaButton.setBackgroundResource(R.xml.nav_bar_city_alpha_button);
			alphaButton.setOnTouchListener(this);
			layoutAlpha.addView(alphaButton);
		}
	}
	/**
	 * Styles an alpha or hot-city button as selected (white text) or unselected (pink text); city,
	 * order and filter buttons use setCommonButtonState instead.
	 */
	private void setAlphaButtonState(Button hotCityButton, boolean selected) {
		if (selected) {
			hotCityButton.setTextColor(resources.getColor(R.color.text_white_color));
			hotCityButton.setBackgroundResource(R.xml.nav_bar_city_alpha_button_select);
		} else {
			hotCityButton.setTextColor(resources.getColor(R.color.text_pink_color));
			hotCityButton.setBackgroundResource(R.xml.nav_bar_city_alpha_button);
		}
	}

	/**
	 * Horizontal full-width row with zero weight, used as the single child of each
	 * HorizontalScrollView.
	 */
	private LinearLayout createButtonRow() {
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		buttonRow.setLayoutParams(layoutParams);
		return buttonRow;
	}

	/**
	 * Each tag is "order_" plus the array index, and a tap sends orderValues at that index, so
	 * orderNames and orderValues must line up position by position.
	 */
	private void initOrderButtons() {
		LinearLayout orderRow = createButtonRow();
		orderView.addView(orderRow);

		for (int i = 0; i < orderNames.length; i++) {
			Button orderButton = new Button(context);
			orderButton.setText((CharSequence) orderNames[i]);
			orderButton.setTag(orderTagPrefix + i);
			orderButton.setTextColor(resources.getColor(R.color.text_pink_color));
			orderButton.setBackgroundResource(R.xml.nav_bar_common_button);
			buttonLayoutParams.setMargins(15, 5, 15, 5);
			orderButton.setLayoutParams(buttonLayoutParams);
			orderButton.setOnTouchListener(this);
			orderRow.addView(orderButton);
		}
	}

	/**
	 * Works like initOrderButtons for price filters; filterNames and filterValues must line up by
	 * index for the same reason.
	 */
	private void initFilterButtons() {
		LinearLayout buttonRow = createButtonRow();
		filterView.addView(buttonRow);

		for (int i = 0; i < filterNames.length; i++) {
			Button orderButton = new Button(context);
			orderButton.setText((CharSequence) filterNames[i]);
			orderButton.setTag(filterTagPrefix + i);
			orderButton.setTextColor(resources.getColor(R.color.text_pink_color));
			orderButton.setBackgroundResource(R.xml.nav_bar_common_button);
			buttonLayoutParams.setMargins(15, 5, 15, 5);
			orderButton.setLayoutParams(buttonLayoutParams);
			orderButton.setOnTouchListener(this);
			buttonRow.addView(orderButton);
		}
	}

	private void setCommonButtonState(Button button, boolean selected) {
		if (selected) {
			button.setTextColor(resources.getColor(R.color.text_white_color));
			button.setBackgroundResource(R.xml.nav_bar_common_button_select);
		} else {
			button.setTextColor(resources.getColor(R.color.text_pink_color));
			button.setBackgroundResource(R.xml.nav_bar_common_button);
		}
	}

	/**
	 * Rebuilds the city row. An alpha equal to the hot-city tag loads CityDao.findHotCities, and
	 * any other value loads the cities under that alpha. Each label drops the trailing common_city
	 * string from the title, each tag is "city_" plus the option id, and the scroll position
	 * returns to the start.
	 */
	private void loadCityButtons(String alpha) {
		// Clearing first keeps exactly one row inside the HorizontalScrollView, which accepts only
		// a single child.
		areaSubView.removeAllViews();
		LinearLayout buttonRow = createButtonRow();
		areaSubView.addView(buttonRow);

		if (alpha.equals(hotCityTag)) {
			cityList = CityDao.findHotCities();
		} else {
			cityList = CityDao.findByAlpha(alpha);
		}

		for (int i = 0; i < cityList.size(); i++) {
			Button cityButton = new Button(context);
			String title = ((HairOption) cityList.get(i)).getTitle();
			String city = StringUtils.removeTrailing(title, context.getString(R.string.common_city));
			cityButton.setText(city);
			cityButton.setTag(cityTagPrefix + ((HairOption) cityList.get(i)).getOptionId());
			cityButton.setTextColor(resources.getColor(R.color.text_pink_color));
			cityButton.setBackgroundResource(R.xml.nav_bar_common_button);
			buttonLayoutParams.setMargins(15, 5, 15, 5);
			cityButton.setLayoutParams(buttonLayoutParams);
			cityButton.setOnTouchListener(this);
			buttonRow.addView(cityButton);
		}
		areaSubView.smoothScrollTo(0, 0);
	}

	/**
	 * Deselects every button in the group named by type, then selects the button with the given
	 * tag; type is either the hot-city tag or one of the prefixes. Choosing an alpha also
	 * deselects the hot-city button, since both share the alpha styling.
	 */
	private void updateSelection(String type, String tag) {
		if (type.equals(hotCityTag)) {
			for (int i = 0; i < areaList.size(); i++) {
				setAlphaButtonState((Button) findViewWithTag(areaTagPrefix + (String) areaList.get(i)), false);
			}
			setAlphaButtonState((Button) findViewWithTag(tag), true);
		} else if (type.equals(areaTagPrefix)) {
			for (int i = 0; i < areaList.size(); i++) {
				setAlphaButtonState((Button) findViewWithTag(areaTagPrefix + (String) areaList.get(i)), false);
			}
			setAlphaButtonState((Button) findViewWithTag(hotCityTag), false);
			setAlphaButtonState((Button) findViewWithTag(tag), true);
		} else if (type.equals(cityTagPrefix)) {
			// Only the buttons of the current cityList are reset, which matches the row
			// loadCityButtons last built.
			for (int i = 0; i < cityList.size(); i++) {
				setCommonButtonState((Button) findViewWithTag(cityTagPrefix + ((HairOption) cityList.get(i)).getOptionId()),
						false);
			}
			setCommonButtonState((Button) findViewWithTag(tag), true);
		} else if (type.equals(orderTagPrefix)) {
			for (int i = 0; i < orderNames.length; i++) {
				setCommonButtonState((Button) findViewWithTag(orderTagPrefix + i), false);
			}
			setCommonButtonState((Button) findViewWithTag(tag), true);
			
			// the distance order button only looks active when the check passes
			if (!AppUtils.isLocationAvailable(context)) {
				// This restyling runs after the selection above, so it overrides a selected look
				// on button 0; its enabled state is not changed here.
				Button button = (Button) findViewWithTag(orderTagPrefix + 0);
				button.setTextColor(resources.getColor(R.color.text_black_color));
				button.setBackgroundResource(R.xml.nav_bar_common_button_disable);
			}
		} else if (type.equals(filterTagPrefix)) {
			for (int i = 0; i < filterNames.length; i++) {
				setCommonButtonState((Button) findViewWithTag(filterTagPrefix + i), false);
			}
			setCommonButtonState((Button) findViewWithTag(tag), true);
		}
	}

	/**
	 * Shows subAreaLayout with the scroll views of the chosen group, hides the other groups and
	 * records the group's tag on subAreaLayout. The arrow image is visible only under the chosen
	 * header.
	 */
	private void showSubPanel(String viewTag) {
		if (viewTag.endsWith(selectAreaTag)) {
			subAreaLayout.setTag(selectAreaTag);
			subAreaLayout.setVisibility(View.VISIBLE);
			areaView.setVisibility(VISIBLE);
			areaRightView.setVisibility(VISIBLE);
			areaSubView.setVisibility(VISIBLE);
			orderView.setVisibility(GONE);
			filterView.setVisibility(GONE);
			areaImage.setVisibility(View.VISIBLE);
			orderImage.setVisibility(View.INVISIBLE);
			filterImage.setVisibility(View.INVISIBLE);
		} else if (viewTag.endsWith(selectOrderTag)) {
			subAreaLayout.setTag(selectOrderTag);
			subAreaLayout.setVisibility(View.VISIBLE);
			areaView.setVisibility(GONE);
			areaRightView.setVisibility(GONE);
			areaSubView.setVisibility(GONE);
			orderView.setVisibility(VISIBLE);
			filterView.setVisibility(GONE);
			areaImage.setVisibility(View.INVISIBLE);
			orderImage.setVisibility(View.VISIBLE);
			filterImage.setVisibility(View.INVISIBLE);
		} else if (viewTag.endsWith(selectFilterTag)) {
			subAreaLayout.setTag(selectFilterTag);
			subAreaLayout.setVisibility(View.VISIBLE);
			areaView.setVisibility(GONE);
			areaRightView.setVisibility(GONE);
			areaSubView.setVisibility(GONE);
			orderView.setVisibility(GONE);
			filterView.setVisibility(VISIBLE);
			areaImage.setVisibility(View.INVISIBLE);
			orderImage.setVisibility(View.INVISIBLE);
			filterImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the panel and every group view, then clears the tag to an empty string.
	 */
	private void hideSubPanel() {
		subAreaLayout.setVisibility(View.GONE);
		areaView.setVisibility(GONE);
		areaRightView.setVisibility(GONE);
		areaSubView.setVisibility(GONE);
		orderView.setVisibility(GONE);
		filterView.setVisibility(GONE);
		subAreaLayout.setTag("");
	}

	/**
	 * Tapping the header of the open panel closes it, and tapping another header switches panels.
	 * After hideSubPanel the tag is empty, and every string ends with "", so the next header tap
	 * reaches the visibility check and reopens. Example: area open, tap area gives hide; then tap
	 * order, where the empty tag matches and visibility is GONE, so showSubPanel(order) runs.
	 */
	private void toggleSubPanel(String viewTag) {
		String subPanelViewTag = (String) subAreaLayout.getTag();
		int subPanelViewVisibility = subAreaLayout.getVisibility();

		if (viewTag.endsWith(subPanelViewTag)) {
			if (subPanelViewVisibility == View.VISIBLE) {
				hideSubPanel();
			} else {
				showSubPanel(viewTag);
			}
		} else {
			showSubPanel(viewTag);
		}
	}

	public final String getLocationCityCode() {
		return locationCityCode;
	}

	/**
	 * Header taps react on ACTION_DOWN and option taps on ACTION_UP. Returning false leaves the
	 * event unconsumed, so the view's own touch handling still runs.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		String tag = (String) view.getTag();
		if (tag.equals(selectAreaTag)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				toggleSubPanel(selectAreaTag);
				break;
			}
		}
		if (tag.equals(selectOrderTag)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				toggleSubPanel(selectOrderTag);
				break;
			}
		}
		if (tag.equals(selectFilterTag)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				toggleSubPanel(selectFilterTag);
				break;
			}
		}

		if (tag.startsWith(hotCityTag)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				loadCityButtons(hotCityTag);
				updateSelection(hotCityTag, tag);
				break;
			}
		}

		if (tag.startsWith(areaTagPrefix)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// For "area_B" the split gives ["area", "B"], and "B" is passed to
				// loadCityButtons.
				String[] nameInfo = tag.split("_");
				String name = nameInfo[nameInfo.length - 1];
				loadCityButtons(name);

				updateSelection(areaTagPrefix, tag);
				break;
			}
		}

		if (tag.startsWith(cityTagPrefix)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// The panel closes and the city buttons are restyled before the city is looked up.
				// For tag "city_12" the id parsed is 12.
				hideSubPanel();
				updateSelection(cityTagPrefix, tag);

				String[] cityIdInfo = tag.split("_");
				int cityId = Integer.parseInt(cityIdInfo[cityIdInfo.length - 1]);
				HairOption city = CityDao.findById(cityId);
				String title = city.getTitle();

				String currentCityName = StringUtils.removeTrailing(title, context.getString(R.string.common_city));
				areaTextView.setText(StringUtils.abbreviate(currentCityName));

				// The value stored as selectedCityCode and sent under cityCodeKey is the city's
				// getIconUrl value.
				selectedCityCode = city.getIconUrl();
				Bundle areaBundle = new Bundle();
				areaBundle.putString(cityCodeKey, city.getIconUrl());
				selectCallback.onBundleReceived(areaBundle);
				
				// After a city tap, the distance button is enabled only when the tapped city
				// matches a valid location city code.
				if (DeviceUtils.isValidString(locationCityCode) && locationCityCode.equals(selectedCityCode)) {
					setDistanceOrderButtonViewStatus(true);
				} else {
					setDistanceOrderButtonViewStatus(false);
				}
				break;
			}
		}

		if (tag.startsWith(orderTagPrefix)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				hideSubPanel();
				updateSelection(orderTagPrefix, tag);

				// When the selected city matches the location city, the distance button is
				// re-enabled for any other choice, which restores its plain style after
				// updateSelection; when the distance button itself was tapped, it keeps the
				// selected style. Otherwise it is disabled.
				if (DeviceUtils.isValidString(locationCityCode) && locationCityCode.equals(selectedCityCode)) {
					if (!tag.equals(orderTagPrefix + 0)) {
						setDistanceOrderButtonViewStatus(true);
					}
				} else {
					setDistanceOrderButtonViewStatus(false);
				}

				String[] orderInfo = tag.split("_");
				String orderTag = orderInfo[orderInfo.length - 1];

				Bundle orderBundle = new Bundle();
				// For example, tag "order_1" sends orderValues[1] under sortKey.
				orderBundle.putString(sortKey, orderValues[Integer.parseInt(orderTag)]);
				selectCallback.onBundleReceived(orderBundle);
				break;
			}
		}

		if (tag.startsWith(filterTagPrefix)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				hideSubPanel();

				updateSelection(filterTagPrefix, tag);

				String[] filterInfo = tag.split("_");
				String filterTag = filterInfo[filterInfo.length - 1];

				Bundle priceRangebundle = new Bundle();
				// For example, tag "filter_0" sends filterValues[0] under priceRangeKey.
				priceRangebundle.putString(priceRangeKey, filterValues[Integer.parseInt(filterTag)]);
				selectCallback.onBundleReceived(priceRangebundle);
				break;
			}
		}
		return false;
	}

	/**
	 * Restores the area selection from an area code, and an invalid code does nothing. A code with
	 * no match falls back to a fixed area-code lookup, while selectedCityCode keeps the given
	 * code. A city whose isSelected is true is shown under hot cities using whichever cityList is
	 * loaded. Otherwise its alpha button, matched by getSubtitle, is selected and its cities are
	 * loaded before the city button is highlighted.
	 */
	public void setAreaViewStatus(String areaCode) {
		if (DeviceUtils.isValidString(areaCode)) {
			selectedCityCode = areaCode;
			HairOption city = CityDao.findByAreaNumber(areaCode);

			if (city == null) {
				city = CityDao.findByAreaNumber("0755");
			}

			if (city.isSelected()) {
				setAlphaButtonState((Button) findViewWithTag(hotCityTag), true);
				// The city button is styled only if the city appears in the currently loaded
				// cityList.
				for (int i = 0; i < cityList.size(); i++) {
					if (((HairOption) cityList.get(i)).getOptionId() == city.getOptionId()) {
						setCommonButtonState(
								(Button) findViewWithTag(cityTagPrefix + city.getOptionId()),
								true);
					}
				}

				String title = city.getTitle();
				areaTextView.setText(StringUtils.abbreviate(StringUtils.removeTrailing(title, context.getString(R.string.common_city))));
				areaImage.setVisibility(View.VISIBLE);
			} else {
				setAlphaButtonState((Button) findViewWithTag(hotCityTag), false);

				for (int i = 0; i < areaList.size(); i++) {
					if (((String) areaList.get(i)).equals(city.getSubtitle())) {
						setAlphaButtonState((Button) findViewWithTag(areaTagPrefix + (String) areaList.get(i)), true);
					}
				}

				loadCityButtons(city.getSubtitle());
				for (int i = 0; i < cityList.size(); i++) {
					if (((HairOption) cityList.get(i)).getOptionId() == city.getOptionId()) {
						setCommonButtonState(
								(Button) findViewWithTag(cityTagPrefix + city.getOptionId()),
								true);
					}
				}

				String title = city.getTitle();
				areaTextView.setText(StringUtils.abbreviate(StringUtils.removeTrailing(title, context.getString(R.string.common_city))));
			}
		}
	}

	/**
	 * Disabling also stops onTouch from receiving this button's touches, since Android calls a
	 * view's OnTouchListener only while the view is enabled.
	 */
	public void setDistanceOrderButtonViewStatus(boolean enable) {
		Button orderButton = (Button)findViewWithTag(orderTagPrefix + 0);
		
		if (enable) {
			orderButton.setTextColor(resources.getColor(R.color.text_pink_color));
			orderButton.setBackgroundResource(R.xml.nav_bar_common_button);
			orderButton.setEnabled(true);
			
		} else {
			orderButton.setTextColor(resources.getColor(R.color.text_black_color));
			orderButton.setBackgroundResource(R.xml.nav_bar_common_button_disable);
			orderButton.setEnabled(false);
		}
	}

	/**
	 * Marks the button whose value equals priceRange and leaves the others unchanged; a null
	 * priceRange matches nothing.
	 */
	public void setFilterViewStatus(String priceRange) {
		for (int i = 0; i < filterValues.length; i++) {
			if (filterValues[i].equals(priceRange))
				setCommonButtonState((Button) findViewWithTag(filterTagPrefix + i), true);
		}
	}

	public void setLocationCityCode(String locationCityCode) {
		this.locationCityCode = locationCityCode;
	}

	/**
	 * Selects the order button whose value matches and deselects the rest, and an invalid value
	 * changes nothing. Unless the match is the first (distance) value, the distance button is then
	 * enabled whenever a location city code is set.
	 */
	public void setOrderViewStatus(String priceOrder) {
		if (DeviceUtils.isValidString(priceOrder)) {
			for (int i = 0; i < orderValues.length; i++) {
				if (orderValues[i].equals(priceOrder))
					setCommonButtonState((Button) findViewWithTag(orderTagPrefix + i), true);
				else {
					setCommonButtonState((Button) findViewWithTag(orderTagPrefix + i), false);
				}
			}

			if (!orderValues[0].equals(priceOrder)) {
				setDistanceOrderButtonViewStatus(DeviceUtils.isValidString(locationCityCode));
			}
		}
	}

	/**
	 * Must be set before any option tap, because onTouch calls selectCallback directly.
	 */
	public void setSelectButtonTouchListener(BundleListener callback) {
		this.selectCallback = callback;
	}

	/**
	 * Area, then order, then filter; setOrderViewStatus reads locationCityCode, so
	 * setLocationCityCode should be called before this.
	 */
	public void setViewStatusByConditions(String customCityCode, String orderBy, String priceRange) {
		setAreaViewStatus(customCityCode);
		setOrderViewStatus(orderBy);
		setFilterViewStatus(priceRange);
	}
}
