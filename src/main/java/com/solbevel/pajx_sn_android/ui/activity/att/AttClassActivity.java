/*
 * Lists grades with their classes for one attendance type and opens class detail for a tapped
 * class. The pos code and classifier come from the launching intent and the school id from the
 * user role. initView sets the range to the start of today through now and then requests the list.
 * Picking a start or end time, or a status in the bottom popup, updates startTime, endTime or
 * statusFlag and requests again, and each successful response replaces the adapter. The same three
 * fields, plus the texts shown in the time views, are forwarded to AttClassDetailActivity.
 */
package com.solbevel.pajx_sn_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.att.AttClassAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.bean.att.GradeClassBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.view.popup.CommonPopWindow;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.solbevel.pajx_sn_android.utils.LogUtils;
import com.solbevel.pajx_sn_android.utils.TimePickerUtil;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 年级班级列表
 */
public class AttClassActivity extends BaseMvpActivity<GetDataPresenterImpl> implements CommonPopWindow.ViewClickListener {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.elv_class)
    ExpandableListView elvClass;
    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;

    private AttClassAdapter adapter;
    private String startTime;
    private String endTime;
    private String posCode;
    private String sclId;
    /**
     * Holds "0", "1" or "2" between requests. loadClassList rewrites "0" to "" before sending it,
     * and openClassDetail turns "" back into "0".
     */
    private String statusFlag = "0";//默认全部
    /**
     * Created by initDefaultTime; onViewClicked calls into it, so the click handlers depend on
     * initView having run.
     */
    private TimePickerUtil timePicker;
    private String classifier;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_att_class;
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }


    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        // Every failure except code 300 shows the error view, even when a list from an earlier
        // response is on screen.
        if (code != 300) {
            statusLayout.showError(msg);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The school id comes from the role; the pos code and classifier are the extras sent by
        // the screen that started this one.
        sclId = getUserRole().getScl_id();
        posCode = getIntent().getStringExtra("pos_code");
        classifier = getIntent().getStringExtra("classifier");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        setToolbarTitle("考勤信息");
        initStatusLayout(rlClass);
        // 根据从考勤中心点击哪一项进入考勤详情，设置考勤的状态是否显示
        updateStatusVisibility();
        //获取当前的时间
        initDefaultTime();
        // Order matters: initDefaultTime fills startTime and endTime and creates the picker before
        // loadClassList sends them.
        setupListeners();
        loadClassList();
    }

    // 设置列表监听事件
    private void setupListeners() {

        elvClass.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            String start = tvStartTime.getText().toString();
            String end = tvEndTime.getText().toString();
            // If either time view was blanked, for example by a rejected start time, both times
            // are reset to start-of-today through now before the range is used.
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                // The parse in onStartTimeSelected shows these strings begin with yyyyMMddHHmm.
                // The first eight characters are therefore the date, and the six zeros set the
                // time to 00:00:00 on that day.
                startTime = DateUtil.getCurrentTime().substring(0, 8) + "000000";
                endTime = DateUtil.getCurrentTime();
                tvStartTime.setText(DateUtil.formatTime(startTime));
                tvEndTime.setText(DateUtil.formatTime(endTime));
            }
            // dateDes joins the two displayed texts with no separator; the raw startTime and
            // endTime are forwarded separately.
            String dateDes = tvStartTime.getText().toString() + tvEndTime.getText().toString();
            // Reads from the adapter's own data, so the indices match the list built from the
            // latest response.
            GradeClassBean.ClsListBean clsListBean = adapter.getData().get(groupPosition).getCls_list().get(childPosition);
            String clsShowName = clsListBean.getCls_show_name();
            String clsName = clsListBean.getCls_name();
            openClassDetail(dateDes, clsListBean, TextUtils.isEmpty(clsShowName) ? clsName : clsShowName);
            return true;
        });

        elvClass.setOnGroupExpandListener(groupPosition -> {

        });
    }

    private void updateStatusVisibility() {
        LogUtils.debug("pos-code=" + posCode);
        // The status row is made visible only for pos code "0"; for other codes this method does
        // not change it.
        if (TextUtils.equals("0", posCode)) {
            rlStatus.setVisibility(View.VISIBLE);
        }
    }

    private void initTimePicker() {
        timePicker = new TimePickerUtil(this, true, false, tvStartTime, tvEndTime, "MM/dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String time) {

                LogUtils.debug(time);
                // The end time is stored and reloaded without the range check that the start time
                // gets.
                endTime = time;
                loadClassList();
            }

            @Override
            public void onStartTimeSelected(String time) {
                // Compares both times to the minute using their first twelve characters. A start
                // in the same minute as the end or later is rejected; the start view is blanked
                // and startTime keeps its old value, so no request is sent.
                if (DateUtil.parseTime(time.substring(0, 12), "yyyyMMddHHmm") >=
                        DateUtil.parseTime(endTime.substring(0, 12), "yyyyMMddHHmm")) {
                    UIUtil.showToast("开始时间不能大于结束时间");
                    tvStartTime.setText("");
                    return;
                }
                LogUtils.debug(time);
                startTime = time;
                loadClassList();
            }

            @Override
            public void onTimeSelected(String time) {

            }
        });
    }

    private void highlightStatus(TextView tvAll, TextView tvStay, TextView tvLeave) {
        // Only "0", "1" and "2" highlight a row; "" (all, as loadClassList sends it) is "0".
        switch (TextUtils.isEmpty(statusFlag) ? "0" : statusFlag) {
            case "0":
                tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "1":
                tvStay.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "2":
                tvLeave.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    private void loadClassList() {
        // "0" is sent as "", which the server receives as all statuses; highlightStatus and
        // openClassDetail both treat "" as "0".
        if (TextUtils.equals("0", statusFlag)) {
            statusFlag = "";
        }
        //调用获取考勤班级成员列表的接口
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("pos_code", posCode);
        data.put("start_time", startTime);
        data.put("end_time", endTime);
        data.put("stay_flag", statusFlag);
        data.put("scl_id", sclId);
        presenter.getData("api/use/att/stu/gra/list", data, "ATT_CLASS", "正在加载");
    }

    @SuppressLint("SetTextI18n")
    private void initDefaultTime() {
        // The same start-of-today through now default as the fallback in the child click listener.
        startTime = DateUtil.getCurrentTime().substring(0, 8) + "000000";
        endTime = DateUtil.getCurrentTime();
        tvStartTime.setText(DateUtil.formatTime(startTime));
        tvEndTime.setText(DateUtil.formatTime(endTime));
        // The status text starts as all, matching the initial statusFlag.
        tvStatus.setText(getResources().getString(R.string.att_status_all));
        initTimePicker();
    }

    private void showStatusPopup() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.att_status_popup_bottom)
                .setViewOnClickListener(this)
                .build(this)
                .showAtBottom(llContent);
    }

    @OnClick({R.id.rl_start_time, R.id.rl_end_time, R.id.rl_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                timePicker.showStartTimePicker(false, false);
                break;
            case R.id.rl_end_time:
                timePicker.showEndTimePicker(startTime, false, false);
                break;
            case R.id.rl_status:
                showStatusPopup();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        try {
            // Parses the array straight into GradeClassBean objects. Any parse error is caught and
            // only printed, leaving the previous adapter and status view in place.
            List<GradeClassBean> gradeClassList = new Gson().fromJson(data, new TypeToken<List<GradeClassBean>>() {
            }.getType());
            if (gradeClassList != null && gradeClassList.size() > 0) {
                statusLayout.reset();
                adapter = new AttClassAdapter(context, gradeClassList);
                elvClass.setAdapter(adapter);
            } else {
                statusLayout.showEmpty("没有数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void popupChildView(final PopupWindow popupWindow, View popupView) {
        // Called by CommonPopWindow with the inflated popup. Each option dismisses the popup,
        // stores its flag, updates the status text and reloads the list.
        TextView tvAll = popupView.findViewById(R.id.tv_all);
        TextView tvStay = popupView.findViewById(R.id.tv_stay);
        TextView tvLeave = popupView.findViewById(R.id.tv_leave);
        //高亮显示
        highlightStatus(tvAll, tvStay, tvLeave);
        //全部
        tvAll.setOnClickListener((v) -> {
            popupWindow.dismiss();
            statusFlag = "0";
            tvStatus.setText(getResources().getString(R.string.att_status_all));
            loadClassList();

        });
        //住校
        tvStay.setOnClickListener((v) -> {
            popupWindow.dismiss();
            statusFlag = "1";
            tvStatus.setText(getResources().getString(R.string.att_status_stay));
            loadClassList();
        });
        //离校
        tvLeave.setOnClickListener((v) -> {
            popupWindow.dismiss();
            statusFlag = "2";
            tvStatus.setText(getResources().getString(R.string.att_status_leave));
            loadClassList();
        });
    }

    private void openClassDetail(String dateDes, GradeClassBean.ClsListBean clsListBean, String clsName) {
        // Restores "0" if loadClassList left the field empty, so the detail screen always receives
        // "0", "1" or "2".
        if (TextUtils.isEmpty(statusFlag)) {
            statusFlag = "0";
        }
        // The title gets "班" appended unless the name already contains it. classifier is forwarded
        // unchanged from this screen's own intent.
        startActivity(new Intent(context, AttClassDetailActivity.class)
                .putExtra("cls_id", clsListBean.getCls_id())
                .putExtra("title", clsName.contains("班") ? clsName : clsName + "班")
                .putExtra("start_time", startTime)
                .putExtra("end_time", endTime)
                .putExtra("pos_code", posCode)
                .putExtra("dateDes", dateDes)
                .putExtra("status", statusFlag)
                .putExtra("classifier", this.classifier)
        );
    }
}
