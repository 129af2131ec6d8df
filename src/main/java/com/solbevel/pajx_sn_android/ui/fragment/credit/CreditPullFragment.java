/*
 * Shows a paged list of received credit records, built the same way as the cost list: buildUrl
 * clears items on refresh and returns the receive endpoint, and onDataReceived parses the page,
 * appends it and stores the total page count. The fragment also subscribes to EventBus from
 * initView until onDestroy, and every EventMessage it receives reloads the list.
 */
package com.solbevel.pajx_sn_android.ui.fragment.credit;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.credit.CreditAdapter;
import com.solbevel.pajx_sn_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sn_android.bean.EventMessage;
import com.solbevel.pajx_sn_android.bean.credit.CreditBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreditPullFragment extends BaseRecyclerViewFragment<CreditBean.ListBean> {
    /**
     * Shared with the adapter; buildUrl clears it and onDataReceived appends to it.
     */
    private List<CreditBean.ListBean> items = new ArrayList<>();
    private int totalPage = 0;

    @Override
    protected BaseAdapter createAdapter() {
        return new CreditAdapter(context, R.layout.credit_receive_item, items);
    }

    @Override
    protected String buildUrl(boolean refresh) {
        if (refresh) {
            // A refresh starts again from an empty list, so page one replaces the old rows instead
            // of being added after them.
            items.clear();
        }
        return "api/app/points/recv/paginate";
    }

    @Override
    protected int getTotalPage() {
        return totalPage;
    }

    @Override
    protected void onDataReceived(String data, String tag) {
        CreditBean bean = new Gson().fromJson(data, CreditBean.class);
        // getTotalPage returns this value.
        totalPage = bean.getTotalPage();
        items.addAll(bean.getList());
        showItems(items);
    }

    public static CreditPullFragment newInstance() {
        CreditPullFragment fragment = new CreditPullFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isEmptyHintShown() {
        return false;
    }

    @Override
    protected void initArguments() {
        // Adds nothing beyond the base behaviour.
        super.initArguments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage event) {
        // The content of the event is ignored; any EventMessage posted while the fragment is
        // registered reloads the list from page one on the main thread.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no event can reach this fragment during
        // onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered when the view is built and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.initView(view, savedInstanceState);
    }
}
