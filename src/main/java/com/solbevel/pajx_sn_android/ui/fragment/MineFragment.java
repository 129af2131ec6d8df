/*
 * Sets up the profile rows once in initView from getUserRole() and stored SharePreferencesUtil
 * values, with no later refresh shown here. onViewClicked then either starts another screen or
 * sends a presenter request, and the request's tag is the only link to the reply handler. The
 * shared state is the bound views, the presenter from createPresenter and the stored role that
 * both showUserInfo and loadCreditMall read.
 */
package com.solbevel.pajx_sn_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseMvpFragment;
import com.solbevel.pajx_sn_android.bean.UserRoleBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.activity.RoleListActivity;
import com.solbevel.pajx_sn_android.ui.activity.credit.CreditsStoreActivity;
import com.solbevel.pajx_sn_android.ui.activity.credit.MineCreditsActivity;
import com.solbevel.pajx_sn_android.ui.activity.mine.ConsumeRecordActivity;
import com.solbevel.pajx_sn_android.ui.activity.mine.EditInfoActivity;
import com.solbevel.pajx_sn_android.ui.activity.mine.MessageActivity;
import com.solbevel.pajx_sn_android.ui.activity.mine.ServiceActivity;
import com.solbevel.pajx_sn_android.ui.activity.mine.SettingActivity;
import com.solbevel.pajx_sn_android.ui.view.CircleImageView;
import com.solbevel.pajx_sn_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sn_android.utils.BaseImageUtils;
import com.solbevel.pajx_sn_android.utils.CommonUtil;
import com.solbevel.pajx_sn_android.utils.LogUtils;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.LinkedHashMap;

/**
 * Root "mine" page: shows the stored user profile and routes each menu row to its screen. Replies
 * to the logout and credit-mall requests come back through onRequestSuccess, told apart by
 * tag.
 */
public class MineFragment extends BaseMvpFragment<GetDataPresenterImpl> {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.view_red)
    View vwRedReminder;
    @BindView(R.id.rl_invite)
    View rlInvite;
    @BindView(R.id.rl_credit_store)
    RelativeLayout rlCreditStore;
    @BindView(R.id.rl_mine_credit)
    RelativeLayout rlMineCredit;

    public static MineFragment newInstance(String title) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The credit rows are only ever made visible here, never hidden, so when isCreditEnabled()
        // is false they keep whatever visibility the layout gives them.
        if (isCreditEnabled()) {
            rlCreditStore.setVisibility(View.VISIBLE);
            rlMineCredit.setVisibility(View.VISIBLE);
        }
        // show the red dot when a newer version is known than the installed one
        if (SharePreferencesUtil.getInstance().getInt("VERSION")
                > CommonUtil.getVersionCode(context)) {
            // For example, a stored VERSION of 12 against an installed version code of 11 shows
            // the dot, while 11 against 11 leaves it as the layout sets it.
            vwRedReminder.setVisibility(View.VISIBLE);
        }
        // The read falls back to false, so the invite row is hidden when MAIN_INVITE was never
        // stored.
        if (SharePreferencesUtil.getInstance().getBoolean("MAIN_INVITE", false)) {
            rlInvite.setVisibility(View.VISIBLE);
        } else {
            rlInvite.setVisibility(View.GONE);
        }
        showUserInfo();
    }

    private void showUserInfo() {
        // A null role leaves every profile view exactly as the layout set it.
        UserRoleBean bean = getUserRole();
        if (bean != null) {
            // A null or empty avatar goes straight to the bundled default image; the same image is
            // also passed to loadImage for the remote case.
            if (bean.getAvatar() != null
                    && !"".equals(bean.getAvatar())) {
                BaseImageUtils.loadImage(context,
                        bean.getAvatar(),
                        ivAvatar,
                        R.mipmap.default_avatar);
            } else {
                ivAvatar.setImageResource(R.mipmap.default_avatar);
            }
            // An empty name leaves the earlier text in place rather than clearing it.
            if (bean.getUser_name() != null
                    && !"".equals(bean.getUser_name())) {
                tvName.setText(bean.getUser_name());
            }
            // The identity line prefers role_name; only when that is empty does it fall back to
            // the class, taking cls_show_name first and cls_name when the show name is empty.
            if (!TextUtils.isEmpty(bean.getRole_name())) {
                tvIdentify.setText(bean.getRole_name());
            } else {
                String clsShowName = bean.getCls_show_name();
                String clsName = bean.getCls_name();
                if (TextUtils.isEmpty(clsShowName)) {
                    clsShowName = clsName;
                }
                // The class text gets 班 appended unless it already contains it, so a cls_name of
                // "3" with no show name becomes "3班", while "3班" stays as is; if both names are
                // empty the line is left unchanged.
                if (!TextUtils.isEmpty(clsShowName)) {
                    if (!clsShowName.contains("班")) {
                        clsShowName = clsShowName + "班";
                    }
                    tvIdentify.setText(clsShowName);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "Mine";
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * tag is the one passed to presenter.getData, so each case must match the string used when
     * that request was made.
     */
    @Override
    public void onRequestSuccess(String data, String msg, int statusCode, String tag) {
        super.onRequestSuccess(data, msg, statusCode, tag);
        // A string switch throws NullPointerException on a null tag, so every request here passes
        // a non-null tag; a tag with no case does nothing after the base handling.
        switch (tag) {

            case "EXIT_LOGIN":
                UIUtil.showToast("退出成功，请重新登录");
                logout(context);
                break;
            case "CREDIT_MALL":
                LogUtils.log("data=" + data);
                // The reply is used as the store address once every double quote is removed, so a
                // JSON string body "abc" becomes abc before it goes under the URL extra.
                String url = data.replace("\"", "");
                startActivity(new Intent(context,
                        CreditsStoreActivity.class)
                        .putExtra("URL", url));
                break;
        }
    }

    @OnClick({R.id.iv_edit_info, R.id.rl_change_role, R.id.rl_message,
            R.id.rl_consume_recorder, R.id.rl_service, R.id.rl_setting,
            R.id.tv_exit_login, R.id.rl_invite, R.id.rl_credit_store,
            R.id.rl_mine_credit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_info:
                startActivity(new Intent(context, EditInfoActivity.class));
                break;
            case R.id.rl_change_role:
                // The role list opens only when a MAIN_USER_ROLE entry is stored; otherwise the
                // tap does nothing.
                if (SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE") != null) {
                    startActivity(new Intent(context, RoleListActivity.class));
                }
                break;
            case R.id.rl_message:
                startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.rl_consume_recorder:
                startActivity(new Intent(context, ConsumeRecordActivity.class));
                break;
            case R.id.rl_service:
                startActivity(new Intent(context, ServiceActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.rl_invite:
                UIUtil.showToast("敬请期待");
                break;
            case R.id.rl_credit_store:
                loadCreditMall();
                break;
            case R.id.rl_mine_credit:
                startActivity(new Intent(context,
                        MineCreditsActivity.class));
                break;
            case R.id.tv_exit_login:
                // Logout takes two steps: confirming the dialog sends the logout request with no
                // parameters, and only the EXIT_LOGIN success reply runs the toast and
                // logout(context).
                CircleCornerDialog mDialog = new CircleCornerDialog(context);
                mDialog.setTitle("退出登录");
                mDialog.setMessage("退出登录后需要重新登录");
                mDialog.setConfirmListener(content -> {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    presenter.getData("api/login/logout",
                            map,
                            "EXIT_LOGIN",
                            "正在请求");

                });
                mDialog.show();
                break;
        }
    }

    /**
     * Needs a logged-in user, because getUserRole() is dereferenced without the null check that
     * showUserInfo makes. The reply is handled under CREDIT_MALL.
     */
    private void loadCreditMall() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The school id of the current role is the only parameter sent.
        map.put("scl_id", getUserRole().getScl_id());
        presenter.getData("api/app/points/mall",
                map,
                "CREDIT_MALL",
                "正在加载");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean isRootFragment() {
        return true;
    }
}
