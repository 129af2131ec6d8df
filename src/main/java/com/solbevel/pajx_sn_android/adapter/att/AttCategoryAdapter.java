/*
 * Feeds an ExpandableListView from a list of AttTypeBean owned by the caller. Group counts and
 * rows come from the list, and child counts and rows come from each bean's child_type_list.
 * Recycled views arrive through convertView and are refilled on every call, so no per-row state
 * survives from one bind to the next.
 */
package com.solbevel.pajx_sn_android.adapter.att;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.att.AttTypeBean;

import java.util.List;

/**
 * Attendance types as groups and their queries as children. A type without children is a leaf:
 * it shows an arrow because a tap opens it directly.
 */
public class AttCategoryAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<AttTypeBean> types;

    public AttCategoryAdapter(Context context, List<AttTypeBean> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getGroupCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, which is also what makes the group a leaf in
        // getGroupView.
        List<AttTypeBean.ChildTypeListBean> children = types.get(groupPosition).getChild_type_list();
        return children == null ? 0 : children.size();
    }

    @Override
    public AttTypeBean getGroup(int groupPosition) {
        return types.get(groupPosition);
    }

    @Override
    public AttTypeBean.ChildTypeListBean getChild(int groupPosition, int childPosition) {
        // getChildView reaches this only for indices below the count that getChildrenCount
        // reported, so a null child list is not read here.
        return types.get(groupPosition).getChild_type_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view does not rely
        // on them surviving a data change.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.att_category_group_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(getGroup(groupPosition).getPos_name());
        // The arrow shows only on leaf groups; a group with children hides it, and a tap expands
        // the group instead.
        convertView.findViewById(R.id.tv_arrow)
                .setVisibility(getChildrenCount(groupPosition) == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.att_category_child_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(getChild(groupPosition, childPosition).getType_name());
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
