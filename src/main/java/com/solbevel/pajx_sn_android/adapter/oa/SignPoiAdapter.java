/*
 * Binds PoiItem rows through BaseAdapter with title, snippet and a check mark on the row at the
 * stored index. The caller can also read that index back to find the chosen place.
 */
package com.solbevel.pajx_sn_android.adapter.oa;

import android.content.Context;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.solbevel.pajx_sn_android.R;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * Places near the chosen map point: name and address, with a check mark on the selected one.
 * The caller calls notifyDataSetChanged after changing the selection.
 */
public class SignPoiAdapter extends BaseAdapter<PoiItem> {

    /**
     * Index into the list; 0 (the first place) until the caller sets another.
     */
    private int selectPosition = 0;

    public SignPoiAdapter(Context context, int layoutId, List<PoiItem> list) {
        super(context, layoutId, list);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(ViewHolder holder, PoiItem item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_des, item.getSnippet());
        // INVISIBLE rather than GONE keeps the check's space on unchecked rows; an index outside
        // the list marks nothing.
        holder.getView(R.id.iv_check).setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
    }
}
