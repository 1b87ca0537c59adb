package app.chat.conversation;

import java.util.Comparator;

import app.emoticon.EmoticonData;

/**
 * Orders emoticons. kind 6: by key length, shortest first, so when spans are applied in this
 * order a longer key matching the same text is set last and shows on top. kind 7: by the
 * server's priority, highest first (the keyboard order).
 */
public final class SortComparator implements Comparator<EmoticonData> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(EmoticonData lhs, EmoticonData rhs) {
        if (this.kind == 6) {
            // Longer keys last: with "lol" and "lolz" on the same text, the "lolz" span is set
            // after and shows on top.
            return Integer.compare(length(lhs.key), length(rhs.key));
        }
        // Every kind but 6 orders by priority; rhs first, so priority 9 sorts before 3.
        return Integer.compare(rhs.priority, lhs.priority);
    }

    private static int length(String key) {
        // A null key counts as length 0 and sorts first.
        return key == null ? 0 : key.length();
    }
}
