package com.tappx.sdk.android;

import app.emoticon.EmoticonList;
import app.emoticon.EmoticonUpdater;

/**
 * Runnable that the app's code creates by this name (R8 placed it in this package). Kind 1
 * refreshes the emoticons of an EmoticonUpdater (MaintenanceTask starts it at most once an hour):
 * the list is fetched from the server and stored, the missing images are downloaded, and the
 * updater's updating flag is cleared again whatever the outcome.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 1 is handled here; any other kind throws when run, not when constructed.
        switch (this.kind) {
            case 1: {
                EmoticonUpdater updater = (EmoticonUpdater) this.target;
                try {
                    // The list is saved before the downloads, so a failing download still leaves
                    // the new list stored.
                    EmoticonList emoticons = updater.source.fetchEmoticons();
                    updater.cache.saveEmoticons(emoticons);
                    updater.downloadMissingEmoticons();
                } catch (RuntimeException e) {
                    // A failed request (the request errors are unchecked) keeps the stored list;
                    // the next maintenance pass after an hour tries again.
                } finally {
                    // Cleared on every outcome, so the next maintenance pass can start another
                    // refresh.
                    updater.updating = false;
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
