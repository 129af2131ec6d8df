/*
 * Binds a list of ClassBean to rows through BaseAdapter, setting each row's name and colouring it
 * by whether its position equals the stored selected position. The selection is plain state kept
 * here, and rows only redraw when the caller refreshes them.
 */
package com.solbevel.pajx_sn_android.adapter.manager;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.notice.ClassBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * The class pane of the chosen grade. The selected class is written in colorPrimary. The caller
 * calls notifyDataSetChanged after changing the selection.
 */
public class ClassAdapter extends BaseAdapter<ClassBean> {

    /**
     * -1 selects nothing.
     */
    private int selectedPosition = -1;

    public ClassAdapter(Context context, int layoutId, List<ClassBean> list) {
        super(context, layoutId, list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(ViewHolder holder, ClassBean item, int position) {
        TextView tvName = holder.getView(R.id.tv_class_name);
        tvName.setText(item.getCls_name());
        // A position that matches no row, such as the initial -1 or an index past the list, leaves
        // every row in text_black.
        tvName.setTextColor(ContextCompat.getColor(context,
                position == selectedPosition ? R.color.colorPrimary : R.color.text_black));
    }
}
