/*
 * Binds CreditCostBean.ListBean rows from order_name, order_desc, create_time and order_points,
 * and holds the amount formatter it shares with CreditAdapter.
 */
package com.solbevel.pajx_sn_android.adapter.credit;

import android.content.Context;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.credit.CreditCostBean;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * Spent points: the order, its description, when, and the amount with a minus sign.
 */
public class CreditCostAdapter extends BaseAdapter<CreditCostBean.ListBean> {

    public CreditCostAdapter(Context context, int layoutId, List<CreditCostBean.ListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, CreditCostBean.ListBean item, int position) {
        holder.setText(R.id.tv_title, item.getOrder_name());
        holder.setText(R.id.tv_desc, item.getOrder_desc());
        holder.setText(R.id.tv_time, DateUtil.formatTime(item.getCreate_time()));
        holder.setText(R.id.tv_points, "-" + formatPoints(item.getOrder_points()));
    }

    /**
     * Whole amounts without decimals (10.0 gives "10"), others as they are (2.5 gives "2.5").
     */
    static String formatPoints(double points) {
        // Math.rint equals its argument only for whole numbers, and also for infinities, which is
        // why those are excluded. NaN fails the comparison, so it too falls through to
        // String.valueOf.
        if (points == Math.rint(points) && !Double.isInfinite(points)) {
            // Casting to long drops the trailing ".0" that String.valueOf(double) would print.
            return String.valueOf((long) points);
        }
        return String.valueOf(points);
    }
}
