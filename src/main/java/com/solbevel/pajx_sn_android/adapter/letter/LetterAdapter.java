/*
 * Binds LetterBean.ListBean rows into the caller's layout and, in the sent list, wires each row's
 * delete button to the listener. The listener is read when the button is tapped, not when the row
 * is bound, so it may be set after the adapter is attached.
 */
package com.solbevel.pajx_sn_android.adapter.letter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.letter.LetterBean;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * Letters: title, text, sender and time. type 0 is the received list; any other type is the sent
 * list, whose rows also carry a delete button that reports to the OnDeleteListener.
 */
public class LetterAdapter extends BaseAdapter<LetterBean.ListBean> {

    private final int type;
    private OnDeleteListener onDeleteListener;

    public LetterAdapter(Context context, int layoutId, List<LetterBean.ListBean> list, int type) {
        super(context, layoutId, list);
        this.type = type;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    protected void convert(ViewHolder holder, LetterBean.ListBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        // A letter with no send_name clears the name text instead of showing the label alone.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getSend_name()) ? "" : "发件人：" + item.getSend_name());
        holder.setText(R.id.tv_time, DateUtil.formatTime(item.getCreate_time()));
        View tvDelete = holder.getView(R.id.tv_delete);
        // Both branches set the visibility and the listener, because a recycled row keeps whatever
        // an earlier bind left on it.
        if (type == 0) {
            tvDelete.setVisibility(View.GONE);
            tvDelete.setOnClickListener(null);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            // The lambda captures the item and position of this bind, so the listener gets the
            // index the row had when it was last bound. After a removal, the adapter must be
            // notified so the remaining rows rebind with their new indices.
            tvDelete.setOnClickListener(v -> {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(item, position);
                }
            });
        }
    }

    /**
     * Tap on a row's delete button: the letter and its index in the list.
     */
    public interface OnDeleteListener {
        void onDelete(LetterBean.ListBean bean, int position);
    }
}
