/*
 * Connects MineFragment to its inflated layout: the constructor looks up each required view by id,
 * stores the display views into the fragment's fields, and gives every clickable view a debounced
 * listener that forwards the tapped view to onViewClicked. The clickable views are also held in
 * private fields so unbind can detach their listeners. unbind then nulls the fragment's fields and
 * its own, and works only once per binding. A clicked id with no case in onViewClicked reaches the
 * switch and does nothing.
 */
package com.solbevel.pajx_sn_android.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MineFragment target;

  /**
   * Each of these view fields holds a clickable view only so unbind can remove its listener later.
   */
  private View viewEditInfo;

  private View viewChangeRole;

  private View viewMineCredit;

  private View viewConsumeRecorder;

  private View viewCreditStore;

  private View viewMessage;

  private View viewService;

  private View viewInvite;

  private View viewSetting;

  private View viewExitLogin;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is
    // missing, so a layout that drops one of these ids breaks when the fragment binds rather than
    // at first use.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tvIdentify'", TextView.class);
    target.vwRedReminder = Utils.findRequiredView(source, R.id.view_red, "field 'vwRedReminder'");
    // rl_invite, rl_credit_store and rl_mine_credit are both fields and click targets; invite
    // stays a plain View while the other two are cast to RelativeLayout, matching the field types
    // in MineFragment.
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onViewClicked'");
    target.rlInvite = view;
    viewInvite = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so a
    // quick double tap does not open a screen or send a request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit_store, "field 'rlCreditStore' and method 'onViewClicked'");
    target.rlCreditStore = Utils.castView(view, R.id.rl_credit_store, "field 'rlCreditStore'", RelativeLayout.class);
    viewCreditStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_credit, "field 'rlMineCredit' and method 'onViewClicked'");
    target.rlMineCredit = Utils.castView(view, R.id.rl_mine_credit, "field 'rlMineCredit'", RelativeLayout.class);
    viewMineCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining seven ids have click handlers but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_edit_info, "method 'onViewClicked'");
    viewEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_role, "method 'onViewClicked'");
    viewChangeRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consume_recorder, "method 'onViewClicked'");
    viewConsumeRecorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'onViewClicked'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'onViewClicked'");
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvIdentify = null;
    target.vwRedReminder = null;
    target.rlInvite = null;
    target.rlCreditStore = null;
    target.rlMineCredit = null;

    // Removing each listener stops a late tap from calling onViewClicked after the fragment's view
    // fields have been cleared.
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewCreditStore.setOnClickListener(null);
    viewCreditStore = null;
    viewMineCredit.setOnClickListener(null);
    viewMineCredit = null;
    viewEditInfo.setOnClickListener(null);
    viewEditInfo = null;
    viewChangeRole.setOnClickListener(null);
    viewChangeRole = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewConsumeRecorder.setOnClickListener(null);
    viewConsumeRecorder = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
  }
}
