/*
 * Hosts three fragment pages in a view pager under a tab bar with custom tab views. initView
 * creates the fragments in the same order as titles and builds one tab per title. It then links
 * pager and tabs with one listener in each direction, so selecting either one moves the other.
 * Page i and tab i only match because fragments, titles and tabIcons share the same index order.
 */
package com.solbevel.pajx_sn_android.ui.activity.oa.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sn_android.base.BaseActivity;
import com.solbevel.pajx_sn_android.ui.fragment.oa.sign.FootFragment;
import com.solbevel.pajx_sn_android.ui.fragment.oa.sign.SettingFragment;
import com.solbevel.pajx_sn_android.ui.fragment.oa.sign.SignFragment;
import com.solbevel.pajx_sn_android.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity {

    @BindView(R.id.vp_sign)
    CustomViewPager vpSign;

    @BindView(R.id.tab_sign)
    TabLayout tabSign;

    /**
     * These titles serve both as tab labels and as page titles for the pager adapter, so each
     * index must line up with tabIcons and fragments.
     */
    private String[] titles = {"签到", "足迹", "设置"};
    private int[] tabIcons = {R.drawable.tab_sign, R.drawable.tab_footprint, R.drawable.tab_footprint};

    private List<Fragment> fragments = new ArrayList<>();

    private void setupTabs(String[] titles, int[] tabIcons) {
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabSign.newTab();
            // Each tab gets its own inflated tab_item view, created with no parent, so its text
            // and icon can be set per tab.
            View view = getLayoutInflater().inflate(R.layout.tab_item, null);
            tab.setCustomView(view);
            TextView tvDes = view.findViewById(R.id.tv_des);
            tvDes.setText(titles[i]);
            ImageView ivTop = view.findViewById(R.id.iv_top);
            ivTop.setImageResource(tabIcons[i]);

            // Only the first tab is added selected, which matches the pager's initial page 0.
            if (i == 0) {
                tabSign.addTab(tab, true);
            } else {
                tabSign.addTab(tab, false);
            }
        }
    }

    @Override
    protected void initView() {
        fragments.add(SignFragment.newInstance());
        fragments.add(FootFragment.newInstance());
        fragments.add(SettingFragment.newInstance());

        setupTabs(titles, tabIcons);

        vpSign.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        vpSign.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabSign));
        tabSign.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpSign));
        // The limit equals the page count, 3, so every fragment stays created while the user
        // switches tabs.
        vpSign.setOffscreenPageLimit(fragments.size());

        vpSign.setCanScroll(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean useDefaultToolbar() {
        return false;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }
}
