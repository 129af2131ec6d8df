/*
 * Binds the fragment's rvList field to the RecyclerView with id rv_list found in the source view,
 * and clears that field again in unbind. The fragment reference is set to null on the first
 * unbind, so a second call throws IllegalStateException.
 */
package com.solbevel.pajx_sn_android.ui.fragment.letter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class LetterClassFragment_ViewBinding implements Unbinder {
    private LetterClassFragment fragment;

    @UiThread
    public LetterClassFragment_ViewBinding(LetterClassFragment fragment,
                                           View source) {
        this.fragment = fragment;
        // ButterKnife throws if the view is missing or is not a RecyclerView.
        fragment.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LetterClassFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the field, so any further unbind call fails the null
            // check above.
            this.fragment = null;
            fragment.rvList = null;
        }
    }
}
