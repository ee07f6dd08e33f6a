/*
 * ViewPager whose swiping can be switched off with setSlideEnable. While it is off, the pager
 * neither intercepts nor consumes touches, so the page stays put and child views still receive
 * their touches.
 */
package com.dalreren.audioeidtbox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    public boolean swipeEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false leaves the whole gesture to the child views, so the pager never
            // starts a drag.
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // 不触发条目点击事件
            return false;
        }
    }

    public void setSlideEnable(boolean enable) {
        this.swipeEnabled = enable;
    }
}
