/*
 * Binds each GroupBean of the crumb list to a row showing its group_name, and styles the row by
 * whether it is the last item. The context it uses belongs to the BaseAdapter superclass.
 */
package com.solbevel.pajx_sn_android.adapter.contact;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.oa.GroupBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * The crumb trail of the contact groups, laid out horizontally. Earlier crumbs are written in
 * colorPrimary and followed by an arrow; the last one, the current group, in text_black.
 */
public class GroupNavigationAdapter extends BaseAdapter<GroupBean> {

    public GroupNavigationAdapter(Context context, int layoutId, List<GroupBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, GroupBean item, int position) {
        // Only the last position counts as the current group. When a crumb is added or removed,
        // the row that was last before must be rebound too, or it keeps its black text and hidden
        // arrow.
        boolean last = position == getItemCount() - 1;
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getGroup_name());
        tvName.setTextColor(ContextCompat.getColor(context, last ? R.color.text_black : R.color.colorPrimary));
        holder.getView(R.id.tv_arrow).setVisibility(last ? View.GONE : View.VISIBLE);
    }
}
