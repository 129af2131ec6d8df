/*
 * Holds one record as a plain mutable holder. Each private field is read and written only through
 * its own getter and setter, with no checks or conversions, so a value comes back exactly as it
 * was set. Unset String fields read as null, and online_flag reads as 0.
 */
package com.solbevel.pajx_sn_android.bean.bus;

public class SchoolBusBean {

    /**
     * The equ fields are all Strings, so ids are compared as text with equals, not as numbers.
     */
    private String equ_id;
    private String equ_name;
    private String equ_no;
    private String equ_type;
    private String equ_desc;
    /**
     * This is the only int field. A primitive can never be null, so a value that was never set
     * reads as 0 and cannot be told apart from an explicit 0.
     */
    private int online_flag;

    /**
     * These three getters sit above the fields they return, which Java allows inside method
     * bodies; their setters are at the end of the class.
     */
    public String getAtt_type_name() {
        return att_type_name;
    }

    public String getReal_exists_flag() {
        return real_exists_flag;
    }

    public String getEqu_type_name() {
        return equ_type_name;
    }

    private String att_type_name;
    /**
     * This flag is a String, unlike online_flag, so callers must compare it as text and allow for
     * null when it is unset.
     */
    private String real_exists_flag;
    private String equ_type_name;

    private String tea_id;
    private String tea_name;
    private String tea_no;
    private String tea_phone;
    private String tea_sex;
    private String user_photo_path;

    /**
     * Both times are stored as raw strings and never parsed. Comparing them as strings orders them
     * correctly only if both use one fixed-width format.
     */
    private String last_att_time;
    private String last_connect_time;

    public String getEqu_id() {
        return equ_id;
    }

    public void setEqu_id(String equ_id) {
        this.equ_id = equ_id;
    }

    public String getEqu_name() {
        return equ_name;
    }

    public void setEqu_name(String equ_name) {
        this.equ_name = equ_name;
    }

    public String getEqu_no() {
        return equ_no;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }

    public String getEqu_type() {
        return equ_type;
    }

    public void setEqu_type(String equ_type) {
        this.equ_type = equ_type;
    }

    public String getEqu_desc() {
        return equ_desc;
    }

    public void setEqu_desc(String equ_desc) {
        this.equ_desc = equ_desc;
    }

    public String getTea_id() {
        return tea_id;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public String getTea_no() {
        return tea_no;
    }

    public void setTea_no(String tea_no) {
        this.tea_no = tea_no;
    }

    public String getTea_phone() {
        return tea_phone;
    }

    public void setTea_phone(String tea_phone) {
        this.tea_phone = tea_phone;
    }

    public String getTea_sex() {
        return tea_sex;
    }

    public void setTea_sex(String tea_sex) {
        this.tea_sex = tea_sex;
    }

    public String getUser_photo_path() {
        return user_photo_path;
    }

    public void setUser_photo_path(String user_photo_path) {
        this.user_photo_path = user_photo_path;
    }

    public String getLast_att_time() {
        return last_att_time;
    }

    public void setLast_att_time(String last_att_time) {
        this.last_att_time = last_att_time;
    }

    public String getLast_connect_time() {
        return last_connect_time;
    }

    public void setLast_connect_time(String last_connect_time) {
        this.last_connect_time = last_connect_time;
    }

    public int getOnline_flag() {
        return online_flag;
    }

    public void setOnline_flag(int online_flag) {
        this.online_flag = online_flag;
    }

    public void setAtt_type_name(String att_type_name) {
        this.att_type_name = att_type_name;
    }

    public void setReal_exists_flag(String real_exists_flag) {
        this.real_exists_flag = real_exists_flag;
    }

    public void setEqu_type_name(String equ_type_name) {
        this.equ_type_name = equ_type_name;
    }
}
