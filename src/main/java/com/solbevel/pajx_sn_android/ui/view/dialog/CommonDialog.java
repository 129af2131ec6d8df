/*
 * Builds and shows an AlertDialog around a shared frame layout whose centre is filled, through a
 * ViewStub, by a layout the caller supplies. State lives in static fields. newBuilder hands out
 * one shared Builder. build inflates the frame, creates and shows the dialog, then passes the
 * inflated child view to the ChildViewListener so the caller can fill it. Because the CommonDialog
 * constructor replaces the shared Builder, each build() leaves a Builder with default settings for
 * the next newBuilder() call. Confirm calls the listener with the dialog and the registered
 * EditText and then dismisses; cancel only dismisses.
 */
package com.solbevel.pajx_sn_android.ui.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_sn_android.R;

import java.util.LinkedHashMap;

public class CommonDialog {
    @SuppressLint("StaticFieldLeak")
    private static View mContentView;
    private static AlertDialog mDialog;
    @SuppressLint("StaticFieldLeak")
    private static View childView;
    @SuppressLint("StaticFieldLeak")
    private static Builder mBuilder;
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    /**
     * Returns the same Builder until build() runs, so settings made across several newBuilder()
     * calls accumulate.
     */
    public static Builder newBuilder() {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }
        return mBuilder;
    }

    private CommonDialog() {
        // Replacing the shared Builder here is what clears the previous settings after each build.
        mBuilder = new Builder();
    }

    public static class Builder {
        private Context mContext;
        private String title = "温馨提示";
        /**
         * Text colours are color resource ids, resolved in initView through
         * getResources().getColor, not ARGB values.
         */
        private int confirmTextColor = R.color.colorGrey;
        private int cancelTextColor = R.color.colorGrey;
        private String confirmText;
        private String cancelText;
        private int mLayoutResId;
        private LinkedHashMap<String, String> paramsMap= new LinkedHashMap<>();
        private ChildViewListener mListener;
        private boolean mulEnable;
        private String singleValue;
        private EditText etCommon;

        @SuppressLint("InflateParams")
        private void initView() {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_layout, null);
            ViewStub stubView = mContentView.findViewById(R.id.view_stub);
            // The stub is replaced by the layout chosen with setLayoutRes, and the inflated view
            // is kept in childView for the listener.
            stubView.setLayoutResource(mLayoutResId);
            childView = stubView.inflate();

            TextView tvTitle = mContentView.findViewById(R.id.tv_title);
            TextView tvConfirm = mContentView.findViewById(R.id.tv_confirm);
            TextView tvCancel = mContentView.findViewById(R.id.tv_cancel);

            tvTitle.setText(title);
            tvConfirm.setText(confirmText);
            tvConfirm.setTextColor(mContext.getResources().getColor(confirmTextColor));
            tvCancel.setText(cancelText);
            tvCancel.setTextColor(mContext.getResources().getColor(cancelTextColor));

            mDialog = new AlertDialog.Builder(mContext).create();
            tvConfirm.setOnClickListener(v -> {
                if (mListener != null) {
                    // etCommon is whatever was passed to setSingleEnable or setSingleData, and it
                    // is null if neither was called.
                    mListener.onDialogConfirm(mDialog,etCommon);
                }
                // Dismissal follows the callback in every case, so the listener cannot keep the
                // dialog open.
                mDialog.dismiss();
            });
            tvCancel.setOnClickListener(v -> mDialog.dismiss());

            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setView(mContentView);
            // Outside touches do not close the dialog, but the back key still cancels it without
            // calling the listener.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(true);
            mDialog.show();
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 80% of the activity's display, e.g. 1080 px becomes 864 px; it is applied
            // after show().
            layoutParams.width = (int) (display.getWidth() * 0.8);
            mDialog.getWindow().setAttributes(layoutParams);

        }

        public CommonDialog build(Context context) {
            mContext = context;
            // The context must be an Activity, because it is cast here and its window manager is
            // used for the width.
            activity = (Activity) context;
            CommonDialog commonDialog = new CommonDialog();
            initView();
            // The child callback runs after the dialog is already showing.
            if (mListener != null && mLayoutResId != 0) {
                mListener.onDialogChildView(mDialog, childView);
            }
            return commonDialog;

        }

        //设置取消按钮的内容
        public Builder setCancelText(String cancelText) {
            mContentView=null;
            this.cancelText = cancelText;
            return this;
        }

        //设置取消文字的颜色
        public Builder setCancelTextColor(int cancelTextColor) {
            mContentView=null;
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        //设置子布局view对弹窗的处理
        public Builder setChildViewListener(ChildViewListener mListener) {

            this.mListener = mListener;
            return this;
        }

        //设置弹窗标题
        public Builder setCommonTitle(String title) {
            mContentView=null;
            this.title = title;
            return this;
        }
        //设置接口总传参
        public Builder setConfirmData(LinkedHashMap<String, String> params) {
            mContentView=null;
            this.paramsMap = params;
            return this;
        }

        //设置确定按钮的内容
        public Builder setConfirmText(String confirmText) {
            mContentView=null;
            this.confirmText = confirmText;
            return this;
        }

        //设置确定文字的颜色
        public Builder setConfirmTextColor(int confirmTextColor) {
            mContentView=null;
            this.confirmTextColor = confirmTextColor;
            return this;
        }

        //设置弹窗布局
        public Builder setLayoutRes(@LayoutRes int layoutResId) {
            mContentView=null;
            this.mLayoutResId = layoutResId;
            return this;
        }

        /**
         * Does the same as setSingleEnable but returns nothing, so it cannot be chained.
         */
        public void setSingleData(EditText etCommon) {
            mContentView=null;
            this.etCommon = etCommon;
        }

        //设置单一输入框
        public Builder setSingleEnable(EditText etCommon) {
            mContentView=null;
            this.etCommon = etCommon;
            return this;
        }


    }


    /**
     * Both callbacks receive the dialog created in initView.
     */
    public interface ChildViewListener {
        //设置弹窗内容
        void onDialogChildView(AlertDialog dialog, View childView);

        /**
         * 弹窗确定后的处理
         * @param  dialog 弹窗
         * @param  etCommon 编辑框
         *
         * */
        void onDialogConfirm(AlertDialog dialog, EditText etCommon);
    }
}
