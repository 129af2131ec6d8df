/*
 * Opens the shared plain layout with the toolbar titled 编辑资料 and adds nothing beyond BaseActivity.
 */
package com.solbevel.pajx_sn_android.ui.activity.mine;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;

/**
 * 编辑资料：标题栏和空白内容。
 */
public class EditInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        setToolbarTitle("编辑资料");
    }
}
