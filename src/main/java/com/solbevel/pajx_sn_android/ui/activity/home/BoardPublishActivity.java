/*
 * Collects a bulletin's title, content and end time and posts them to the server. The toolbar's
 * right-hand text triggers submitBoard, which checks the trimmed fields and sends a request tagged
 * "PUBLISH_BOARD". The time row opens a picker whose date-time choice lands in showEndTime. Any
 * success reply closes the screen with result code 300.
 */
package com.solbevel.pajx_sn_android.ui.activity.home;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.utils.TimePickerUtil;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.LinkedHashMap;

public class BoardPublishActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.et_board_title)
    EditText etBoardTitle;
    @BindView(R.id.et_board_content)
    EditText etBoardContent;
    @BindView(R.id.tv_board_end_time)
    TextView tvBoardEndTime;
    private TextView publishButton;
    /**
     * 时间选择器
     */
    private TimePickerUtil timePicker;
    /**
     * Stays null until the picker reports a full date and time; submitBoard puts whatever it holds
     * into "show_end_time".
     */
    private String showEndTime;


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_board_publish;
    }

    @Override
    protected void initView() {
        setToolbarTitle("编辑");
        publishButton = setRightText("发布");
        publishButton.setOnClickListener(v -> {
            submitBoard();
        });
        initTimePicker();
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        timePicker = new TimePickerUtil(context, tvBoardEndTime, "yyyy-MM-dd HH:mm:ss");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onDateSelected(String time) {
            }

            @Override
            public void onTimeSelected(String time) {
            }

            @Override
            public void onDateTimeSelected(String time) {
                // Only the combined date-time callback is stored; date-only and time-only picks
                // are dropped.
                showEndTime = time;
            }
        });
    }

    private void submitBoard() {
        String title = etBoardTitle.getText().toString().trim();
        String content = etBoardContent.getText().toString().trim();
        // Checked after trimming, so a title of only spaces counts as empty. When both fields are
        // blank, only the title message shows.
        if (TextUtils.isEmpty(title)) {
            UIUtil.showToast("标题不能为空");
            return;
        } else if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("内容不能为空");
            return;
        }
        // Disabled before the request is sent so repeated taps cannot post the same bulletin
        // twice.
        publishButton.setEnabled(false);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("show_end_time", showEndTime);
        presenter.getData("api/app/bulletin/save", params, "PUBLISH_BOARD", "正在发送");
    }

    @Override
    public void onRequestSuccess(String response, String message, int code, String tag) {
        super.onRequestSuccess(response, message, code, tag);
        // The tag is not checked, since this screen sends only one kind of request. The launching
        // screen sees code 300 in onActivityResult.
        setResult(300);
        finish();
    }

    @OnClick({R.id.ll_board_select_time})
    public void onViewClicked() {
        if (timePicker != null) {
            hideSoftInput();
            timePicker.showPicker("结束",true, false);
        }
    }
}
