/*
 * Carries the page count of a paged answer; a list screen returns it from getTotalPage, and 0
 * keeps load-more off because pageNum is never below it.
 */
package com.solbevel.pajx_sn_android.bean;

/**
 * Common part of the paged answers {"totalPage":n,"list":[...]}. Subclasses add the list itself.
 * totalPage reads 0 when the answer has none.
 */
public class BasePagingBean {

    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }
}
