/*
 * Shows the top level of the contact picker from a list of LetterContactBean owned by the caller.
 * Each bean's view_type serves as the RecyclerView view type, so every holder is styled once for
 * its kind in onCreateViewHolder, and binding only sets the name, the check icon and the row
 * separator. Taps find the bean through the holder's current adapter position and pass it to the
 * listener. The adapter never edits the beans, so the listener must update their flags and notify
 * it.
 */
package com.solbevel.pajx_sn_android.adapter.letter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.letter.LetterContactBean;

import java.util.List;

/**
 * The top level of the contact picker, by view_type: select-all (0), groups (1), ungrouped teachers
 * (2) and the header above them (3). Taps go to the OnItemSubClickListener, which changes the
 * beans' checked flags and notifies this adapter.
 */
public class LetterGroupAdapter extends RecyclerView.Adapter<CheckRow> {

    /**
     * view_type is returned unchanged as the view type, so any value outside 0 to 2 is styled by
     * the header branch.
     */
    private static final int TYPE_SELECT_ALL = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_TEACHER = 2;
    private static final int TYPE_HEADER = 3;

    private final Context context;
    private final List<LetterContactBean> list;
    private OnItemSubClickListener onItemSubClickListener;

    public LetterGroupAdapter(Context context, List<LetterContactBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemSubClickListener(OnItemSubClickListener onItemSubClickListener) {
        this.onItemSubClickListener = onItemSubClickListener;
    }

    /**
     * True while the select-all row, at index 0, is checked.
     */
    public boolean isAllChecked() {
        // Only the first bean's flag is read, so the listener keeps it in step with the group and
        // teacher rows.
        return list != null && !list.isEmpty()
                && list.get(0).getView_type() == TYPE_SELECT_ALL && list.get(0).isChecked();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getView_type();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public CheckRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CheckRow holder = new CheckRow(context, parent);
        switch (viewType) {
            case TYPE_SELECT_ALL:
                holder.tvArrow.setVisibility(View.GONE);
                holder.llItem.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemSubClickListener != null && position != RecyclerView.NO_POSITION) {
                        // A tap anywhere on the select-all row counts, because only llItem gets a
                        // listener here.
                        onItemSubClickListener.onAllCheckClick(list.get(position), position);
                    }
                });
                break;
            case TYPE_GROUP:
                holder.ivCheck.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemSubClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemSubClickListener.onGroupCheckClick(list.get(position), position);
                    }
                });
                holder.llItem.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemSubClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemSubClickListener.onItemClick(list.get(position), position);
                    }
                });
                break;
            case TYPE_TEACHER:
                holder.tvArrow.setVisibility(View.GONE);
                holder.llItem.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemSubClickListener != null && position != RecyclerView.NO_POSITION) {
                        LetterContactBean bean = list.get(position);
                        // The flag is read before the listener runs, so isChecked is the state
                        // before the tap; the icon view itself is passed along with it. Only
                        // llItem listens on a teacher row, unlike a group row, whose icon and name
                        // report separately.
                        onItemSubClickListener.onTeacherCheckClick(holder.ivCheck, bean.isChecked(), bean);
                    }
                });
                break;
            default:
                // Section header: a grey label, not clickable.
                holder.ivCheck.setVisibility(View.GONE);
                holder.tvArrow.setVisibility(View.GONE);
                holder.llItem.setPadding(holder.dp(16), 0, holder.dp(16), 0);
                holder.llItem.setMinimumHeight(holder.dp(36));
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                // setTextSize with a single argument takes scaled pixels, so the header follows
                // the user's font size.
                holder.tvName.setTextSize(13);
                holder.viewLine.setVisibility(View.GONE);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CheckRow holder, int position) {
        LetterContactBean bean = list.get(position);
        int type = bean.getView_type();
        // Teachers are named by tea_name; every other row, headers included, is named by
        // group_name.
        holder.tvName.setText(type == TYPE_TEACHER ? bean.getTea_name() : bean.getGroup_name());
        if (type == TYPE_HEADER) {
            // Headers stop here, because their icon and line were hidden at creation and they have
            // no per-row state.
            return;
        }
        holder.setChecked(bean.isChecked());
        // The select-all row always ends its section, so a wide gap separates it from the rows
        // below; any other row ends one only when is_show_line is 1.
        holder.showSectionEnd(bean.getIs_show_line() == 1 || type == TYPE_SELECT_ALL);
    }

    /**
     * Taps on the rows: a group's name opens it (onItemClick), its icon checks it; a teacher row
     * reports its icon and whether it was checked before the tap; the select-all row checks all.
     */
    public interface OnItemSubClickListener {
        void onItemClick(LetterContactBean bean, int position);

        void onTeacherCheckClick(ImageView ivCheck, boolean isChecked, LetterContactBean bean);

        void onAllCheckClick(LetterContactBean bean, int position);

        void onGroupCheckClick(LetterContactBean bean, int position);
    }
}
