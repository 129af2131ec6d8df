/*
 * Models one row of the letter contact picker, either parsed from the server or built locally, and
 * carries it between screens as a Parcelable. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them. equals and hashCode use the same three fields, so the bean
 * works as a HashSet or HashMap key and List.contains or indexOf find it across parses. Names,
 * parent_id, the line flag and checked play no part in identity.
 */
package com.solbevel.pajx_sn_android.bean.letter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A row of the contact picker: a group (view_type 1, group_id/group_name/parent_id) or a teacher
 * (view_type 2, tea_id/tea_name), both from the server, or a local row built with a label:
 * select-all (view_type 0) and the ungrouped header (view_type 3). view_type, is_show_line and
 * checked are set locally. Two beans are equal when view_type, group_id and tea_id match, so a
 * freshly parsed bean finds its earlier copy in a selection list.
 */
public class LetterContactBean implements Parcelable {

    private String group_id;
    private String group_name;
    private String parent_id;
    private String tea_id;
    private String tea_name;
    private int view_type;
    /**
     * 1 marks the last row of a section.
     */
    private int is_show_line;
    private boolean checked;

    /**
     * For Gson.
     */
    public LetterContactBean() {
    }

    /**
     * A local row; the label is kept as group_name.
     */
    public LetterContactBean(int view_type, String name) {
        this.view_type = view_type;
        this.group_name = name;
    }

    /**
     * Must read the same types in the same order as writeToParcel: five strings, two ints, then
     * one byte for checked. Adding a field means changing both methods.
     */
    protected LetterContactBean(Parcel in) {
        group_id = in.readString();
        group_name = in.readString();
        parent_id = in.readString();
        tea_id = in.readString();
        tea_name = in.readString();
        view_type = in.readInt();
        is_show_line = in.readInt();
        // A byte carries the boolean, and any non-zero value reads back as true.
        checked = in.readByte() != 0;
    }

    public static final Creator<LetterContactBean> CREATOR = new Creator<LetterContactBean>() {
        @Override
        public LetterContactBean createFromParcel(Parcel in) {
            return new LetterContactBean(in);
        }

        @Override
        public LetterContactBean[] newArray(int size) {
            return new LetterContactBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_id);
        dest.writeString(group_name);
        dest.writeString(parent_id);
        dest.writeString(tea_id);
        dest.writeString(tea_name);
        dest.writeInt(view_type);
        dest.writeInt(is_show_line);
        // Written as 1 or 0 to match the != 0 test on reading.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no special contents flag is needed.
        return 0;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getIs_show_line() {
        return is_show_line;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getTea_id() {
        return tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public int getView_type() {
        return view_type;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Toggling checked leaves equals and hashCode unchanged, so a bean can be toggled while it
     * sits in a HashSet.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIs_show_line(int is_show_line) {
        this.is_show_line = is_show_line;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LetterContactBean)) {
            return false;
        }
        LetterContactBean other = (LetterContactBean) o;
        // TextUtils.equals treats two nulls as equal. Local rows therefore compare only by
        // view_type: select-all (0, null, null) differs from the ungrouped header (3, null, null),
        // but two select-all rows with different labels are equal.
        return view_type == other.view_type
                && TextUtils.equals(group_id, other.group_id)
                && TextUtils.equals(tea_id, other.tea_id);
    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals, with null counted as 0, so equal beans always hash
        // alike.
        int result = view_type;
        result = 31 * result + (group_id == null ? 0 : group_id.hashCode());
        result = 31 * result + (tea_id == null ? 0 : tea_id.hashCode());
        return result;
    }
}
