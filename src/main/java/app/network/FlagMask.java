/*
 * Wraps an int that matchesFlags tests against ContentType bit values and that RequestExecutor
 * reads as cache seconds.
 */
package app.network;

import app.feed2.ContentType;

public final class FlagMask {
    public int flags;

    public FlagMask(int flags) {
        this.flags = flags;
    }

    /**
     * True when any bit is shared: flags 6 and bitValue 4 give 4, so true.
     */
    public boolean matchesFlags(ContentType type) {
        return (type.bitValue & this.flags) > 0;
    }

    public FlagMask() {
        this.flags = 31000;
    }

    public FlagMask(int first, int second) {
    }
}
