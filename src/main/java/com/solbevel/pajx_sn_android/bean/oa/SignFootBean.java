/*
 * Describes sign-in records only through the nested ListBean; the outer class has no fields. Each
 * ListBean is built in code from three strings, and the page reads them back and formats the raw
 * time itself.
 */
package com.solbevel.pajx_sn_android.bean.oa;

/**
 * Sign-in records of the footprint page. Only the record type is used: the page builds its rows
 * locally.
 */
public class SignFootBean {

    /**
     * One sign-in: where, what kind ("上班签到" / "下班签到") and when (yyyyMMddHHmmss).
     */
    public static class ListBean {

        private String address;
        private String sign_type;
        private String sign_time;

        /**
         * Stores the strings as given; neither the type nor the time format is checked.
         */
        public ListBean(String address, String sign_type, String sign_time) {
            this.address = address;
            this.sign_type = sign_type;
            this.sign_time = sign_time;
        }

        public String getAddress() {
            return address;
        }

        public String getSign_time() {
            return sign_time;
        }

        public String getSign_type() {
            return sign_type;
        }
    }
}
