/*
 * Supplies an ExpandableListView with grades from a list of GradeClassBean owned by the caller,
 * with the beans of each grade's cls_list as its children. Group rows show the grade name and how
 * many classes it has, and child rows show a class name and its attendance figures. getData
 * returns the same list, so a click handler can turn group and child positions into beans. Any
 * change to that list must be followed by notifyDataSetChanged for the rows to follow.
 */
package com.solbevel.pajx_sn_android.adapter.att;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.att.GradeClassBean;

import java.util.List;

/**
 * Grades as groups and their classes as children. A class row shows its display name (cls_name
 * when cls_show_name is empty) and "clocked/students".
 */
public class AttClassAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<GradeClassBean> data;

    public AttClassAdapter(Context context, List<GradeClassBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The list given to the constructor, so group and child positions index it directly.
     */
    public List<GradeClassBean> getData() {
        return data;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing cls_list counts as zero classes, so the grade is still listed.
        List<GradeClassBean.ClsListBean> classes = data.get(groupPosition).getCls_list();
        return classes == null ? 0 : classes.size();
    }

    @Override
    public GradeClassBean getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public GradeClassBean.ClsListBean getChild(int groupPosition, int childPosition) {
        // Only getChildView calls this, and only for positions within getChildrenCount.
        return data.get(groupPosition).getCls_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.att_class_group_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvCount = convertView.findViewById(R.id.tv_count);
        tvName.setText(getGroup(groupPosition).getGra_name());
        // The count is the child count reported above: a grade with three classes shows "3个班级",
        // and one with a null cls_list shows "0个班级".
        tvCount.setText(getChildrenCount(groupPosition) + "个班级");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.att_class_child_item, parent, false);
        }
        GradeClassBean.ClsListBean cls = getChild(groupPosition, childPosition);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvCount = convertView.findViewById(R.id.tv_count);
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to
        // cls_name.
        tvName.setText(TextUtils.isEmpty(cls.getCls_show_name()) ? cls.getCls_name() : cls.getCls_show_name());
        // att_num and stu_num are joined as they are, with nothing computed between them: 28 and
        // 30 give "28/30人".
        tvCount.setText(cls.getAtt_num() + "/" + cls.getStu_num() + "人");
        return convertView;
    }

    /**
     * Children must be selectable, or the list never reports child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
