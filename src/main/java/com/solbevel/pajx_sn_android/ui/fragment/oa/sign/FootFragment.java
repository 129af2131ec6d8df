/*
 * Shows a footprint screen: a header with name, count and date above a list of sign-in records.
 * The records are fixed sample rows that loadSignRecords puts into items during initView. Because
 * items is also the adapter's list, showItems displays them without any request, and
 * onDataReceived ignores fetched data. A pull refresh hides the header and hands over to the base
 * class; the header comes back on success, failure or error.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.oa.sign.FootAdapter;
import com.solbevel.pajx_sn_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sn_android.bean.oa.SignFootBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.view.CircleImageView;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 类描述：足迹
 */
public class FootFragment extends BaseRecyclerViewFragment<SignFootBean.ListBean> {
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private FootAdapter adapter;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_foot_head)
    RelativeLayout rlFootHead;

    /**
     * The same list instance goes to the adapter and to showItems, so what is added here is what
     * the adapter shows.
     */
    private List<SignFootBean.ListBean> items = new ArrayList<>();

    /**
     * No gap between rows.
     */
    @Override
    protected int getDividerHeight() {
        return 0;
    }

    /**
     * Automatic loading and automatic refresh are both turned off here.
     */
    @Override
    protected boolean isAutoLoadEnabled() {
        return false;
    }

    @Override
    protected String buildUrl(boolean refresh) {
        // The refresh flag is ignored, so every request uses the same address.
        return "api/app/student/fam/save";
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new FootAdapter(context, R.layout.oa_mine_foot_item, items);
        return adapter;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected void onDataReceived(String result, String tag) {
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onRequestSuccess(String result, String msg, int code, String tag) {
        // The header reappears once any request outcome arrives; the failure and error callbacks
        // below do the same.
        super.onRequestSuccess(result, msg, code, tag);
        rlFootHead.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        rlFootHead.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestError(Throwable e) {
        super.onRequestError(e);
        rlFootHead.setVisibility(View.VISIBLE);
    }

    /**
     * The arguments bundle is empty.
     */
    public static FootFragment newInstance() {
        FootFragment fragment = new FootFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Hidden before the base refresh starts, so it stays out of view until the request ends.
        rlFootHead.setVisibility(View.GONE);
        super.onRefresh();
    }

    /*填充示例签到记录*/
    private void loadSignRecords() {
        // The header text is fixed: the count stays 2 whatever the number of rows, and the date is
        // the current date from DateUtil.
        tvName.setText("测试用户");
        tvCount.setText("2");
        tvDate.setText(DateUtil.getCurrentDate());

        // initView runs again when the view is made again, so the rows are not added twice.
        items.clear();
        // Nine fixed rows, each built from a place, a sign type and a time string.
        items.add(new SignFootBean.ListBean("示例路100号示例中心", "上班签到", "20200521083400"));
        items.add(new SignFootBean.ListBean("示例路100号示例中心", "下班签到", "20200521163400"));
        items.add(new SignFootBean.ListBean("示例路100号示例中心", "上班签到", "20200520083400"));
        items.add(new SignFootBean.ListBean("示例路100号示例中心", "下班签到", "20200520163400"));
        items.add(new SignFootBean.ListBean("示例路100号示例中心", "上班签到", "20200519093400"));
        items.add(new SignFootBean.ListBean("示例路100号示例中心", "下班签到", "20200519163400"));
        items.add(new SignFootBean.ListBean("示例路100号示例中心", "上班签到", "20200518083000"));
        items.add(new SignFootBean.ListBean("示例路100号示例中心", "下班签到", "20200521173400"));
        items.add(new SignFootBean.ListBean("示例路100号示例中心", "上班签到", "20200521163400"));

        // Passes the same list the adapter holds.
        showItems(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_foot;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Rows are added only after the base initView has run.
        super.initView(view, savedInstanceState);
        setToolbarTitle("足迹");
        loadSignRecords();
    }

    @Override
    public String getTitle() {
        return "足迹";
    }

    /**
     * Clicks on the date view arrive here through the binding class, and the body does nothing.
     */
    @OnClick(R.id.tv_date)
    public void onViewClicked() {

    }
}
