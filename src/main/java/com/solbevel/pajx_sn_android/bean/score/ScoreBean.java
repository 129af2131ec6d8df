/*
 * Wraps one page of exams. The paging fields come from BasePagingBean, and the rows in list carry
 * each exam's id, name and raw time, filled only by parsing.
 */
package com.solbevel.pajx_sn_android.bean.score;

import com.solbevel.pajx_sn_android.bean.BasePagingBean;

import java.util.List;

/**
 * One page of exams. The list is null when the answer has none.
 */
public class ScoreBean extends BasePagingBean {

    private List<ListBean> list;

    /**
     * Callers must check for null before using the list.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * exam_time is an unparsed yyyyMMddHHmmss String.
     */
    public static class ListBean {

        private String exam_id;
        private String exam_name;
        private String exam_time;

        public String getExam_id() {
            return exam_id;
        }

        public String getExam_name() {
            return exam_name;
        }

        public String getExam_time() {
            return exam_time;
        }
    }
}
