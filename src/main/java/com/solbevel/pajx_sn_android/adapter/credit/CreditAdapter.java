/*
 * Binds CreditBean.ListBean rows: bal_desc as the title, create_time through DateUtil.formatTime,
 * and bal_points as a signed amount.
 */
package com.solbevel.pajx_sn_android.adapter.credit;

import android.content.Context;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.credit.CreditBean;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * Received points: what they were for, when, and the amount with a plus sign.
 */
public class CreditAdapter extends BaseAdapter<CreditBean.ListBean> {

    public CreditAdapter(Context context, int layoutId, List<CreditBean.ListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, CreditBean.ListBean item, int position) {
        holder.setText(R.id.tv_title, item.getBal_desc());
        holder.setText(R.id.tv_time, DateUtil.formatTime(item.getCreate_time()));
        // The package-private formatter of CreditCostAdapter is reused, so both lists print
        // amounts the same way: 5.0 shows as "+5" and 1.5 as "+1.5".
        holder.setText(R.id.tv_points, "+" + CreditCostAdapter.formatPoints(item.getBal_points()));
    }
}
