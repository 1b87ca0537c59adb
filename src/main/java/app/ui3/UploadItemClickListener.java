/*
 * Handles taps on an upload row. Kind 0 opens the tapped post by id. Any other kind opens the
 * uploads gallery at that item, passing the loaded list through a MemCache key. Both paths reach
 * the fragment through adapter.listener's target and do nothing when that listener is null, as
 * after onDestroyView, or when the fragment has no activity.
 */
package app.ui3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.feedback.FeedbackController;
import feedback.Navigator;
import app.gallery4.MemCache;
import app.media4.MediaItem;
import navigation.PlaybackRegistry;

import com.pelrano.memedroid.MyUploadsGalleryActivity;
import com.pelrano.memedroid.framework.App;

import java.util.ArrayList;

import crop.MultiListener;

// Handle upload item interaction

public final class UploadItemClickListener implements View.OnClickListener {

    /**
     * Only the item's id is read, to open the post or to find the gallery's start item.
     */
    public final MediaItem item;
    public final SectionAdapter adapter;

    /**
     * 0 opens the post; any other value opens the gallery.
     */
    public final int kind;

    public UploadItemClickListener(SectionAdapter adapter, MediaItem item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0: {
                // Open the post

                MultiListener listener = this.adapter.listener;
                if (listener != null) {
                    // listener.target must be the MyUploadsFragment, as it is for the retryAction
                    // that fragment installs.
                    FragmentActivity activity = ((MyUploadsFragment) listener.target)
                            .presenter.holder.getActivity();
                    if (activity != null) {
                        Navigator navigator = PlaybackRegistry.host;
                        long itemId = this.item.id;
                        // getClass only null-checks PlaybackRegistry.host before the static
                        // openPost call.
                        navigator.getClass();
                        Navigator.openPost(activity, itemId, 0L);
                    }
                }
                break;
            }
            default: {
                // Open the uploads gallery at this item

                SectionAdapter adapter = this.adapter;
                MultiListener listener = adapter.listener;
                if (listener != null) {
                    ArrayList<MediaItem> items = adapter.sourceItems;
                    MediaItem item = null;
                    FeedbackController presenter = ((MyUploadsFragment) listener.target).presenter;

                    long itemId = this.item.id;

                    presenter.getClass();

                    // The loop does not stop at a match, so with duplicate ids the last one wins;
                    // with no match, item stays null and nothing opens.
                    for (MediaItem item2 : items) {
                        if (item2.id == itemId) {
                            item = item2;
                        }
                    }

                    if (item != null) {
                        Fragment fragment = presenter.holder;
                        // count is the presenter's count, the same value the scroll listener uses
                        // as the next page offset.
                        int count = presenter.count;
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            PlaybackRegistry.host.getClass();
                            int requestCode = MyUploadsGalleryActivity.ZERO;
                            Intent intent = new Intent(activity, MyUploadsGalleryActivity.class);
                            MemCache memCache = App.instance.appComponent.getWifiProvider();
                            String key;
                            // The list is sent by cache key rather than as an intent extra; put
                            // runs under the cache's lock and returns the key placed in the
                            // intent.
                            synchronized (memCache) {
                                key = memCache.put(items, null);
                            }
                            intent.putExtra("mugf_OkjuJ8DkfD2s_Lkd2", count);
                            intent.putExtra("mugf_(ujY5TrdDfsQwa", key);
                            intent.putExtra("mugf_POkJujhIkOk2_DsAw1", item.id);
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            }
        }
    }
}
