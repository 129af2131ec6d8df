/*
 * Runs the same paging as the activity base, but for a fragment and with the same LIST_TAG and
 * PAGE_SIZE. ButterKnife binds the list, with findViewById as a fallback, and initView sets it up
 * and resets the paging state for each new view. The first load comes from BaseMvpFragment's
 * onFirstVisible, so ViewPager pages wait until they are shown. viewReady guards onRefresh and
 * onLoadMore, so calls made before the view is set up or after it is destroyed send nothing. Hooks
 * let a subclass turn off pull refresh, auto load, the automatic first load, the empty hint or the
 * divider.
 */
package com.solbevel.pajx_sn_android.base;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.view.LinearItemDecoration;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A fragment showing one paged list (layout_base_list, or a layout of its own that holds a
 * SwipeRefreshRecyclerView srv_base_list). Every page request sends page_num (from 1) and
 * page_size; pull to refresh loads page 1 again and reaching the end loads the next page while it
 * is below {@link #getTotalPage()}. The first page loads when the page is first shown
 * (see isLazyLoad). The subclass keeps the rows: the list it gives its adapter in createAdapter
 * is the one it fills in onDataReceived and hands to showItems.
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseMvpFragment<GetDataPresenterImpl>
        implements SwipeRefreshListener {
    /**
     * Bound by BaseRecyclerViewFragment_ViewBinding.
     */
    @BindView(R.id.srv_base_list)
    SwipeRefreshRecyclerView srvBaseList;

    /**
     * Sent with every page request.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    /**
     * Replaced on each initView, because the fragment object can outlive several views.
     */
    private BaseAdapter adapter;
    /**
     * Last page loaded (0: none yet) and the page asked for.
     */
    private int pageNum;
    /**
     * Becomes pageNum only on success, so a failed page is requested again on the next load-more.
     */
    private int requestedPage;
    /**
     * Blocks a second load-more while a page request is out; reset in initView for a new view.
     */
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

    /**
     * false turns off only the pull gesture; onRefresh can still be called in code.
     */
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
     * Load page 1 when the page is first shown.
     */
    protected boolean isAutoRefresh() {
        // false means no automatic first load; the subclass then calls onRefresh itself.
        return true;
    }

    /**
     * Cover the list with an empty/error hint when it has no rows.
     */
    protected boolean isEmptyHintShown() {
        return true;
    }

    /**
     * Line between rows, in dp; 0 for none.
     */
    protected int getDividerHeight() {
        // Passed as the decoration's height; 0 or less adds no decoration.
        return 1;
    }

    /**
     * Sets up the list and creates the adapter (subclasses call super first).
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Fallback when the binding left the field unset; either way, the layout must hold
        // srv_base_list.
        if (srvBaseList == null) {
            srvBaseList = view.findViewById(R.id.srv_base_list);
        }
        // Reset because a fragment coming back from the back stack keeps its fields; an old
        // pageNum would make load-more skip pages on the new list.
        pageNum = 0;
        loading = false;
        srvBaseList.setLayoutManager(new LinearLayoutManager(context));
        adapter = createAdapter();
        srvBaseList.setAdapter(adapter);
        if (getDividerHeight() > 0) {
            srvBaseList.addItemDecoration(new LinearItemDecoration(context,
                    ContextCompat.getColor(context, R.color.bg_line), getDividerHeight(), 0, 0));
        }
        srvBaseList.setSwipeRefreshEnable(isPullRefreshEnabled());
        // Switched on by showItems while more pages remain.
        srvBaseList.setLoadMoreEnable(false);
        srvBaseList.setSwipeRefreshListener(this);
        if (isEmptyHintShown()) {
            // When this is skipped, statusLayout stays null and every hint call below is skipped
            // too.
            initStatusLayout(srvBaseList);
        }
    }

    @Override
    void onFirstVisible() {
        // With isAutoRefresh false, the first view shows no spinner and sends no request.
        if (isAutoRefresh()) {
            setLoadingVisible(true);
            onRefresh();
        }
    }

    /**
     * Loads page 1 again (a page request still running is dropped). Does nothing while the
     * fragment has no view.
     */
    @Override
    public void onRefresh() {
        // viewReady is false both before initView has run and after onDestroyView, when the
        // presenter is detached and the list is unbound.
        if (viewReady) {
            requestPage(1);
        }
    }

    @Override
    public void onLoadMore() {
        if (!viewReady || loading) {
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
        // Uses the activity base's tag, so a running page request is cancelled the same way.
        presenter.cancel(BaseRecyclerViewActivity.LIST_TAG);
        String path = buildUrl(refresh);
        if (refresh) {
            // buildUrl may have dropped the rows.
            adapter.notifyDataSetChanged();
        }
        params.put("page_num", String.valueOf(page));
        params.put("page_size", String.valueOf(BaseRecyclerViewActivity.PAGE_SIZE));
        requestedPage = page;
        loading = true;
        presenter.getData(path, params, BaseRecyclerViewActivity.LIST_TAG, "");
    }

    /**
     * Shows the rows (the list the adapter holds) and switches load-more by the page count.
     */
    protected void showItems(List<T> items) {
        // An answer handled after the view is gone finds the list unbound and does nothing.
        if (srvBaseList == null) {
            return;
        }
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
     * Shows or hides the list's refresh spinner (ignored while there is no view).
     */
    protected void setLoadingVisible(boolean visible) {
        if (srvBaseList != null) {
            srvBaseList.setRefreshing(visible);
        }
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        if (BaseRecyclerViewActivity.LIST_TAG.equals(tag)) {
            loading = false;
            // Set before onDataReceived, so showItems compares the page just loaded with
            // getTotalPage.
            pageNum = requestedPage;
            setLoadingVisible(false);
        }
        onDataReceived(data, tag);
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        if (BaseRecyclerViewActivity.LIST_TAG.equals(tag)) {
            loading = false;
            setLoadingVisible(false);
            // Skipped for code 300 (handled by the presenter), when hints are off, or when rows
            // are already shown.
            if (code != 300 && isEmptyHintShown() && statusLayout != null && adapter.getItemCount() == 0) {
                statusLayout.showError(msg);
            }
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        super.onRequestError(e);
        // With no tag on errors, loading tells whether the error belongs to a page request.
        if (loading) {
            loading = false;
            setLoadingVisible(false);
            if (isEmptyHintShown() && statusLayout != null && adapter.getItemCount() == 0) {
                statusLayout.showServiceError();
            }
        }
    }
}
