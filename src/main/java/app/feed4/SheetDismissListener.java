/*
 * On dismissal, calls hide(false) on the fragment's upvote count view, the opposite flag to the
 * hide(true) calls in GalleryClickListener.
 */
package app.feed4;

import app.list.DismissCallback;

public final class SheetDismissListener implements DismissCallback {
    public final PermissionFragment gallery;

    public SheetDismissListener(PermissionFragment gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onDismiss() {
        ((AutoHideTimer)this.gallery.postHolder.upvoteCountView).hide(false);
    }
}
