/*
 * Stand-in for SwipeRefreshRecyclerView of the com.rcw.swiperefreshrecyclerview library, written for
 * this project (the library is not served here). An androidx SwipeRefreshLayout around a
 * RecyclerView, built in code: pull-to-refresh calls SwipeRefreshListener.onRefresh, a scroll that
 * comes to rest on the last row while load-more is enabled calls onLoadMore, and header views sit in
 * front of the items through a small wrapping adapter (which passes on only notifyDataSetChanged of
 * the set adapter). It takes a LinearLayoutManager only and has no footer, empty view or styling.
 */
package com.rcw.swiperefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with pull-to-refresh, header views and a load-more switch.
 */
public class SwipeRefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final List<View> headerViews = new ArrayList<>();
    private HeaderWrapAdapter wrapAdapter;
    private SwipeRefreshListener swipeRefreshListener;
    private boolean loadMoreEnable = true;

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new EndAwareRecyclerView(context, this);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (swipeRefreshListener != null) {
                swipeRefreshListener.onRefresh();
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Sets the adapter; header views added before or after are shown in front of its items.
     */
    @SuppressWarnings("rawtypes")
    public void setAdapter(RecyclerView.Adapter adapter) {
        wrapAdapter = new HeaderWrapAdapter(adapter, headerViews);
        recyclerView.setAdapter(wrapAdapter);
    }

    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public void setSwipeRefreshListener(SwipeRefreshListener listener) {
        this.swipeRefreshListener = listener;
    }

    /**
     * Shows or hides the refresh indicator (does not call the listener).
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Adds a view in front of the items (after earlier header views).
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Called when the list comes to rest: asks for more when the last row is visible.
     */
    void checkLoadMore() {
        if (!loadMoreEnable || swipeRefreshListener == null || swipeRefreshLayout.isRefreshing()) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (adapter == null || manager == null || manager.getChildCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        if (count > headerViews.size()
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= count - 1) {
            swipeRefreshListener.onLoadMore();
        }
    }

    /**
     * The inner list: tells its owner when a scroll has come to rest.
     */
    private static class EndAwareRecyclerView extends RecyclerView {
        private final SwipeRefreshRecyclerView owner;

        EndAwareRecyclerView(Context context, SwipeRefreshRecyclerView owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        public void onScrollStateChanged(int state) {
            super.onScrollStateChanged(state);
            if (state == SCROLL_STATE_IDLE) {
                owner.checkLoadMore();
            }
        }
    }

    /**
     * Puts the header views in front of the inner adapter's items and passes on its data set
     * changes.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class HeaderWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 1000;

        private final RecyclerView.Adapter inner;
        private final List<View> headers;

        HeaderWrapAdapter(RecyclerView.Adapter inner, List<View> headers) {
            this.inner = inner;
            this.headers = headers;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER_BASE + position;
            }
            return inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int index = viewType - TYPE_HEADER_BASE;
            if (index >= 0 && index < headers.size()) {
                View header = headers.get(index);
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new HeaderHolder(header);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        private static class HeaderHolder extends RecyclerView.ViewHolder {
            HeaderHolder(View itemView) {
                super(itemView);
                setIsRecyclable(false);
            }
        }
    }
}
