/*
 * Stand-in for OnOptionsSelectListener of the com.bigkoo.pickerview library (Android-PickerView),
 * written for this project (the library is not served here). OptionsPickerView calls it with the
 * picked index.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called when an option is picked.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
