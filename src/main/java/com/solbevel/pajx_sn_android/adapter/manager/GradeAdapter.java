/*
 * Binds GradeBean rows through BaseAdapter, showing each grade's name and styling the row whose
 * position matches the stored selection. Text colour and row background are both set on every
 * bind, so a recycled row never keeps the selected look of the row it showed before.
 */
package com.solbevel.pajx_sn_android.adapter.manager;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.notice.GradeBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * The grade pane. The selected grade gets a white background and colorPrimary text, the others the
 * window background. The caller calls notifyDataSetChanged after changing the selection.
 */
public class GradeAdapter extends BaseAdapter<GradeBean> {

    /**
     * -1 selects nothing.
     */
    private int selectedPosition = -1;

    public GradeAdapter(Context context, int layoutId, List<GradeBean> list) {
        super(context, layoutId, list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(ViewHolder holder, GradeBean item, int position) {
        // Computed once and used for both text and background, so the two always agree; with -1 no
        // row matches.
        boolean selected = position == selectedPosition;
        TextView tvName = holder.getView(R.id.tv_grade_name);
        tvName.setText(item.getGra_name());
        tvName.setTextColor(ContextCompat.getColor(context, selected ? R.color.colorPrimary : R.color.text_black));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                selected ? R.color.white : R.color.windowBackground));
    }
}
