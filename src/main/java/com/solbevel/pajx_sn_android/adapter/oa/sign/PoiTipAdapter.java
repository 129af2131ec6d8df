/*
 * Binds map input tips (Tip) through BaseAdapter: the name goes on the title line, and district
 * and address are joined on the second line.
 */
package com.solbevel.pajx_sn_android.adapter.oa.sign;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.help.Tip;
import com.solbevel.pajx_sn_android.R;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * Input tips of the place search: the tip's name, and its district followed by its address.
 * Shares sign_poi_item with SignPoiAdapter; there is no selection here, so the check stays hidden.
 */
public class PoiTipAdapter extends BaseAdapter<Tip> {

    public PoiTipAdapter(Context context, int layoutId, List<Tip> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, Tip item, int position) {
        holder.setText(R.id.tv_title, item.getName());
        // Null parts become empty strings, so the joined text never contains the word null; a null
        // district with an address set shows just the address.
        String district = item.getDistrict() == null ? "" : item.getDistrict();
        String address = item.getAddress() == null ? "" : item.getAddress();
        holder.setText(R.id.tv_des, district + address);
        // When both parts are empty the second line is removed with GONE rather than left blank.
        holder.getView(R.id.tv_des).setVisibility(TextUtils.isEmpty(district + address) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.iv_check).setVisibility(View.GONE);
    }
}
