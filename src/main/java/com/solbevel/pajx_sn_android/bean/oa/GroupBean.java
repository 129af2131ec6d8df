/*
 * Holds one crumb of a navigation trail as a name and a group id. The name is fixed at
 * construction. The id can change later through setGroup_id, once the deeper level's id is known.
 */
package com.solbevel.pajx_sn_android.bean.oa;

/**
 * A crumb of the contact navigation trail, built locally. group_id is "0" for the root and may be
 * blank for the current level until the user goes one level deeper.
 */
public class GroupBean {

    private String group_name;
    private String group_id;

    public GroupBean(String group_name, String group_id) {
        this.group_name = group_name;
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    /**
     * Fills in the id of a crumb that was made with a blank one.
     */
    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
