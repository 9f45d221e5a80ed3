/*
 * Lets the user pick a location on an AMap map and return it to the caller, or, in view mode, only
 * shows a location passed in. findViews reads the intent flags, binds the map fragment and sets up
 * two lists. initData starts a repeating location client. The first fix fills row 0 of
 * locationData with the current position and starts one nearby "SCHOOL" POI search, whose results
 * are appended below it. Search mode hides the map and runs keyword POI searches. onPoiSearched
 * routes their results into searchData or locationData depending on isSearchMode. sendLocation
 * finishes with a row of locationData, either as separate extras for share callers or as one
 * bracketed string.
 */
package com.selvinia.gdnx.ui.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.LocationAdapter;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 *  位置选择Activity
 */

public class SelectLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnTouchListener, LocationSource, PoiSearch.OnPoiSearchListener, View.OnClickListener {

    ListView locationListView = null;
    ListView searchListView = null;
    Button sendButton = null;
    ImageView searchIcon = null;
    LinearLayout backLayout;
    // 搜索栏
    RelativeLayout searchLayout;
    // 搜索框
    EditText searchEditText;
    // 定位列表
    LocationAdapter locationAdapter;
    // 搜索结果列表
    LocationAdapter searchAdapter;
    List<Map<String, String>> locationData;
    List<Map<String, String>> searchData = new ArrayList<Map<String, String>>();
    Button searchButton;
    // 搜索结果
    RelativeLayout searchResultLayout;
    // 地图
    RelativeLayout mapLayout;

    /**
     * -1 means no row has been tapped yet; sendLocation then falls back to row 0, the
     * current-position row.
     */
    int selectedIndex = -1;
    /**
     * Read from the "isView" extra. When true, the coordinates come from the "content" extra, the
     * search box stays visible but the location list, send button and search icon are hidden, and
     * fixes no longer move the camera.
     */
    boolean isViewMode = false;
    //是否是分享过来的位置
    boolean isFromShare = false;

    // 地图相关
    AMap aMap;
    // POI数据结果
    PoiResult poiResult;
    // 是否已经搜索过"学校"
    boolean schoolSearched = false;
    // 是否处于搜索模式
    boolean isSearchMode = false;

    /**
     * Created in startLocation and torn down in releaseLocationClient; it is null before the first
     * start and after release.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Built only in sendLocation for non-share callers.
     */
    String resultText = "";
    // 当前位置信息
    String cityCode = "010";
    String city = "";
    String district = "";
    String selectedLongitude = "";
    String selectedLatitude = "";
    String selectedAddr = "";
    /**
     * Only assigned for rows other than 0, so sending the current-position row adds no name to the
     * result.
     */
    String selectedName = "";
    /**
     * Stays 0.0 until a fix with positive latitude arrives, or until getIntentData sets it in view
     * mode; searchPoi centres its search on these values.
     */
    double currentLatitude = 0.0;
    double currentLongitude = 0.0;

    /**
     * Handed to every new location client in startLocation.
     */
    AMapLocationListener locationListener=new LocationChangedListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * In view mode the "content" extra must be a JSON array whose element 0 is the longitude and
     * element 1 the latitude, for example "[10.5,20.25]" sets currentLongitude 10.5 and
     * currentLatitude 20.25. An empty extra shows a toast and finishes. A parse failure is only
     * printed, which leaves both coordinates at 0.0.
     */
    private void getIntentData() {
        isFromShare = getIntent().getBooleanExtra("isFromShare",false);
        isViewMode = getIntent().getBooleanExtra("isView",false);
        if (isViewMode) {
            try {
                String locationInfo = getIntent().getStringExtra("content");
                if (!StringUtil.isEmpty(locationInfo)){
                    JSONArray json = new JSONArray(locationInfo);
                    // Parsed through Float, so the stored doubles keep only float precision,
                    // roughly seven significant digits.
                    currentLongitude = Float.valueOf(json.get(0).toString());
                    currentLatitude = Float.valueOf(json.get(1).toString());
                    AppLog.logWarn("intent_Longitude:" + currentLongitude);
                    AppLog.logWarn("intent_Latitude:" + currentLatitude);
                }else{
                    Toast.makeText(this, "位置信息获取失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks the map up once; later calls keep the existing instance.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.activity_loactionmanage_MapView_mp)).getMap();
        }
    }

    public boolean isMapReady(Context context, AMap mAMap) {
        return mAMap != null;
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMap() {
        // Enables the compass, scale and tilt gestures and sets the my-location marker style.
        // Outside view mode it turns on the my-location layer; in view mode it draws the
        // coordinates read by getIntentData instead. aMap must already be set by initMap.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_point));
        myLocationStyle.strokeColor(Color.GRAY);
        myLocationStyle.strokeWidth(3);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        if (!isViewMode) {
            aMap.setMyLocationEnabled(true);
        } else {
            showLocation(currentLatitude, currentLongitude);
        }

    }

    /**
     * 在地图上显示指定位置
     */
    void showLocation(double latdata, double lngData) {

        // Clearing first removes every earlier overlay, so each call leaves exactly one circle and
        // one marker on the map.
        if (aMap != null) {
            aMap.clear();
        }
        // LatLng takes latitude first, which matches the parameter order callers pass.
        LatLng location = new LatLng(latdata, lngData);

        // 添加Circle
        aMap.addCircle(new CircleOptions()
                .center(location)
                .radius(80)
                .strokeColor(Color.BLUE)
                .strokeWidth(3)
                .fillColor(0x440000ff)
                .visible(true));

        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.location_point))
                .draggable(true));
        marker.showInfoWindow();
        // Zoom level 16 is also used when a location fix moves the camera.
        CameraUpdate newLoc = CameraUpdateFactory.newLatLngZoom(location, 16);
        aMap.moveCamera(newLoc);

    }

    /**
     * The adapter is only redrawn when the tapped row differs from the current selection, but the
     * map is re-centred on every tap. A row whose coordinate strings do not parse as doubles makes
     * the exception get printed and leaves the map unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            AppLog.logWarn("curID bofore:" + selectedIndex);
            if (position!=selectedIndex){
                locationAdapter.setSelectedId(position);
                locationAdapter.notifyDataSetChanged();
            }
            selectedIndex = position;

            AppLog.logWarn("curID after:" + selectedIndex);
            AppLog.logWarn("name"+locationData.get(position).get("name"));
            AppLog.logWarn("addr"+locationData.get(position).get("addr"));
            AppLog.logWarn("longitude"+locationData.get(position).get("longitude"));
            AppLog.logWarn("latitude"+locationData.get(position).get("latitude"));
            showLocation(Double.parseDouble(locationData.get(position).get("latitude")),Double.parseDouble(locationData.get(position).get("longitude")));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // deactivate has no body here, so pausing does not stop location updates; only onDestroy
        // does.
        deactivate();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The client is released before super.onDestroy, while the activity still exists.
        releaseLocationClient();
        super.onDestroy();
    }

    /**
     * Stops the updates, then destroys and nulls the client. A second call does nothing because
     * the field is already null.
     */
    final void releaseLocationClient() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, so any view this listener is attached to consumes every touch event.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * 初始化列表
     */
    private void initAdapters() {
        // Both adapters start over the same locationData list. addPoiItems later points the search
        // adapter at searchData through setLocations.
        locationData = new ArrayList<Map<String, String>>();
        locationAdapter = new LocationAdapter(this,locationData);
        locationListView.setAdapter(locationAdapter);
        searchAdapter = new LocationAdapter(this,locationData);
        searchListView.setAdapter(searchAdapter);
    }

    private void startLocation() {
        // Releasing first means that calling this twice, from initData and again after the
        // permission grant, leaves only one client running.
        releaseLocationClient();
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = createLocationOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Neither LocationSource callback stores the map's listener, so the my-location layer gets no
     * fixes from here; the camera is moved in onLocationChanged instead.
     */
    @Override
    public void deactivate() {
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {

    }

    /**
     * Fixes are ignored while search mode is on, and only fixes with latitude above 0 are handled,
     * so a fix reporting latitude 0 changes nothing.
     */
    public void onLocationChanged(AMapLocation location) {
        if (isSearchMode) {
            return;
        }
        if (location.getLatitude() > 0) {
            if (location.getLatitude() > 0) {
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
                cityCode = location.getCityCode();
                city = location.getCity();
                district = location.getDistrict();
                LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                if (!isViewMode) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }
                Map<String,String> map = new HashMap<>();
                map.put("name","[位置]");
                String locationaddr = location.getAddress();
                // A null address becomes empty. Otherwise all whitespace is removed, so "Main St
                // 12" becomes "MainSt12".
                if (locationaddr == null) {
                    locationaddr = "";
                }else{
                    locationaddr = locationaddr.replaceAll("\\s+","");
                }
                AppLog.logWarn("====locationaddr====="+locationaddr);
                map.put("addr", locationaddr);
                map.put("longitude",String.valueOf(currentLongitude));
                map.put("latitude",String.valueOf(currentLatitude));
                // Row 0 is reserved for the current position: later fixes overwrite it in place,
                // while the first fix inserts it and marks it selected.
                if (locationData != null && locationData.size() > 0) {
                    locationData.set(0,map);

                } else {
                    locationData.add(map);
                    locationListView.setSelection(0);
                    locationAdapter.setSelectedId(0);

                }
                locationAdapter.notifyDataSetChanged();
                // 第一次定位一次成功后搜索学校
                if (!schoolSearched) {
                    searchPoi("SCHOOL");
                    schoolSearched = true;
                }

            }

        }
    }

    /**
     * Appends and never clears, so repeated searches outside search mode stack up in locationData.
     * Outside search mode the address is prefixed with the city and district of the last fix; for
     * example city "A", district "B" and snippet "C" give "ABC". Search results keep the bare
     * snippet.
     */
    private void addPoiItems(List<PoiItem> poiItems) {
        for (int index = 0; index < poiItems.size(); index++) {
            Map<String,String> map = new HashMap<>();
            map.put("name",poiItems.get(index).getTitle());
            List<Map<String, String>> data = null;
            if (!isSearchMode) {
                data = locationData;
                map.put("addr", city+ district + poiItems.get(index).getSnippet());
            } else {
                data = searchData;
                map.put("addr", poiItems.get(index).getSnippet());
            }
            map.put("longitude",String.valueOf(poiItems.get(index).getLatLonPoint().getLongitude()));
            map.put("latitude",String.valueOf(poiItems.get(index).getLatLonPoint().getLatitude()));
            data.add(map);

        }
        if (!isSearchMode) {
            locationAdapter.notifyDataSetChanged();
            locationListView.setSelection(0);
            locationListView.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
        } else {
            locationListView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchAdapter.setLocations(searchData);
            searchAdapter.notifyDataSetChanged();
            searchListView.setSelection(0);
        }

    }

    /**
     * Results are dropped when the map is missing. The progress dialog is only dismissed in search
     * mode, because it is only shown by doSearch.
     */
    private void handlePoiItems(List<PoiItem> poiItems) {
        if (poiItems != null && poiItems.size() > 0) {
            if (aMap == null) {
                return;
            }
            addPoiItems(poiItems);
        }
        if (isSearchMode) {
            dismissProgressDialog();
        }
    }

    /**
     * poi搜索
     */
    private PoiSearch.Query query;

    /**
     * Searches by category with an empty keyword and no city, returning the first page of 20
     * results within 5000 m of the current coordinates.
     */
    public void searchPoi(String searchName) {
        query = new PoiSearch.Query("", searchName, "");
        query.setPageSize(20);
        query.setPageNum(1);
        LatLonPoint lp = new LatLonPoint(currentLatitude, currentLongitude);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(this)
                .inflate(R.layout.select_location, null);
    }

    @Override
    protected void findViews() {
        // Must run first, because isViewMode decides the visibilities below; initAdapters comes
        // last because it needs the list views.
        getIntentData();
        initMap();
        searchEditText = (EditText) findViewById(R.id.activity_loactionmanage_EditText_search);
        searchLayout = (RelativeLayout) findViewById(R.id.activity_loactionmanage_LL_search);
        locationListView = (ListView) findViewById(R.id.listview_location);
        sendButton = (Button) findViewById(R.id.send_location);
        searchIcon = (ImageView) findViewById(R.id.search_location);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        searchButton = (Button) findViewById(R.id.btn_search_location);
        searchResultLayout = (RelativeLayout) findViewById(R.id.layout_search);
        mapLayout = (RelativeLayout) findViewById(R.id.layout_map);
        searchListView = (ListView) findViewById(R.id.listview_search);
        if (isViewMode) {
            searchLayout.setVisibility(View.VISIBLE);
            locationListView.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            locationListView.setVisibility(View.VISIBLE);
        }
        initAdapters();
    }

    @Override
    protected void initData() {
        // Location is started before the permission check. If the fine-location permission is
        // missing, request code 18 is used and a grant restarts location in
        // onRequestPermissionsResult.
        hideTitle();
        startLocation();
        if (!PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 18);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 18:
                try {
                    // On denial, message 100023 goes to baseHandler, and location is not
                    // restarted.
                    if (AppUtil.isGrantedResult(grantResults)) {
                        startLocation();
                    } else {
                        baseHandler.obtainMessage(100023).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected void setListener() {
        locationListView.setOnItemClickListener(this);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        sendButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Search-result taps go to a separate listener, while locationListView taps are handled by
        // onItemClick here.
        searchListView.setOnItemClickListener(new LocationItemClickListener(this));

    }

    // POI条目搜索结果
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A missing result or query shows "search failed". A non-empty result for the current
        // query is handled. An empty result for the current query shows "no results". A result for
        // an older query is silently ignored.
        if (result != null && result.getQuery() != null) {// 搜索poi的结果
            if (result.getQuery().equals(query)) {
                poiResult = result;
                List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems != null && poiItems.size() > 0) {
                    handlePoiItems(poiItems);
                } else {
                    dismissProgressDialog();
                    ToastUtil.showToast(this, "没有找到相关的结果");
                }
            }
        } else {
            dismissProgressDialog();
            ToastUtil.showToast(this, "搜索失败");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_location:
                sendLocation();
                break;
            case R.id.search_location:
                enterSearchMode();
                break;
            case R.id.back_layout:
                handleBack();
                break;
            case R.id.btn_search_location:
                doSearch();
                break;
            default:
                break;
        }
    }

    // 进入搜索模式
    private void enterSearchMode() {
        // Setting the flag also makes onLocationChanged ignore fixes and makes addPoiItems write
        // into searchData.
        isSearchMode = true;
        searchResultLayout.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        mapLayout.setVisibility(View.GONE);
    }

    // 执行搜索
    final void doSearch() {
        hideSoftInput();
        // 清空搜索结果
        if (searchData != null && searchData.size() > 0) {
            searchData.clear();
        }
        // 关键字
        String strSearchData = searchEditText.getText().toString().trim();
        if (!StringUtil.isEmpty(strSearchData)) {
            showProgressDialog();
            // 新建查询
            query = new PoiSearch.Query(strSearchData, "", cityCode);
            query.setPageSize(10);
            query.setPageNum(1);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    private void sendLocation() {
        // Always reads from locationData, even while search results are on screen.
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        if (locationData.size() != 0) {
            selectedLongitude = locationData.get(selectedIndex).get("longitude");
            selectedLatitude = locationData.get(selectedIndex).get("latitude");
            selectedAddr = locationData.get(selectedIndex).get("addr");
            if (selectedIndex != 0) {
                selectedName=  locationData.get(selectedIndex).get("name");
            }
            // Spaces are removed from the address and name before sending.
            selectedAddr = selectedAddr.replace(" ", "");
            selectedName = selectedName.replace(" ","");
            if (isFromShare) {
                Intent intent = new Intent();
                intent.putExtra("longitude",selectedLongitude);
                intent.putExtra("latitude",selectedLatitude);
                intent.putExtra("addr",selectedAddr);
                SelectLocationActivity.this.setResult(RESULT_OK,intent);
                finish();
            } else {
                // Non-share callers get one string: for a row with longitude "1.5", latitude
                // "2.5", addr "A" and name "B", it is "[1.5,2.5,AB]".
                resultText = "[" + selectedLongitude + ","
                        + selectedLatitude + "," + selectedAddr + selectedName
                        + "]";
                AppLog.logWarn("location:" + resultText);
                Intent intent = new Intent();
                intent.putExtra("location", resultText);
                SelectLocationActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            Toast.makeText(this, "没有获取到相关地理位置信息", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // handleBack runs first. In search mode the key event is consumed; otherwise it is
            // still passed on to super.
            boolean wasSearchMode = isSearchMode;
            handleBack();
            if (wasSearchMode) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        // Back first leaves search mode; only outside search mode does it close the screen.
        if (isSearchMode) {
            exitSearchMode();
        } else {
            finish();
        }

    }

    /**
     * Continuous high-accuracy fixes every 2000 ms, with a 30 s network timeout and address
     * lookup. setLocationProtocol is static, so it sets the protocol for all clients, not just
     * this option object.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置定位模式为高精度模式
        mOption.setGpsFirst(false); // 设置是否优先返回GPS定位结果
        mOption.setHttpTimeOut(30000);// 设置网络请求超时时间
        mOption.setInterval(2000);// 设置定位间隔
        mOption.setNeedAddress(true); // 设置定位请求需要返回地址信息
        mOption.setOnceLocation(false); // 设置是否只定位一次
        mOption.setOnceLocationLatest(false); // 设置是否等待WIFI刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); // 设置网络请求的协议
        mOption.setSensorEnable(false); // 设置是否使用传感器
        mOption.setWifiScan(true); // 设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); // 设置是否使用缓存定位
        return mOption;
    }

    /**
     * Restores the normal layout; searchData is kept until the next doSearch clears it.
     */
    final void exitSearchMode() {
        isSearchMode = false;
        searchResultLayout.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.VISIBLE);
    }

}
