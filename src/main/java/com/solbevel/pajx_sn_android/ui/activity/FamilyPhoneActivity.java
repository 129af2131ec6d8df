/*
 * Gives the base class the shared plain layout and sets the toolbar title in initView; it loads no
 * data.
 */
package com.solbevel.pajx_sn_android.ui.activity;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;

/**
 * 家长电话：标题栏和空白内容。
 */
public class FamilyPhoneActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        setToolbarTitle("家长电话");
    }
}
