/*
 * Decides whether feed videos play on their own, from the stored autoplay preference and, in one
 * mode, the connectivity state. shouldAutoplay is the only entry point, and it memoizes its answer
 * in cachedAutoplay with cacheTimestamp.
 */
package app.feed4;

import app.connectivity.ContextStore;
import app.language.LanguageState;
import app.util.EnumOrdinals;

public final class AutoplayPolicy {
    public final ContextStore connectivity;
    public final LanguageState settings;
    public Boolean cachedAutoplay;
    public long cacheTimestamp;

    public AutoplayPolicy(ContextStore connectivity, LanguageState settings) {
        this.connectivity = connectivity;
        this.settings = settings;
    }

    public final boolean shouldAutoplay() {
        // A computed answer is reused for ten seconds.
        if(this.cachedAutoplay != null && Math.abs(System.currentTimeMillis() - this.cacheTimestamp) <= 10000) {
            return this.cachedAutoplay.booleanValue();
        }

        LanguageState prefs = this.settings;
        int mode = 1;
        try {
            // A missing value defaults to "1", and an unparsable one leaves mode at 1.
            mode = Integer.parseInt(prefs.prefs.getString("prefs_autoplay_videos", String.valueOf(1)));
        }
        catch(NumberFormatException unused_ex) {
        }

        // Stored 0 becomes 3, 2 stays 2, and every other value, including 1, becomes 1 before
        // EnumOrdinals.resolve is applied.
        switch(mode) {
            case 0: {
                mode = 3;
                break;
            }
            case 2: {
                mode = 2;
                break;
            }
            default: {
                mode = 1;
            }
        }

        boolean autoplay = true;
        mode = EnumOrdinals.resolve(mode);
        // After resolve, 1 ties autoplay to isOnline, 2 turns it off, and any other value leaves
        // it on.
        if(mode != 1) {
            if(mode == 2) {
                autoplay = false;
            }
        }
        else {
            autoplay = this.connectivity.isOnline();
        }

        this.cachedAutoplay = Boolean.valueOf(autoplay);
        this.cacheTimestamp = System.currentTimeMillis();
        return autoplay;
    }
}
