/*
 * Stand-in for BaseAdapter of the com.rcw.swiperefreshrecyclerview library, written for this project
 * (the library is not served here). A RecyclerView adapter over one item layout and a list: it
 * inflates the layout, hands each item to convert(), and reports item clicks and long clicks with
 * the position the row was last bound at, i.e. the index into the list (also when a header view or a
 * refresh header sits in front of the items). It has no multi-type items, empty view or animations.
 */
package com.rcw.swiperefreshrecyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a layout id and a list. Subclasses fill a row in {@link #convert}.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    protected Context context;
    protected int layoutId;
    protected List<T> list;

    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    /**
     * Fills one row.
     */
    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(v -> {
            // A row still showing an item the list no longer has reports nothing.
            if (onItemClickListener != null && holder.boundPosition < getItemCount()) {
                onItemClickListener.onItemClick(v, holder.boundPosition);
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null && holder.boundPosition < getItemCount()) {
                onItemClickListener.onItemLongClick(v, holder.boundPosition);
                return true;
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.boundPosition = position;
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Row holder with a view lookup cache.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        int boundPosition;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The view with this id inside the row (null if the row has none).
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                if (view != null) {
                    views.put(id, view);
                }
            }
            return (V) view;
        }

        /**
         * Sets the text of the TextView with this id.
         */
        public ViewHolder setText(int id, CharSequence text) {
            TextView textView = getView(id);
            if (textView != null) {
                textView.setText(text);
            }
            return this;
        }
    }
}
