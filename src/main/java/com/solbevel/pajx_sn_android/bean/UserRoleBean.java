/*
 * Holds the role the user is working in. It is stored as JSON and read back through
 * BaseActivity.readUserRole, which returns null when it is missing. user_type and role_flag are
 * text codes, so callers compare them with equals, putting the constant first so that a null field
 * simply does not match. The cls_ fields matter for the class-bound role_flag values "4" and "5".
 */
package com.solbevel.pajx_sn_android.bean;

/**
 * One role of the logged-in user, stored as JSON under MAIN_USER_ROLE. user_type "1" is a teacher
 * and "2" a parent. role_flag "1" to "3" are school-wide roles, "4" and "5" are bound to one class.
 * Every field is a String and reads null when the JSON lacks it.
 */
public class UserRoleBean {

    private String scl_id;
    private String scl_name;
    /**
     * "1" for a teacher and "2" for a parent; compare as a String.
     */
    private String user_type;
    /**
     * "1" to "3" apply to the whole school (scl_id), while "4" and "5" are bound to cls_id.
     */
    private String role_flag;
    private String role_name;
    private String cls_id;
    private String cls_name;
    private String cls_show_name;
    private String stu_id;
    private String user_name;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public String getRole_flag() {
        return role_flag;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getScl_name() {
        return scl_name;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_type() {
        return user_type;
    }
}
