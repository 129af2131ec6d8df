/*
 * Acts as the entry screen and relies on the base class calling initData before initView. initData
 * checks the stored login flag: without it, the activity opens the login screen and finishes, and
 * initView returns at once. With it, three fragments go into a ViewPager linked to a TabLayout,
 * and each tab takes its title from the matching slot of the titles array.
 */
package com.solbevel.pajx_sn_android.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sn_android.base.BaseActivity;
import com.solbevel.pajx_sn_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sn_android.ui.fragment.HomeFragment;
import com.solbevel.pajx_sn_android.ui.fragment.MineFragment;
import com.solbevel.pajx_sn_android.ui.fragment.ParentClassFragment;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页。未登录时转到登录页并关闭自己；已登录时用底部标签切换首页、家长课堂和我的。
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The root fragments bring their own title bars.
     */
    @Override
    protected boolean useDefaultToolbar() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a stored login the login screen takes over; initView then builds nothing.
        if (!SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void initView() {
        // finish only marks the activity as finishing, so the base class still calls initView;
        // this check stops it building pages nobody will see.
        if (isFinishing()) {
            return;
        }
        ViewPager vpMain = findViewById(R.id.vp_main);
        TabLayout tabMain = findViewById(R.id.tab_main);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        // Type 0 is the article list; "1" is the column id the server knows.
        fragments.add(ParentClassFragment.newInstance(0, "1"));
        fragments.add(MineFragment.newInstance("我的"));
        // Must match the fragments list in order and count, because tab i takes titles[i].
        String[] titles = {"首页", "家长课堂", "我的"};
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // All three pages stay alive, so switching tabs does not reload them.
        vpMain.setOffscreenPageLimit(fragments.size() - 1);
        tabMain.setupWithViewPager(vpMain);
    }
}
