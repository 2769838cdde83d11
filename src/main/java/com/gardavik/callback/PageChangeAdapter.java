/*
 * Implements all three ViewPager.OnPageChangeListener methods with empty bodies, so a subclass can
 * override just the callbacks it needs.
 */
package com.gardavik.callback;

import androidx.viewpager.widget.ViewPager;

public class PageChangeAdapter implements ViewPager.OnPageChangeListener{
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
