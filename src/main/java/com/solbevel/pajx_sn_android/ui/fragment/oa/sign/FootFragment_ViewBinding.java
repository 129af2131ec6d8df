/*
 * Connects FootFragment to its layout. The base binding runs first, then the header views are
 * looked up by id and stored in the fragment's fields, and a click on the date view is routed to
 * onViewClicked. unbind clears these fields and the click listener before handing over to the base
 * unbind.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa.sign;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseRecyclerViewFragment_ViewBinding;
import com.solbevel.pajx_sn_android.ui.view.CircleImageView;

public class FootFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
    private FootFragment target;

    private View viewTvDate;

    @UiThread
    public FootFragment_ViewBinding(FootFragment target, View source) {
        // The base class fields are bound before this class's fields.
        super(target, source);

        this.target = target;

        View view;
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // The date view is found untyped and then cast, because the raw view is also needed for
        // the click listener.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        // Kept so that unbind can remove the listener from the same view.
        viewTvDate = view;
        // DebouncingOnClickListener drops clicks that come too soon after a previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rlFootHead = Utils.findRequiredViewAsType(source, R.id.rl_foot_head, "field 'rlFootHead'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FootFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHead = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvCount = null;
        target.tvDate = null;
        target.rlFootHead = null;

        // Removing the listener stops the view from holding the fragment after unbind.
        viewTvDate.setOnClickListener(null);
        viewTvDate = null;

        // The base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
