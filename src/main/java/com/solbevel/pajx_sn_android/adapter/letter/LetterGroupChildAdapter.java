/*
 * Shows one level of a contact group from a list owned by the caller, choosing the row style by
 * view_type. Check state comes from two sources: subgroup beans carry their own checked flag,
 * while members are looked up by tea_id in the checked list shared with the caller. That list is
 * held by reference and never modified here, so the caller adds or removes members in it and then
 * notifies this adapter. Listeners are attached once per holder and find the row by its current
 * adapter position at tap time.
 */
package com.solbevel.pajx_sn_android.adapter.letter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sn_android.bean.letter.LetterContactBean;

import java.util.List;

/**
 * One level inside a contact group: subgroups (view_type 1) and members (view_type 2). A subgroup's
 * check comes from its own flag; a member counts as checked while the checked list (the caller's
 * own list) holds a bean with its tea_id. Taps go to the OnItemSubClickListener.
 */
public class LetterGroupChildAdapter extends RecyclerView.Adapter<CheckRow> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_MEMBER = 2;

    private final Context context;
    private final List<LetterContactBean> list;
    private final List<LetterContactBean> checked;
    private OnItemSubClickListener onItemSubClickListener;

    public LetterGroupChildAdapter(Context context, List<LetterContactBean> list, List<LetterContactBean> checked) {
        this.context = context;
        this.list = list;
        this.checked = checked;
    }

    public void setOnItemSubClickListener(OnItemSubClickListener onItemSubClickListener) {
        this.onItemSubClickListener = onItemSubClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any view_type other than 1 is treated as a member, so only these two view types ever
        // reach onCreateViewHolder.
        return list.get(position).getView_type() == TYPE_GROUP ? TYPE_GROUP : TYPE_MEMBER;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public CheckRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CheckRow holder = new CheckRow(context, parent);
        if (viewType == TYPE_GROUP) {
            holder.ivCheck.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemSubClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemSubClickListener.onGroupCheck(list.get(position), position);
                }
            });
            holder.llItem.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemSubClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemSubClickListener.onGroupClick(list.get(position), position);
                }
            });
        } else {
            // Members have no arrow; a tap on the icon and a tap on the rest of the row report
            // separately.
            holder.tvArrow.setVisibility(View.GONE);
            holder.ivCheck.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemSubClickListener != null && position != RecyclerView.NO_POSITION) {
                    LetterContactBean bean = list.get(position);
                    // isMemberChecked runs at tap time, so the flag shows the checked list before
                    // the listener changes it.
                    onItemSubClickListener.onMemberCheck(holder.ivCheck, isMemberChecked(bean), bean);
                }
            });
            holder.llItem.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemSubClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemSubClickListener.onMemberClick(list.get(position), position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CheckRow holder, int position) {
        LetterContactBean bean = list.get(position);
        boolean isGroup = bean.getView_type() == TYPE_GROUP;
        holder.tvName.setText(isGroup ? bean.getGroup_name() : bean.getTea_name());
        // A member's state is worked out again from the checked list on every bind, so a member
        // checked at another level shows as checked here once the adapter is notified.
        boolean isChecked = isGroup ? bean.isChecked() : isMemberChecked(bean);
        holder.setChecked(isChecked);
        holder.showSectionEnd(bean.getIs_show_line() == 1);
    }

    /**
     * A linear scan by tea_id, which costs the length of the checked list for every member bound.
     * TextUtils.equals treats two null tea_ids as equal, so a member without an id matches any
     * checked entry that also has none.
     */
    private boolean isMemberChecked(LetterContactBean bean) {
        // A null checked list means no member is checked.
        if (checked == null) {
            return false;
        }
        for (LetterContactBean contact : checked) {
            if (TextUtils.equals(bean.getTea_id(), contact.getTea_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps on the rows: a subgroup's name opens it, its icon checks it; a member's icon reports the
     * icon and whether the member was checked before the tap; a member's name reports the member.
     */
    public interface OnItemSubClickListener {
        void onGroupClick(LetterContactBean bean, int position);

        void onMemberCheck(ImageView ivCheck, boolean isChecked, LetterContactBean bean);

        void onMemberClick(LetterContactBean bean, int position);

        void onGroupCheck(LetterContactBean bean, int position);
    }
}
