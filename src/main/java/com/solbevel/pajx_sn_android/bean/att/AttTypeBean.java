/*
 * Holds one attendance type from a parsed answer, with the queries under it as nested rows. A
 * category screen reads pos_code and pos_name and may swap in its own child rows through
 * setChild_type_list.
 */
package com.solbevel.pajx_sn_android.bean.att;

import java.util.List;

/**
 * One attendance type (pos_code) of the school. The category screen replaces child_type_list with
 * rows it builds itself, so a type without children is a leaf.
 */
public class AttTypeBean {

    private String pos_code;
    private String pos_name;
    /**
     * Null when the answer leaves it out and nothing has set it.
     */
    private List<ChildTypeListBean> child_type_list;

    public List<ChildTypeListBean> getChild_type_list() {
        return child_type_list;
    }

    public String getPos_code() {
        return pos_code;
    }

    public String getPos_name() {
        return pos_name;
    }

    /**
     * Keeps the given list by reference, so later changes the caller makes to that list show here
     * too.
     */
    public void setChild_type_list(List<ChildTypeListBean> child_type_list) {
        this.child_type_list = child_type_list;
    }

    /**
     * A query under a type: type_flag picks the target screen, type_name is the label.
     */
    public static class ChildTypeListBean {

        private String type_flag;
        private String type_name;

        /**
         * For Gson.
         */
        public ChildTypeListBean() {
        }

        /**
         * Builds a row in code rather than by parsing, for rows the category screen makes itself.
         */
        public ChildTypeListBean(String type_flag, String type_name) {
            this.type_flag = type_flag;
            this.type_name = type_name;
        }

        public String getType_flag() {
            return type_flag;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
