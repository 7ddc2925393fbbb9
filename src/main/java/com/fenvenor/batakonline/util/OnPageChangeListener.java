/*
 * Implements every ViewPager.OnPageChangeListener callback as a no-op, so a subclass overrides
 * only the callbacks it uses.
 */
package com.fenvenor.batakonline.util;

import androidx.viewpager.widget.ViewPager;

public class OnPageChangeListener implements ViewPager.OnPageChangeListener {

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
