/*
 * Binds StudentScoreBean rows through BaseAdapter: subject and score as given, and the rank
 * wrapped in a label.
 */
package com.solbevel.pajx_sn_android.adapter.score;

import android.content.Context;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.score.StudentScoreBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * One student's report: subject, score and class rank per row.
 */
public class ScoreReportAdapter extends BaseAdapter<StudentScoreBean> {

    public ScoreReportAdapter(Context context, int layoutId, List<StudentScoreBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, StudentScoreBean item, int position) {
        holder.setText(R.id.tv_subject, item.getSubject());
        holder.setText(R.id.tv_score, item.getScore());
        // The rank is placed between 第 and 名, so rank 3 shows 第3名.
        holder.setText(R.id.tv_rank, "第" + item.getRank() + "名");
    }
}
