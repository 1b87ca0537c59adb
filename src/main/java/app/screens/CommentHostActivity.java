/*
 * Hosts the comments screen on top of a drawer activity. openComments pushes a chat container
 * fragment under a fixed tag and back stack name. The listener registered in onCreate then counts
 * those entries and calls onBackStackGrown or onBackStackShrunk, which subclasses may override.
 * Key events go to the comments fragment first, so its feedback panel can consume the back and
 * menu keys, and loading changes hide or show the banner. onCreate also creates a comment parser
 * and a rate limiter that works on the default shared preferences.
 */
package app.screens;

import com.pelrano.memedroid.R;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.actions.IntAction;
import app.base.DrawerActivity;
import app.comments.CommentJsonParser;
import app.comments3.LoadingListener;
import app.concurrent.AppExecutors;
import app.di2.AppComponent;
import app.feed4.FragmentHost;
import app.feed4.PermissionFragment;
import app.keys.KeyEventHandler;
import app.throttle.PersistentRateLimiter;
import app.ui.fragment.ChatContainerFragment;

/**
 * Base activity able to host the comments screen.
 * Allows opening a list of comments.
 */
public abstract class CommentHostActivity extends DrawerActivity implements FragmentHost, LoadingListener {
    /**
     * Built with this activity so it can read and update backStackCount. It is registered at the
     * end of onCreate.
     */
    public final BackStackCountListener backStackListener = new BackStackCountListener(this);
    /**
     * Number of comments entries on the back stack as last counted by backStackListener. It starts
     * at 0.
     */
    public int backStackCount;
    public CommentJsonParser tracker;
    public PersistentRateLimiter persistentRateLimiter;

    /**
     * Detaches a view from its parent so that it can be added elsewhere. It does nothing for null,
     * for a view with no parent, or when the parent is not a ViewGroup.
     */
    public static void removeFromParent(@Nullable View v) {
        if (v != null && v.getParent() != null) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }

    @Override
    public final int getScreenId() {
        return 1;
    }

    /**
     * Called by backStackListener when the number of comments entries drops. It is empty here so
     * that subclasses can react.
     */
    public void onBackStackShrunk() {
    }

    /**
     * Called by backStackListener when the number of comments entries rises. It is empty here so
     * that subclasses can react.
     */
    public void onBackStackGrown() {
    }

    /**
     * Records "Comments" as the current analytics screen, then pushes a new chat container
     * fragment for itemId. The push slides in from the right, and popping it slides back from the
     * left.
     */
    public final void openComments(long itemId) {
        FirebaseAnalytics.getInstance(((AppComponent) dependencies).getAppContext()).setCurrentScreen(this, "Comments", null);
        Fragment fragment = new ChatContainerFragment();
        Bundle bundle = new Bundle();
        // The item id goes into the fragment's arguments, together with a second long value that
        // is always 0.
        bundle.putLong("cBWOwuBaXJy4tIJHSVew", itemId);
        bundle.putLong("4oFpp13ZtJucRCBj6tQW", 0);
        fragment.setArguments(bundle);
        // The tag must match the lookups in dispatchKeyEvent and onKeyDown. The back stack name
        // must match the one BackStackCountListener counts.
        replaceFragment(fragment, "OkiKugmKbDgnDAxAd2", true, "OkIkUj97_32AkGl", R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Acts only on key down (action 0), and only when the fragment under the comments tag is a
     * KeyEventHandler with a feedback controller. Back (4) tries to hide the panel. Menu (82)
     * shows it, or hides it if it cannot be shown, and falls through to one more hide attempt if
     * both fail. The event is consumed only when one of these calls returns true. Any other key
     * goes to default dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("OkiKugmKbDgnDAxAd2");
        KeyEventHandler callback;
        if (fragmentByTag instanceof KeyEventHandler) {
            callback = (KeyEventHandler) fragmentByTag;
        } else {
            callback = null;
        }
        if (callback != null) {
            // Relies on the KeyEventHandler found under this tag being a PermissionFragment; the
            // cast throws otherwise.
            PermissionFragment fragment = (PermissionFragment) callback;
            if (fragment.feedbackController != null && event.getAction() == 0) {
                int keyCode = event.getKeyCode();
                if (keyCode != 4) {
                    if (keyCode != 82) {
                        return super.dispatchKeyEvent(event);
                    }
                    // Menu key: show the panel, or hide it if it can not be shown
                    if (fragment.feedbackController.show() || fragment.feedbackController.hide(true)) {
                        return true;
                    }
                }
                if (fragment.feedbackController.hide(true)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onLoadingChanged(final boolean n) {
        if (n) {
            this.setBannerShown(false);
        } else {
            this.setBannerShown(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Window window = getWindow();
        window.setSoftInputMode(32);
        super.onCreate(savedInstanceState);
        CommentJsonParser commentJsonParser = new CommentJsonParser();
        getApplicationContext();
        this.tracker = commentJsonParser;
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The second argument is 23 hours in milliseconds: 23 × 60 × 60 × 1000 = 82,800,000. prefs
        // is assigned right after construction, which points the limiter at the default shared
        // preferences.
        PersistentRateLimiter limiter = new PersistentRateLimiter(2, 23 * 60 * 60 * 1000L);
        limiter.prefs = defaultSharedPreferences;
        this.persistentRateLimiter = limiter;
        // The background action is queued only on a fresh start, not when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            AppExecutors.executors.executeBackground(new IntAction(this, 12));
        }
        // Registered last, so back stack changes are counted from this point on.
        this.getSupportFragmentManager().addOnBackStackChangedListener(this.backStackListener);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        final Fragment chatFragment = this.getSupportFragmentManager().findFragmentByTag("OkiKugmKbDgnDAxAd2");
        KeyEventHandler listener = null;
        if (chatFragment instanceof KeyEventHandler) {
            listener = (KeyEventHandler) chatFragment;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
