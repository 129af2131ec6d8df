/*
 * Shows a list of leave-type strings in a RecyclerView that the user can tap, built with a
 * selected position. setLeaveBeans and setConfirmListener must be called before show(), since
 * onCreate builds the adapter from them once. Tapping a row reports its index and text to the
 * listener and closes the dialog. Touching outside closes it with no callback.
 */
package com.solbevel.pajx_sn_android.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.oa.OaDialogAdapter;

import java.util.List;

public class OaLeaveDialog extends AlertDialog {
    private List<String> leaveBeans;
    private ConfirmListener confirmListener;
    private int selectPosition;
    private Context context;

    public OaLeaveDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    private void initView() {
        final RecyclerView rvLeaveType = findViewById(R.id.rv_leave_type);
        // The adapter receives the list and the selected index as they stand when the dialog is
        // created.
        OaDialogAdapter oaDialogAdapter = new OaDialogAdapter(context, R.layout.oa_leave_item, leaveBeans,selectPosition);
        rvLeaveType.setAdapter(oaDialogAdapter);
        rvLeaveType.setLayoutManager(new LinearLayoutManager(context));
        rvLeaveType.setHasFixedSize(true);
        rvLeaveType.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        oaDialogAdapter.setOnItemClickListener(new OaDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int which, String data) {
                // The listener is called before dismiss, so the callback runs while the dialog is
                // still showing.
                confirmListener.onConfirmClick(which, data);
                dismiss();
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_leave_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Unlike the other dialogs, this one closes on an outside touch, and in that case no
        // selection is reported.
        setCanceledOnTouchOutside(true);
        initView();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Both values are stored only; they reach the adapter in initView, together with the list.
     */
    public void setLeaveBeans(List<String> leaveBeans,int selectPosition) {
        this.leaveBeans = leaveBeans;
        this.selectPosition = selectPosition;

    }

    public interface ConfirmListener{
        void onConfirmClick(int position,String data);
    }
}
