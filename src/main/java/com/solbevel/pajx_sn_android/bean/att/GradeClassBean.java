/*
 * Holds the grade-to-class tree of attendance counts from one answer: each grade carries its
 * classes, and each class its id, names and two counts. The beans have no setters, so every value
 * comes from parsing.
 */
package com.solbevel.pajx_sn_android.bean.att;

import java.util.List;

/**
 * A grade with its classes and their attendance counts, as api/use/att/stu/gra/list answers.
 * Not the same class as bean.notice.GradeClassBean.
 */
public class GradeClassBean {

    private String gra_id;
    private String gra_name;
    /**
     * Null when the answer leaves it out, so callers must check it before iterating.
     */
    private List<ClsListBean> cls_list;

    public List<ClsListBean> getCls_list() {
        return cls_list;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    /**
     * cls_show_name may be empty; callers then fall back to cls_name. att_num counts the records in
     * the queried range, stu_num the class's students; both read 0 when absent.
     */
    public static class ClsListBean {

        private String cls_id;
        private String cls_name;
        private String cls_show_name;
        private int att_num;
        private int stu_num;

        public int getAtt_num() {
            return att_num;
        }

        public String getCls_id() {
            return cls_id;
        }

        public String getCls_name() {
            return cls_name;
        }

        /**
         * Returned exactly as parsed; the fallback to cls_name is the caller's job, not this
         * getter's.
         */
        public String getCls_show_name() {
            return cls_show_name;
        }

        public int getStu_num() {
            return stu_num;
        }
    }
}
