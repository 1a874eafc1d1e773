/*
 * A ViewPager whose swipe paging can be switched off, and which starts switched off. While
 * scrollEnabled is false, both touch hooks return false. The pager then neither intercepts nor
 * consumes touches, so they stay with its children and parent views. setScrollable(true) restores
 * the normal ViewPager handling.
 */
package com.fenrazo.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomScrollViewPager extends ViewPager {

    /**
     * Public, so setting it directly has the same effect as calling setScrollable.
     */
    public boolean scrollEnabled;

    public CustomScrollViewPager(@NonNull Context context) {
        super(context);

        scrollEnabled = false;
    }

    public CustomScrollViewPager(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);

        scrollEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setScrollable(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
