/*
 * Opens the shared plain layout with the toolbar titled 我的班级 and adds nothing beyond BaseActivity.
 */
package com.solbevel.pajx_sn_android.ui.activity.mineclass;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;

/**
 * 我的班级：标题栏和空白内容。
 */
public class MineClassActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        setToolbarTitle("我的班级");
    }
}
