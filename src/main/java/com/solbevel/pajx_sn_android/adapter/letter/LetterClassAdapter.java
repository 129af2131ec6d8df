/*
 * Renders one flat list of GradeClassBean, where each bean's type picks the row style and its
 * checked and open flags pick the icon, the arrow and whether the row shows. Grades never remove
 * their classes from the list: closing a grade only hides the class rows whose parentIndex points
 * back to it. Click listeners are attached once per holder and read the holder's current adapter
 * position at tap time, so they stay right when rows are rebound. The adapter never changes the
 * beans; every change of state happens in the OnItemListener, which must then notify this adapter.
 */
package com.solbevel.pajx_sn_android.adapter.letter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.notice.GradeClassBean;

import java.util.List;

/**
 * The flat receiver list: the select-all row (type 0), grade rows (type 1) and class rows (type 2).
 * A class row is shown only while its grade row (at its parentIndex) is open. Every tap is handed
 * to the OnItemListener with the row's position and bean; the listener changes the beans and
 * notifies this adapter.
 */
public class LetterClassAdapter extends RecyclerView.Adapter<CheckRow> {

    /**
     * getItemViewType returns the bean's type unchanged, so these values must match it; any other
     * value is laid out by the default branch of onCreateViewHolder, the one for class rows.
     */
    private static final int TYPE_SELECT_ALL = 0;
    private static final int TYPE_GRADE = 1;
    private static final int TYPE_CLASS = 2;

    private final Context context;
    /**
     * The list is held by reference: the listener edits these beans in place, and parentIndex
     * values are positions in this same list, so inserting or removing rows shifts what they point
     * at.
     */
    private final List<GradeClassBean> list;
    private OnItemListener onItemListener;

    public LetterClassAdapter(Context context, List<GradeClassBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * True while the select-all row, at index 0, is checked.
     */
    public boolean isSelectAll() {
        // Only the first bean's flag is read and no other row is inspected, so the listener keeps
        // this flag in step with the rest.
        return list != null && !list.isEmpty()
                && list.get(0).getType() == TYPE_SELECT_ALL && list.get(0).isChecked();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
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
                    // getAdapterPosition returns NO_POSITION while the row is being removed or has
                    // not been laid out yet, so such taps are dropped.
                    int position = holder.getAdapterPosition();
                    if (onItemListener != null && position != RecyclerView.NO_POSITION) {
                        onItemListener.onSelectAllClick(position, list.get(position));
                    }
                });
                break;
            case TYPE_GRADE:
                holder.ivCheck.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemListener != null && position != RecyclerView.NO_POSITION) {
                        onItemListener.onGradeCheckClick(position, list.get(position));
                    }
                });
                holder.llItem.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemListener != null && position != RecyclerView.NO_POSITION) {
                        onItemListener.onGradeOpenClick(position, list.get(position));
                    }
                });
                break;
            default:
                // Class rows are indented under their grade.
                holder.llItem.setPadding(holder.dp(24), 0, holder.dp(16), 0);
                holder.llItem.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
                holder.ivCheck.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemListener != null && position != RecyclerView.NO_POSITION) {
                        onItemListener.onClassCheckClick(position, list.get(position));
                    }
                });
                holder.llItem.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemListener != null && position != RecyclerView.NO_POSITION) {
                        onItemListener.onClassOpenClick(position, list.get(position));
                    }
                });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CheckRow holder, int position) {
        GradeClassBean item = list.get(position);
        holder.tvName.setText(item.getName());
        holder.setChecked(item.isChecked());
        if (item.getType() == TYPE_GRADE) {
            // Only grade rows change the arrow. Class rows keep what the layout shows, and the
            // select-all row hid its arrow when it was created.
            holder.tvArrow.setText(item.isOpen() ? "▾" : "›");
        }
        boolean visible = true;
        if (item.getType() == TYPE_CLASS) {
            int parentIndex = item.getParentIndex();
            // A class row shows only while parentIndex names an existing row that is open; an
            // index out of range hides it. For example, with select-all at 0, a grade at 1 and its
            // classes at 2 and 3 holding parentIndex 1, closing the grade at 1 hides rows 2 and 3.
            visible = parentIndex >= 0 && parentIndex < list.size() && list.get(parentIndex).isOpen();
        }
        setRowVisible(holder.itemView, visible);
    }

    /**
     * A hidden row keeps its place in the list but takes no space.
     */
    private static void setRowVisible(View itemView, boolean visible) {
        // Both the height and the visibility are reset to WRAP_CONTENT and VISIBLE when a row
        // shows again, because holders are recycled between hidden and shown rows.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(params);
        }
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Taps on the rows. A grade or class row reports a tap on its check icon and a tap on the rest
     * of the row separately.
     */
    public interface OnItemListener {
        void onSelectAllClick(int position, GradeClassBean item);

        void onClassOpenClick(int position, GradeClassBean item);

        void onClassCheckClick(int position, GradeClassBean item);

        void onGradeCheckClick(int position, GradeClassBean item);

        void onGradeOpenClick(int position, GradeClassBean item);
    }
}
