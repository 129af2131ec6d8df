/*
 * Holds one grade's id, its name and its classes as ClassBean rows. It is filled only by parsing,
 * because it has no setters.
 */
package com.solbevel.pajx_sn_android.bean.notice;

import java.util.List;

/**
 * A grade of the school with its classes, as api/app/grade/cascade answers.
 */
public class GradeBean {

    private String gra_id;
    private String gra_name;
    /**
     * Null when the answer leaves it out.
     */
    private List<ClassBean> cls_list;

    public List<ClassBean> getCls_list() {
        return cls_list;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }
}
