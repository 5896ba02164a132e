/*
 * Runs a store search screen that switches between a paged list and a map. For the list, fields
 * hold the city code, sort value, price range, keyword and coordinates; these build a
 * TFSearchStoreParam, and onTaskSuccess fills storeList ten stores per page, clearing it when page
 * 0 arrives. The nav bar and pull-to-refresh callbacks change those fields and reload. For the
 * map, each camera move posts a TFStoreMapParam built from the camera centre and two visible
 * corners, and the returned stores are reconciled by product id with the markers already placed.
 * Startup either waits for a location fix or, with location off, loads a default city and offers
 * the location settings, whose result returns through onActivityResult with request code 1.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.http.ResponseHandler;
import app.prefs.Logger;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.StoreListAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.activity.base.TFBaseFragment;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.BundleListener;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.customview.TFMapStoreInfoView;
import net.talvivo.showfa.customview.TFSelectNavBarView;
import net.talvivo.showfa.dialog.LocationErrorDialog;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.entity.MarkedProductInfo;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.share.DistanceFormatter;
import net.talvivo.showfa.share.ImageUtils;
import net.talvivo.showfa.webservice.factory.StoresListFactory;
import net.talvivo.showfa.webservice.factory.StoresMapFactory;
import net.talvivo.showfa.webservice.param.TFSearchStoreParam;
import net.talvivo.showfa.webservice.param.TFStoreMapParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.SearchStoreResponse;
import net.talvivo.showfa.webservice.response.StoreMapResponse;

/**
 * Implements the list, map, nav bar and dialog listener interfaces itself, so every callback works
 * on the same fields. List loads read pageIndex, pageCount and the list filters; map loads read
 * keyword, sort and the corner coordinates.
 */
public class TFSearchStoreFragment extends TFBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationChangeListener, ListActionListener, BundleListener {
	/**
	 * 地图模式下排序按钮的Tag前缀
	 */
	private final String mTagPrefix = "BaseMapOrderTag_";
	/**
	 * 当前的TFBaseActivity对象
	 */
	TFBaseActivity activity;
	/**
	 * 搜索商铺列表的适配器
	 */
	StoreListAdapter adapter;
	/**
	 * 自定制的ListView对象,含下拉刷新功能
	 */
	TFCustomListView listView;
	/**
	 * 搜索条件选择导航栏
	 */
	TFSelectNavBarView navBar;
	/**
	 * 列表模式下,搜索关键字的文本控件对象
	 */
	EditText listKeywordEdit;
	/**
	 * 地图模式下,搜索关键字的文本控件对象
	 */
	EditText mapKeywordEdit;
	/**
	 * 列表排序值字符串数组
	 */
	String[] sortValues;
	/**
	 * 排序字符串数组
	 */
    private String[] orderLabels;
    /**
     * 排序值字符串数组
     */
    private String[] orderValues;
    /**
     * 价格范围过滤字符串数组
     */
    private String[] filterValues;
    /**
     * 排序选择按钮所在的LinearLayout布局对象
     */
    private LinearLayout orderLayout;
	/**
	 * 商铺对象列表，用来存储服务器返回的商铺对象。
	 */
	private List storeList;
	/**
	 * 覆盖物列表，用来存储添加到地图上的覆盖物,也用来动态更新Marker图标.
	 */
	private List markers;
	/**
	 * 列表模式标志，如果该标志为真为地图模式,反则为列表模式
	 */
	private boolean mapMode = false;
	/**
	 * These layouts are shown and hidden by onClick when switching between list mode and map mode;
	 * updateMapModeLayout also changes searchBoxLayout's width.
	 */
	private LinearLayout listLayout;
	private LinearLayout mapLayout;
	private LinearLayout searchBoxLayout;
	/**
	 * 列表/地图的切换按钮
	 */
	private Button toggleButton;
	/**
	 * 每页加载的商铺数量
	 */
	private static final int LOADCOUNT = 10;
	/**
	 * 当前的页码，从0开始
	 */
	int pageIndex;

	/**
	 * 页的总数
	 */
	private int pageCount;

	/**
	 * 城市编码
	 */
	String cityCode;

	/**
	 * 排序字段
	 */
	String sortValue;

	/**
	 * 价格范围
	 */
	String priceRange;

	/**
	 * 搜索关键字
	 */
	String searchKeyword;

	/**
	 * 经度，转为String字符串
	 */
	String longitude;

	/**
	 * 纬度，转为String字符串
	 */
	String latitude;
	/**
	 * 地图中心坐标
	 */
	private LatLng latLng;
	/**
	 * 地理位置对象
	 */
	private Location location;
	/**
	 * Google地图对象
	 */
	private GoogleMap googleMap;
	/**
	 * 可见区域边界点1的经度
	 */
	private String longitude1;
	/**
	 * 可见区域边界点1的纬度
	 */
	private String latitude1;
	/**
	 * 可见区域边界点2的经度
	 */
	private String longitude2;
	/**
	 * 可见区域边界点2的纬度
	 */
	private String latitude2;

	/**
	 * 搜索的关键字
	 */
	String keyword = "";

	/**
	 * 排序方式
	 */
	private String sort = "";

	/**
	 * 是否重载地图信息
	 */
	private boolean shouldReloadOnCameraMove = true;

	/**
	 * 对话框事件监听
	 */
	DialogListener locationListener = new LocationChangeListener(this);

	/**
	 * Fragment static constructor
	 */
	public static TFSearchStoreFragment newInstance()
	{
		TFSearchStoreFragment fragment = new TFSearchStoreFragment();
		return fragment;
	}

	/**
	 * 初始化数据，控件在onActivityCreated中获取。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Loads the list sort and price arrays before any view exists. onActivityCreated reads
		// filterValues[0] and loadDefaultSearch reads sortValues[1], so the first array needs at
		// least two entries and the second at least one.
		super.onCreate(savedInstanceState);
		activity = (TFBaseActivity) getActivity();
		sortValues = activity.getResources().getStringArray(R.array.search_store_select_order_value);
		filterValues = activity.getResources().getStringArray(R.array.search_store_select_filter_value);
        MobclickAgent.onEvent(activity, "SearchStorePage");
	}

	/**
	 * 设置View的显示内容
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.search_store_fragment, null);
		return view;
	}

	/**
	 * onCreate之后执行,这里调用findViewById可以正常使用
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// A retained fragment outlives its activity: it takes the new one here.
		activity = (TFBaseActivity) getActivity();
		listLayout = (LinearLayout) getView().findViewById(R.id.store_list_layout);
		mapLayout = (LinearLayout) getView().findViewById(R.id.store_map_layout);
		toggleButton = (Button) getView().findViewById(R.id.list_map_toggle_btn);
		toggleButton.setOnClickListener(this);
		// The first price range is the starting filter and is set before any load runs.
		priceRange = filterValues[0];
		searchBoxLayout = (LinearLayout) getView().findViewById(R.id.search_box_layout);
		listKeywordEdit = (EditText) getView().findViewById(R.id.list_keyword_edit_text);
		listKeywordEdit.setOnFocusChangeListener(new SearchStoreFocusListener(this));
		listKeywordEdit.setOnEditorActionListener(new SearchStoreEditorActionListener(this));
		// storeList is handed to the adapter by reference, so onTaskSuccess changes it in place
		// and calls notifyDataSetChanged rather than replacing it.
		storeList = new ArrayList();
		adapter = new StoreListAdapter(activity, storeList);
		listView = (TFCustomListView) getView().findViewById(R.id.search_store_list);
		listView.setAdapter(adapter);
		listView.setListLoadListener(this);
		listView.setOnItemClickListener(this);
		navBar = (TFSelectNavBarView) getView().findViewById(R.id.search_nav_bar);
		navBar.setSelectButtonTouchListener(this);
		// Builds the map order buttons and the map, and sets sort to the first map order value,
		// before the location branch below starts any loading.
		initMapAndOrderButtons();
		// With location off, the list loads at once with the default city and the dialog offers the
		// location settings; otherwise loading waits for a position.
		if (AppUtils.isLocationAvailable(activity))
		{
		    requestLocation();
		}
		else
		{
		    loadDefaultSearch();
		    new LocationErrorDialog(activity).showWithListener(locationListener);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Request code 1 is the one onEventReceived uses for the location settings screen. A fix
	    // is requested again only if location was switched on there.
	    if (requestCode == 1)
	    {
	        if (AppUtils.isLocationAvailable(activity))
	        {
	            requestLocation();
	        }
	    }
	}
	
	/**
	 * 申请定位
	 */
	private void requestLocation()
	{
	    // A new DistanceFormatter is created per request and passed, together with this fragment,
	    // into its own SearchLocationListener.
	    DistanceFormatter locationFinder = new DistanceFormatter(activity);
	    locationFinder.setListener(new SearchLocationListener(this, locationFinder));
	    locationFinder.start();
	}

	/**
	 * 加载商铺列表
	 */
	void loadStores(boolean isAutomatic)
	{
		// Every filter field is sent as it stands, so callers set pageIndex or the filters first.
		// The reply is recognised in onTaskSuccess as a SearchStoreResponse.
		StoresListFactory factory = new StoresListFactory();
		factory.setListener(activity);
		factory.setCancelled(isAutomatic);
		TFSearchStoreParam param = new TFSearchStoreParam();
		param.setPageIndex(pageIndex);
		param.setPageSize(LOADCOUNT);
		param.setPriceRange(priceRange);
		param.setKeyword(searchKeyword);
		param.setSort(sortValue);
		param.setCityCode(cityCode);
		param.setLongitude(longitude);
		param.setLatitude(latitude);
		activity.getRequestManager().post(StoresListFactory.getUrl(), param, factory);
	}

	/**
	 * 加载商铺地图信息
	 */
	final void loadStoreMap(boolean isAutomatic)
	{
		// Sends the camera centre and the two corners stored by onCameraChange, plus the sort
		// chosen with the order buttons. The reply is recognised in onTaskSuccess as a
		// StoreMapResponse.
		StoresMapFactory factory = new StoresMapFactory();
		factory.setListener(activity);
		factory.setCancelled(isAutomatic);
		TFStoreMapParam param = new TFStoreMapParam();
		param.setLatitude(latitude);
		param.setLongitude(longitude);
		param.setKeyword(keyword);
		param.setLatitude_1(latitude1);
		param.setLongitude_1(longitude1);
		param.setLatitude_2(latitude2);
		param.setLongitude_2(longitude2);
		param.setSort(sort);
		activity.getRequestManager().post(StoresMapFactory.getUrl(), param, factory);
	}

	/**
	 * 设置默认的商铺查询条件(城市编码0755, 第二个排序值), 然后重新加载商铺列表
	 */
	final void loadDefaultSearch()
	{
		// Uses a fixed city code and the second list sort value, and pushes both to the nav bar so
		// its buttons match the request being sent.
		cityCode = "0755";
		sortValue = sortValues[1];
		navBar.setViewStatusByConditions(cityCode, sortValue, priceRange);
		loadStores(true);
	}

	/**
	 * 初始化地图，并加载对应的条件排序选择按钮。
	 */
	@SuppressWarnings("deprecation")
	private void initMapAndOrderButtons()
	{
		orderLayout = (LinearLayout) getView().findViewById(R.id.store_map_select_order);
		orderLabels = getResources().getStringArray(R.array.search_store_map_select_order);
		orderValues = getResources().getStringArray(R.array.search_store_map_select_order_value);
		// orderValues is read with the same index as orderLabels, so the two arrays must stay
		// aligned.
		for (int i = 0; i < orderLabels.length; i++)
		{
			LinearLayout.LayoutParams params = null;
			Button selectButton = new Button(activity);
			selectButton.setText(orderLabels[i]);
			selectButton.setTag(mTagPrefix + i);
			selectButton.setTextColor(getResources().getColor(R.color.text_pink_color));
			selectButton.setBackgroundResource(R.xml.nav_bar_common_button);
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// setMargins takes these values in pixels.
			params.setMargins(15, 5, 15, 5);
			selectButton.setLayoutParams(params);
			selectButton.setOnClickListener(this);
			orderLayout.addView(selectButton);
			// The first button starts highlighted and its value becomes the initial map sort, the
			// same state onClick produces when that button is tapped.
			if (i == 0)
			{
				selectButton.setTextColor(getResources().getColor(R.color.text_white_color));
				selectButton.setBackgroundResource(R.xml.nav_bar_common_button_select);
				sort = orderValues[0];
			}
		}
		// 设置地图模式下搜索关键字输入框
		mapKeywordEdit = (EditText) getView().findViewById(R.id.map_keyword_edit_text);
		mapKeywordEdit.setOnFocusChangeListener(new SearchStoreKeywordFocusListener(this));
		mapKeywordEdit.setOnEditorActionListener(new SearchStoreSubmitListener(this));
		// 初始化地图
		googleMap = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.store_list_map)).getMap();
		if (googleMap != null)
		{
			googleMap.setMyLocationEnabled(true);
			googleMap.setTrafficEnabled(true);
			// 设置信息窗口的样式(showwindow)
			googleMap.setInfoWindowAdapter(new TFMapStoreInfoView(activity));
			// 注册地图相关的监听
			googleMap.setOnInfoWindowClickListener(this);
			googleMap.setOnCameraChangeListener(this);
			googleMap.setOnMarkerClickListener(this);
			googleMap.animateCamera(CameraUpdateFactory.zoomIn());
			UiSettings settings = googleMap.getUiSettings();
			settings.setZoomControlsEnabled(true);
			settings.setCompassEnabled(true);
			settings.setMyLocationButtonEnabled(true);
			// 定位我的位置
			location = googleMap.getMyLocation();
			// The position listener is registered only when no location is known, and
			// onMyLocationChange unregisters it. Only the first fix is handled.
			if (location == null)
			{
				// 没有位置时先移到默认坐标，并等待位置回调
				moveCamera(22.61667, 114.06667);
				googleMap.setOnMyLocationChangeListener(this);
			}
		}
		// Created whether or not a map exists, so the lookups in onTaskSuccess always find a list.
		markers = new ArrayList();
	}

	/**
	 * onResume状态,调整当前的布局，重置标题。
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// Restores the narrow search box and the visible title each time the fragment comes back,
		// then moves focus to the list.
		updateMapModeLayout(false);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.requestFocus();
	}

	/**
	 * 接收搜索结果数据 当搜索结果返回对象为SearchStoreResponse对象时，把商铺的结果存储到storeList集合中。
	 */
	@Override
	public final void onTaskSuccess(BaseResponse response)
	{
		if (response instanceof SearchStoreResponse)
		{
			SearchStoreResponse storeResponse = (SearchStoreResponse) response;
			Logger.logFormatted("------- totol:%s -------", response.getTotal());
			if (response.getTotal() > 0)
			{
				// pageCount is the total divided by LOADCOUNT, rounded up. A total of 25 gives 2
				// remainder 5, so 3 pages. Loading more stays enabled while pages remain after
				// pageIndex; with 3 pages it turns off once pageIndex reaches 2.
				pageCount = response.getTotal() % LOADCOUNT == 0 ? response.getTotal() / LOADCOUNT : response.getTotal() / LOADCOUNT + 1;
				if (pageCount - 1 <= pageIndex)
				{
					listView.setLoadMoreEnable(false);
				}
				else
				{
					listView.setLoadMoreEnable(true);
				}
				// 如果是首页，先清理原来的列表数据，再添加当前数据
				if (pageIndex == 0)
				{
					storeList.clear();
				}
				if (storeResponse.hasStores())
				{
					storeList.addAll(storeResponse.getStores());
				}
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
			else
			{
				// A total of zero or less empties the list, even when a later page was requested,
				// and disables loading more.
				storeList.clear();
				listView.setLoadMoreEnable(false);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
		// Without a map (no Google Play services) there is nothing to place the stores on.
		else if (response instanceof StoreMapResponse && googleMap != null)
		{
			List stores = ((StoreMapResponse) response).getStores();
			MarkedProductInfo markedProductInfo;
			if (stores != null && stores.size() > 0)
			{
				// On the first map result every store is new, so each just gets a 1-based index
				// that is later drawn on its icon.
				if (markers.size() == 0)
				{
					for (int i = 0; i < stores.size(); i++)
					{
					    ((MarkedProductInfo) stores.get(i)).setIndex(i + 1);
					}
				}
				else
				{
					// 复用已有的标记，并移除不再出现的标记
					List store = new ArrayList();
					// For a product already on the map, the existing entry is kept so its Marker
					// is reused; otherwise the new entry is taken. Either way the index follows
					// the new server order.
					for (int i = 0; i < stores.size(); i++)
					{
						markedProductInfo = findMarkerById(((MarkedProductInfo) stores.get(i)).getProductId());
						if (markedProductInfo != null)
						{
							markedProductInfo.setIndex(i + 1);
							store.add(markedProductInfo);
						}
						else
						{
							markedProductInfo = (MarkedProductInfo) stores.get(i);
							markedProductInfo.setIndex(i + 1);
							store.add(markedProductInfo);
						}
					}
					// Any old entry whose product id is missing from the merged list has its map
					// marker removed, because it is not carried over into markers.
					for (int i = 0; i < markers.size(); i++)
					{
						if (!containsMarkerId(store, ((MarkedProductInfo) markers.get(i)).getProductId()))
						{
						    ((MarkedProductInfo) markers.get(i)).getMarker().remove();
						}
					}
					stores = store;
				}
				// markers now holds exactly the merged list, in server order.
				markers = stores;
				for (int i = 0; i < markers.size(); i++)
				{
					MarkedProductInfo marker = (MarkedProductInfo) markers.get(i);
					// Entries already flagged by isSelected own a Marker, so only their icon is
					// redrawn with the new index. The rest are flagged with select() and get a new
					// Marker added to the map.
					if (marker.isSelected())
					{
						Bitmap store = BitmapFactory.decodeResource(getResources(), R.drawable.store_marker);
						marker.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawIndex(store, marker.getIndex())));
					}
					else
					{
						marker.select();
						LatLng latLng = new LatLng(marker.getRating(), marker.getSalePrice());
						// 生成地图标记Marker
						MarkerOptions options = new MarkerOptions().position(latLng);
						options.title(marker.getProductName());
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.store_marker);
						BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(ImageUtils.drawIndex(bitmap, marker.getIndex()));
						options.icon(bitmapDescriptor);
						// Packs the marker data as "id:subtitle:detail". An empty detail becomes a
						// single space. onInfoWindowClick reads the id back from the first field.
						options.snippet(String.format("%s:%s:%s", marker.getProductId(), marker.getPrice(), marker.getDescription().length() > 0 ? marker.getDescription() : " "));
						marker.setMarker(googleMap.addMarker(options));
					}
				}
			}
			else
			{
				// An empty or missing result clears both the tracking list and everything drawn on
				// the map, including the user marker added in onMyLocationChange.
				markers.clear();
				googleMap.clear();
			}
		}
	}

	@Override
	public final void onTaskError(ResponseHandler handler, Throwable error)
	{
		// A failure of either request only stops the list's refresh indicator.
		if (handler instanceof StoresListFactory || handler instanceof StoresMapFactory)
		{
			listView.onRefreshComplete();
		}
	}

	/**
	 * 对标签的事件进行相应处理
	 */
	public void onClick(View view)
	{
		// Views without a tag starting with the prefix skip the order branch and go straight to
		// the toggle check.
		String tagName = (String) view.getTag();
		if (tagName != null && tagName.startsWith(mTagPrefix))
		{
			Button selectButton;
			for (int i = 0; i < orderLabels.length; i++)
			{
				// All order buttons are first reset to the unselected style, then only the tapped
				// one is highlighted.
				selectButton = (Button) getView().findViewWithTag(mTagPrefix + i);
				selectButton.setTextColor(getResources().getColor(R.color.text_pink_color));
				selectButton.setBackgroundResource(R.xml.nav_bar_common_button);
			}
			// 获取选中的view,改变其颜色
			selectButton = (Button) getView().findViewWithTag(tagName);
			selectButton.setTextColor(getResources().getColor(R.color.text_white_color));
			selectButton.setBackgroundResource(R.xml.nav_bar_common_button_select);
			// 根据标签的索引，获取数组中对应的排序字段
			String[] tagNames = tagName.split("_");
			int index = Integer.parseInt(tagNames[tagNames.length - 1]);
			sort = orderValues[index];
			loadStoreMap(false);
		}
		// Order buttons fall through to here and return, since only the toggle button switches
		// modes.
		if (view.getId() != R.id.list_map_toggle_btn)
		{
			return;
		}
		// Leaving map mode restores the list, the order bar, the search box and the list keyword
		// field.
		if (mapMode)
		{
			mapMode = false;
			toggleButton.setText(getResources().getString(R.string.search_store_map_btn_text));
			listLayout.setVisibility(View.VISIBLE);
			orderLayout.setVisibility(View.VISIBLE);
			searchBoxLayout.setVisibility(View.VISIBLE);
			mapLayout.setVisibility(View.GONE);
			listKeywordEdit.setVisibility(View.VISIBLE);
			mapKeywordEdit.setVisibility(View.GONE);
		}
		else
		{
			mapMode = true;
			// When Google Play services are not usable, map mode hides the order bar and search
			// box. The map_container view is shown only if the services package is installed.
			int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
			if (available == ConnectionResult.SUCCESS)
			{
				orderLayout.setVisibility(View.VISIBLE);
				searchBoxLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				// 判断当前手机是否支持谷歌地图服务
				if (AppUtils.isAppInstalled(getActivity(), "com.google.android.gms"))
				{
					getView().findViewById(R.id.map_container).setVisibility(View.VISIBLE);
				}
				orderLayout.setVisibility(View.GONE);
				searchBoxLayout.setVisibility(View.GONE);
			}
			toggleButton.setText(getResources().getString(R.string.search_store_list_btn_text));
			listLayout.setVisibility(View.GONE);
			mapLayout.setVisibility(View.VISIBLE);
			listKeywordEdit.setVisibility(View.GONE);
			mapKeywordEdit.setVisibility(View.VISIBLE);
		}
		// Both directions end with the narrow search box and focus on the list.
		updateMapModeLayout(false);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.requestFocus();
	}

	@Override
	public final void onRefresh()
	{
		// Pull-to-refresh always restarts at page 0, so onTaskSuccess clears the list before
		// adding.
		pageIndex = 0;
		loadStores(true);
	}

	@Override
	public final void onLoadMore()
	{
		// With 3 pages and pageIndex 1 this loads page 2. At pageIndex 2 it only stops the loading
		// indicator.
		if (pageIndex < pageCount - 1)
		{
			pageIndex++;
			loadStores(true);
		}
		else
		{
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long rowId)
	{
		if (rowId >= 0)
		{
		    
		    // Positions are offset by one from storeList: position 1 maps to the first store.
		    ProductInfo store = (ProductInfo) storeList.get(position - 1);
		    
			int id = store.getProductId();
			// Only positive product ids open the detail screen.
			if (id > 0)
			{
				Intent intent = new Intent(activity, TFStoreDetailActivity.class);
				intent.putExtra("storeIdKey", id);
				intent.putExtra("storeFlagKey", true);
				startActivity(intent);
			}
		}
	}

	/**
	 * 调整布局和标题
	 */
	void updateMapModeLayout(boolean isMapPinned)
	{
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) searchBoxLayout.getLayoutParams();
		// When true, the search box takes half the screen width; otherwise a quarter, for example
		// 270 of 1080 pixels. The header title is hidden only in the half-width case.
		if (isMapPinned)
		{
			param.width = AppState.getInstance().getScreenWidth() / 2;
			getView().findViewById(R.id.header_title_text_view).setVisibility(View.GONE);
		}
		else
		{
			param.width = AppState.getInstance().getScreenWidth() / 4;
			getView().findViewById(R.id.header_title_text_view).setVisibility(View.VISIBLE);
		}
		searchBoxLayout.setLayoutParams(param);
	}

	/**
	 * 地图视角变化后，根据可见区域更新查询坐标并重新加载商铺地图信息
	 */
	@Override
	public final void onCameraChange(CameraPosition position)
	{
		// A marker tap clears this flag, so the one camera change that follows skips its reload.
		// The flag is set back to true at the end either way.
		if (shouldReloadOnCameraMove)
		{
			LatLng myPosition = position.target;
			if (googleMap != null)
			{
				VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
				latitude = String.valueOf(myPosition.latitude);
				longitude = String.valueOf(myPosition.longitude);
				// The corners sent are north-west (northeast latitude, southwest longitude) and
				// south-east (southwest latitude, northeast longitude).
				latitude1 = String.valueOf(visibleRegion.latLngBounds.northeast.latitude);
				longitude1 = String.valueOf(visibleRegion.latLngBounds.southwest.longitude);
				latitude2 = String.valueOf(visibleRegion.latLngBounds.southwest.latitude);
				longitude2 = String.valueOf(visibleRegion.latLngBounds.northeast.longitude);
			}
			// Also runs without a map; the request then reuses the coordinates from the last
			// update.
			loadStoreMap(true);
		}
		shouldReloadOnCameraMove = true;
	}

	/**
	 * 标记的点击监听，跳过下一次视角变化引起的重新加载
	 */
	@Override
	public final boolean onMarkerClick(Marker marker)
	{
		marker.showInfoWindow();
		shouldReloadOnCameraMove = false;
		// Returning false lets the map apply its default marker handling, which can move the
		// camera. That move is the one onCameraChange then skips.
		return false;
	}

	/**
	 * 打开标记对应的商铺详情
	 */
	@Override
	public final void onInfoWindowClick(Marker marker)
	{
		String titleString = marker.getSnippet();
		// The snippet's first colon-separated field is the product id written in onTaskSuccess.
		String[] markerTitlePair = titleString.split(":");
		Intent intent = new Intent(activity, TFStoreDetailActivity.class);
		intent.putExtra("storeIdKey", Integer.parseInt(markerTitlePair[0]));
		intent.putExtra("storeFlagKey", true);
		startActivity(intent);
	}

	/**
	 * 导航栏选择了新的搜索条件后，重新加载商铺列表
	 */
	@Override
	public final void onBundleReceived(Bundle bundle)
	{
		if (bundle.containsKey("citycode"))
		{
			cityCode = bundle.getString("citycode");
			// If the first list sort value is active and the chosen city differs from the nav
			// bar's location city, the sort switches to the second value and the nav bar is
			// refreshed. A sort key in the same bundle still overrides this.
			if (sortValues[0].equals(sortValue))
			{
				if (!cityCode.equals(navBar.getLocationCityCode()))
				{
					sortValue = sortValues[1];
					navBar.setViewStatusByConditions(cityCode, sortValue, priceRange);
				}
			}
		}
		if (bundle.containsKey("sort"))
		{
			sortValue = bundle.getString("sort");
		}
		if (bundle.containsKey("price_range"))
		{
			priceRange = bundle.getString("price_range");
		}
		// Any change of conditions restarts at the first page.
		pageIndex = 0;
		loadStores(false);
	}

	@Override
	public final void onEventFinished(BaseDialog dialog)
	{

	}

	@Override
	public final void onEventReceived(BaseDialog dialog)
	{
		// Only the location error dialog is handled. It opens the system location settings with
		// request code 1, which onActivityResult checks.
		if (dialog instanceof LocationErrorDialog)
		{
			Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * 收到位置后移动地图中心并添加用户标记
	 */
	@Override
	public final void onMyLocationChange(Location loc)
	{
		location = loc;
		// Centres the map on the first fix. moveCamera sets latLng, so the user marker is placed
		// at the same point.
		moveCamera(location.getLatitude(), location.getLongitude());
		if (latLng != null)
		{
			// 将获取的坐标生成在地图上显示。
			MarkerOptions markerOptions = new MarkerOptions().position(latLng);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_marker));
			googleMap.addMarker(markerOptions);
		}
		// Unregistering here keeps later position changes from moving the camera again.
		googleMap.setOnMyLocationChangeListener(null);
	}

	/**
	 * 更新地图中心点
	 */
	private void moveCamera(double latitude, double longitude)
	{
		if (googleMap != null)
		{
			// Stores the centre in latLng, which onMyLocationChange uses for the user marker.
			// Without a map, nothing changes.
			latLng = new LatLng(latitude, longitude);
			CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
			googleMap.moveCamera(update);
			googleMap.animateCamera(CameraUpdateFactory.zoomIn());
		}
	}

	/**
	 * Check whether the list contains a marker with the given id
	 */
	private static boolean containsMarkerId(List markers, int id)
	{
		// Linear search by product id over the given list; a null or empty list gives false.
		if (markers != null && markers.size() != 0)
		{
			for (int i = 0; i < markers.size(); i++)
			{
				if (((MarkedProductInfo) markers.get(i)).getProductId() == id)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Find marker by id
	 */
	private MarkedProductInfo findMarkerById(int id)
	{
		// Searches the markers field rather than the merged list, and returns the first entry with
		// that product id, or null.
		if (markers != null && markers.size() != 0)
		{
			for (int i = 0; i < markers.size(); i++)
			{
				if (((MarkedProductInfo) markers.get(i)).getProductId() == id)
				{
					return (MarkedProductInfo) markers.get(i);
				}
			}
		}
		return null;
	}

}
