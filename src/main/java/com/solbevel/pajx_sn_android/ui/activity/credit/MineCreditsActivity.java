/*
 * Shows the user's credit balance above two tabbed list pages and lets the user claim credits.
 * initView builds the pager and requests the balance, and a click on tv_pull_credit sends a claim
 * request. Both replies arrive in onRequestSuccess, which tells them apart by the tag passed to
 * presenter.getData and writes the balance into tvTotalCredit. After a claim it also returns the
 * pager to the first page and posts an EventMessage on the default EventBus.
 */
package com.solbevel.pajx_sn_android.ui.activity.credit;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.bean.EventMessage;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.fragment.credit.CreditCostFragment;
import com.solbevel.pajx_sn_android.ui.fragment.credit.CreditPullFragment;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MineCreditsActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tv_total_credit)
    TextView tvTotalCredit;
    @BindView(R.id.tab_credit)
    TabLayout tabCredit;
    @BindView(R.id.vp_credit)
    ViewPager vpCredit;
    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_credits;
    }

    @Override
    protected void initView() {
        setToolbarTitle("我的积分");
        setupViewPager();
        loadCreditBalance();
    }

    /**
     * 加载积分余额
     */
    private void loadCreditBalance() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The "MINE_CREDIT" tag picks the balance branch in onRequestSuccess.
        presenter.getData("api/app/points/account", params, "MINE_CREDIT", "正在加载");
    }


    /**
     * 适配 TabLayout 和 ViewPager
     */
    public void setupViewPager() {
        // Fragments and titles are paired by index: CreditPullFragment gets the first title and
        // CreditCostFragment the second. Adding a page needs an entry in both.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CreditPullFragment.newInstance());
        fragmentList.add(CreditCostFragment.newInstance());
        String[] titles = {"领取清单", "消费清单"};
        vpCredit.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles));

        // setupWithViewPager creates one tab per adapter page and keeps tab selection and swiping
        // in step.
        tabCredit.setupWithViewPager(vpCredit);
    }

    @OnClick({R.id.tv_pull_credit})
    public void onViewClicked() {
        receiveCredit();
    }

    /**
     * 领取积分
     */
    private void receiveCredit() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The "CREDIT_RECEIVE" tag picks the claim branch in onRequestSuccess.
        presenter.getData("api/app/points/recv", params, "CREDIT_RECEIVE", "正在拉取，请稍后...");
    }

    @Override
    public void onRequestSuccess(String response, String message, int code, String tag) {
        super.onRequestSuccess(response, message, code, tag);
        // tag must be non-null, since switching on a null string throws NullPointerException.
        // Unknown tags are ignored.
        switch (tag) {
            case "MINE_CREDIT":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Android's getString turns a numeric value into text, so {"bal_points":120}
                    // shows as "120". A missing key throws and leaves the old balance on screen.
                    String balPoints = jsonObject.getString("bal_points");
                    tvTotalCredit.setText(balPoints);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "CREDIT_RECEIVE": // 领取积分返回
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both values are read before anything is shown, so if either key is missing
                    // there is no toast and the total stays unchanged.
                    String totalPoints = jsonObject.getString("now_points");
                    String addPoints = jsonObject.getString("add_points");
                    UIUtil.showToast("本次拉取积分：" + addPoints);
                    tvTotalCredit.setText(totalPoints);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, switching back to the first page, the claim list.
                vpCredit.setCurrentItem(0);
                // The message carries no fields; it only signals listeners on the default bus that
                // a claim request returned success.
                EventBus.getDefault().post(new EventMessage());
                break;
        }
    }
}
