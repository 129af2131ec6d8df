/*
 * Hosts FilterFragment and waits for it to post an EventMessage on the default EventBus. The
 * event's position, status and type become the RESULT_OK extras, and the activity finishes.
 * Registration happens in initView and is undone in onDestroy, so events are received only while
 * this screen exists.
 */
package com.solbevel.pajx_sn_android.ui.activity.oa;

import android.content.Intent;
import android.text.TextUtils;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;
import com.solbevel.pajx_sn_android.bean.EventMessage;
import com.solbevel.pajx_sn_android.ui.fragment.oa.FilterFragment;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批筛选：承载 FilterFragment，收到它发出的 EventMessage 后以 RESULT_OK 返回所选的状态和类型。
 */
public class FilterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void initView() {
        setToolbarTitle("筛选");
        // Registration must happen before the fragment can post, or the first event would have no
        // subscriber.
        EventBus.getDefault().register(this);
        // The status row is shown; position 0 is echoed back in the event.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_filter, FilterFragment.newInstance(true, 0))
                .commit();
    }

    /**
     * Extras: position (int), status ("" = 全部) and type ("0" = 全部).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(EventMessage event) {
        String status = event.getStatusCode();
        String type = event.getTypeCode();
        Intent intent = new Intent();
        intent.putExtra("position", event.getPosition());
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        // The toast shows 全部 for an empty status and for an empty or "0" type. For example, status
        // "" with type "2" reads 状态 全部，类型 2.
        UIUtil.showToast("筛选条件：状态 " + (TextUtils.isEmpty(status) ? "全部" : status)
                + "，类型 " + (TextUtils.isEmpty(type) || "0".equals(type) ? "全部" : type));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from holding on to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
