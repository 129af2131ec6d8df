/*
 * Gives the base class the shared plain layout and sets the toolbar title in initView; it loads no
 * data.
 */
package com.solbevel.pajx_sn_android.ui.activity.att;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;

/**
 * 宿舍考勤：标题栏和空白内容。
 */
public class AttDormitoryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        setToolbarTitle("宿舍考勤");
    }
}
