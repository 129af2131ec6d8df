/*
 * Builds the two-tab 校信 screen. Two LetterFragment instances, created with types 0 and 1, go into
 * a ViewPager through FragmentPagerAdapter, and the TabLayout is linked to that pager.
 */
package com.solbevel.pajx_sn_android.ui.activity.letter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sn_android.base.BaseActivity;
import com.solbevel.pajx_sn_android.ui.fragment.letter.LetterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 校信：收件箱（type 0）和发件箱（type 1）两个标签。
 */
public class LetterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letter;
    }

    @Override
    protected void initView() {
        setToolbarTitle("校信");
        ViewPager vpLetter = findViewById(R.id.vp_letter);
        TabLayout tabLetter = findViewById(R.id.tab_letter);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LetterFragment.newInstance(0));
        fragments.add(LetterFragment.newInstance(1));
        // Titles are matched to fragments by index, so this order must follow the fragments list:
        // index 0 is the type-0 fragment.
        String[] titles = {"收件箱", "发件箱"};
        vpLetter.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Links the tabs to the pager so that tapping a tab and swiping stay in step.
        tabLetter.setupWithViewPager(vpLetter);
    }
}
