/*
 * Holds the id and name of one class, filled by parsing only since it has no setters.
 */
package com.solbevel.pajx_sn_android.bean.notice;

/**
 * A class inside GradeBean.cls_list.
 */
public class ClassBean {

    private String cls_id;
    private String cls_name;

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }
}
