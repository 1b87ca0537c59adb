/*
 * Handles taps for several gallery controls with one listener class, choosing the behavior by the
 * action code fixed at construction. Each branch works on the given PermissionFragment: it hides
 * its upvote count view, drives its paged list, navigates, or moves its view pager by one page.
 */
package app.feed4;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;

import app.gallery3.PagedItemList;

public final class GalleryClickListener implements View.OnClickListener {
    public final PermissionFragment gallery;
    public final int action;

    public GalleryClickListener(PermissionFragment gallery, int t) {
        this.action = t;
        this.gallery = gallery;
    }

    @Override
    public final void onClick(View v1) {
        switch(this.action) {
            case 0: {
                // Action 0 hides the upvote count view and also restarts the paged list, while
                // action 1 only hides it.
                PermissionFragment permissionFragmentEx = this.gallery;
                ((AutoHideTimer)permissionFragmentEx.postHolder.upvoteCountView).hide(true);
                permissionFragmentEx.feedPresenter.pagedList.restart();
                return;
            }
            case 1: {
                ((AutoHideTimer)this.gallery.postHolder.upvoteCountView).hide(true);
                return;
            }
            case 2: {
                // Actions 2 and 3 differ only in the value passed to navigate, 1 or 2.
                PermissionFragment.navigate(this.gallery, 1);
                return;
            }
            case 3: {
                PermissionFragment.navigate(this.gallery, 2);
                return;
            }
            case 4: {
                PagedItemList loader = this.gallery.feedPresenter.pagedList;
                // Action 4 starts loading only while the list is not initialized, so taps after
                // that do nothing.
                if(loader.initialized) {
                    return;
                }

                loader.startLoading();
                return;
            }
            case 5: {
                PermissionFragment permissionFragmentEx1 = this.gallery;
                ViewPager pager = (SafeMultitouchViewPager)permissionFragmentEx1.postHolder.viewPager;
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                return;
            }
            default: {
                // Any code other than 0 to 5 moves the pager back one page with smooth scrolling,
                // and action 5 moves it forward one page.
                PermissionFragment permissionFragmentEx2 = this.gallery;
                ViewPager pager = (SafeMultitouchViewPager)permissionFragmentEx2.postHolder.viewPager;
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
        }
    }
}
