/*
 * Inflates letter_check_item and keeps its child views in fields, for the three picker adapters in
 * this package. Those adapters attach their own click listeners and read the fields directly.
 * setChecked and showSectionEnd restyle the row during binding, and dp converts
 * density-independent sizes both for them and for the adapters' padding.
 */
package com.solbevel.pajx_sn_android.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sn_android.R;

/**
 * A letter_check_item row of the receiver and contact pickers: check icon, name, arrow and the line
 * under the row.
 */
class CheckRow extends RecyclerView.ViewHolder {
    final View llItem;
    final ImageView ivCheck;
    final TextView tvName;
    final TextView tvArrow;
    final View viewLine;

    CheckRow(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.letter_check_item, parent, false));
        llItem = itemView.findViewById(R.id.ll_item);
        ivCheck = itemView.findViewById(R.id.iv_check);
        tvName = itemView.findViewById(R.id.tv_name);
        tvArrow = itemView.findViewById(R.id.tv_arrow);
        viewLine = itemView.findViewById(R.id.view_line);
    }

    void setChecked(boolean checked) {
        ivCheck.setImageResource(checked ? R.drawable.letter_checked : R.drawable.letter_normal);
    }

    /**
     * The last row of a section (is_show_line 1) ends with a wide gap instead of a thin line.
     */
    void showSectionEnd(boolean sectionEnd) {
        ViewGroup.LayoutParams params = viewLine.getLayoutParams();
        // Both the height and the color are set on every call, so a recycled row that ended a
        // section goes back to the thin line.
        params.height = sectionEnd ? dp(8) : dp(1);
        viewLine.setLayoutParams(params);
        viewLine.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                sectionEnd ? R.color.windowBackground : R.color.bg_line));
    }

    int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 +
        // 0.5 = 2.0, which is 2 px.
        return (int) (value * itemView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
