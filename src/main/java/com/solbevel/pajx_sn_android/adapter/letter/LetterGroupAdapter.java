package com.solbevel.pajx_sn_android.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
public class LetterGroupAdapter extends RecyclerView.Adapter<LetterGroupAdapter.ViewHolder> {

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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.letter_check_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        switch (viewType) {
            case TYPE_SELECT_ALL:
                holder.tvArrow.setVisibility(View.GONE);
                holder.llItem.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemSubClickListener != null && position != RecyclerView.NO_POSITION) {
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
                        onItemSubClickListener.onTeacherCheckClick(holder.ivCheck, bean.isChecked(), bean);
                    }
                });
                break;
            default:
                // Section header: a grey label, not clickable.
                holder.ivCheck.setVisibility(View.GONE);
                holder.tvArrow.setVisibility(View.GONE);
                holder.llItem.setPadding(dp(16), 0, dp(16), 0);
                holder.llItem.setMinimumHeight(dp(36));
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                holder.tvName.setTextSize(13);
                holder.viewLine.setVisibility(View.GONE);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LetterContactBean bean = list.get(position);
        int type = bean.getView_type();
        holder.tvName.setText(type == TYPE_TEACHER ? bean.getTea_name() : bean.getGroup_name());
        if (type == TYPE_HEADER) {
            return;
        }
        holder.ivCheck.setImageResource(bean.isChecked() ? R.drawable.letter_checked : R.drawable.letter_normal);
        showSectionEnd(holder.viewLine, bean.getIs_show_line() == 1 || type == TYPE_SELECT_ALL);
    }

    /**
     * The last row of a section (is_show_line 1) ends with a wide gap instead of a thin line.
     */
    private void showSectionEnd(View line, boolean sectionEnd) {
        ViewGroup.LayoutParams params = line.getLayoutParams();
        params.height = sectionEnd ? dp(8) : dp(1);
        line.setLayoutParams(params);
        line.setBackgroundColor(ContextCompat.getColor(context, sectionEnd ? R.color.windowBackground : R.color.bg_line));
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View llItem;
        final ImageView ivCheck;
        final TextView tvName;
        final TextView tvArrow;
        final View viewLine;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvName = itemView.findViewById(R.id.tv_name);
            tvArrow = itemView.findViewById(R.id.tv_arrow);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }
}
