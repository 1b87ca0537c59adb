/*
 * Passes an int from the profile activity to the fragment held under a fixed tag, if that fragment
 * implements IntCallback; otherwise the value is dropped.
 */
package app.screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelrano.memedroid.UserProfileActivity;

import app.callbacks.IntCallback;

public final class ProfileFragmentForwarder implements IntCallback {
    public final UserProfileActivity profileActivity;

    public ProfileFragmentForwarder(final UserProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onValue(final int i) {
        final FragmentManager supportFragmentManager = this.profileActivity.getSupportFragmentManager();
        // The lookup runs on every call, so it reaches whichever fragment holds the tag at that
        // moment, and nothing happens if none does.
        final Fragment fragmentByTag = supportFragmentManager.findFragmentByTag("Lok)k8j/hgXCVnD32");
        IntCallback callback = null;
        if (fragmentByTag instanceof IntCallback) {
            callback = (IntCallback) fragmentByTag;
        }
        if (callback != null) {
            callback.onValue(i);
        }
    }
}
