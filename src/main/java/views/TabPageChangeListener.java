/*
 * Keeps the holder's two tabs' selected state in step with the pager and ignores scroll progress.
 */
package views;

import androidx.viewpager.widget.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final EmoticonPagerHolder owner;

    public TabPageChangeListener(EmoticonPagerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        EmoticonPagerHolder ref = owner;
        // Page 0 selects the second tab and every other page selects the third, so exactly one of
        // the two is selected after each change.
        if (position == 0) {
            ref.secondTab.setSelected(true);
            ref.thirdTab.setSelected(false);
        } else {
            ref.secondTab.setSelected(false);
            ref.thirdTab.setSelected(true);
        }
    }
}
