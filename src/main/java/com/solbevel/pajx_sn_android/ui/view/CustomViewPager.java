/*
 * Puts a single flag in front of ViewPager touch handling. When canScroll is false, both the
 * intercept and the touch handler return false, so the pager never starts a drag and the touches
 * go to the pages.
 */
package com.solbevel.pajx_sn_android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class CustomViewPager extends ViewPager {
    private boolean canScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false: swipes are ignored and pass on to the pages.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting skips super entirely while disabled, so the pager never sees these
        // events or tracks a drag from them.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same gate applies here, so a touch that reaches the pager directly still cannot move
        // it.
        return canScroll && super.onTouchEvent(ev);
    }
}
