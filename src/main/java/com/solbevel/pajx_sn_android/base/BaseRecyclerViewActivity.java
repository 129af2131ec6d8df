/*
 * Runs a paged list for an activity. initView sets up the list and calls onRefresh. requestPage
 * cancels any page request still under LIST_TAG, lets buildUrl choose the path and reset the rows,
 * writes the paging params and sends the request. A LIST_TAG answer advances pageNum and clears
 * loading before onDataReceived, where the subclass parses the data, updates what getTotalPage
 * returns and calls showItems, which switches load-more. Failures and errors show a hint only
 * while the adapter has no rows.
 */
package com.solbevel.pajx_sn_android.base;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.view.LinearItemDecoration;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A screen showing one paged list (layout_base_list, SwipeRefreshRecyclerView srv_base_list).
 * Page 1 loads when the screen opens. Every page request sends page_num (from 1) and page_size;
 * pull to refresh loads page 1 again and reaching the end loads the next page while it is below
 * {@link #getTotalPage()}. Rows have a line under them, and an empty list shows a hint.
 * The subclass keeps the rows: the list it gives its adapter in createAdapter is the one it fills
 * in onDataReceived and hands to showItems.
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseMvpActivity<GetDataPresenterImpl>
        implements SwipeRefreshListener {
    /**
     * Tag of the page requests.
     */
    static final String LIST_TAG = "BASE_LIST_PAGE";
    /**
     * Rows per page; the fragment base sends the same value.
     */
    static final int PAGE_SIZE = 10;

    /**
     * Sent with every page request; buildUrl may put more into it.
     */
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();

    private SwipeRefreshRecyclerView srvBaseList;
    /**
     * Created once in initView; requestPage and showItems notify it after the subclass has changed
     * its list.
     */
    private BaseAdapter adapter;
    /**
     * Last page loaded (0: none yet) and the page asked for.
     */
    private int pageNum;
    /**
     * Becomes pageNum only on success, so a failed page is asked for again: with pageNum 2, a
     * failed request for page 3 leaves pageNum at 2, and the next load-more asks for 3 again.
     */
    private int requestedPage;
    /**
     * Stops onLoadMore from sending a second page while one is running; cleared by any answer for
     * the page request.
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
        // The default of 1 means one page: after page 1, load-more stays off unless a subclass
        // reports more pages.
        return 1;
    }

    /**
     * Load the next page on reaching the end.
     */
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        srvBaseList = findViewById(R.id.srv_base_list);
        srvBaseList.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        srvBaseList.setAdapter(adapter);
        srvBaseList.addItemDecoration(new LinearItemDecoration(this,
                ContextCompat.getColor(this, R.color.bg_line), 1, 0, 0));
        // Switched on by showItems while more pages remain.
        srvBaseList.setLoadMoreEnable(false);
        srvBaseList.setSwipeRefreshListener(this);
        initStatusLayout(srvBaseList);
        // The spinner covers the first load; success, failure and showItems hide it.
        setLoadingVisible(true);
        onRefresh();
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
        // While a page request is running, a second end-of-list event is ignored.
        if (loading) {
            return;
        }
        // For example, with totalPage 3, pageNum 3 turns load-more off; with totalPage 0, even
        // pageNum 0 is not below it.
        if (!isAutoLoadEnabled() || pageNum >= getTotalPage()) {
            srvBaseList.setLoadMoreEnable(false);
            return;
        }
        requestPage(pageNum + 1);
    }

    private void requestPage(int page) {
        boolean refresh = page == 1;
        // Cancelled first, so an older page's answer cannot land after a refresh and set pageNum
        // to the wrong page.
        presenter.cancel(LIST_TAG);
        String path = buildUrl(refresh);
        if (refresh) {
            // buildUrl may have dropped the rows.
            adapter.notifyDataSetChanged();
        }
        // The same keys replace last time's values, while other entries that buildUrl put in
        // params are kept.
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
        // Example: with pageNum 1 and totalPage 2, load-more goes on; after page 2 loads it goes
        // off.
        srvBaseList.setLoadMoreEnable(isAutoLoadEnabled() && pageNum < getTotalPage());
        if (statusLayout != null) {
            // The empty hint follows the list it is given, while a non-empty list clears any
            // earlier hint.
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
            // Set before onDataReceived, so the subclass's showItems compares the page just loaded
            // with getTotalPage.
            pageNum = requestedPage;
            setLoadingVisible(false);
        }
        // Called for every tag, so the subclass tells its own requests apart from page requests by
        // tag.
        onDataReceived(data, tag);
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        if (LIST_TAG.equals(tag)) {
            loading = false;
            setLoadingVisible(false);
            // Code 300 is skipped because the presenter has already dealt with the expired login;
            // when rows are already shown, they stay and no hint covers them.
            if (code != 300 && statusLayout != null && adapter.getItemCount() == 0) {
                statusLayout.showError(msg);
            }
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        super.onRequestError(e);
        // Errors carry no tag, so loading is what tells whether a page request was outstanding.
        if (loading) {
            loading = false;
            setLoadingVisible(false);
            if (statusLayout != null && adapter.getItemCount() == 0) {
                statusLayout.showServiceError();
            }
        }
    }
}
