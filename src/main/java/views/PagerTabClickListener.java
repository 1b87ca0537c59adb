/*
 * Switches the emoticon pager on a tab click: mode 0 scrolls to page 0, and any other mode to page
 * 1.
 */
package views;

import android.view.View;

import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;

public final class PagerTabClickListener implements View.OnClickListener {
    public final EmoticonPagerHolder owner;
    public final int mode;

    public PagerTabClickListener(EmoticonPagerHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                int i = EmoticonKeyboard.DEFAULT_STATE;
                // true requests a smooth scroll rather than a jump.
                owner.viewPager.setCurrentItem(0, true);
                return;
            default:
                int i2 = EmoticonKeyboard.DEFAULT_STATE;
                owner.viewPager.setCurrentItem(1, true);
                return;
        }
    }
}
