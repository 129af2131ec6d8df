/*
 * Holds one class's attendance split into two student lists, as parsed from a server answer. The
 * detail screen casts each list to ArrayList and puts it in fragment arguments, which works
 * because StudentBean is Serializable. Either list reads null when the answer lacks it.
 */
package com.solbevel.pajx_sn_android.bean.att;

import java.io.Serializable;
import java.util.List;

/**
 * Attendance of one class in a time range: att_stu holds the students with a record, not_att_stu
 * the others. Gson fills both as ArrayList, which the detail screen relies on when it casts them.
 */
public class AttStudentBean {

    /**
     * Students with an attendance record; each entry has att_time set.
     */
    private List<StudentBean> att_stu;
    /**
     * Students without a record; their att_time is null.
     */
    private List<StudentBean> not_att_stu;

    public List<StudentBean> getAtt_stu() {
        return att_stu;
    }

    public List<StudentBean> getNot_att_stu() {
        return not_att_stu;
    }

    /**
     * Serializable so the lists can travel in fragment arguments. att_time is an unparsed
     * yyyyMMddHHmmss String and is null for a student without a record.
     */
    public static class StudentBean implements Serializable {

        /**
         * A fixed UID keeps the serialized form readable while the class gains or loses fields.
         */
        private static final long serialVersionUID = 1L;

        private String stu_id;
        private String stu_name;
        private String cls_name;
        /**
         * Must be parsed as yyyyMMddHHmmss before display; a null value means no record.
         */
        private String att_time;

        public String getAtt_time() {
            return att_time;
        }

        public String getCls_name() {
            return cls_name;
        }

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }
    }
}
