/*
 * Lets the user pick an office location near a point on a map and returns the chosen PoiItem to
 * the caller with result code 200. It starts from the latitude, longitude and radius passed in the
 * intent. Once the map loads, it marks that point and runs a paged nearby search around it.
 * Lifting a finger from the map searches again around a screen point, and a suggestion picked in
 * PoiSearchActivity recentres the search there. pageNum, the search centre and the pois list
 * shared with the adapter carry state between searches: page 0 replaces the list, and later pages
 * from load-more append to it.
 */
package com.solbevel.pajx_sn_android.ui.activity.oa.sign;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.oa.SignPoiAdapter;
import com.solbevel.pajx_sn_android.base.BaseActivity;
import com.solbevel.pajx_sn_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sn_android.ui.view.LoadingLayout;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SignPoiActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    // 每页的条数
    private static final int PAGE_SIZE = 30;

    @BindView(R.id.map_view)
    MapView mMapView;

    @BindView(R.id.iv_mark)
    ImageView ivMark;

    /**
     * A new object replaces this on every search, so it refers to the latest query only.
     */
    private PoiSearch poiSearch;

    private AMap map;

    /**
     * Screen point used by the map-touch search; it is computed on first use and then reused.
     */
    private Point screenCenter;

    /**
     * Marker for the starting position, kept so that adding a new one removes the old one.
     */
    private Marker centerMarker;

    /**
     * Marker for a chosen place, from a list tap or a suggestion; at most one is on the map at a
     * time.
     */
    private Marker pointMarker;

    @BindView(R.id.view)
    View view;

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    @BindView(R.id.iv_helper)
    ImageView ivHelper;

    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;

    /**
     * Start position read from the intent; it is 0 when the extra is missing.
     */
    private double latitude;
    private double longitude;

    /**
     * Centre of the last search; loading more searches around it again.
     */
    private double searchLatitude;
    private double searchLongitude;

    private List<PoiItem> pois = new ArrayList<>();

    /**
     * Zero-based page of the current search. A value of 0 means a fresh search whose results
     * replace the list.
     */
    private int pageNum = 0;
    /**
     * Zoom used at startup and reapplied by every camera move.
     */
    private int zoomLevel = 15;

    private SignPoiAdapter adapter;

    /**
     * Radius of the circle searched around each centre, taken from the intent with a default of
     * 1000.
     */
    private int radius;

    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        // The map is fetched only when none is held yet. If the view still returns none, the rest
        // of the setup is skipped.
        if (map == null) {
            map = mMapView.getMap();
        }

        if (map == null) {
            return;
        }

        UiSettings uiSettings = map.getUiSettings();
        //隐藏掉缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //logo位置
        uiSettings.setLogoPosition(2);
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel);
        map.animateCamera(cameraUpdate);

        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        map.setMyLocationStyle(myLocationStyle);
        // 定位按钮
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // 是否可触发定位并显示定位层
        map.setMyLocationEnabled(false);

        // 地图手势监听事件
        map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only the finger lift triggers a search, so a drag gives one search when it ends,
                // not one per move event. pageNum is set to 0 first so the new results replace the
                // list.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    pageNum = 0;
                    searchAtScreenCenter();
                }
            }
        });

        // The first marker and search wait until the map has loaded, and they use the position
        // that initData read from the intent.
        map.setOnMapLoadedListener(() -> {
            addCurrentLocationMarker(latitude, longitude);

            searchNearby(latitude, longitude);
        });
    }

    private void initHeader(View view) {
        ImageView ivSearch = view.findViewById(R.id.iv_search);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(v -> {

            // The bound check covers an empty list. For example, with pois empty and selection 0,
            // 0 > 0 is false, so the screen closes without setting a result.
            if (pois.size() > adapter.getSelectPosition()) {
                PoiItem poiItem = pois.get(adapter.getSelectPosition());

                Intent intent = new Intent();
                intent.putExtra("PoiItem", poiItem);
                setResult(200, intent);
            }

            finish();
        });

        ivSearch.setOnClickListener(v -> {
            // Request code 100 is the value onActivityResult checks before accepting the picked
            // suggestion.
            startActivityForResult(new Intent(context, PoiSearchActivity.class), 100);
        });
    }

    /**
     * Builds a fresh PoiSearch for the current pageNum, with an empty keyword, the type list and a
     * city limit, and registers its callback. The caller must still set the bound and start the
     * search.
     */
    private void searchPois() {
        String type = "餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|\n" +
                "住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|\n" +
                "金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";

        // 设置查询类型
        PoiSearch.Query query = new PoiSearch.Query("", type);
        // 设置每页返回的条数
        query.setPageSize(PAGE_SIZE);
        // 设置查询页码
        query.setPageNum(pageNum);
        query.setCityLimit(true);

        poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                loadingLayout.showContentView();
                // Checks the current page number at callback time. Page 0 clears the list and
                // selects item 0; other pages append and keep the selection.
                if (pageNum == 0) {
                    pois.clear();
                    adapter.setSelectPosition(0);
                }

                // A null result or null list adds nothing. On page 0 the list has already been
                // cleared, so the screen then shows no rows.
                if (poiResult != null && poiResult.getPois() != null) {
                    pois.addAll(poiResult.getPois());
                }
                // A failed next page lowers the page number again, so loading more asks for it
                // again.
                if (rCode != 1000 && pageNum > 0) {
                    pageNum--;
                }
                adapter.notifyDataSetChanged();
                // The load-more indicator is ended whatever the result code, including failures.
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
    }

    private void initRecyclerView() {
        // Pull-to-refresh is off and load-more is on, so of the two listener methods only
        // onLoadMore is reached in practice.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);

        int color = context.getResources().getColor(R.color.windowBackground);
        xRecyclerView.addItemDecoration(new LinearItemDecoration(context,color,1,0,3));
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // The adapter shares pois, so each search updates the rows by changing this list and
        // notifying.
        adapter = new SignPoiAdapter(context,R.layout.sign_poi_item,pois);
        xRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap hides ivMark and drops the point marker on the place, which also moves the
                // camera there. The selected position set here is what the confirm button returns.
                LatLonPoint latLonPoint = pois.get(position).getLatLonPoint();
                ivMark.setVisibility(View.INVISIBLE);
                addPointMarker(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Records the centre for later pages, builds the query for pageNum, bounds it to a circle of
     * radius around the point, and starts it asynchronously. searchPois must run before setBound,
     * because setBound applies to the new object it creates.
     */
    private void searchNearby(double latitude, double longitude) {
        searchLatitude = latitude;
        searchLongitude = longitude;
        /** 初始化poisearch对象 */
        searchPois();


        /** 设置周边搜索的中心点以及半径 */
        poiSearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(latitude, longitude), radius));

        // The full loading view covers only fresh searches; later pages rely on the list's own
        // load-more indicator.
        if(pageNum == 0) {
            loadingLayout.setContentView(xRecyclerView);
            loadingLayout.showLoadingView();
        }

        /** 执行异步搜索 */
        poiSearch.searchPOIAsyn();
    }

    private void addPointMarker(double latitude, double longitude) {
        // Removing the previous marker first keeps a single point marker on the map.
        if (pointMarker != null) {
            pointMarker.remove();
        }

        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions options = new MarkerOptions();

        options.position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.oa_sign_point)));

        pointMarker = map.addMarker(options);
        moveCameraTo(latLng);
    }

    /**
     * The icon is a view inflated from a layout and turned into a bitmap descriptor after its two
     * text views are filled in, so the label text is baked into the marker.
     */
    private void addCurrentLocationMarker(double latitude, double longitude) {
        if (centerMarker != null) {
            centerMarker.remove();
        }

        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions options = new MarkerOptions();

        View view = View.inflate(this, R.layout.oa_sign_map_view, null);
        TextView tvMarkerDes = view.findViewById(R.id.tv_marker_des);
        TextView tvDes = view.findViewById(R.id.tv_des);
        tvMarkerDes.setText("当前定位位置");
        tvDes.setText("我");
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);

        options.position(latLng).icon(descriptor);

        centerMarker = map.addMarker(options);
        moveCameraTo(latLng);

    }

    @Override
    protected void initData() {
        // Missing extras give latitude and longitude 0 and radius 1000.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        radius = getIntent().getIntExtra("radius", 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is driven by these forwarded lifecycle calls, and it is created with the
        // same Bundle that onSaveInstanceState fills, so its state can be restored.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 转动地图视角至指定点
     */
    public void moveCameraTo(LatLng latLng){
        // The first move recentres the camera and the second resets the zoom to zoomLevel, so any
        // zoom the user set is dropped on each call.
        map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }

    private void searchAtScreenCenter() {
        if (screenCenter == null) {
            // The x and y of the bound view are taken once and then reused as the screen point for
            // every touch search.
            screenCenter = new Point((int) view.getX(), (int) view.getY());
        }
        // The projection turns that fixed screen point into map coordinates. After the user pans,
        // the same pixel maps to a new latitude and longitude, which becomes the next search
        // centre.
        LatLng center = map.getProjection().fromScreenLocation(screenCenter);
        searchNearby(center.latitude, center.longitude);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        xRecyclerView.setPullRefreshEnabled(false);
        // The next page is searched around the same centre as the pages before it.
        pageNum++;
        // For example, after page 0 has loaded, load-more makes pageNum 1. If that search fails,
        // the callback sets it back to 0, and the next load-more asks for page 1 again around the
        // same centre.
        searchNearby(searchLatitude, searchLongitude);
    }

    @Override
    protected void initView() {
        setToolbarTitle("添加办公地点");

        // The header with the confirm and search buttons is inflated into the stub before the list
        // exists. Its confirm handler reads the adapter only when tapped, by which time
        // initRecyclerView has run.
        viewStub.setLayoutResource(R.layout.oa_sign_poi_head);
        View view = viewStub.inflate();
        initHeader(view);

        initRecyclerView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMap runs after the base onCreate, so it relies on mMapView already being bound. It
        // also hands the map view the saved state.
        initMap(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 100 with result 200 and non-null data, which is what
        // PoiSearchActivity sets when a row is tapped.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            Tip tip = data.getParcelableExtra("Tip");

            // pageNum is reset even when the tip has no point, in which case no search starts and
            // the list keeps its rows.
            pageNum = 0;
            LatLonPoint point = tip.getPoint();
            // 部分提示项没有坐标
            if (point != null) {
                addPointMarker(point.getLatitude(), point.getLongitude());
                searchNearby(point.getLatitude(), point.getLongitude());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_poi;
    }

}
