/*
 * Holds one parsed student: the name and id, plus the grade and class ids that link the student
 * back to the receiver list. It has no setters.
 */
package com.solbevel.pajx_sn_android.bean.notice;

/**
 * A student of a class, as api/app/student/list answers. gra_id and cls_id tie a picked student to
 * the grade and class rows of the receiver list.
 */
public class StudentDetailBean {

    private String gra_id;
    private String cls_id;
    private String stu_id;
    private String stu_name;

    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }
}
