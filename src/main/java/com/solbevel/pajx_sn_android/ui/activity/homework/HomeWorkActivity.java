/*
 * Opens the shared plain layout with the toolbar titled 作业 and adds nothing else to what
 * BaseActivity does.
 */
package com.solbevel.pajx_sn_android.ui.activity.homework;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;

/**
 * 作业：标题栏和空白内容。
 */
public class HomeWorkActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        setToolbarTitle("作业");
    }
}
