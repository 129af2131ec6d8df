/*
 * Stand-in for SwipeRefreshListener of the com.rcw.swiperefreshrecyclerview library, written for this
 * project (the library is not served here). Plain callback interface; SwipeRefreshRecyclerView calls it.
 */
package com.rcw.swiperefreshrecyclerview;

/**
 * Pull-to-refresh and load-more callbacks of {@link SwipeRefreshRecyclerView}.
 */
public interface SwipeRefreshListener {

    void onRefresh();

    void onLoadMore();
}
