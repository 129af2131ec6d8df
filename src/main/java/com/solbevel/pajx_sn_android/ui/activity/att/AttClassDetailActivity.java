/*
 * Shows one class's attendance for a time range: a pie chart and two tabbed student lists, one for
 * students who clocked in and one for abnormal clock-ins. onCreate binds the views, then reads the
 * intent extras, prepares the widgets and the time range, resolves the class id and title from the
 * stored user role, and finally calls requestData. requestData posts the filters as a form to the
 * attendance endpoint. Its callbacks fill the chart, the counts and the ViewPager, or show the
 * empty panel. Picking a start time, an end time or a stay/leave filter updates the shared fields
 * and calls requestData again with the new values.
 */
package com.solbevel.pajx_sn_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sn_android.api.HttpApiService;
import com.solbevel.pajx_sn_android.api.HttpUtils;
import com.solbevel.pajx_sn_android.base.IBaseModel;
import com.solbevel.pajx_sn_android.bean.UserRoleBean;
import com.solbevel.pajx_sn_android.bean.att.AttStudentBean;
import com.solbevel.pajx_sn_android.ui.activity.chart.HollowPieNewChart;
import com.solbevel.pajx_sn_android.ui.activity.chart.PieDataEntity;
import com.solbevel.pajx_sn_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sn_android.ui.fragment.AttStudentFragment;
import com.solbevel.pajx_sn_android.ui.view.dialog.LoadingDialog;
import com.solbevel.pajx_sn_android.ui.view.popup.CommonPopWindow;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.solbevel.pajx_sn_android.utils.LogUtils;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sn_android.utils.TimePickerUtil;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 考勤统计：班级考勤统计详情
 */
public class AttClassDetailActivity extends AppCompatActivity implements CommonPopWindow.ViewClickListener {
    @BindView(R.id.cl_content)
    CoordinatorLayout clContent;
    @BindView(R.id.chart)
    HollowPieNewChart mChart;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvHasRead)
    TextView tvHasRead;
    @BindView(R.id.tvNoRead)
    TextView tvNoRead;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_att)
    Toolbar toolbarAtt;
    @BindView(R.id.tab_att_class)
    TabLayout tabAttClass;
    @BindView(R.id.vp_att_class)
    ViewPager vpAttClass;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    /**
     * When this equals "0", initView shows the stay/leave filter row. It is also sent as pos_code
     * and handed to each student fragment.
     */
    private String posCode;
    private String title;
    private TimePickerUtil timePicker;
    private String startTime;
    private String endTime;
    private LoadingDialog loadingDialog;
    /**
     * These "" defaults are overwritten in initIntentData, and getStringExtra returns null for any
     * extra that is absent. clsId is not read there; initTitle fills it in from the intent or from
     * the stored role.
     */
    private String roomId = "";
    private String floorId = "";
    private String bldId = "";
    private String clsId = "";
    private String status = "0";//留校状态，默认是0(全部)
    private String dateDesc;//日期描述：为空时使用默认时间段
    private String classifier;



    /**
     * 读取页面传递而来的默认数据
     */
    private void initIntentData() {
        posCode = getIntent().getStringExtra("pos_code");
        title = this.getIntent().getStringExtra("title");
        startTime = getIntent().getStringExtra("start_time");
        endTime = getIntent().getStringExtra("end_time");
        roomId = getIntent().getStringExtra("room_id");
        floorId = getIntent().getStringExtra("floor_id");
        bldId = getIntent().getStringExtra("bld_id");
        dateDesc = getIntent().getStringExtra("dateDes");
        status = getIntent().getStringExtra("status");
        classifier = getIntent().getStringExtra("classifier");
    }

    /**
     * 根据status状态 更新 展示的留校(全部)文本内容
     */
    private void updateStatusText() {
        // status comes from the intent and can be null, and a switch on a null String throws.
        // Mapping empty or null to "0" also makes the label read "all".
        if (TextUtils.isEmpty(status)) {
            status = "0";
        }
        switch (status) {
            case "0"://全部
                tvStatus.setText(getResources().getString(R.string.att_status_all));
                break;
            case "1"://留校
                tvStatus.setText(getResources().getString(R.string.att_status_stay));
                break;
            case "2"://离校
                tvStatus.setText(getResources().getString(R.string.att_status_leave));
                break;
            default:
                break;
        }
    }

    private void initView() {
        LogUtils.log("pos_code="+posCode);
        // For any other pos_code the filter row keeps the visibility set in the layout.
        if (TextUtils.equals("0", posCode)) {
            rlStatus.setVisibility(View.VISIBLE);
        }
        // These two untitled tabs, with the first one selected, are only placeholders.
        // setupWithViewPager in setupViewPager rebuilds the tabs from the adapter's titles.
        tabAttClass.addTab(tabAttClass.newTab(), true);
        tabAttClass.addTab(tabAttClass.newTab(), false);

        loadingDialog = new LoadingDialog(this);
        // The dialog is shown once, here. Every requestData callback dismisses it, including the
        // callbacks of later reloads.
        loadingDialog.setMessage("正在加载").show();
        // Starts the chart and labels at zero so nothing stale appears before the first response
        // arrives.
        updateCount(0, 0);
    }


    /**
     * 根据当前选中的状态 修改对应TextView的颜色
     */
    private void setStatusTextColor(TextView tvAll, TextView tvStay, TextView tvLeave) {
        // Only the chosen option turns colorPrimary; the others keep their layout color. "" (all,
        // as requestData sends it) counts as "0"; other values than "0", "1", "2" highlight none.
        switch (TextUtils.isEmpty(status) ? "0" : status) {
            case "0"://全部
                tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "1"://留校
                tvStay.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "2"://离校
                tvLeave.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            default:
                break;
        }
    }

    /**
     * 角色标识为1、2、3时视为管理员角色
     */
    private boolean isAdminRole() {
        UserRoleBean userRole = getUserRole();
        // A missing or unparsable stored role gives null, which counts as non-admin.
        return userRole != null && (userRole.getRole_flag().equals("1") ||
                userRole.getRole_flag().equals("2") ||
                userRole.getRole_flag().equals("3"));
    }

    /**
     * 请求网络接口 获取数据
     */
    private void requestData() {
        // The server expects an empty stay_flag to mean "all", so "0" is rewritten in the field
        // itself. The field then holds "", which setStatusTextColor treats as "0".
        if (TextUtils.equals("0", status)) {
            status = "";//全部
        }

        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("start_time", startTime);
        param.put("end_time", endTime);
        param.put("pos_code", posCode);
        param.put("room_id", roomId);   //宿舍id
        param.put("bld_id", bldId);     //宿舍楼id
        param.put("floor_id", floorId); //宿舍楼层id
        param.put("cls_id", clsId);     //班级id
        param.put("classifier", classifier);
        param.put("stay_flag", status);  //1留校 2离校 全部则是“”空

        HttpUtils.getDisposable(HttpApiService.getInstance().getRemoteData("api/use/att/classifier/list", param),
                "ATT_DETAIL", new IBaseModel.IOnRequestListener() {
            @Override
            public void onResponse(ResponseBody responseBody, String tag) {
            }

            @Override
            public void onSuccess(String response, String message, int code, String tag) {
                // The dialog is dismissed before parsing, so it closes even when the catch below
                // swallows a parse error.
                loadingDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    AttStudentBean attStudentBean = gson.fromJson(response, AttStudentBean.class);
                    if (attStudentBean != null) {
                        llBottom.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        // The first count is the clocked-in list and the second is the abnormal
                        // list. Both lists must be non-null, otherwise the catch below absorbs the
                        // error and the previous view stays.
                        updateCount(attStudentBean.getAtt_stu().size(),
                                attStudentBean.getNot_att_stu().size());
                        setupViewPager(attStudentBean);
                    } else {
                        llBottom.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                        tvStatusTitle.setText("没有数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A transport error shows the network image. A server-side failure goes to
                // onFailure instead.
                loadingDialog.dismiss();

                llBottom.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("连接失败");
                ivStatusImg.setImageResource(R.mipmap.status_net);
            }

            @Override
            public void onFailure(String errMessage, int code, String tag) {
                // Code 300 is treated as an expired login: the stored IS_LOGIN flag is cleared,
                // the login screen opens, and this screen closes.
                loadingDialog.dismiss();
                if (code == 300) {
                    UIUtil.showToast(errMessage);
                    SharePreferencesUtil.getInstance().putBoolean("IS_LOGIN", false);
                    startActivity(new Intent(AttClassDetailActivity.this, LoginActivity.class));
                    finish();
                } else {
                    UIUtil.showToast(errMessage);
                    llBottom.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                    tvStatusTitle.setText(errMessage);
                    ivStatusImg.setImageResource(R.mipmap.status_error);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateCount(int clockedCount, int abnormalCount) {
        // The slice order matters: the orange slice is the clocked count and the colorPrimary
        // slice is the abnormal count. With 30 and 5, the chart is split 30:5.
        final List<PieDataEntity> dataList = new ArrayList<>();
        dataList.add(new PieDataEntity(clockedCount, getResources().getColor(R.color.orange)));
        dataList.add(new PieDataEntity(abnormalCount, getResources().getColor(R.color.colorPrimary)));
        mChart.setDataList(dataList);
        tvNum.setText("(" + clockedCount + "人)\n打卡");
        tvHasRead.setText("打卡(" + clockedCount + "人)");
        tvNoRead.setText("异常打卡(" + abnormalCount + "人)");
    }

    @SuppressLint("SetTextI18n")
    private void initTimePicker() {
        // Keeps the first eight characters of the current time and zeroes the rest, so the range
        // runs from midnight today to now. If the intent provided dateDes, its start_time and
        // end_time are kept as they were.
        if (TextUtils.isEmpty(dateDesc)) {//没有日期描述时，显示当天零点到当前时间的默认时间段
            startTime = DateUtil.getCurrentTime().substring(0, 8) + "000000";
            endTime = DateUtil.getCurrentTime();
        }
        tvStartTime.setText(DateUtil.formatTime(startTime));
        tvEndTime.setText(DateUtil.formatTime(endTime));

        updateStatusText();

        timePicker = new TimePickerUtil(AttClassDetailActivity.this, true,
                false, tvStartTime, tvEndTime, "MM/dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String time) {
                LogUtils.log(time);
                endTime = time;
                requestData();
            }

            @Override
            public void onStartTimeSelected(String time) {
                // Only the first 12 characters are compared, as yyyyMMddHHmm, so seconds are
                // ignored. A start time in the same minute as the end time is rejected as well. On
                // rejection, startTime keeps its old value and no request is made.
                long startMillis = DateUtil.parseTime(time.substring(0, 12), "yyyyMMddHHmm");
                long endMillis = DateUtil.parseTime(endTime.substring(0, 12), "yyyyMMddHHmm");
                if (startMillis >= endMillis) {
                    UIUtil.showToast("开始时间不能大于结束时间");
                    tvStartTime.setText("");
                    return;
                }
                LogUtils.log(time);
                startTime = time;
                requestData();
            }

            @Override
            public void onTimeSelected(String time) {
            }
        });

    }

    private void showStatusPopup() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.att_status_popup_bottom)
                .setViewOnClickListener(this)
                .build(this)
                .showAtBottom(clContent);
    }

    @Override
    public void popupChildView(final PopupWindow popupWindow, View view) {
        TextView tvAll = view.findViewById(R.id.tv_all);
        TextView tvStay = view.findViewById(R.id.tv_stay);
        TextView tvLeave = view.findViewById(R.id.tv_leave);

        // Highlights the current filter each time the popup's view is set up.
        setStatusTextColor(tvAll, tvStay, tvLeave);

        // Each option closes the popup, stores its code, updates the label and reloads. The "0"
        // stored for "all" becomes "" inside requestData.
        tvAll.setOnClickListener(v -> {
            popupWindow.dismiss();
            status = "0";
            tvStatus.setText(getResources().getString(R.string.att_status_all));
            requestData();
        });
        tvStay.setOnClickListener(v -> {
            popupWindow.dismiss();
            status = "1";
            tvStatus.setText(getResources().getString(R.string.att_status_stay));
            requestData();
        });
        tvLeave.setOnClickListener(v -> {
            popupWindow.dismiss();
            status = "2";
            tvStatus.setText(getResources().getString(R.string.att_status_leave));
            requestData();
        });
    }


    /**
     * 根据条件 设置 标题
     */
    private void initTitle() {
        // Admins see the title and class id passed in the intent. Everyone else gets them from the
        // role stored in preferences.
        if (isAdminRole()) {
            tvTitle.setText(title);
            clsId = getIntent().getStringExtra("cls_id");
        } else {
            // When no role can be read, neither the title nor clsId is set, and clsId stays "".
            UserRoleBean roleBean = getUserRole();
            String className;
            if (roleBean != null) {
                clsId = roleBean.getCls_id();
                // When classifier is "1", the intent title is used as it is. Otherwise the role's
                // display name is preferred, with 班 appended if it is missing, so a display name
                // of 3(2) becomes 3(2)班. The plain class name is used only when there is no
                // display name.
                if (classifier.equals("1")) {
                    className = title;
                } else {
                    className = roleBean.getCls_show_name();
                    if (TextUtils.isEmpty(className)) {
                        className = roleBean.getCls_name();
                    } else {
                        if (!className.contains("班")) {
                            className = className + "班";
                        }
                    }
                }
                tvTitle.setText(className);
            }
        }
    }

    public UserRoleBean getUserRole() {
        // The role is stored as JSON under MAIN_USER_ROLE. A parse exception is caught and turned
        // into null, so callers must check for null.
        String userRole = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
        UserRoleBean userRoleBean;
        try {
            Gson gson = new Gson();
            userRoleBean = gson.fromJson(userRole, UserRoleBean.class);
        } catch (Exception e) {
            userRoleBean = null;
            e.printStackTrace();
        }
        return userRoleBean;
    }

    /**
     * 根据考勤数据创建打卡和异常打卡两个页面
     */
    public void setupViewPager(AttStudentBean attStudentBean) {
        final List<Fragment> fragmentList = new ArrayList<>();

        // Each fragment gets its list, a type flag (1 for clocked in, 2 for abnormal) and the
        // range and pos_code in effect for this response.
        Fragment attFragment = AttStudentFragment.newInstance((ArrayList)
                attStudentBean.getAtt_stu(), 1, posCode, startTime, endTime);
        fragmentList.add(attFragment);
        Fragment abnormalAttFragment = AttStudentFragment.newInstance((ArrayList)
                attStudentBean.getNot_att_stu(), 2, posCode, startTime, endTime);
        fragmentList.add(abnormalAttFragment);

        // The tab titles repeat the counts shown by updateCount. For example, 30 and 5 give "打卡
        // （30人）" and "异常打卡 （5人）".
        String[] titles = {"打卡 （" + attStudentBean.getAtt_stu().size() + "人）",
                "异常打卡 （" + attStudentBean.getNot_att_stu().size() + "人）"};
        // A new adapter is built on every successful response, which replaces the previous pages.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles);

        vpAttClass.setAdapter(adapter);//给ViewPager设置适配器
        tabAttClass.setupWithViewPager(vpAttClass);//将TabLayout和ViewPager关联起来
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_att_class_detail);

        ButterKnife.bind(this);
        setSupportActionBar(toolbarAtt);

        // The order matters. posCode must be read before initView. initTimePicker sets the default
        // range and initTitle sets clsId, and requestData needs both.
        initIntentData();
        initView();
        initTimePicker();
        initTitle();
        requestData();
    }

    @OnClick({R.id.rl_start_time, R.id.rl_end_time, R.id.toolbar_back, R.id.rl_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.rl_start_time:
                // The picker object exists only after initTimePicker has run in onCreate.
                timePicker.showStartTimePicker(false, false);
                break;
            case R.id.rl_end_time:
                // The current end time is passed along, presumably so the picker opens at that
                // value.
                timePicker.showEndTimePicker(endTime, false, false);
                break;
            case R.id.rl_status:
                showStatusPopup();
                break;
            default:
                break;
        }
    }
}
