/*
 * Holds five String values with plain getters and setters and no checks; every field is null until
 * set. share_url and url are separate fields, so setting one leaves the other unchanged.
 */
package com.solbevel.pajx_sn_android.bean.home;

public class MicroWebBean {

    private String share_title;
    private String share_desc;
    private String share_img;
    private String share_url;
    private String url;

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getUrl() {
        return url;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
