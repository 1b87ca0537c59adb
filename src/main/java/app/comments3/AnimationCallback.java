/*
 * One Animation.AnimationListener class serves several owners, and the int type chosen at
 * construction decides how owner is cast and what happens. Only onAnimationEnd acts: type 0 hides
 * the loading view of a CommentsFragment2, while type 2 and any other value hide a view reached
 * through a TaskRunnable's target. Each branch skips the hide when the view is gone.
 */
package app.comments3;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.feed4.AutoHideTimer;
import app.gallery3.GalleryFragment;
import app.tabs.TaskRunnable;

import java.lang.ref.WeakReference;

public final class AnimationCallback implements Animation.AnimationListener {
    /**
     * Branch selector: 0, 1 and 2 have their own cases and every other value takes the default
     * branch, so owner must match the type or the cast in onAnimationEnd throws
     * ClassCastException.
     */
    public final int type;
    public final Object owner;

    public AnimationCallback(Object obj, int i) {
        this.type = i;
        this.owner = obj;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int i = this.type;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        int i = this.type;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int i = this.type;
        Object obj = this.owner;
        switch (i) {
            case 0:
                // viewHolder is null once the fragment's view is destroyed, so an animation that
                // ends late does nothing.
                CommentViewHolders commentViewHolders = ((CommentsFragment2) obj).viewHolder;
                if (commentViewHolders != null) {
                    commentViewHolders.loadingView.setVisibility(8);
                    return;
                }
                return;
            case 1:
                ((GalleryFragment) obj).settings.getClass();
                return;
            case 2:
                // The TextView is held through a WeakReference, and get() returns null once it has
                // been collected.
                View textView = (TextView) ((WeakReference) ((ApiResponse) ((TaskRunnable) obj).target).viewRef).get();
                if (textView != null) {
                    textView.setVisibility(8);
                    return;
                }
                return;
            default:
                View view = ((AutoHideTimer) ((TaskRunnable) obj).target).viewRef.get();
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
