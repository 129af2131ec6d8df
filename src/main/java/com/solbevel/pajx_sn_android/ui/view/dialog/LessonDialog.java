/*
 * Shows a dialog in one of two modes chosen by visible: a comment mode with a rating bar, or a pay
 * mode showing a price. The setters must be called before show(), because onCreate reads the
 * fields once when it builds the views. Confirm reports either the current score or a pay
 * confirmation to the ConfirmListener, depending on the mode, and then dismisses; cancel only
 * dismisses.
 */
package com.solbevel.pajx_sn_android.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_sn_android.R;

public class LessonDialog extends AlertDialog implements View.OnClickListener {

    private ConfirmListener confirmListener;
    private TextView tvConfirm,tvCancel;
    private int visible = 0;
    private String payPrice = "";
    /**
     * Starts at 5, so confirming without touching the rating bar reports 5.0.
     */
    private float score = 5;
    private TextView tvCommentScore;

    public LessonDialog(@NonNull Context context) {
        super(context);
    }

    private void initEvent() {
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        LinearLayout llCommentLesson = findViewById(R.id.ll_comment_lesson);
        LinearLayout llPayLesson = findViewById(R.id.ll_pay_lesson);
        RatingBar rbComment = findViewById(R.id.rb_comment);
         tvCommentScore = findViewById(R.id.tv_comment_score);
        TextView tvPayCoin = findViewById(R.id.tv_pay_coin);

         tvConfirm = findViewById(R.id.tv_confirm);
         tvCancel = findViewById(R.id.tv_cancel);
        // The price is shown as given with a fixed suffix; with the default empty price only the
        // suffix appears.
        tvPayCoin.setText(payPrice+"学币");
        if (visible == 0) {
            llPayLesson.setVisibility(View.GONE);
            llCommentLesson.setVisibility(View.VISIBLE);
        }else {
            llPayLesson.setVisibility(View.VISIBLE);
            llCommentLesson.setVisibility(View.GONE);
        }
        // Each rating change updates both the stored score and its label, so confirm sends the
        // value last shown.
        rbComment.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            score = rating;
            tvCommentScore.setText(String.valueOf(rating));
            }
        });
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.tv_confirm:
            // The mode is read again here, so changing it after creation changes the callback but
            // not the visible section.
            if (visible==0){
                confirmListener.onCommentConfirmClick(score);
            }else {
                confirmListener.onPayConfirmClick();
            }
            dismiss();
            break;
        case R.id.tv_cancel:
            dismiss();
            break;
    }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is 80% of the display, e.g. a 720 px wide display gives 576 px.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(layoutParams);
    }
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }
    /**
     * 0 selects comment mode; any other value selects pay mode.
     */
    public void setViewVisable(int type) {
        this.visible = type;

    }
    public interface ConfirmListener{
        void onCommentConfirmClick(float score);
        void onPayConfirmClick();
    }
}
