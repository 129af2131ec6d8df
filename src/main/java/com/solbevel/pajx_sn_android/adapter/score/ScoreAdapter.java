/*
 * Binds ScoreBean.ListBean rows through BaseAdapter, each showing an exam's name and its exam_time
 * formatted by DateUtil.formatDate.
 */
package com.solbevel.pajx_sn_android.adapter.score;

import android.content.Context;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.score.ScoreBean;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.List;

/**
 * Exams: name and date.
 */
public class ScoreAdapter extends BaseAdapter<ScoreBean.ListBean> {

    public ScoreAdapter(Context context, int layoutId, List<ScoreBean.ListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, ScoreBean.ListBean item, int position) {
        holder.setText(R.id.tv_exam_name, item.getExam_name());
        // The raw exam_time goes through DateUtil.formatDate before display, while the name is
        // shown as given.
        holder.setText(R.id.tv_exam_time, DateUtil.formatDate(item.getExam_time()));
    }
}
