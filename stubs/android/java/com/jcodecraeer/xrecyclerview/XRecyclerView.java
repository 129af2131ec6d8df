/*
 * Stand-in for XRecyclerView of the com.jcodecraeer.xrecyclerview library, written for this project
 * (the library is not served here). A RecyclerView whose adapter is wrapped with a pull-to-refresh
 * header (ArrowRefreshHeader, position 0) and a load-more footer (a plain text line showing
 * "正在加载..." while loading, or the view given to setFootView with its CustomFooterViewCallBack).
 * Pulling down at the top past the header height and letting go calls LoadingListener.onRefresh; a
 * scroll that comes to rest with the last item visible calls onLoadMore unless loading, refreshing or
 * "no more". refreshComplete / loadMoreComplete / setNoMore end those states. Load-more is always on
 * (setLoadingMoreEnabled is ignored; the app only switches it on) and progress styles are ignored (no
 * animated indicators); it has no extra header views, empty view or grid span handling, and takes a
 * LinearLayoutManager only. Of the set adapter's change notifications only notifyDataSetChanged is
 * passed on. getAdapter returns the adapter that was set, like the library.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-to-refresh and load-more.
 */
public class XRecyclerView extends RecyclerView {

    private static final float DRAG_RATE = 3;

    private final ArrowRefreshHeader refreshHeader;
    private View footView;
    private CustomFooterViewCallBack footerViewCallBack;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private float lastY = -1;

    /**
     * Only this two-argument constructor, used when inflating from XML, exists here; the library
     * also offers constructors taking just a Context or an extra style argument.
     */
    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        refreshHeader = new ArrowRefreshHeader(context);
        TextView defaultFoot = new TextView(context);
        defaultFoot.setGravity(Gravity.CENTER);
        defaultFoot.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footView = defaultFoot;
        footView.setVisibility(GONE);
    }

    /**
     * Callbacks for pull-to-refresh and load-more.
     */
    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /**
     * Ignored: load-more is always on.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
    }

    /**
     * Ignored: there is no animated indicator.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Ignored: there is no animated indicator.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    /**
     * Replaces the load-more footer; the callback is told of its states.
     */
    public void setFootView(@NonNull View view, @NonNull CustomFooterViewCallBack callBack) {
        this.footView = view;
        this.footerViewCallBack = callBack;
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Ends a load-more; the footer shows its idle state.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        if (footerViewCallBack != null) {
            footerViewCallBack.onLoadMoreComplete(footView);
        } else {
            setDefaultFootText(null);
        }
    }

    /**
     * Marks whether all pages are loaded; while true, reaching the end asks for nothing.
     */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        // With the default footer this changes nothing on screen here, while the library's own
        // footer shows its no-more text when noMore is true.
        if (footerViewCallBack != null) {
            footerViewCallBack.onSetNoMore(footView, noMore);
        }
    }

    /**
     * Ends a pull-to-refresh: folds the header away and clears the "no more" state.
     */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
        setNoMore(false);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /**
     * The adapter that was set (not the wrapper with header and footer), as in the library.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Adapter getAdapter() {
        return wrapAdapter == null ? null : wrapAdapter.inner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.state < ArrowRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (isOnTop() && pullRefreshEnabled) {
                    if (refreshHeader.releaseAction() && loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || manager.getChildCount() == 0) {
            return;
        }
        // Wrapper position of the last real item: refresh header + items - 1.
        int lastItemPosition = wrapAdapter.inner.getItemCount();
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= lastItemPosition
                && !isNoMore
                && refreshHeader.state < ArrowRefreshHeader.STATE_REFRESHING) {
            isLoadingData = true;
            if (footerViewCallBack != null) {
                footerViewCallBack.onLoadingMore(footView);
            } else {
                setDefaultFootText("正在加载...");
            }
            loadingListener.onLoadMore();
        }
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    private void setDefaultFootText(String text) {
        ((TextView) footView).setText(text);
        footView.setVisibility(text == null ? GONE : VISIBLE);
    }

    /**
     * Refresh header at 0, the inner items, then the footer. A data set change of the inner adapter
     * is passed on.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class WrapAdapter extends RecyclerView.Adapter<ViewHolder> {
        private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 2000;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2001;

        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isFooter(int position) {
            return position == getItemCount() - 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(detach(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(detach(footView));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position > 0 && !isFooter(position)) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }
    }

    /**
     * Holder of the refresh header or the footer (one view each, never recycled).
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
