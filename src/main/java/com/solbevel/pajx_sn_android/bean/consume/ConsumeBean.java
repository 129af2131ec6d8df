/*
 * Carries one record as six String fields, each with a plain getter and setter and no validation;
 * every field is null until set. SchoolConsumeBean declares an inner class with the same simple
 * name, so the import decides which type is meant.
 */
package com.solbevel.pajx_sn_android.bean.consume;

public class ConsumeBean {

    private String log_id;
    private String pay_title;
    private String create_time;
    private String pay_content;
    /**
     * The amount is text, so any sum or comparison must parse it first and handle null or
     * non-numeric values.
     */
    private String price;
    private String pay_type;


    public String getCreate_time() {
        return create_time;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getPay_content() {
        return pay_content;
    }

    public String getPay_title() {
        return pay_title;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPrice() {
        return price;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setPay_content(String pay_content) {
        this.pay_content = pay_content;
    }

    public void setPay_title(String pay_title) {
        this.pay_title = pay_title;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
