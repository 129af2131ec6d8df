/*
 * Binds SignFootBean.ListBean rows through BaseAdapter, copying the record's kind and address as
 * they are and formatting its time with DateUtil.formatTime.
 */
package com.solbevel.pajx_sn_android.adapter.oa.sign;

import android.content.Context;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.oa.SignFootBean;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * Sign-in records: kind, time and address.
 */
public class FootAdapter extends BaseAdapter<SignFootBean.ListBean> {

    public FootAdapter(Context context, int layoutId, List<SignFootBean.ListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, SignFootBean.ListBean item, int position) {
        holder.setText(R.id.tv_sign_type, item.getSign_type());
        // Only the time is converted before display; the other two fields are shown unchanged.
        holder.setText(R.id.tv_time, DateUtil.formatTime(item.getSign_time()));
        holder.setText(R.id.tv_address, item.getAddress());
    }
}
