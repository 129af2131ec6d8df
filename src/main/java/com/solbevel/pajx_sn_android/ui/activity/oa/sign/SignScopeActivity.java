/*
 * Shows a map that locates the device and marks a sign-in area around the first successful fix.
 * initData sets up the map, makes this activity its location source and starts a client that
 * reports every 3 seconds. onLocationChanged acts only on the first successful report: it centres
 * the camera, hands the fix to the map's listener, sets a 400 m radius, picks the range text, then
 * adds the school marker with its circle and the self marker. Later successful reports are ignored
 * and failed ones are logged. Each lifecycle call is forwarded to the MapView so it can manage its
 * own state.
 */
package com.solbevel.pajx_sn_android.ui.activity.oa.sign;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;
import com.solbevel.pajx_sn_android.utils.LogUtils;

/**
 * 签到范围
 */
public class SignScopeActivity extends BaseActivity implements LocationSource, AMapLocationListener {


    @BindView(R.id.map_view)
    MapView mapView;

    /**
     * Taken from mapView in initMap; every marker and circle on this screen is added through it.
     */
    private AMap aMap;
    /**
     * Handed over by the map through activate and cleared by deactivate; the first fix is pushed
     * to it so the map can show the device position.
     */
    private LocationSource.OnLocationChangedListener locationListener = null;
    /**
     * The two ends of the distance that updateScopeText compares with radius.
     */
    private DPoint locationPoint = new DPoint();
    private DPoint centerPoint = new DPoint();
    private LatLng markerLatLng = null;
    private LatLng schoolLatLng = null;
    /**
     * Stays true until the first successful fix has been handled, so the markers are set up once.
     */
    private boolean firstLocation = true;
    /**
     * Only checked for non-null before the static distance call; it is created in startLocating.
     */
    private CoordinateConverter coordinateConverter;
    private String scopeText;
    /**
     * Radius in metres, set to 400 on the first fix, used both for the in-range test and for the
     * circle size.
     */
    private float radius;
    private Circle circle = null;
    /**
     * Created in startLocating and stopped in onDestroy.
     */
    private AMapLocationClient mLocationClient;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_scope;
    }

    @Override
    protected void initData() {
        setToolbarTitle("签到范围");
        initMap();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs its own onCreate with the saved state so it can restore the map.
        mapView.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the continuous locating and lets go of this screen as its listener.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The map calls this after setLocationSource and setMyLocationEnabled in initMap.
        locationListener=onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationListener=null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if(aMapLocation!=null){
            if(aMapLocation.getErrorCode()==AMapLocation.LOCATION_SUCCESS){
                //定位成功回调信息，设置相关信息
                if(firstLocation){
                    // The address is built only for the log line below.
                    StringBuilder address = new StringBuilder("地址：");
                    address.append(aMapLocation.getCity());//城市信息
                    address.append(aMapLocation.getDistrict());//城区信息
                    address.append(aMapLocation.getStreet());//街道
                    address.append(aMapLocation.getStreetNum());//门牌号
                    address.append(aMapLocation.getPoiName());//地名

                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude())));
                    locationListener.onLocationChanged(aMapLocation);
                    markerLatLng=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    // The school position comes from the same fix as the device, so both DPoints
                    // hold equal coordinates and the first distance is 0, which gives the in-range
                    // text.
                    schoolLatLng=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    radius=400f;
                    locationPoint=new DPoint(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    centerPoint=new DPoint(schoolLatLng.latitude,schoolLatLng.longitude);

                    // radius and the points must be set before this call; updateScopeText must run
                    // before addSelfMarker, which shows scopeText, and drawCircle inside
                    // addSchoolMarker uses radius.
                    updateScopeText();
                    addSchoolMarker();
                    addSelfMarker();
                    LogUtils.log("定位地址："+address);
                    firstLocation=false;
                }

            }else{
                //定位失败
                LogUtils.log("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }


        }
    }


    @SuppressLint("SetTextI18n")
    private void updateScopeText() {
        // If the converter does not exist yet, the distance stays 0 and counts as in range.
        float distance = 0;
        if (coordinateConverter != null) {
            distance = CoordinateConverter.calculateLineDistance(locationPoint, centerPoint);
        }
        // The absolute distance becomes a double, e.g. 350.5 gives 350.5, which is at most 400 and
        // yields the in-range text; 420 yields the field sign-in text.
        double offset = Double.parseDouble("" + Math.abs(distance));
        LogUtils.log("offset=" + offset);
        // The boundary is inclusive, so a distance equal to radius counts as inside.
        if (offset <= radius) {
            scopeText = "已进入签到范围";
        } else {
            scopeText = "外勤签到范围";
        }

    }


    /**
     * 开始定位
     */
    private void startLocating() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // Once this is set, updateScopeText computes a real distance.
        coordinateConverter = new CoordinateConverter(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setNeedAddress(true);//设置是否需要显示地址信息
        mLocationOption.setOnceLocation(false);//设置是否只定位一次
        mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置
        // Continuous mode with a 3000 ms interval keeps calling onLocationChanged until onDestroy
        // stops the client.
        mLocationOption.setInterval(3000);//设置定位间隔,单位毫秒

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // The map then calls activate with its listener, which receives the first fix.
        aMap.setLocationSource(this);//设置自定义定位源
        uiSettings.setMyLocationButtonEnabled(true);//显示默认的定位按钮
        uiSettings.setCompassEnabled(true);//指南针
        aMap.setMyLocationEnabled(true);//是否启用我的位置（是否需要定位功能）
        //ui设置
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.oa_sign_point));//设置自定义定位小蓝点
        myLocationStyle.radiusFillColor(Color.argb(0,0,0,0));//圆圈阴影前景色
        myLocationStyle.strokeColor(Color.argb(0,0,0,0));//圆圈线色
        // Hides the default position dot.
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);

        // Locating starts last, so the map is fully configured before any callback arrives.
        startLocating();
    }

    /**
     * 添加marker
     */
    private void addSelfMarker() {
        // The icon is rendered from this inflated layout, so the texts must be set before fromView
        // captures it.
        View markerView = View.inflate(this, R.layout.oa_sign_map_view, null);
        TextView tvMarkerDes = markerView.findViewById(R.id.tv_marker_des);
        TextView tvDes = markerView.findViewById(R.id.tv_des);
        tvMarkerDes.setText(scopeText);
        tvDes.setText("我");
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
        MarkerOptions options = new MarkerOptions();
        options.position(markerLatLng).icon(descriptor);
        aMap.addMarker(options);
    }


    /**
     * 添加marker
     */
    private void addSchoolMarker() {
        MarkerOptions options = new MarkerOptions();

        View markerView = View.inflate(this, R.layout.oa_sign_map_view, null);
        TextView tvMarkerDes = markerView.findViewById(R.id.tv_marker_des);
        TextView tvDes = markerView.findViewById(R.id.tv_des);
        tvMarkerDes.setText("示例学校");
        tvDes.setText("学校");
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);


        options.position(schoolLatLng).icon(descriptor);
        // The circle uses the same centre as the school marker and the current radius.
        drawCircle(schoolLatLng);
        options.period(60);
        aMap.addMarker(options);
    }

    /**
     * 绘制半径圆圈
     *
     * @param center 圆心
     */
    public void drawCircle(LatLng center) {

        // Only the newest circle is kept in the field.
        if (circle != null) {
            circle = null;
        }

        // Fill and stroke share one colour and the stroke width is zero, so the area is drawn as a
        // shaded disc with no outline.
        circle = aMap.addCircle(new CircleOptions()
                .center(center)
                .radius(radius)
                .fillColor(ContextCompat.getColor(this, R.color.colorTransparentPrimary))
                .strokeColor(ContextCompat.getColor(this, R.color.colorTransparentPrimary))
                .strokeWidth(0.0f));
    }

}
