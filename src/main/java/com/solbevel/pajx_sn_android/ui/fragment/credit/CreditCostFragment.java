/*
 * Shows a paged list of credit-cost records. buildUrl always returns the same endpoint and empties
 * items when refresh is true; onDataReceived parses each response with Gson, appends its list to
 * items and keeps the total page count that getTotalPage reports. Loading starts from
 * setUserVisibleHint, and only once initView has set viewCreated, so a visibility change that
 * comes before the view exists does not start a request.
 */
package com.solbevel.pajx_sn_android.ui.fragment.credit;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.credit.CreditCostAdapter;
import com.solbevel.pajx_sn_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sn_android.bean.credit.CreditCostBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CreditCostFragment extends BaseRecyclerViewFragment<CreditCostBean.ListBean> {
    private List<CreditCostBean.ListBean> items = new ArrayList<>();
    private int totalPage = 0;
    /**
     * False until initView runs; loadIfVisible checks it so that no load starts while there is no
     * view.
     */
    private boolean viewCreated;

    /**
     * Shows the loading indicator, then reloads from the first page through onRefresh.
     */
    private void loadIfVisible() {
        if (viewCreated) {
            setLoadingVisible(true);
            onRefresh();
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is built on the same items list that buildUrl clears and onDataReceived
        // fills.
        return new CreditCostAdapter(context, R.layout.credit_cost_item, items);
    }

    @Override
    protected String buildUrl(boolean refresh) {
        if (refresh) {
            // Without this clear, a refresh would add page one again after the rows already shown.
            items.clear();
        }
        return "api/app/points/cost/paginate";
    }

    @Override
    protected int getTotalPage() {
        return totalPage;
    }

    @Override
    protected void onDataReceived(String data, String tag) {
        CreditCostBean bean = new Gson().fromJson(data, CreditCostBean.class);
        totalPage = bean.getTotalPage();
        // Pages add up: after page 1 and page 2 arrive, items holds both pages' rows in that
        // order.
        items.addAll(bean.getList());
        showItems(items);
    }

    public static CreditCostFragment newInstance() {
        CreditCostFragment fragment = new CreditCostFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The flag is set before the base class builds the view.
        viewCreated = true;
        super.initView(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes hidden, only the loading indicator is turned off and no
        // request is made.
        if (getUserVisibleHint()) {
            loadIfVisible();
        } else {
            setLoadingVisible(false);
        }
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
}
