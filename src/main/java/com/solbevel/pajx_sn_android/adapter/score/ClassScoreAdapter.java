/*
 * Binds ClassScoreBean rows through BaseAdapter: rank, name and score, one row per student, with
 * no sorting or filtering of its own.
 */
package com.solbevel.pajx_sn_android.adapter.score;

import android.content.Context;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.score.ClassScoreBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * Class ranking of an exam: rank, student name and score, in the server's order.
 */
public class ClassScoreAdapter extends BaseAdapter<ClassScoreBean> {

    public ClassScoreAdapter(Context context, int layoutId, List<ClassScoreBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, ClassScoreBean item, int position) {
        // The rank is turned into text here with String.valueOf, while the score is passed through
        // unchanged.
        holder.setText(R.id.tv_rank, String.valueOf(item.getRank()));
        holder.setText(R.id.tv_name, item.getStu_name());
        holder.setText(R.id.tv_score, item.getScore());
    }
}
