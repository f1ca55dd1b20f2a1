/*
 * Callback passing a ViewPager to its implementer; SwitchingQuizFragment's implementation has an
 * empty body.
 */
package com.torrivia.torrivia.listeners;

import androidx.viewpager.widget.ViewPager;

public interface ViewPagerListener {
    void onViewPagerSelection(ViewPager viewPager);
}
