/*
 * Holds one row of a flat receiver list built in code, where grade and class rows sit one after
 * another and each row carries its own selection and expanded state. Ids, name and type are fixed
 * at construction; only checked, open and gra_name change afterwards.
 */
package com.solbevel.pajx_sn_android.bean.notice;

/**
 * A row of the flat receiver list, built locally: type 0 select-all, 1 grade, 2 class. A class row
 * keeps the list index of its grade row as parentIndex (-1 and 0 for the other rows). checked and
 * open are the row's local state; gra_name is set on a class row when it is opened.
 */
public class GradeClassBean {

    /**
     * Holds a position in the list, so inserting or removing rows above the grade row leaves this
     * pointing at the wrong row.
     */
    private int parentIndex;
    private String gra_id;
    private String cls_id;
    /**
     * Meant for a student row; no row sets it.
     */
    private String stu_id;
    private String name;
    private int type;
    /**
     * Both checked and open start false for a new row.
     */
    private boolean checked;
    private boolean open;
    private String gra_name;

    public GradeClassBean(int parentIndex, String gra_id, String cls_id, String stu_id, String name, int type) {
        this.parentIndex = parentIndex;
        this.gra_id = gra_id;
        this.cls_id = cls_id;
        this.stu_id = stu_id;
        this.name = name;
        this.type = type;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getName() {
        return name;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isOpen() {
        return open;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
