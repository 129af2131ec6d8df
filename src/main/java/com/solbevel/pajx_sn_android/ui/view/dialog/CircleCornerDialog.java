/*
 * Shows a rounded confirmation dialog whose title, message, button labels and colours are held in
 * fields until onCreate builds the view. Callers configure it through the setters before show().
 * onCreate inflates the layout, initView copies the fields onto the widgets, and initEvent routes
 * the three clickable views to onClick. The window is then widened to 95% of the screen. The
 * visible flag chooses between a plain message and an edit field prefilled with the hint, and the
 * confirm callback receives that EditText in both modes.
 */
package com.solbevel.pajx_sn_android.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_sn_android.R;

public class CircleCornerDialog extends AlertDialog implements View.OnClickListener {
    private TextView tvConfirm,tvCancel;
    private EditText etMessage;
    private ImageView ivDelete;
    /**
     * Zero selects the plain message mode; any other value shows the edit row instead.
     */
    private int visible = 0;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private String hint;
    private int titleColorBg;
    /**
     * When false, confirm leaves the dialog open so the listener can check the input and close it
     * itself; cancel still always dismisses.
     */
    private boolean dismissEnable =true;
    private int confirmColorBg;
    private int cancelColorBg;
    private int confirmTextColor;
    private int cancelTextColor;
    private ConfirmListener confirmListener;

    /**
     * Defaults are a fixed title, fixed confirm and cancel labels, white backgrounds and mid-grey
     * text; colours here are ARGB ints, not resource ids.
     */
    public CircleCornerDialog(@NonNull Context context) {
        super(context);
        title = "温馨提示";
        confirmText ="确定";
        cancelText ="取消";
        titleColorBg= Color.parseColor("#FFFFFF");
        confirmColorBg= Color.parseColor("#FFFFFF");
        cancelColorBg= Color.parseColor("#FFFFFF");
        confirmTextColor= Color.parseColor("#666666");
        cancelTextColor= Color.parseColor("#666666");
    }

    private void initEvent() {
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

    }

    /**
     * Reads the fields only once, so setters called after the dialog has been created do not
     * change what is shown.
     */
    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDes = findViewById(R.id.tv_des);
        etMessage = findViewById(R.id.et_message);
        ivDelete = findViewById(R.id.iv_delete);
        LinearLayout llEdit = findViewById(R.id.ll_edit);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);

        tvTitle.setText(title);
        tvDes.setText(message);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        tvConfirm.setTextColor(confirmTextColor);
        tvCancel.setTextColor(cancelTextColor);
        tvTitle.setBackgroundColor(titleColorBg);
        tvConfirm.setBackgroundColor(confirmColorBg);
        tvCancel.setBackgroundColor(cancelColorBg);

        if (visible==0){
            etMessage.setVisibility(View.GONE);
            tvDes.setVisibility(View.VISIBLE);
        }
        else {
            llEdit.setVisibility(View.VISIBLE);
            // The hint is inserted as real text, not as a placeholder, so the listener reads it
            // back from the EditText unless the user edits or clears it.
            etMessage.setText(hint);
        }
    }

    @Override
    public void onClick(View v) {
      // Confirm hands the EditText to the listener before any dismissal, so its text can still be
      // read inside the callback.
      switch (v.getId()){
          case R.id.tv_confirm:
              confirmListener.onConfirmClick(etMessage);
              if (dismissEnable){
                  dismiss();
              }
              break;
          case R.id.tv_cancel:dismiss();break;
          // The delete icon only clears the input; the dialog stays open.
          case R.id.iv_delete:etMessage.setText("");break;
      }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_dialog_layout);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own rounded shape show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is 95% of the display, e.g. a 1080 px wide display gives 1026 px.
        layoutParams.width = (int) (display.getWidth() * 0.95);
        getWindow().setAttributes(layoutParams);
    }
    //设置取消按钮的背景色
    public void setCancelBg(int cancelBg) {
        this.cancelColorBg = cancelBg;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
    //设置取消文字的颜色
    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }
    //设置确定按钮的背景色
    public void setConfirmBg(int confirmBg) {
        this.confirmColorBg = confirmBg;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }
    //设置确定文字的颜色
    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
    }
    //设置是否可以关闭dialog
    public void setDismisssEnabel(boolean enable) {
        this.dismissEnable = enable;
    }
    //设置弹窗提示
    public void setHintMessage(String message) {
        this.hint = message;
    }
    //设置弹窗内容
    public void setMessage(String message) {
        this.message = message;
    }
    //设置弹窗标题
    public void setTitle(String title) {
        this.title = title;
    }
    //设置标题的背景色
    public void setTitleBg(int titleBg) {
        this.titleColorBg = titleBg;
    }
    //设置弹窗View可见
    public void setViewVisible(int visible) {
        this.visible = visible;
    }


    public interface ConfirmListener{
        void onConfirmClick(EditText etMessage);
    }
}
