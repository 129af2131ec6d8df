/*
 * Opens the shared plain layout with the toolbar titled 消费记录 and adds nothing beyond BaseActivity.
 */
package com.solbevel.pajx_sn_android.ui.activity.mine;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;

/**
 * 消费记录：标题栏和空白内容。
 */
public class ConsumeRecordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        setToolbarTitle("消费记录");
    }
}
