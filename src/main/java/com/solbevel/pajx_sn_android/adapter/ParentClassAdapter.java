/*
 * Binds each ParentClassBean to a row of the caller's layout, showing its title and its pub_time
 * formatted by DateUtil.formatDate.
 */
package com.solbevel.pajx_sn_android.adapter;

import android.content.Context;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.ParentClassBean;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * Parent-class articles: title and publishing date. Clicks go through setOnItemClickListener.
 */
public class ParentClassAdapter extends BaseAdapter<ParentClassBean> {

    /**
     * type is the article category of the page; the only caller passes 1 and the rows look the
     * same for every category.
     */
    public ParentClassAdapter(Context context, int layoutId, List<ParentClassBean> list, int type) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, ParentClassBean item, int position) {
        // The layout passed to the constructor must contain tv_title and tv_time, the only ids
        // written here, and the type argument is not stored.
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, DateUtil.formatDate(item.getPub_time()));
    }
}
