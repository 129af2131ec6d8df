/*
 * Groups labels for a filter grid: one head label and its child labels, each a TableMode wrapping
 * a single string. Both are fixed at construction. The children list is kept by reference, so
 * changes the caller makes to it show here.
 */
package com.solbevel.pajx_sn_android.bean.oa.approval;

import java.util.List;

/**
 * One block of filter labels for LabelGridLayout: a head label and the labels to choose from.
 */
public class FilterBean {

    private TableMode head;
    private List<TableMode> children;

    public FilterBean(TableMode head, List<TableMode> children) {
        this.head = head;
        this.children = children;
    }

    public List<TableMode> getChildren() {
        return children;
    }

    public TableMode getHead() {
        return head;
    }

    /**
     * A single label.
     */
    public static class TableMode {

        private String label;

        public TableMode(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
