/*
 * Stand-in for CustomFooterViewCallBack of the com.jcodecraeer.xrecyclerview library (XRecyclerView),
 * written for this project (the library is not served here). XRecyclerView calls it for a footer set
 * with setFootView.
 */
package com.jcodecraeer.xrecyclerview;

import android.view.View;

/**
 * Load-more states of a custom footer view.
 */
public interface CustomFooterViewCallBack {

    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
