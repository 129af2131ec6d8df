/*
 * Drives a sign-in settings screen: on start it obtains location permission and asks AMap for a
 * single fix, which fills the coordinates, place title and address. The user picks a radius label,
 * and can open SignPoiActivity to choose a different place; a returned place replaces the fix and
 * opens a dialog to edit its name. The toolbar's right button posts the title, address,
 * coordinates and chosen radius index to the server through the presenter. The location callback,
 * picker, activity result and dialog all write the same fields, so the latest writer wins.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa.sign;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseMvpFragment;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.activity.oa.sign.SignPoiActivity;
import com.solbevel.pajx_sn_android.ui.view.dialog.CommonDialog;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class SettingFragment extends BaseMvpFragment<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks, CommonDialog.ChildViewListener {
    @BindView(R.id.tv_poi_title)
    TextView tvPoiTitle;
    @BindView(R.id.tv_poi_des)
    TextView tvPoiDes;
    @BindView(R.id.tv_sign_scope)
    TextView tvSignScope;
    private OptionsPickerView optionsPicker;
    private List<String> radiusOptions;
    private CommonDialog.Builder poiDialogBuilder;
    private PoiItem poiItem;
    /**
     * signScope holds the picker index as text, such as "0"; it stays null until the user picks,
     * which blocks the submit button.
     */
    private String poiDes, poiTitle, signScope;
    /**
     * Boxed so that null means no place yet; click handlers treat null or 0 alike as not located.
     */
    private Double latitude, longitude;
    private AMapLocationClient locationClient = null;
    /**
     * Radius label as shown in the picker, parsed by getSignRadius; it starts at "400米" before any
     * pick, so tv_add_info works without using the picker.
     */
    private String radius = "400米";

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarTitle("签到设置");
        bindSubmitClick();
        initScopePicker();
        checkPermissionAndLocate();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean shouldShowBackArrow() {
        return true;
    }

    @Override
    public String getTitle() {
        return "设置";
    }

    private void bindSubmitClick() {
        // The right-hand toolbar text acts as the submit button; coordinates are sent as strings,
        // and signScope is the option index, not the metre value.
        setRightText("设置").setOnClickListener(view -> {
            if(TextUtils.isEmpty(signScope)){
                UIUtil.showToast("请选择签到有效范围");
                return;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("poiTitle", poiTitle);
            params.put("poiDes", poiDes);
            params.put("latitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));
            params.put("signScope", signScope);
            presenter.getData("api/oa/sign/setting/save", params, "SIGN_SETTING", "正在保存");
        });
    }

    /**
     * From Android 6.0 permissions are granted at runtime, so they must be requested; older
     * versions grant them at install and can locate at once.
     */
    private void checkPermissionAndLocate() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestLocationPermission();
        } else {
            startLocation();
        }
    }

    @OnClick({R.id.rl_sign_scope, R.id.tv_add_info, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sign_scope:
                // The radius picker only opens once a place is known; before that the tap is
                // silently ignored.
                if(latitude==null||longitude==null||latitude==0||longitude==0){
                    return;
                }
                optionsPicker.show();
                break;
            case R.id.tv_add_info:
                // For example the label "400米" gives 400.0; an unparsable label gives 0 and stops
                // here with a toast.
                double radius = getSignRadius();
                if(radius==0){
                    UIUtil.showToast("请选择考勤范围");
                    return;
                }
                if(latitude==null||longitude==null||latitude==0||longitude==0){
                    UIUtil.showToast("正在定位");
                    return;
                }
                openSignPoi(radius);
                break;
            case R.id.tv_setting:

                break;
        }

    }

    private void initScopePicker() {
        // The picker callback stores the picked index in signScope and the matching label in
        // radius, so both always refer to the same option.
        radiusOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sign_location_radius)));
        optionsPicker = new OptionsPickerBuilder(context, (option1, option2, option3, v) -> {
            signScope = String.valueOf(option1);
            radius = radiusOptions.get(option1);
            tvSignScope.setText(radius);
        })
                .setTitleText("签到范围")//标题
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2)//设置项间距
                .setDividerColor(getResources().getColor(R.color.bg_line))//线颜色
                .setSelectOptions(0, 0)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setCyclic(false, false, false)//是否循环
                .setLabels("", "", "")//设置额外显示的文字内容
                .build();
        optionsPicker.setPicker(radiusOptions);
    }

    /**
     * The fragment is the child-view listener, so onDialogChildView fills the dialog and
     * onDialogConfirm receives the edited name.
     */
    private void showPoiNameDialog() {
        poiDialogBuilder = CommonDialog.newBuilder();
        poiDialogBuilder.setCommonTitle("完善地点名称")
                .setLayoutRes(R.layout.sign_setting_poi)
                .setConfirmText("确认")
                .setConfirmTextColor(R.color.colorPrimary)
                .setCancelText("跳过")
                .setChildViewListener(this).build(context);
    }

    //签到地点选择
    private void openSignPoi(double radius) {
        // The radius is cut to whole metres, so 400.0 goes as 400.
        Intent intent = new Intent(context, SignPoiActivity.class)
                .putExtra("latitude", latitude)
                .putExtra("radius", (int) radius)
                .putExtra("longitude", longitude);
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(intent, 100);
    }

    public void requestLocationPermission() {
        // All three permissions, phone state included, must be held before locating directly;
        // otherwise the request below is shown.
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(context, perms)) {
            startLocation();
        } else {
            // Request code 200; results come back through onRequestPermissionsResult, which hands
            // them to EasyPermissions to call onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 200, perms).setRationale("获取手机定位权限,用于签到功能").setPositiveButtonText("允许").setNegativeButtonText("拒绝").build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only a permanent denial leads to the app-settings dialog; an ordinary denial does
            // nothing, so the coordinates stay null.
            new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("需要获取手机定位权限，否则无法使用签到功能，是否打开设置").setPositiveButton("设置").setNegativeButton("取消").build().show();
        }
    }

    //初始化定位
    private void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationOption(buildLocationOption());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        option.setOnceLocation(true);
        // The latest result is returned in single-fix mode rather than the first one.
        option.setOnceLocationLatest(true);
        //是否优先使用卫星定位
        option.setGpsFirst(false);
        //设置网络请求超时时间
        option.setHttpTimeOut(20000);
        //设置定位间隔
        option.setInterval(2000);
        // The address fields are needed because the success branch builds poiDes from district,
        // street, number and POI name.
        option.setNeedAddress(true);
        //获取一次定位结果：
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        //设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //是否开启设备传感器
        option.setSensorEnable(false);
        //是否开启wifi扫描
        option.setWifiScan(true);
        //是否使用缓存策略
        option.setLocationCacheEnable(false);
        return option;
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only the success branch writes the shared fields; every failure only shows a toast,
            // leaving any earlier coordinates in place.
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                switch (location.getErrorCode()) {
                    case 7:
                        UIUtil.showToast("key鉴权失败");
                        break;
                    case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                    case 13:
                        UIUtil.showToast("请开启定位权限");
                        break;
                    case AMapLocation.LOCATION_SUCCESS:
                        // The city code is saved in shared preferences under "CITY_CODE" for use
                        // outside this screen.
                        SharePreferencesUtil.getInstance().putString("CITY_CODE", location.getCityCode());
                        String addr = location.getDistrict() + location.getStreet() + location.getStreetNum() + location.getPoiName();
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                        poiTitle = location.getPoiName();
                        poiDes = addr;
                        tvPoiTitle.setText(poiTitle);
                        tvPoiDes.setText(poiDes);
                        break;
                    default:
                        UIUtil.showToast(location.getErrorInfo());
                        break;
                }
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Stopping keeps the client so onDestroy can still release it.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 returning result code 200 with data is accepted; the picked PoiItem
        // then overwrites the coordinates and texts from the location fix.
        if (requestCode == 100 && resultCode == 200) {
            if (data != null) {
                // Kept in a field because the dialog callbacks read its title and snippet later.
                poiItem = data.getParcelableExtra("PoiItem");
                latitude = poiItem.getLatLonPoint().getLatitude();
                longitude = poiItem.getLatLonPoint().getLongitude();
                poiTitle = poiItem.getTitle();
                poiDes = poiItem.getSnippet();
                tvPoiTitle.setText(poiTitle);
                tvPoiDes.setText(poiDes);
                showPoiNameDialog();
            }
        }
    }

    //获取签到半径
    private double getSignRadius() {
        double meters = 0;
        if (!TextUtils.isEmpty(radius)&&radius.contains("米")) {
            // The last character is dropped as the "米" suffix; if "米" is not last, the remainder
            // fails the digit check and the result stays 0.
            String digits = radius.substring(0, radius.length() - 1);
            if (TextUtils.isDigitsOnly(digits)) {
                // isDigitsOnly rejects signs and decimal points, so only whole non-negative metres
                // parse.
                meters = Double.parseDouble(digits);
            }
        }
        return meters;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Released and nulled so the onStop check skips it if called again.
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onDialogChildView(AlertDialog dialog, View view) {
        EditText etName = view.findViewById(R.id.et_location_name);
        TextView tvAddress = view.findViewById(R.id.tv_address);
        // The dialog opens showing the picked place's address and its title as an editable
        // default.
        tvAddress.setText(poiItem.getSnippet());

        etName.setText(poiItem.getTitle());
        // The name field is passed to the builder with setSingleData.
        poiDialogBuilder.setSingleData(etName);
    }

    @Override
    public void onDialogConfirm(AlertDialog dialog, EditText view) {
        // Confirming replaces only the title; coordinates and address stay from the picked place,
        // and skipping keeps the place's own title.
        poiTitle = view.getText().toString().trim();
        tvPoiTitle.setText(poiTitle);
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        // The same toast is shown for every successful request, whatever its tag.
        UIUtil.showToast("设置成功");
    }

    @Override
    public void onRequestFailed(String errorMsg, int errCode, String tag) {
        super.onRequestFailed(errorMsg, errCode, tag);
        UIUtil.showToast(errorMsg);
    }

}
