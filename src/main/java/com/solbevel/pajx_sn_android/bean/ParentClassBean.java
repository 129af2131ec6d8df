/*
 * Holds one article row, whose title is shown, whose htmlpage is opened and whose pub_time is
 * formatted for display.
 */
package com.solbevel.pajx_sn_android.bean;

/**
 * One parent-class article. htmlpage is the address opened in the web screen; pub_time is an
 * unparsed yyyyMMddHHmmss String.
 */
public class ParentClassBean {

    private String title;
    private String htmlpage;
    /**
     * Must be parsed with the yyyyMMddHHmmss pattern before it can be shown as a date; it may be
     * null.
     */
    private String pub_time;

    public String getHtmlpage() {
        return htmlpage;
    }

    public String getPub_time() {
        return pub_time;
    }

    public String getTitle() {
        return title;
    }
}
