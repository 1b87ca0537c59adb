/*
 * Runnable that SessionManager passes to its executors to act on shared profile state. Mode 0
 * notifies every registered ProfileListener, mode 1 increments the stored followedCount, and any
 * other mode decrements it.
 */
package app.profile2;

import java.util.HashSet;

public final class UserStateTask implements Runnable {
    public final int mode;
    public final SessionManager owner;

    public UserStateTask(SessionManager owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The lock is held while every listener runs. A listener that adds or removes
                // entries in this set during the loop causes a ConcurrentModificationException.
                synchronized (owner.listeners) {
                    for (ProfileListener listeners : (HashSet<ProfileListener>) owner.listeners) {
                        listeners.invoke();
                    }
                    return;
                }
            }
            case 1: {
                SessionManager iF = owner;
                UserInfo2 loader = iF.loadStoredProfile();
                if (loader != null) {
                    loader.followedCount += 1;
                    iF.storeProfile(loader);
                }
                break;
            }
            default: {
                SessionManager iF = owner;
                UserInfo2 loader = iF.loadStoredProfile();
                if (loader != null) {
                    int count = loader.followedCount;
                    count--;
                    // Clamped at zero, so a stored count of 0 stays 0 instead of becoming -1.
                    if (count < 0) {
                        count = 0;
                    }
                    loader.followedCount = count;
                    iF.storeProfile(loader);
                }
                break;
            }
        }
    }
}
