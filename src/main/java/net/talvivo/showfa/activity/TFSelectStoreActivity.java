/*
 * Lets the user pick a store either from a paged list fetched by city, sort, price range and
 * keyword, or from numbered markers for the stores inside the visible map area. Both searches post
 * through RequestManager with this activity as listener, and onTaskSuccess and onTaskError tell
 * the two answers apart by response or handler type. Camera moves write the centre and bounds
 * strings that searchMapStores sends, and updateMapStores syncs the returned stores with their
 * markers. Tapping a store opens TFStoreSummaryActivity with request code 1. A store id that comes
 * back is returned to the caller with result code 3, and this activity then closes.
 */
package net.talvivo.showfa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import app.prefs.Logger;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.StoreListAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.BundleListener;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.customview.TFMapStoreInfoView;
import net.talvivo.showfa.customview.TFSelectNavBarView;
import net.talvivo.showfa.dialog.LocationErrorDialog;
import net.talvivo.showfa.dialog.base.BaseDialog;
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

public class TFSelectStoreActivity extends TFBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationChangeListener, HeaderActionListener, ListActionListener,
        BundleListener
{

    /**
     * Null when getMap found no map, and every map step that checks it is then skipped.
     */
    private GoogleMap googleMap;
    /**
     * Set from getMyLocation at start-up and from the first location fix in onMyLocationChange.
     */
    private Location lastLocation;
    /**
     * Last point the camera was moved to by moveMapTo, and where the user marker is drawn.
     */
    private LatLng userLatLng;

    private LinearLayout listLayout, mapLayout, searchBoxLayout;
    private Button listMapToggleButton;
    /**
     * Flips on each press of the toggle button and chooses which of the two layouts the next press
     * shows.
     */
    private boolean isListMode = true;
    /**
     * Sort values for the list search; index 1 is the default sort, and index 0 gets special
     * handling when the city changes in onBundleReceived.
     */
    String[] listOrderValues;
    /**
     * Price range values; the first entry is the initial price range.
     */
    private String[] filterValues;

    private TFCommonHeaderView headerView;

    TFCustomListView storeListView;
    StoreListAdapter storeListAdapter;
    /**
     * Backing data of storeListAdapter: page 0 replaces its contents, later pages append to it.
     */
    private List storeList;
    /**
     * MarkedProductInfo entries now on the map, each holding its Marker and its 1-based index. It
     * starts empty in initMapViews and is replaced by updateMapStores.
     */
    private List mapStoreList;

    /**
     * List search conditions: cityCode, sort and priceRange come from defaults or the nav bar
     * bundle, and latitude/longitude are the last camera centre.
     */
    String cityCode;
    String sort;
    String priceRange;
    String keyword;
    String longitude;
    String latitude;

    /**
     * 地图相关
     */
    private LinearLayout mapOrderLayout;
    /**
     * Labels and sort values for the map order buttons, read by position, so the values array
     * needs at least as many entries as the labels.
     */
    private String[] mapOrderTexts;
    private String[] mapOrderValues;
    /**
     * Each map order button is tagged with this prefix plus its index, and onClick both recognises
     * the order buttons by it and reads the index back from it.
     */
    private final String orderTagPrefix = "BaseMapOrderTag_";

    String mapKeyword = "";
    /**
     * Sort sent with map searches, set to the first order value when the buttons are built.
     */
    private String mapSort = "";

    // the distance bounds in map
    private String boundsLatitudeNorth;
    /**
     * All four bounds stay null until the first camera change fills them from the visible region.
     */
    private String boundsLatitudeSouth;
    private String boundsLongitudeWest;
    private String boundsLongitudeEast;

    /**
     * Zero-based page of the list search, reset to 0 on refresh and on new conditions.
     */
    int pageIndex;
    /**
     * Number of pages of 10 reported by the last successful list answer.
     */
    private int pageCount;

    EditText mapKeywordEdit;
    EditText listKeywordEdit;

    TFSelectNavBarView navBar;

    /**
     * Linear search of mapStoreList by product id, returning the live entry so its marker can be
     * reused. It returns null for an empty list or when no id matches.
     */
    private MarkedProductInfo findStoreById(int storeId)
    {

        if (mapStoreList == null || mapStoreList.size() == 0)
        {
            return null;
        }

        for (int i = 0; i < mapStoreList.size(); i++)
        {
            if (((MarkedProductInfo) mapStoreList.get(i)).getProductId() == storeId)
            {

                return (MarkedProductInfo) mapStoreList.get(i);
            }
        }

        return null;
    }

    /**
     * Does nothing while there is no map, so userLatLng is then left unchanged.
     */
    private void moveMapTo(double latitude, double longitude)
    {
        if (googleMap != null)
        {
            userLatLng = new LatLng(latitude, longitude);
            // The camera jumps to the point first, and then the zoom is animated one level in.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(userLatLng));
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    /**
     * Merges a new set of map stores with the markers already shown, keeping markers of stores
     * that stay, removing the rest and renumbering by response order. For example, old ids [5,7]
     * and new ids [7,9] give 7 index 1 with its old marker, 9 index 2 with a new marker, and the
     * marker of 5 removed.
     */
    private void updateMapStores(List stores)
    {

        // No stores clears the list and every marker on the map, the user location marker
        // included.
        if(stores == null || stores.size() <= 0){
            mapStoreList.clear();
            googleMap.clear();
            return;
        }

        List newStoreList;

        // 当前列表无产品，不需要比较直接添加
        if (mapStoreList.size() == 0)
        {
            // With nothing on the map yet, the response list itself becomes mapStoreList and is
            // numbered 1..n.
            newStoreList = stores;
            for (int i = 0; i < newStoreList.size(); i++)
            {

                ((MarkedProductInfo) newStoreList.get(i)).setIndex(i + 1);
            }

        }
        else
        {

            newStoreList = new ArrayList();
            for (int i = 0; i < stores.size(); i++)
            {

                // An existing entry is reused rather than the incoming object because only the
                // existing one holds the Marker.
                MarkedProductInfo store = findStoreById(((MarkedProductInfo) stores.get(i)).getProductId());

                if (store == null)
                {
                    store = (MarkedProductInfo) stores.get(i);
                    store.setIndex(i + 1);
                    newStoreList.add(store);
                }
                else
                {

                    // 原来已经存在的商店更新序号
                    store.setIndex(i + 1);
                    newStoreList.add(store);
                }
            }

            // 将不包含的商店在地图上面移除
            for (int i = 0; i < mapStoreList.size(); i++)
            {
                // Markers whose id is absent from the new list are removed here, before
                // mapStoreList is replaced and their references are lost.
                if (!containsStoreId(newStoreList,((MarkedProductInfo) mapStoreList.get(i)).getProductId()))
                {
                    ((MarkedProductInfo) mapStoreList.get(i)).getMarker().remove();
                }

            }

        }

        // From here on, the indexes of reused entries reflect their new positions.
        mapStoreList = newStoreList;

        for (int i = 0; i < mapStoreList.size(); i++)
        {

            MarkedProductInfo store = (MarkedProductInfo) mapStoreList.get(i);

            // Entries already marked have a Marker, so only its icon is redrawn with the new index
            // number.
            if (store.isSelected())
            {

                // Decodes the marker drawable afresh for each store because drawIndex gets that
                // store's index.
                Bitmap marker = BitmapFactory.decodeResource(getResources(), R.drawable.store_marker);
                marker = ImageUtils.drawIndex(marker,store.getIndex());
                store.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(marker));

            }
            else
            {

                ((MarkedProductInfo) mapStoreList.get(i)).select();
                MarkedProductInfo storeInfo = (MarkedProductInfo) mapStoreList.get(i);

                // Position is taken from getRating as latitude and getSalePrice as longitude;
                // onItemClick passes the same fields as coordinates.
                MarkerOptions marker = new MarkerOptions().position(new LatLng(store.getRating(), store.getSalePrice()))
                        .title(store.getProductName());


                Bitmap markerImage = BitmapFactory.decodeResource(getResources(), R.drawable.store_marker);

                markerImage = ImageUtils.drawIndex(markerImage, store.getIndex());
                marker.icon(BitmapDescriptorFactory.fromBitmap(markerImage));

                // snippet 格式为 id:地址:电话，点击信息窗口时再拆分
                marker.snippet(String.format("%s:%s:%s", store.getProductId(), store.getPrice(),
                        store.getDescription().length() > 0 ? store.getDescription() : " "));

                // Keeping the returned Marker on the store lets later updates recolour or remove
                // it.
                final Marker markerObj = googleMap.addMarker(marker);

                storeInfo.setMarker(markerObj);
            }

        }

    }

    /**
     * Search mode makes the box half the screen width and hides the header title; otherwise the
     * box is a quarter width and the title is shown.
     */
    void updateSearchBoxWidth(boolean isSearchMode)
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchBoxLayout.getLayoutParams();

        if (isSearchMode)
        {
            params.width = AppState.getInstance().getScreenWidth() / 2;
            findViewById(R.id.header_title_text_view).setVisibility(android.view.View.GONE);
        }
        else
        {
            params.width = AppState.getInstance().getScreenWidth() / 4;
            findViewById(R.id.header_title_text_view).setVisibility(android.view.View.VISIBLE);
        }

        searchBoxLayout.setLayoutParams(params);
    }

    /**
     * Linear scan by product id; false for a null or empty list.
     */
    private static boolean containsStoreId(List list, int productId)
    {
        if (list == null || list.size() == 0)
        {
            return false;
        }
        boolean result = false;
        for (int i = 0; i < list.size(); i++)
        {
            if (((MarkedProductInfo) list.get(i)).getProductId() == productId)
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Requests page pageIndex of the list with the current conditions; the answer arrives in
     * onTaskSuccess or onTaskError.
     */
    void searchStores(boolean isRefresh)
    {
        StoresListFactory stores = new StoresListFactory();
        stores.setListener(this);
        stores.setCancelled(isRefresh);
        TFSearchStoreParam param = new TFSearchStoreParam();
        param.setPageIndex(pageIndex);
        // The page size must stay in step with the divide-by-10 page count in onTaskSuccess.
        param.setPageSize(10);
        param.setPriceRange(priceRange);
        param.setKeyword(keyword);
        param.setSort(sort);
        param.setCityCode(cityCode);
        param.setLongitude(longitude);
        param.setLatitude(latitude);
        RequestManager.getInstance(getApplicationContext()).post(StoresListFactory.getUrl(), param, stores);
    }

    /**
     * Requests the stores in the visible map region using mapKeyword and mapSort; the answer goes
     * to updateMapStores through onTaskSuccess.
     */
    final void searchMapStores(boolean isRefresh)
    {
        StoresMapFactory stores = new StoresMapFactory();
        stores.setListener(this);
        stores.setCancelled(isRefresh);
        TFStoreMapParam param = new TFStoreMapParam();
        param.setLatitude(latitude);
        param.setLongitude(longitude);
        param.setKeyword(mapKeyword);
        // Corners are sent as north-west (latitude_1, longitude_1) and south-east (latitude_2,
        // longitude_2).
        param.setLatitude_1(boundsLatitudeNorth);
        param.setLongitude_1(boundsLongitudeWest);
        param.setLatitude_2(boundsLatitudeSouth);
        param.setLongitude_2(boundsLongitudeEast);
        param.setSort(mapSort);
        RequestManager.getInstance(getApplicationContext()).post(StoresMapFactory.getUrl(), param, stores);
    }

    /**
     * Builds the map order bar, the map keyword box and the map listeners, and creates
     * mapStoreList, which updateMapStores needs to be non-null.
     */
    private void initMapViews()
    {
        // -- 初始化 google map Order bar
        mapOrderLayout = (LinearLayout) findViewById(R.id.store_map_select_order);
        mapOrderTexts = getResources().getStringArray(R.array.search_store_map_select_order);
        mapOrderValues = getResources().getStringArray(R.array.search_store_map_select_order_value);

        for (int i = 0; i < mapOrderTexts.length; i++)
        {
            Button button = new Button(this);
            button.setText(mapOrderTexts[i]);
            // The tag ends in the button's index, for example BaseMapOrderTag_2, which onClick
            // parses back.
            button.setTag(orderTagPrefix+i);
            button.setTextColor(getResources().getColor(R.color.text_pink_color));
            button.setBackgroundResource(R.xml.nav_bar_common_button);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 5, 15, 5);
            button.setLayoutParams(params);
            button.setOnClickListener(this);
            mapOrderLayout.addView(button);

            // 将第一项设置为默认选择项
            if(i==0){
                button.setTextColor(getResources().getColor(R.color.text_white_color));
                button.setBackgroundResource(R.xml.nav_bar_common_button_select);
                mapSort = mapOrderValues[0];
            }
        }


        // -- 初始化 map search
        mapKeywordEdit = (EditText) findViewById(R.id.map_keyword_edit_text);
        mapKeywordEdit.setOnFocusChangeListener(new SelectStoreKeywordFocusListener(this));
        mapKeywordEdit.setOnEditorActionListener(new SelectStoreSearchListener(this));

        // getMap can return null, and then only the order bar and keyword box are set up.
        googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.store_list_map)).getMap();

        if ( googleMap != null )
        {
            googleMap.setMyLocationEnabled(true);
            googleMap.setTrafficEnabled(true);

            // Google Map Info
            googleMap.setInfoWindowAdapter(new TFMapStoreInfoView(TFSelectStoreActivity.this));
            googleMap.setOnInfoWindowClickListener(this);
            googleMap.setOnCameraChangeListener(this);
            googleMap.setOnMarkerClickListener(this);

            googleMap.animateCamera(CameraUpdateFactory.zoomIn());

            UiSettings settings = googleMap.getUiSettings();
            settings.setZoomControlsEnabled(true);
            settings.setCompassEnabled(true);
            settings.setMyLocationButtonEnabled(true);

            // getMyLocation can be null at start-up, and then the camera goes to a fixed point
            // until the first fix comes in.
            lastLocation = googleMap.getMyLocation();
            if(lastLocation == null){

                // 暂无位置时先移到默认坐标，并等待位置更新
                moveMapTo(22.61667,114.06667);
                // Registered only in this case; onMyLocationChange removes itself after one fix.
                googleMap.setOnMyLocationChangeListener(TFSelectStoreActivity.this);
            }

        }

        // Created after the map setup, so it is ready before any camera change can start a map
        // search.
        mapStoreList = new ArrayList();

    }

    /**
     * Used when location is not available. It needs listOrderValues and navBar from initViews, and
     * it syncs the nav bar before starting the first list search.
     */
    final void loadDefaultSearch()
    {

        cityCode = "0755";
        sort = listOrderValues[1];
        navBar.setViewStatusByConditions(cityCode, sort, priceRange);
        searchStores(true);

    }

    /**
     * Shows the map order bar and search box only when Google Play services report SUCCESS, and
     * hides both otherwise.
     */
    private void updateLocationViews(){

        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS){

            mapOrderLayout.setVisibility(View.VISIBLE);
            searchBoxLayout.setVisibility(View.VISIBLE);
        }else{

            mapOrderLayout.setVisibility(View.GONE);
            searchBoxLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_store_activity);

    }

    @Override
    public final void initViews()
    {
        // These arrays are loaded first because the defaults and searches below index into them.
        listOrderValues = getResources().getStringArray(R.array.search_store_select_order_value);
        filterValues = getResources().getStringArray(R.array.search_store_select_filter_value);

        headerView = (TFCommonHeaderView) findViewById(R.id.common_header_view);
        headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
        headerView.setRightButton(R.string.create_store_title, R.color.text_white_color);
        headerView.setRightBtnSelector(R.xml.red_rectangle_btn_selector);
        headerView.setHeaderListener(this);

        // 默认为商店界面

        listLayout = (LinearLayout) findViewById(R.id.store_list_layout);
        mapLayout = (LinearLayout) findViewById(R.id.store_map_layout);
        listMapToggleButton = (Button) findViewById(R.id.list_map_toggle_btn);
        listMapToggleButton.setOnClickListener(this);

        // initial load
        priceRange = filterValues[0];

        // The search box starts in its narrow, non-search width with the title visible.
        searchBoxLayout = (LinearLayout) findViewById(R.id.search_box_layout);
        updateSearchBoxWidth(false);

        listKeywordEdit = (EditText) findViewById(R.id.list_keyword_edit_text);
        listKeywordEdit.setOnFocusChangeListener(new SelectStoreFocusListener(this));
        listKeywordEdit.setOnEditorActionListener(new SelectStoreEditorActionListener(this));

        storeList = new ArrayList();
        storeListAdapter = new StoreListAdapter(this, storeList);

        storeListView = (TFCustomListView) findViewById(R.id.search_store_list);

        storeListView.setAdapter(storeListAdapter);
        storeListView.setListLoadListener(this);
        storeListView.setOnItemClickListener(this);

        navBar = (TFSelectNavBarView) findViewById(R.id.search_nav_bar);
        navBar.setSelectButtonTouchListener(this);

        // initMapViews has to run before updateLocationViews, which reads the mapOrderLayout that
        // it assigns.
        initMapViews();
        updateLocationViews();

        // get location info
        if ( AppUtils.isLocationAvailable((Context) this) )
        {
            // get initial location
            DistanceFormatter distanceFormatter = new DistanceFormatter(this);
            // The location listener gets the formatter, and the formatter reports to the listener,
            // so each holds the other before start is called.
            SelectStoreLocationListener locationListener = new SelectStoreLocationListener(this, distanceFormatter);
            distanceFormatter.setListener(locationListener);
            distanceFormatter.start();
        }
        else
        {
            // Without location, the search starts at once with the default city and sort.
            loadDefaultSearch();
        }

    }

    /**
     * Ends the list's refresh or load-more indicator for either kind of request.
     */
    @Override
    public final void onTaskError(ResponseHandler handler, Throwable e)
    {
        storeListView.onRefreshComplete();
        // The page that failed is asked for again by the next load-more.
        if (handler instanceof StoresListFactory && pageIndex > 0)
        {
            pageIndex--;
        }
    }

    /**
     * Sorts answers by response type: list answers page into storeList, and map answers replace
     * the markers.
     */
    @Override
    public final void onTaskSuccess(ResponseHandler handler, BaseResponse response)
    {

        if (response instanceof SearchStoreResponse)
        {

            SearchStoreResponse storeResponse = (SearchStoreResponse) response;

            Logger.log("response total:" + response.getTotal());

            if (response.getTotal() > 0)
            {

                Logger.logFormatted("Search Store Size:%d", storeResponse.getStores().size());

                // Rounds up to whole pages of 10; for example, a total of 25 gives 2 + 1 = 3
                // pages.
                pageCount = response.getTotal() % 10 == 0 ? response.getTotal() / 10 : response.getTotal() / 10
                        + 1;

                // Load-more is turned off on the last page; with 3 pages, pageIndex 2 meets 3 - 1
                // <= 2.
                if (pageCount - 1 <= pageIndex )
                {
                    storeListView.setLoadMoreEnable(false);
                }else{
                    storeListView.setLoadMoreEnable(true);
                }

                // Page 0 replaces the list, while any later page is appended to the rows already
                // shown.
                if (pageIndex == 0)
                {
                    storeList.clear();
                }

                if (storeResponse.hasStores())
                {
                    storeList.addAll(storeResponse.getStores());
                }

                storeListAdapter.notifyDataSetChanged();
                storeListView.onRefreshComplete();

            }
            else
            {

                // A total of 0 empties the list whatever page was asked for.
                storeList.clear();
                storeListView.setLoadMoreEnable(false);
                storeListAdapter.notifyDataSetChanged();
                storeListView.onRefreshComplete();
            }

        }
        else if (response instanceof StoreMapResponse)
        {

            StoreMapResponse storeMapResponse = (StoreMapResponse) response;

            if (storeMapResponse.hasStores())
            {
                updateMapStores(storeMapResponse.getStores());
            }
            else
            {
                // An area without stores takes the markers of the last one off the map.
                updateMapStores(null);
            }

        }

    }

    /**
     * Handles only the first fix after start-up: it centres the map there, drops the user marker
     * and then unregisters itself.
     */
    @Override
    public final void onMyLocationChange(Location location)
    {

        lastLocation = location;
        moveMapTo(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions;

        if (userLatLng != null)
        {
            markerOptions = new MarkerOptions().position(userLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_marker));
            googleMap.addMarker(markerOptions);
        }

        // Unregistering keeps further location updates from moving the camera or adding more user
        // markers.
        googleMap.setOnMyLocationChangeListener(null);

    }

    /**
     * Applies nav bar changes and restarts the list at page 0. The citycode key is handled before
     * the sort key, so a sort in the same bundle overrides the fallback below.
     */
    @Override
    public final void onBundleReceived(Bundle args)
    {
        if (args.containsKey("citycode"))
        {

            cityCode = args.getString("citycode");

            // Sort value 0 is kept only while the city matches the nav bar's location city; for
            // another city it falls back to sort value 1 and the nav bar is updated.
            if (sort.equals(listOrderValues[0]) && !cityCode.equals(navBar.getLocationCityCode()))
            {
                sort = listOrderValues[1];
                navBar.setViewStatusByConditions(cityCode, sort, priceRange);
            }
        }

        if (args.containsKey("sort"))
        {
            sort = args.getString("sort");
        }

        if (args.containsKey("price_range"))
        {
            priceRange = args.getString("price_range");
        }

        // New conditions always start again from the first page.
        pageIndex = 0;
        searchStores(false);
    }

    /**
     * Cleared by onMarkerClick so that the camera move a marker tap causes does not start a map
     * search.
     */
    private boolean cameraListenerEnabled = true;
    @Override
    public final void onCameraChange(CameraPosition cameraPosition)
    {

        // While disabled, the centre and bounds are not updated and no search is sent.
        if(cameraListenerEnabled){
            LatLng position = cameraPosition.target;

            if (googleMap != null)
            {
                VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();

                // The centre is also written into the list search's latitude and longitude.
                latitude= String.valueOf(position.latitude);
                longitude = String.valueOf(position.longitude);
                boundsLatitudeNorth = String.valueOf(visibleRegion.latLngBounds.northeast.latitude);
                boundsLongitudeWest = String.valueOf(visibleRegion.latLngBounds.southwest.longitude);
                boundsLatitudeSouth = String.valueOf(visibleRegion.latLngBounds.southwest.latitude);
                boundsLongitudeEast = String.valueOf(visibleRegion.latLngBounds.northeast.longitude);
            }

            // Each camera move searches the new visible area.
            searchMapStores(true);
        }

        // Turned back on after every change, so only the single change after a marker tap is
        // skipped.
        cameraListenerEnabled = true;


    }

    /**
     * Unpacks the marker's snippet into extras for the summary screen; the coordinates come from
     * the marker's position.
     */
    @Override
    public final void onInfoWindowClick(Marker marker)
    {


        Intent intent = new Intent(TFSelectStoreActivity.this, TFStoreSummaryActivity.class);

        String snippet = marker.getSnippet();
        // Expects "id:address:tel" as built in updateMapStores; the address may hold colons too.
        String[] testStrs = snippet.split(":");

        intent.putExtra("storeNameKey", marker.getTitle());
        intent.putExtra("storeIdKey", testStrs[0]);
        // The address is everything between the first and last colon, so "12:A:B street:555" gives
        // id 12, address "A:B street" and tel 555.
        intent.putExtra("storeAddressKey", snippet.substring(snippet.indexOf(':') + 1, snippet.lastIndexOf(':')));
        // The last piece is the tel, which is a single space when the store had no description.
        intent.putExtra("storeTelKey", testStrs[testStrs.length - 1]);
        intent.putExtra("storeLatitudeKey", String.valueOf(marker.getPosition().latitude));
        intent.putExtra("storeLongitudeKey", String.valueOf(marker.getPosition().longitude));

        // Request code 1 routes any chosen store back through onActivityResult.
        TFSelectStoreActivity.this.startActivityForResult(intent, 1);

    }

    /**
     * The settings screen is also opened with request code 1, so its result goes through the same
     * check in onActivityResult.
     */
    @Override
    public final void onConfirm(BaseDialog dialog)
    {
        if (dialog instanceof LocationErrorDialog)
        {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public final void onBackClick()
    {

    }

    @Override
    public final void onCancel(BaseDialog dialog)
    {

    }

    /**
     * Returning false keeps the map's default marker behaviour, which moves the camera onto the
     * marker.
     */
    @Override
    public final boolean onMarkerClick(Marker marker)
    {

        marker.showInfoWindow();
        // Suppresses the map search for the camera change that follows this tap.
        cameraListenerEnabled = false;

        return false;
    }

    @Override
    public final void onLeftClick()
    {
        finish();
    }

    @Override
    public final void onRightClick()
    {
        Intent intent = new Intent(this, TFCreateStoreActivity.class);
        this.startActivityForResult(intent, 1);
    }

    /**
     * Pull-to-refresh reloads page 0 with the current conditions.
     */
    @Override
    public final void onRefresh()
    {
        pageIndex = 0;
        searchStores(true);
    }

    /**
     * Moves to the next page only while one is left; otherwise it just ends the loading indicator.
     */
    @Override
    public final void onLoadMore()
    {
        if (pageIndex < pageCount - 1)
        {
            pageIndex++;
            searchStores(true);
        }else{
            storeListView.onRefreshComplete();
        }
    }

    /**
     * Every child started here uses request code 1. Result code 4 or 1 with a store id that passes
     * isValidString is passed on to the caller as result 3 with the id, address and name, and this
     * screen closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1)
        {
            // Missing extras leave the id empty, and isValidString then decides that no result is
            // passed on.
            if ((resultCode == 4 || resultCode == 1) && null != data)
            {
                Bundle bundle = data.getExtras();
                if (null != bundle)
                {

                    String storeId = "";
                    String storeName = "";
                    String storeAddress = "";

                    if (bundle.containsKey("storeIdKey"))
                    {
                        storeId = bundle.getString("storeIdKey");
                    }

                    if (bundle.containsKey("storeNameKey"))
                    {
                        storeName = bundle.getString("storeNameKey");
                    }

                    if(bundle.containsKey("storeAddressKey")){
                        storeAddress = bundle.getString("storeAddressKey");
                    }

                    if (DeviceUtils.isValidString(storeId))
                    {

                        Intent intent = new Intent();
                        intent.putExtra("storeIdKey", storeId);
                        intent.putExtra("storeAddressKey", storeAddress);
                        intent.putExtra("storeNameKey", storeName);
                        this.setResult(3, intent);
                        this.finish();
                    }

                }
            }
        }

    }

    /**
     * The tag check and the id check are separate, so one click can match only one of them.
     */
    @Override
    public void onClick(View view)
    {
        // google Map Order
        String tag = (String) view.getTag();
        // All order buttons are reset to the plain style first, and then only the tapped one is
        // shown as selected.
        if(tag!=null && tag.startsWith(orderTagPrefix)){
            for (int i = 0; i < mapOrderTexts.length; i++){
                Button button = (Button)mapOrderLayout.findViewWithTag(orderTagPrefix+i);
                button.setTextColor(getResources().getColor(R.color.text_pink_color));
                button.setBackgroundResource(R.xml.nav_bar_common_button);
            }

            Button button = (Button)mapOrderLayout.findViewWithTag(tag);
            button.setTextColor(getResources().getColor(R.color.text_white_color));
            button.setBackgroundResource(R.xml.nav_bar_common_button_select);

            //从tag中取idx，idx作为数组的index取相应的值
            String[] tmp = tag.split("_");
            // The index is the part after the last underscore, for example BaseMapOrderTag_2 gives
            // 2, and it picks the matching entry of mapOrderValues.
            int idx = Integer.parseInt(tmp[tmp.length-1]);

            mapSort = mapOrderValues[idx];
            // 开始搜索
            searchMapStores(false);

        }

        // List/Map toggle switch
        if (view.getId() == R.id.list_map_toggle_btn)
        {

            // 从地图界面切换到列表界面
            if (isListMode)
            {
                // This branch shows the list with its keyword box; the other branch shows the map
                // and reapplies the Play services check to the order bar and search box.
                isListMode = false;
                listMapToggleButton.setText(getResources().getString(R.string.search_store_map_btn_text));
                listLayout.setVisibility(View.VISIBLE);
                mapLayout.setVisibility(View.GONE);
                listKeywordEdit.setVisibility(View.VISIBLE);
                mapKeywordEdit.setVisibility(View.GONE);
                mapOrderLayout.setVisibility(View.VISIBLE);
                searchBoxLayout.setVisibility(View.VISIBLE);

            }
            else
            {
                isListMode = true;

                updateLocationViews();
                listMapToggleButton.setText(getResources().getString(R.string.search_store_list_btn_text));
                listLayout.setVisibility(View.GONE);
                mapLayout.setVisibility(View.VISIBLE);

                listKeywordEdit.setVisibility(View.GONE);
                mapKeywordEdit.setVisibility(View.VISIBLE);
            }

            // 保证search box的宽度一致
            updateSearchBoxWidth(false);

            // 主动获取焦点
            storeListView.setFocusable(true);
            storeListView.setFocusableInTouchMode(true);
            // Moving focus to the list takes it off both keyword boxes.
            storeListView.requestFocus();

        }
    }

    /**
     * Opens the summary screen for a tapped list row, sending the same extras as
     * onInfoWindowClick.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Rows with a negative id are ignored.
        if (id >= 0)
        {
            // Row positions are shifted by one against storeList, so position 1 is storeList index
            // 0.
            ProductInfo product = (ProductInfo) storeList.get(position - 1);
            if (null != product)
            {
                Intent intent = new Intent(this, TFStoreSummaryActivity.class);
                intent.putExtra("storeNameKey", product.getProductName());
                intent.putExtra("storeIdKey", String.valueOf(product.getProductId()));
                intent.putExtra("storeAddressKey", product.getPrice());
                intent.putExtra("storeTelKey", product.getDescription());
                intent.putExtra("storeLatitudeKey", String.valueOf(product.getRating()));
                intent.putExtra("storeLongitudeKey", String.valueOf(product.getSalePrice()));

                this.startActivityForResult(intent, 1);
            }
        }
    }


}
