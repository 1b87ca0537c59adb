package app.network2;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

/**
 * Finds or adds the one headless RequestManagerFragment of a fragment manager, whose lifecycle
 * drives the image requests started for that screen.
 */
public final class RequestManagerRetriever {
    public static final String FRAGMENT_TAG = "app.network2.RequestManagerFragment";
    public static final RequestManagerRetriever instance = new RequestManagerRetriever();

    /** Fragments added but not yet findable by tag, because their transaction is still pending. */
    public final HashMap<FragmentManager, RequestManagerFragment> pendingFragments = new HashMap<>();
    /**
     * Main looper. The removal is queued behind the pending commit, which also runs on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Call only on the main thread. pendingFragments is a plain HashMap, and the removal runs on
     * that thread.
     */
    public RequestManagerFragment get(final FragmentManager fragmentManager) {
        RequestManagerFragment current = (RequestManagerFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            // Without this map, two calls before the commit runs would each add a fragment under
            // the same tag.
            current = pendingFragments.get(fragmentManager);
            if (current == null) {
                current = new RequestManagerFragment();
                pendingFragments.put(fragmentManager, current);
                // The add may come after the state is saved. The fragment is then lost on restore,
                // and the next call adds a new one.
                fragmentManager.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                // Once the transaction has run the fragment is found by tag.
                handler.post(() -> pendingFragments.remove(fragmentManager));
            }
        }
        return current;
    }
}
