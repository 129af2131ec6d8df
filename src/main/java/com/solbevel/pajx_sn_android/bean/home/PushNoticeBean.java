/*
 * Holds six String fields for one record behind plain getters and setters, with no validation.
 * push_time is kept as unparsed text and msg_type as free text, so parsing, ordering by time and
 * branching on type are left to callers. Every field, including redirect_url, is null until set.
 */
package com.solbevel.pajx_sn_android.bean.home;

public class PushNoticeBean {

    private String msg_title;
    private String msg_content;
    private String redirect_url;
    private String msg_type;
    private String push_time;
    private String dest_phone;

    public String getDest_phone() {
        return dest_phone;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setDest_phone(String dest_phone) {
        this.dest_phone = dest_phone;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
