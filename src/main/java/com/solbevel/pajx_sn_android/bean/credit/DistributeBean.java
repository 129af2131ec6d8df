/*
 * Extends BasePagingBean but adds four String fields for a single record rather than a list, each
 * with a plain getter and setter. Because integral is text, callers must parse it before any
 * arithmetic.
 */
package com.solbevel.pajx_sn_android.bean.credit;

import com.solbevel.pajx_sn_android.bean.BasePagingBean;

public class DistributeBean extends BasePagingBean {

    private String integral;
    private String mobile;
    private String nick_name;
    private String uid;

    public String getIntegral() {
        return integral;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUid() {
        return uid;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
