/*
 * Lists hairstylists in a paged, pull-to-refresh list sorted by one of four tabs, each tab index
 * picking its sort key from a string array resource. On start it asks for the location when it is
 * available; otherwise it loads the latest-sort list at once. Each load posts the page index, a
 * page size of 12 and the sort key, and adds coordinates only for the distance sort. A list
 * response works out the page count, replaces the rows on page 0 and appends them on later pages.
 * When location is off, a dialog leads to the system location settings, and coming back from there
 * asks for the location again.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.http.ResponseHandler;
import app.prefs.DeviceUtils;

import com.umeng.analytics.MobclickAgent;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.HairStylistAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.activity.base.TFBaseFragment;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.dialog.LocationErrorDialog;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.share.DistanceFormatter;
import net.talvivo.showfa.webservice.factory.HairstylistListFactory;
import net.talvivo.showfa.webservice.param.TFHairStylistParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.HairstylistListResponse;

public class TFHairStylistFragment extends TFBaseFragment implements
		View.OnClickListener, ListActionListener {
	TFBaseActivity activity;
	private LinearLayout distanceLayout;
	private LinearLayout popularLayout;
	private LinearLayout mostWorksLayout;
	private LinearLayout latestLayout;
	private ImageView distanceIcon;
	private ImageView popularIcon;
	private ImageView mostWorksIcon;
	private ImageView latestIcon;
	private HairStylistAdapter adapter;
	private List hairStylists;
	TFCustomListView listView;
	private int pageIndex;
	private int pageCount;
	/**
	 * Checked before a distance sort and sent only with it; a missing or zero value forces a new
	 * location request.
	 */
	String latitude;
	String longitude;
	private TFCommonHeaderView headerView;

	/**
	 * -1 means no tab chosen yet, so the first selectSort call loads for any index.
	 */
	private int sortIndex = -1;

	public static TFHairStylistFragment newInstance() {
		return new TFHairStylistFragment();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hairstylist_fragment, container, false);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (TFBaseActivity) getActivity();
		MobclickAgent.onEvent(activity, "HairStylistPage");
	}

	/**
	 * The initial request passes locationRequestCode; requests after returning from settings, or
	 * after an invalid position, pass networkRequestCode.
	 */
	private void requestLocation(final int requestCode) {
		DistanceFormatter formatter = new DistanceFormatter(activity);
		formatter.setListener(new HairstylistLocationListener(this, requestCode));
		formatter.start();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A retained fragment outlives its activity: it takes the new one here.
		activity = (TFBaseActivity) getActivity();
		// Indexed by the tab constants 0 to 3, so the array needs at least four entries.
		sortKeys = getResources().getStringArray(R.array.hair_stylist_sort_value);

		headerView = (TFCommonHeaderView) getView().findViewById(R.id.hairstylist_header_view);
		headerView.setTitle(R.string.hairstylist_title, R.color.text_blue_color);
		distanceLayout = (LinearLayout) getView().findViewById(R.id.select_distance_layout);
		distanceLayout.setOnClickListener(this);
		popularLayout = (LinearLayout) getView().findViewById(R.id.select_popular_layout);
		popularLayout.setOnClickListener(this);
		mostWorksLayout = (LinearLayout) getView().findViewById(R.id.select_mostworks_layout);
		mostWorksLayout.setOnClickListener(this);
		latestLayout = (LinearLayout) getView().findViewById(R.id.select_latest_layout);
		latestLayout.setOnClickListener(this);

		distanceIcon = (ImageView) getView().findViewById(R.id.select_distance_img);
		popularIcon = (ImageView) getView().findViewById(R.id.select_popular_img);
		mostWorksIcon = (ImageView) getView().findViewById(R.id.select_mostworks_img);
		latestIcon = (ImageView) getView().findViewById(R.id.select_latest_img);

		hairStylists = new ArrayList<>();
		adapter = new HairStylistAdapter(getActivity(), hairStylists);
		listView = (TFCustomListView) getView().findViewById(R.id.hairstylist_list);
		listView.setListLoadListener(this);
		listView.setAdapter(adapter);

		if (AppUtils.isLocationAvailable(activity)) {
			requestLocation(locationRequestCode);
		} else {
			sortKey = sortKeys[3];
			updateSortIcons(3);
			loadHairStylists();
		}
		pageIndex = 0;
	}

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == locationRequestCode) {
			if (AppUtils.isLocationAvailable(activity)) {
				requestLocation(networkRequestCode);
			} else {
				listView.setVisibility(View.GONE);
			}
		}
	}

	private void loadHairStylists() {
		HairstylistListFactory factory = new HairstylistListFactory();
		factory.setListener(activity);
		factory.setCancelled(true);
		TFHairStylistParam param = new TFHairStylistParam();
		param.setPageIndex(pageIndex);
		param.setPageSize(pageSize);
		param.setSort(sortKey);
		// Position is only sent when sorting by distance
		if (sortIndex == distanceTab) {
			param.setLatitude(latitude);
			param.setLongitude(longitude);
		}
		activity.getRequestManager().post(
				HairstylistListFactory.getUrl(), param, factory);
	}

	void selectSort(final int index) {
		// The distance sort reloads on every selection
		if (sortIndex == distanceTab || sortIndex != index) {
			sortIndex = index;
			updateSortIcons(index);
			sortKey = sortKeys[index];
			pageIndex = 0;
			loadHairStylists();
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Marks the distance tab as selected but empties the list and turns off refresh without
	 * loading. Because sortIndex then equals distanceTab, the next selectSort(distanceTab) loads.
	 */
	private void resetToDistance() {
		sortIndex = distanceTab;
		updateSortIcons(distanceTab);
		hairStylists.clear();
		listView.setRefreshEnable(false);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	@Override
	public void onClick(final View v) {
		boolean locationValid;
		switch (v.getId()) {
		case R.id.select_distance_layout:
			if (!AppUtils.isLocationAvailable(activity)) {
				resetToDistance();
				LocationErrorDialog locationErrorDialog = new LocationErrorDialog(activity);
				locationErrorDialog.showWithListener(activity);
				return;
			}

			// A missing or zero position has to be requested again
			locationValid = DeviceUtils.isValidString(latitude) && DeviceUtils.isValidString(longitude);
			if (locationValid) {
				locationValid = Float.parseFloat(latitude) != 0 && Float.parseFloat(longitude) != 0;
			}

			if (!locationValid) {
				resetToDistance();
				requestLocation(networkRequestCode);
				return;
			}

			selectSort(distanceTab);
			break;

		case R.id.select_popular_layout:
			selectSort(popularTab);
			break;

		case R.id.select_mostworks_layout:
			selectSort(mostWorksTab);
			break;

		case R.id.select_latest_layout:
			selectSort(latestTab);
			break;
		default:
			break;
		}
	}

	private void updateSortIcons(final int index) {
		if (index == distanceTab) {
			distanceIcon.setVisibility(View.VISIBLE);
			popularIcon.setVisibility(View.INVISIBLE);
			mostWorksIcon.setVisibility(View.INVISIBLE);
			latestIcon.setVisibility(View.INVISIBLE);
		} else if (index == popularTab) {
			distanceIcon.setVisibility(View.INVISIBLE);
			popularIcon.setVisibility(View.VISIBLE);
			mostWorksIcon.setVisibility(View.INVISIBLE);
			latestIcon.setVisibility(View.INVISIBLE);
		} else if (index == mostWorksTab) {
			distanceIcon.setVisibility(View.INVISIBLE);
			popularIcon.setVisibility(View.INVISIBLE);
			mostWorksIcon.setVisibility(View.VISIBLE);
			latestIcon.setVisibility(View.INVISIBLE);
		} else if (index == latestTab) {
			distanceIcon.setVisibility(View.INVISIBLE);
			popularIcon.setVisibility(View.INVISIBLE);
			mostWorksIcon.setVisibility(View.INVISIBLE);
			latestIcon.setVisibility(View.VISIBLE);
		}
	}

	private String sortKey;
	private final int distanceTab = 0;
	private final int popularTab = 1;
	private final int mostWorksTab = 2;
	private final int latestTab = 3;
	private final int locationRequestCode = 1;
	private final int networkRequestCode = 2;
	private int pageSize = 12;
	private String[] sortKeys;

	@Override
	public final void onTaskSuccess(final BaseResponse response) {
		if (response instanceof HairstylistListResponse) {
			HairstylistListResponse hairstylistListResponse = (HairstylistListResponse) response;
			// Ceiling division: a total of 25 gives 25 / 12 + 1 = 3 pages, 24 gives 2, and 0 gives
			// 0.
			pageCount = response.getTotal() % pageSize == 0 ? response.getTotal() / pageSize
					: response.getTotal() / pageSize + 1;

			// pageIndex is 0-based, so with 3 pages, index 2 turns load-more off. A total of 0
			// gives -1 <= 0, which also turns it off.
			if (pageCount - 1 <= pageIndex) {
				listView.setLoadMoreEnable(false);
			} else {
				listView.setLoadMoreEnable(true);
			}

			// Page 0 replaces the rows; later pages append to them.
			if (pageIndex == 0) {
				hairStylists.clear();
			}

			if (hairstylistListResponse.hasHairstylists()) {
				hairStylists.addAll(hairstylistListResponse.getHairstylists());
			}
			
			listView.setRefreshEnable(true);
			listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onTaskError(final ResponseHandler handler,
			final Throwable exception) {
		// Only list request errors end the refresh animation.
		if (handler instanceof HairstylistListFactory) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public final void onEventReceived(final BaseDialog dialog) {
		if (dialog instanceof LocationErrorDialog) {
			// The result comes back to onActivityResult under locationRequestCode, which checks
			// location again.
			startActivityForResult(new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS),
					locationRequestCode);
		}
	}

	@Override
	public final void onEventFinished(final BaseDialog dialog) {
		if (dialog instanceof LocationErrorDialog) {
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onRefresh() {
		pageIndex = 0;
		loadHairStylists();
	}

	@Override
	public final void onLoadMore() {
		// Loads the next page while one remains; otherwise it only ends the loading indicator.
		if (pageIndex < pageCount - 1) {
			pageIndex = pageIndex + 1;
			loadHairStylists();
		} else {
			listView.onRefreshComplete();
		}
	}

}
