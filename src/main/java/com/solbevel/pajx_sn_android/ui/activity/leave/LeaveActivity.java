/*
 * Opens the shared plain layout with the toolbar titled 请假 and adds nothing beyond BaseActivity.
 */
package com.solbevel.pajx_sn_android.ui.activity.leave;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;

/**
 * 请假：标题栏和空白内容。
 */
public class LeaveActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        setToolbarTitle("请假");
    }
}
