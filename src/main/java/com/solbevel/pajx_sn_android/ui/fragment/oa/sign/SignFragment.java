/*
 * Runs the attendance sign-in screen: on view creation it shows the current date, disables the
 * sign button, loads a fixed radius and scope name, then checks permissions and starts a single
 * AMap location request. Permission results come back through EasyPermissions callbacks, which
 * start locating when permissions are granted or offer the settings dialog when one is permanently
 * denied. Each result goes to locationListener, which hides the radar animation, fills in the
 * address and both points, and then either updates the sign status or shows an error with the
 * retry link. The locationPending flag, set before each request, decides whether a successful fix
 * re-evaluates the range. The client is stopped in onStop and released in onDestroy.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa.sign;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseMvpFragment;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.activity.oa.sign.SignScopeActivity;
import com.solbevel.pajx_sn_android.ui.view.RadarView;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.solbevel.pajx_sn_android.utils.LogUtils;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class SignFragment extends BaseMvpFragment<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {
    /**
     * These view fields are filled by the generated binding class after the layout is inflated and
     * set back to null by its unbind.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_sign_status)
    TextView tvSignStatus;
    @BindView(R.id.iv_sign_status)
    ImageView ivSignStatus;
    @BindView(R.id.fl_sign_status)
    FrameLayout flSignStatus;
    @BindView(R.id.iv_sign_scope)
    ImageView ivSignScope;
    @BindView(R.id.tv_no_sign)
    TextView tvNoSign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_scope_des)
    TextView tvScopeDes;
    @BindView(R.id.tv_sign_scope)
    TextView tvSignScope;
    @BindView(R.id.radar_view)
    RadarView radarView;
    @BindView(R.id.tv_reset_location)
    TextView tvResetLocation;

    /**
     * Set to 200 by initLocationState and compared with the computed distance in updateSignStatus.
     */
    private double signRadius;              // 签到范围半径
    private String scopeName;
    private DPoint currentPoint=new DPoint();//当前位置
    /**
     * Set from the same fix as currentPoint in the success branch; updateSignStatus measures the
     * distance between these two points.
     */
    private DPoint signPoint=new DPoint();//当前位置
    /**
     * Created in startLocation; before that, updateSignStatus takes the distance as 0, which
     * passes whenever signRadius is not negative.
     */
    private CoordinateConverter coordinateConverter;
    private String currentDate;//当前日期

    private AMapLocationClient locationClient = null;
    private boolean locationPending = false;//检测是否在定位中
    /**
     * Filled with string values on each successful fix; putString replaces the older values under
     * the same keys.
     */
    private Bundle locationExtras = new Bundle();

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The radar is stopped before the result is inspected, so the status circle comes back
            // even for a failed fix.
            radarView.stop();
            radarView.setVisibility(View.GONE);
            ivSignStatus.setVisibility(View.VISIBLE);
            // A null location leaves the radar hidden and the rest of the screen unchanged.
            if (aMapLocation != null) {
                switch (aMapLocation.getErrorCode()) {
                    case AMapLocation.LOCATION_SUCCESS:
                        tvResetLocation.setVisibility(View.GONE);
                        tvSignScope.setVisibility(View.VISIBLE);
                        double lng = aMapLocation.getLongitude();
                        double lat = aMapLocation.getLatitude();
                        // The parts are joined with no separator, and any null part prints as the
                        // text "null".
                        String address = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum()+aMapLocation.getPoiName();
                        tvAddress.setText(address);
                        currentPoint.setLongitude(lng);
                        currentPoint.setLatitude(lat);
                        signPoint.setLongitude(lng);
                        signPoint.setLatitude(lat);

                        // startLocation always sets the flag first, so a fix it requested reaches
                        // updateSignStatus, which clears the flag. A fix that arrives with the
                        // flag clear only sets it again.
                        if (locationPending) {
                            updateSignStatus();
                        } else {
                            locationPending = true;
                        }
                        LogUtils.log(address);
                        // lng + "" turns each double into its decimal string.
                        locationExtras.putString("longitude", lng + "");
                        locationExtras.putString("latitude", lat + "");
                        locationExtras.putString("currentYMD", currentDate);
                        locationExtras.putString("address", address);
                        break;
                    // Codes 7 and 13 get the messages written here, and other codes show the SDK's
                    // own error text. Every failure path shows the retry link and hides the scope
                    // link.
                    case 7:
                        UIUtil.showToast("key鉴权失败");
                        showLocationError("鉴权失败");
                        tvResetLocation.setVisibility(View.VISIBLE);
                        tvSignScope.setVisibility(View.GONE);
                        break;
                    case 13:
                    case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                        UIUtil.showToast("请开启定位权限");
                        showLocationError("定位失败");
                        tvResetLocation.setVisibility(View.VISIBLE);
                        tvSignScope.setVisibility(View.GONE);
                        break;
                    default:
                        UIUtil.showToast(aMapLocation.getErrorInfo());
                        showLocationError("定位失败");
                        tvResetLocation.setVisibility(View.VISIBLE);
                        tvSignScope.setVisibility(View.GONE);

                        break;
                }
            }
        }
    };

    /**
     * Compares the distance between currentPoint and signPoint with signRadius and switches the
     * icons and labels between the in-range look and the out-of-range look. For example, with a
     * radius of 200, a distance of 150 shows 签到 with the blue circle, while 250 shows 外勤签到 with
     * the green circle. It ends by making the sign button clickable, which stays disabled from
     * initView until this first runs.
     */
    @SuppressLint("SetTextI18n")
    private void updateSignStatus() {
        //判断距离
        float distance = coordinateConverter == null ? 0f : coordinateConverter.calculateLineDistance(currentPoint, signPoint);
        // The float is widened to double through its string form; a distance exactly equal to the
        // radius counts as inside.
        if (Double.parseDouble(Math.abs(distance)+"")<=signRadius){
            //在签到范围
            ivSignScope.setBackgroundResource(R.drawable.letter_checked);
            ivSignStatus.setBackgroundResource(R.drawable.shape_sign_circle_blue);
            tvSignStatus.setText("签到");
            tvScopeDes.setText("已进入签到范围"+scopeName);
        }else {
            ivSignScope.setBackgroundResource(R.mipmap.net_warning);
            ivSignStatus.setBackgroundResource(R.drawable.shape_sign_circle_green);
            tvSignStatus.setText("外勤签到");
            tvScopeDes.setText("未进入签到范围"+scopeName);
        }
        flSignStatus.setClickable(true);
        locationPending=false;
    }

    /**
     * Builds options for one high-accuracy fix with address lookup and the cache turned off, so
     * each startLocation asks for a fresh position.
     */
    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        //设置网络请求超时时间
        option.setHttpTimeOut(20000);
        //设置定位间隔,单位毫秒
        option.setInterval(2000);
        // 设置是否返回地址信息
        option.setNeedAddress(true);

        // 设置是否只定位一次
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);

        //设置定位请求协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        // 设置是否开启缓存
        option.setLocationCacheEnable(false);
        return option;
    }

    /**
     * Swaps the status circle for the radar animation, builds a new client with the listener and
     * starts one request; the result arrives later in locationListener.
     */
    private void startLocation() {
        locationPending = true;
        radarView.setVisibility(View.VISIBLE);
        ivSignStatus.setVisibility(View.GONE);
        radarView.start();

        // A retry replaces the client, so the previous one is released first.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationOption(buildLocationOption());
        locationClient.setLocationListener(locationListener);
        // The converter is used only for its distance calculation in updateSignStatus.
        coordinateConverter = new CoordinateConverter(context);
        locationClient.startLocation();
    }

    private void checkLocationPermission() {
        // Before Android M there are no runtime permissions, so locating starts directly; from M
        // on, the permissions are checked first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermissions();
        } else {
            startLocation();
        }
    }

    /**
     * Supplies fixed sample values for the radius and the scope name, which updateSignStatus reads
     * later.
     */
    private void initLocationState() {
        //模拟数据
        locationPending = true;
        signRadius = 200;
        scopeName="示例办公楼";
    }

    /**
     * Shows the red circle and the warning icon. The caller controls the visibility of the retry
     * link and the scope link.
     */
    private void showLocationError(String errorMsg){
        ivSignScope.setBackgroundResource(R.mipmap.net_warning);
        ivSignStatus.setBackgroundResource(R.drawable.shape_sign_circle_red);
        tvSignStatus.setText(errorMsg);
        tvScopeDes.setText("定位失败，请重新定位");

    }

    public static SignFragment newInstance() {
        SignFragment fragment = new SignFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // Also finishes the host activity; requireNonNull throws if the fragment is no longer
        // attached.
        Objects.requireNonNull(getActivity()).finish();
    }

    public void requestLocationPermissions() {
        // All three permissions are requested together, and locating starts right away only if
        // every one of them is already held. Otherwise the answer returns through
        // onRequestPermissionsResult.
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(context, perms)) {
            // 已获得权限，可以直接使用定位功能
            startLocation();
        } else {
            // 请求权限
            PermissionRequest request = new PermissionRequest.Builder(this, 200, perms)
                    .setRationale("获取手机定位权限,用于签到功能")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build();
            EasyPermissions.requestPermissions(request);
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Opens the settings dialog only when a denied permission is permanently denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("需要获取手机定位权限，否则无法使用签到功能，是否打开设置")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is set to null after release so that a later startLocation does not destroy
        // it a second time.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 未获得权限时定位客户端尚未创建
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @OnClick({R.id.fl_sign_status, R.id.tv_sign_scope,R.id.tv_reset_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_sign_status:
                UIUtil.showToast("点击");
                break;
            case R.id.tv_reset_location:
                checkLocationPermission();
                break;
            case R.id.tv_sign_scope:
                startActivity(new Intent(context, SignScopeActivity.class));
                break;
        }
    }

    @Override
    public String getTitle() {
        return "签到";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setToolbarTitle("签到");
        currentDate= DateUtil.getCurrentDate();
        tvDate.setText(currentDate);
        // The order matters: the button is disabled and the sample radius and name are loaded
        // before locating starts, because updateSignStatus reads them and re-enables the button.
        flSignStatus.setClickable(false);
        initLocationState();
        checkLocationPermission();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        // Starts locating unconditionally whenever onPermissionsGranted is called.
        startLocation();
    }
}
