/*
 * Connects BoardPublishActivity's title, content and end-time views to its fields and wires the
 * ll_board_select_time row to onViewClicked. Views are looked up in the window's decor view unless
 * a source view is passed in. The row is kept in viewSelectTime so unbind can remove its listener.
 * unbind also nulls the fields and the target, and a second call throws IllegalStateException.
 */
package com.solbevel.pajx_sn_android.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class BoardPublishActivity_ViewBinding implements Unbinder {
  private BoardPublishActivity target;

  private View viewSelectTime;

  @UiThread
  public BoardPublishActivity_ViewBinding(BoardPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoardPublishActivity_ViewBinding(BoardPublishActivity target, View source) {
    this.target = target;

    View view;
    target.etBoardTitle = Utils.findRequiredViewAsType(source, R.id.et_board_title, "field 'etBoardTitle'", EditText.class);
    target.etBoardContent = Utils.findRequiredViewAsType(source, R.id.et_board_content, "field 'etBoardContent'", EditText.class);
    target.tvBoardEndTime = Utils.findRequiredViewAsType(source, R.id.tv_board_end_time, "field 'tvBoardEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_board_select_time, "method 'onViewClicked'");
    viewSelectTime = view;
    // Repeat taps that come before the main thread runs again are ignored, so one fast double tap
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBoardTitle = null;
    target.etBoardContent = null;
    target.tvBoardEndTime = null;

    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
  }
}
