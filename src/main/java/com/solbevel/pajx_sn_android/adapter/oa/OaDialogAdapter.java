/*
 * A RecyclerView adapter for a list of strings, built directly on RecyclerView.Adapter rather than
 * BaseAdapter. The checked row is fixed at construction. The click listener may be set or replaced
 * at any time, because the click handler reads the field when the tap happens.
 */
package com.solbevel.pajx_sn_android.adapter.oa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sn_android.R;

import java.util.List;

/**
 * Options of a picker dialog, one text per row; the row at selectPosition carries a check mark.
 * A tap reports the row's index and text to the OnItemClickListener.
 */
public class OaDialogAdapter extends RecyclerView.Adapter<OaDialogAdapter.ViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<String> list;
    /**
     * Fixed for the adapter's lifetime; an index outside the list leaves every check mark hidden.
     */
    private final int selectPosition;
    private OnItemClickListener onItemClickListener;

    public OaDialogAdapter(Context context, int layoutId, List<String> list, int selectPosition) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
        this.selectPosition = selectPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder here, not in onBindViewHolder, so recycled rows
        // never gain extra listeners; the position is looked up at tap time.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION comes from a row tapped while it is being removed or before layout; such
            // taps are dropped, as are taps made with no listener set.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(position, list.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position));
        // INVISIBLE keeps the check's space in the row, so checked and unchecked rows lay out
        // alike.
        holder.ivCheck.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Tap on a row: its index and its text.
     */
    public interface OnItemClickListener {
        void onItemClick(int which, String data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView ivCheck;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
