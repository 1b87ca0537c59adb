/*
 * Reacts to the gallery's view pager. It tracks whether the pager is moving and tells the
 * adapter's presenter when that changes. On each page selection it syncs positions, may request
 * one more inserted page, prunes distant inserted pages and toggles the host's banner. scrollState
 * and isScrolling are shared by both callbacks, so onPageSelected repeats the scroll check with
 * the last known state.
 */
package app.feed4;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;

import java.util.ArrayList;

import app.screens.CommentHostActivity;
import app.ui4.ViewController;
import app.media.MediaTaskHandler;
import app.pager2.PageSlot;
import app.pager2.PageWindow;
import app.profile2.PostViewHolder;
import views.ProfileAdapter;

public final class GalleryPageListener implements ViewPager.OnPageChangeListener {
    /**
     * This is the last scrolling flag recorded, so onScrollChanged fires only when it flips.
     */
    public boolean isScrolling;
    public final PermissionFragment owner;
    public int scrollState;

    public GalleryPageListener(PermissionFragment owner) {
        this.owner = owner;
        this.scrollState = 0;
        this.isScrolling = false;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        // States 1 (dragging) and 2 (settling) count as scrolling, and 0 (idle) does not. The flip
        // is recorded even at state 2, but the presenter is told only for other states.
        boolean z = state != 0;
        if(this.isScrolling != z) {
            this.isScrolling = z;
            if(state != 2) {
                ((PagedLoader)this.owner.adapter.presenter).onScrollChanged(z);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        PermissionFragment permissionFragmentEx = this.owner;
        permissionFragmentEx.refreshState();
        permissionFragmentEx.feedPresenter.updateCurrentItem();
        PostViewHolder postViewPagerHolder = permissionFragmentEx.postHolder;
        if(postViewPagerHolder != null) {
            ProfileAdapter gridFrame = permissionFragmentEx.adapter;
            // The presenter gets the pager's own current item, not the position argument.
            int currentPosition = ((SafeMultitouchViewPager)postViewPagerHolder.viewPager).getCurrentItem();
            ((PagedLoader)gridFrame.presenter).setCurrentPosition(currentPosition);
        }

        boolean z = this.scrollState != 0;
        if(this.isScrolling != z) {
            this.isScrolling = z;
            if(this.scrollState != 2) {
                ((PagedLoader)permissionFragmentEx.adapter.presenter).onScrollChanged(z);
            }
        }

        PageWindow windowBuilder = permissionFragmentEx.pageWindow;
        if(windowBuilder != null) {
            // This is set before findNextLoadIndex, which reads currentPosition to keep the next
            // slot at least two pages ahead.
            windowBuilder.currentPosition = position;
            ArrayList items = windowBuilder.items;
            if(windowBuilder.autoLoad && !windowBuilder.loading) {
                int nextIndex = windowBuilder.findNextLoadIndex();
                if(nextIndex >= 0 && nextIndex < items.size()) {
                    // Loading needs the next slot to be less than ten pages ahead and beyond
                    // lastLoaded. At position 5 with nextIndex 12, 15 > 12, so it loads only if
                    // lastLoaded is below 12. Recording lastLoaded stops the same index from being
                    // requested again.
                    int closeEnough = position + 10 > nextIndex ? 1 : 0;
                    int alreadyLoaded = nextIndex <= windowBuilder.lastLoaded ? 1 : 0;
                    if(closeEnough != 0 && alreadyLoaded == 0) {
                        // While loading stays set, this method requests nothing more.
                        windowBuilder.loading = true;
                        ViewController controller = windowBuilder.host.loadAdUnit();
                        controller.setEnabled(false);
                        controller.callbacks = new MediaTaskHandler(windowBuilder, 17, controller, false);
                        controller.attach(windowBuilder.activity);
                        windowBuilder.lastLoaded = nextIndex;
                    }
                }
            }

            // Filled slots more than 30 pages past the current one are released and removed.
            ArrayList removed = new ArrayList();
            int beyondRange = 0;
            int lastKept = 0;
            // Only slots from the current position on are scanned, so inserted pages behind it
            // stay. lastKept ends as the last filled slot within 30 pages, or 0 if there is none.
            for(int index = position; index < items.size(); index++) {
                if(index > position + 30) {
                    beyondRange = 1;
                }
                PageSlot slot = (PageSlot)items.get(index);
                if(PageSlot.isFilled(slot)) {
                    if(beyondRange != 0) {
                        PageWindow.release(slot);
                        removed.add(Integer.valueOf(index));
                    }
                    else {
                        lastKept = index;
                    }
                }
            }

            // Items are removed back to front so earlier indices stay valid, and the int cast
            // selects remove(int index) rather than remove(Object).
            for(int i = removed.size() - 1; i >= 0; i--) {
                items.remove(((int)(((Integer)removed.get(i)))));
            }

            if(!removed.isEmpty()) {
                windowBuilder.lastLoaded = lastKept;
                if(windowBuilder.adapter != null) {
                    windowBuilder.adapter.notifyDataSetChanged();
                }
            }
        }

        if(permissionFragmentEx.postHolder != null) {
            FragmentActivity activity = permissionFragmentEx.getActivity();
            if(activity instanceof ScreenHost) {
                ScreenHost screenHost = (ScreenHost)activity;
                int currentItem = ((SafeMultitouchViewPager)permissionFragmentEx.postHolder.viewPager).getCurrentItem();
                // The banner is hidden while the current page is an inserted slot and shown on
                // regular pages.
                boolean filled = permissionFragmentEx.pageWindow.isPositionFilled(currentItem);
                CommentHostActivity commentHost = (CommentHostActivity)screenHost;
                if(filled) {
                    commentHost.setBannerShown(false);
                    return;
                }

                commentHost.setBannerShown(true);
            }
        }
    }
}
