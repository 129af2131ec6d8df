/*
 * Stand-in for OnItemClickListener of the com.rcw.swiperefreshrecyclerview library, written for this
 * project (the library is not served here). Plain callback interface; BaseAdapter calls it.
 */
package com.rcw.swiperefreshrecyclerview;

import android.view.View;

/**
 * Item click callbacks of {@link BaseAdapter}. The position is the index into the adapter's list.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
