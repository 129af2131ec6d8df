/*
 * Gives the base class the shared plain layout and only sets the toolbar title in initView; no
 * data is loaded.
 */
package com.solbevel.pajx_sn_android.ui.activity.att;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;

/**
 * 教师考勤：标题栏和空白内容。
 */
public class AttTeacherActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        setToolbarTitle("教师考勤");
    }
}
