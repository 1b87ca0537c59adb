/*
 * Handles taps on a feed row's text, content and rating views, choosing by action code. The codes
 * are: open the author's profile (0), open the item alone in a gallery (1), open its comments (2),
 * show the item's dialog (3), or ask the PlaybackHost to rate it with 1 (4) or with 2 (any other
 * code). Each action needs a non-null PlaybackHost and otherwise does nothing.
 */
package app.feed5;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.feed4.CommentsHost;
import app.feed4.PlaybackSession;
import app.feedback.PlaybackHost;
import app.gallery4.BaseGalleryPresenter;
import app.media4.StringPair;
import app.screens.CommentHostActivity;
import app.ui2.AppSingletons;

import com.pelrano.memedroid.CustomItemsGalleryActivity;
import com.pelrano.memedroid.UserProfileActivity;

import items.AdTarget;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final PlaybackHost holder;
    public final AdTarget item;

    public ItemClickListener(PlaybackHost playbackHost, AdTarget lane, int position, int action) {
        this.action = action;
        this.holder = playbackHost;
        this.item = lane;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdTarget lane = this.item;
        PlaybackHost playbackHost = this.holder;
        switch (this.action) {
            case 0:
                if (playbackHost != null) {
                    BaseGalleryPresenter baseGalleryPresenter = ((PlaybackSession) playbackHost.target).presenter;
                    // The profile opens only when the presenter's canRefresh is set and the item
                    // has an author. The author's first value is what gets passed to the profile
                    // screen.
                    if (baseGalleryPresenter.canRefresh) {
                        StringPair stringPair = lane.author;
                        if (stringPair != null) {
                            Fragment fragment = baseGalleryPresenter.view;
                            AppSingletons.instance.getClass();
                            UserProfileActivity.start(fragment.getActivity(), stringPair.first);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (playbackHost != null) {
                    FragmentActivity activity = ((PlaybackSession) playbackHost.target).presenter.view.getActivity();
                    // getActivity() returns null while the fragment is not attached, and in that
                    // case the tap is ignored.
                    if (activity != null) {
                        // The gallery gets a one-element id array. For example, id 42 gives ids
                        // {42}, with 42 as the starting item.
                        CustomItemsGalleryActivity.start(activity, lane.label, new long[]{lane.id}, lane.id, false);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (playbackHost != null) {
                    FragmentActivity activity2 = ((PlaybackSession) playbackHost.target).presenter.view.getActivity();
                    // Comments open only when the hosting activity implements CommentsHost.
                    if (activity2 instanceof CommentsHost) {
                        ((CommentHostActivity) activity2).openComments(lane.id);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (playbackHost != null) {
                    PlaybackSession playbackSession = ((PlaybackSession) playbackHost.target).presenter.view;
                    // An existing fragment with this tag means the dialog is already showing, so a
                    // second tap is ignored. A null from dialogFactory also shows nothing.
                    if (playbackSession.getFragmentManager().findFragmentByTag("WdreFGb7HvxDll:d") != null) {
                        return;
                    }
                    DialogFragment dialogFragment = playbackSession.dialogFactory.createFragment(lane);
                    if (dialogFragment != null) {
                        dialogFragment.show(playbackSession.getFragmentManager(), "WdreFGb7HvxDll:d");
                    }
                    return;
                }
                return;
            case 4:
                if (playbackHost != null) {
                    // Codes 4 and 5 differ only in the value passed to requestRating: 1 for
                    // menuButton and 2 for saveButton, as wired in ItemBinder.bind.
                    playbackHost.requestRating(lane, 1);
                    return;
                }
                return;
            default:
                if (playbackHost != null) {
                    playbackHost.requestRating(lane, 2);
                    return;
                }
                return;
        }
    }
}
