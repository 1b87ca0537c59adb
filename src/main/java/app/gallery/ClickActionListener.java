/*
 * Turns taps anywhere in the app into navigation or state changes, with one listener class serving
 * many kinds of click. The int type picks the branch in onClick, and receiver and argument are
 * cast to whatever that branch expects. Creators must pair each type with matching objects, or the
 * casts throw ClassCastException when tapped. Branches either start an activity, show a dialog
 * fragment guarded by its tag, or push a choice into a presenter. The one branch that carries data
 * to another screen parks the gallery's list in a shared MemCache and passes only its key.
 */
package app.gallery;

import com.pelrano.memedroid.R;

import app.entry.ConfirmDeleteDialog;
import app.entry.EntryAdapter;
import app.feed2.DetailedItem;
import app.feed2.FeedItem;
import app.feed2.ImageItem;
import app.feed2.LinkItem;
import app.feed2.MediaItem;
import app.feed2.RankedItem;
import app.feed2.SocialItem;
import app.feed2.TextItem;
import app.feed2.VideoItem;
import app.feed4.ActionType;
import app.feedback.FeedbackHost;
import app.vote.AgreementCallback;
import app.alsavio.FeedFragment;
import core.ActionHandler;
import app.tasks.SaveTask;
import app.items.FeedTarget;
import app.items.IdentifiedTarget;
import app.keys.CaseInsensitiveName;
import app.keys.LabeledKey;
import feedback.Navigator;
import app.gallery4.MemCache;
import app.profile2.EditTextDialogFragment;
import app.profile2.UserProfileFragment;
import model.ItemData;
import app.search.ImageResultAdapter;
import app.search.SearchFragment;
import app.search.SearchTask;
import app.search.TextResultAdapter;
import app.search.UserPickerFragment;
import app.search.UserPickerPresenter;
import app.tabitems.TabItem;
import app.tabs.TabController;
import app.tabs.RankingAdapter;
import app.uploads.FeedDelegate;
import com.pelrano.memedroid.ByTagGalleryActivity;
import com.pelrano.memedroid.UserProfileActivity;
import com.pelrano.memedroid.UserUploadsGalleryActivity;
import com.pelrano.memedroid.activities.UsersSubscriptionsActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 8, and any other value reaches the FeedDelegate branch.
     */
    public final int type;
    /**
     * The object the click acts on, such as an adapter, fragment, presenter or item, depending on
     * type.
     */
    public final Object receiver;
    /**
     * The clicked value, such as an item, a name or an ActionType; in type 6 it holds the callback
     * instead.
     */
    public final Object argument;

    public ClickActionListener(int type, Object receiver, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            // Feed thumbnail tap, wired by FeedAdapter with the adapter as receiver and the tapped
            // FeedTarget as argument. Nothing happens until GalleryFragment sets the adapter's
            // clickHandler in onViewCreated.
            case 0:
                ActionHandler actionHandler = ((FeedAdapter) this.receiver).clickHandler;
                if (actionHandler != null) {
                    PagedLoader pagedLoader = ((GalleryFragment) actionHandler.target).presenter;
                    ArrayList list = pagedLoader.items.items;
                    MemCache memCache = pagedLoader.repository;
                    String key;
                    // MemCache is shared, so put runs under its lock. It returns a key, and only
                    // that key travels in the intent, not the list itself.
                    synchronized (memCache) {
                        key = memCache.put(list, null);
                    }
                    GalleryFragment galleryFragment = pagedLoader.viewHolder;
                    long id = ((IdentifiedTarget) (FeedTarget) this.argument).id;
                    FragmentActivity activity = galleryFragment.getActivity();
                    // Only a host activity that implements UploadsNavigator opens the uploads
                    // gallery. In any other host the list is still cached but no screen starts.
                    if (activity instanceof UploadsNavigator) {
                        UploadsNavigator uploadsNavigator = (UploadsNavigator) activity;
                        String contentId = galleryFragment.contentId;
                        Activity profileActivity = (UserProfileActivity) uploadsNavigator;
                        Intent intent = new Intent(profileActivity, UserUploadsGalleryActivity.class);
                        intent.putExtra("Ljk2JfKgMImiXvMghWgdOp_d", contentId);
                        intent.putExtra("IkJuJNynUYjG(jFbGljjm<bnh", key);
                        intent.putExtra("Ljk2JfKOjYbY2_pJgdOp_d", id);
                        intent.setClass(profileActivity, UserUploadsGalleryActivity.class);
                        profileActivity.startActivity(intent);
                        // Slides the new screen in from the left while the profile screen holds in
                        // place.
                        profileActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.hold);
                    }
                }
                return;
            case 1:
                SearchTask searchPresenter = ((SearchFragment) ((TextResultAdapter) this.receiver).itemClickListener.target).presenter;
                // Calls the search runner's get() before marking the presenter as pending; the
                // returned value is not used.
                searchPresenter.searchTaskRunner.get();
                searchPresenter.pending = true;
                SearchFragment fragment = searchPresenter.view;
                CaseInsensitiveName caseInsensitiveName = (CaseInsensitiveName) this.argument;
                // Skips navigation when the fragment's views are gone or it is detached from its
                // activity.
                if (fragment.views != null) {
                    Activity activity2 = fragment.getActivity();
                    if (activity2 != null) {
                        Intent tagIntent = new Intent(activity2, ByTagGalleryActivity.class);
                        tagIntent.putExtra("btga_Ki_f-PlgAd2TsaA_f4", caseInsensitiveName.name);
                        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing tag gallery
                        // in the back stack is brought forward instead of being stacked again.
                        tagIntent.setFlags(67108864);
                        activity2.startActivity(tagIntent);
                    }
                }
                return;
            case 2:
                UserPickerPresenter presenter = ((UserPickerFragment) ((ImageResultAdapter) this.receiver).clickListener.target).presenter;
                // Marks a load as pending, hands the picked user's first value to the presenter,
                // then runs a fresh SaveTask from the provider, keyed by the whole LabeledKey.
                presenter.hasPendingLoad = true;
                LabeledKey labeledKey = (LabeledKey) this.argument;
                presenter.selectUser(labeledKey.first);
                SaveTask saveTask = (SaveTask) presenter.imageLoader.get();
                saveTask.key = labeledKey;
                saveTask.execute();
                return;
            case 3:
                Fragment entryFragment = ((EntryAdapter) this.receiver).callback;
                // The tag lookup stops a second confirm dialog from opening when the row is tapped
                // twice quickly. A null callback means no dialog at all.
                if (entryFragment != null && entryFragment.getFragmentManager().findFragmentByTag("e6ifS3xBav5cFCsca07L") == null) {
                    ConfirmDeleteDialog confirmDeleteDialog = new ConfirmDeleteDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("g1xzoLalHJwav210HqxS", (String) this.argument);
                    // The dialog gets the clicked string and the fixed mode value 2.
                    bundle.putInt("4rplcnOR0XpIdOwWD1To", 2);
                    confirmDeleteDialog.setArguments(bundle);
                    confirmDeleteDialog.show(entryFragment.getFragmentManager(), "e6ifS3xBav5cFCsca07L");
                }
                return;
            case 4:
                ActionHandler itemsHandler = ((app.gallery2.GalleryAdapter) this.receiver).callback;
                if (itemsHandler != null) {
                    Fragment mentionsFragment = (app.gallery2.GalleryFragment) itemsHandler.target;
                    ItemData itemRef = (ItemData) this.argument;
                    // Opens the comment by item id and then comment id, in that order.
                    long postId = itemRef.itemId;
                    long commentId = itemRef.id;
                    Navigator.openComment(mentionsFragment.getActivity(), postId, commentId);
                }
                return;
            case 5:
                // Shared by several feed item kinds. The tests run in order and the first match
                // wins, and an item of any unlisted kind does nothing.
                FragmentActivity activity3 = ((FeedFragment) ((AgreementCallback) this.receiver).target).getActivity();
                if (activity3 != null) {
                    FeedItem feedItem = (FeedItem) this.argument;
                    if (feedItem instanceof TextItem) {
                        String str = ((TextItem) feedItem).url;
                        if (str != null) {
                            try {
                                // A text item with a URL is opened by any app that handles a VIEW
                                // intent for it. If none can, a toast is shown instead of a crash.
                                activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(activity3, R.string.error_not_logged_in, 0).show();
                            }
                        }
                    } else if (feedItem instanceof DetailedItem) {
                        DetailedItem detailedItem = (DetailedItem) feedItem;
                        Navigator.openComment(activity3, detailedItem.sizeBytes, detailedItem.durationMs);
                    } else if (feedItem instanceof ImageItem) {
                        Navigator.openPost(activity3, ((ImageItem) feedItem).sizeBytes, false);
                    } else if (feedItem instanceof VideoItem) {
                        MediaItem mediaItem = (VideoItem) feedItem;
                        Navigator.openPost(activity3, mediaItem.sizeBytes, false);
                    } else if (feedItem instanceof RankedItem) {
                        Navigator.openPost(activity3, ((RankedItem) feedItem).sizeBytes, false);
                    } else if (feedItem instanceof LinkItem) {
                        // A link item opens the subscriptions screen with no animation; it does
                        // not open its own link here.
                        Intent subscriptionsIntent = UsersSubscriptionsActivity.createIntent(activity3, null, 1);
                        activity3.getString(R.string.transition_name_subscriptions);
                        activity3.startActivity(subscriptionsIntent);
                        activity3.overridePendingTransition(0, 0);
                    } else if (feedItem instanceof SocialItem) {
                        SocialItem socialItem = (SocialItem) feedItem;
                        Navigator.openComment(activity3, socialItem.sizeBytes, socialItem.createdAt);
                    }
                }
                return;
            case 6:
                // Here the roles are swapped: the LinkItem is the receiver and the callback is the
                // argument. The item's link is used as the user name for the profile.
                String userName = ((LinkItem) this.receiver).link;
                FragmentActivity activity4 = ((FeedFragment) ((AgreementCallback) this.argument).target).getActivity();
                if (activity4 != null) {
                    UserProfileActivity.start(activity4, userName);
                }
                return;
            case 7:
                Fragment userProfileFragment = (UserProfileFragment) this.receiver;
                if (userProfileFragment.getFragmentManager().findFragmentByTag("O_087XvbDgju7xVb") == null) {
                    EditTextDialogFragment editTextDialogFragment = new EditTextDialogFragment();
                    // Reuses any arguments the dialog already has, so the new string is added to
                    // them rather than replacing the bundle. The tag check prevents duplicate
                    // dialogs.
                    Bundle arguments = editTextDialogFragment.getArguments();
                    if (arguments == null) {
                        arguments = new Bundle();
                    }
                    arguments.putString("OlDyNgOeGjbAdAxC3FH", (String) this.argument);
                    editTextDialogFragment.setArguments(arguments);
                    editTextDialogFragment.show(userProfileFragment.getFragmentManager(), "O_087XvbDgju7xVb");
                }
                return;
            case 8:
                FeedbackHost tabsHandler = ((RankingAdapter) this.receiver).handler;
                if (tabsHandler != null) {
                    Fragment tabFragment = ((TabController) tabsHandler.target).holder;
                    // Opens the profile of the tapped ranking row's user, once the adapter has a
                    // handler.
                    String tabUserName = ((TabItem) this.argument).userName;
                    UserProfileActivity.start(tabFragment.getActivity(), tabUserName);
                }
                return;
            default:
                FeedDelegate feedDelegate = (FeedDelegate) this.receiver;
                ActionType actionType = (ActionType) this.argument;
                // UPLOADERS_PROFILE is applied only on the user's own profile. Any other action
                // type is always applied, and the delegate then reloads with true.
                if (actionType != ActionType.UPLOADERS_PROFILE || feedDelegate.ownProfile) {
                    feedDelegate.actionType = actionType;
                    feedDelegate.reload(true);
                }
                return;
        }
    }

    /**
     * Same as the first constructor, with the argument given first. The boolean has no effect on
     * the stored state.
     */
    public ClickActionListener(Object argument, int type, Object receiver, boolean reversed) {
        this.type = type;
        this.argument = argument;
        this.receiver = receiver;
    }
}
