/*
 * Holds one record of twelve fields behind plain accessors, with no checks or conversions, so
 * values come back exactly as set. Most fields are Strings; banner_order is an int and cls_id is
 * an Object.
 */
package com.solbevel.pajx_sn_android.bean.home;

public class BannerBean {

    private String banner_id;
    private String banner_title;
    private String scl_id;
    /**
     * Because this is typed as Object, it can hold a value of any type or null. Callers must check
     * its runtime type, for example with instanceof, before casting; a wrong cast throws
     * ClassCastException.
     */
    private Object cls_id;
    private String img_url;
    /**
     * A primitive int that defaults to 0, so an unset order cannot be told apart from an explicit
     * 0. No sorting by it happens in this class.
     */
    private int banner_order;
    private String redirect_url;
    /**
     * This is text, and no accepted values are defined here.
     */
    private String status_flag;
    /**
     * Creation and update times are stored as unparsed strings next to their operator ids.
     */
    private String create_time;
    private String create_oper_id;
    private String update_time;
    private String update_oper_id;

    public String getBanner_id() {
        return banner_id;
    }

    public int getBanner_order() {
        return banner_order;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public Object getCls_id() {
        return cls_id;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public String getUpdate_oper_id() {
        return update_oper_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setBanner_order(int banner_order) {
        this.banner_order = banner_order;
    }

    public void setBanner_title(String banner_title) {
        this.banner_title = banner_title;
    }

    public void setCls_id(Object cls_id) {
        this.cls_id = cls_id;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public void setUpdate_oper_id(String update_oper_id) {
        this.update_oper_id = update_oper_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
