package com.solbevel.pajx_sn_android.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A screen showing one paged list (layout_base_list, SwipeRefreshRecyclerView srv_base_list).
 * Every page request sends page_num (from 1) and page_size; pull to refresh loads page 1 again and
 * reaching the end loads the next page while it is below {@link #getTotalPage()}.
 * The subclass keeps the rows: the list it gives its adapter in createAdapter is the one it fills
 * in onDataReceived and hands to showItems.
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseMvpActivity<GetDataPresenterImpl>
        implements SwipeRefreshListener {
    /**
     * Tag of the page requests.
     */
    static final String LIST_TAG = "BASE_LIST_PAGE";
    static final int PAGE_SIZE = 10;

    /**
     * Sent with every page request; buildUrl may put more into it.
     */
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();

    private SwipeRefreshRecyclerView srvBaseList;
    private BaseAdapter adapter;
    /**
     * Last page loaded (0: none yet) and the page asked for.
     */
    private int pageNum;
    private int requestedPage;
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    protected abstract BaseAdapter createAdapter();

    /**
     * The path of a page request; refresh is true for page 1 (drop the rows kept so far).
     */
    protected abstract String buildUrl(boolean refresh);

    /**
     * Every successful answer (page requests and the subclass's own ones): data and tag.
     */
    protected abstract void onDataReceived(String data, String tag);

    /**
     * Number of pages the server has, as of the last answer.
     */
    protected int getTotalPage() {
        return 1;
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    /**
     * Load the next page on reaching the end.
     */
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    /**
     * Load page 1 when the screen opens.
     */
    protected boolean isAutoRefresh() {
        return true;
    }

    /**
     * Cover the list with an empty/error hint when it has no rows.
     */
    protected boolean isEmptyHintShown() {
        return true;
    }

    /**
     * Line between rows, in px; 0 for none.
     */
    protected int getDividerHeight() {
        return 1;
    }

    @Override
    protected void initView() {
        srvBaseList = findViewById(R.id.srv_base_list);
        srvBaseList.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        srvBaseList.setAdapter(adapter);
        if (getDividerHeight() > 0) {
            srvBaseList.addItemDecoration(new DividerDecoration(getDividerHeight(),
                    ContextCompat.getColor(this, R.color.bg_line)));
        }
        srvBaseList.setSwipeRefreshEnable(isPullRefreshEnabled());
        // Switched on by showItems while more pages remain.
        srvBaseList.setLoadMoreEnable(false);
        srvBaseList.setSwipeRefreshListener(this);
        if (isEmptyHintShown()) {
            initStatusLayout(srvBaseList);
        }
        if (isAutoRefresh()) {
            setLoadingVisible(true);
            onRefresh();
        }
    }

    /**
     * Loads page 1 again (a page request still running is dropped).
     */
    @Override
    public void onRefresh() {
        requestPage(1);
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        if (!isAutoLoadEnabled() || pageNum >= getTotalPage()) {
            srvBaseList.setLoadMoreEnable(false);
            return;
        }
        requestPage(pageNum + 1);
    }

    private void requestPage(int page) {
        boolean refresh = page == 1;
        presenter.cancel(LIST_TAG);
        String path = buildUrl(refresh);
        if (refresh) {
            // buildUrl may have dropped the rows.
            adapter.notifyDataSetChanged();
        }
        params.put("page_num", String.valueOf(page));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        requestedPage = page;
        loading = true;
        presenter.getData(path, params, LIST_TAG, "");
    }

    /**
     * Shows the rows (the list the adapter holds) and switches load-more by the page count.
     */
    protected void showItems(List<T> items) {
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
        srvBaseList.setLoadMoreEnable(isAutoLoadEnabled() && pageNum < getTotalPage());
        if (isEmptyHintShown() && statusLayout != null) {
            if (items == null || items.isEmpty()) {
                statusLayout.showEmpty("暂无数据");
            } else {
                statusLayout.reset();
            }
        }
    }

    /**
     * Shows or hides the list's refresh spinner.
     */
    protected void setLoadingVisible(boolean visible) {
        if (srvBaseList != null) {
            srvBaseList.setRefreshing(visible);
        }
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        if (LIST_TAG.equals(tag)) {
            loading = false;
            pageNum = requestedPage;
            setLoadingVisible(false);
        }
        onDataReceived(data, tag);
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        if (LIST_TAG.equals(tag)) {
            loading = false;
            setLoadingVisible(false);
            if (code != 300 && isEmptyHintShown() && statusLayout != null && adapter.getItemCount() == 0) {
                statusLayout.showError(msg);
            }
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        super.onRequestError(e);
        if (loading) {
            loading = false;
            setLoadingVisible(false);
            if (isEmptyHintShown() && statusLayout != null && adapter.getItemCount() == 0) {
                statusLayout.showServiceError();
            }
        }
    }

    /**
     * A line of the given height and colour under every row.
     */
    static class DividerDecoration extends RecyclerView.ItemDecoration {
        private final int height;
        private final Paint paint = new Paint();

        DividerDecoration(int height, int color) {
            this.height = height;
            paint.setColor(color);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            outRect.set(0, 0, 0, height);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
