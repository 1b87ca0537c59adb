/*
 * Sorts in one of two modes set by kind. Kind 0 orders LanguageTag values with the payload's
 * language first, then "en", then the rest by case-sensitive compareTo of the language code. Any
 * other kind orders SortKey values by descending rank, read from a SparseIntArray on the payload's
 * page callback, and waits for that callback's refreshing flag before each side's lookup.
 */
package app.locale;

import app.feed.PageLoadCallback;

import app.media2.DataOwner;

import android.util.SparseIntArray;

import java.util.Comparator;

import viewitems.SortKey;

public final class LanguageComparator implements Comparator {
    /**
     * 0 selects language order; every other value selects rank order.
     */
    public final int kind;
    /**
     * A preferred language String for kind 0, a DataOwner for any other kind.
     */
    public final Object payload;

    public LanguageComparator(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                boolean equals = ((LanguageTag) left).equals((LanguageTag) right);
                int result = -1;
                if (equals) {
                    return 0;
                }
                Object preferred = this.payload;
                String leftLanguage = ((LanguageTag) left).language;
                // Language matches ignore case, so with payload "es" a tag "ES" counts as
                // preferred.
                if (!leftLanguage.equalsIgnoreCase((String) preferred)) {
                    String rightLanguage = ((LanguageTag) right).language;
                    if (rightLanguage.equalsIgnoreCase((String) preferred)) {
                        return 1;
                    }
                    if (!leftLanguage.equalsIgnoreCase("en")) {
                        String otherLanguage = ((LanguageTag) right).language;
                        if (!otherLanguage.equalsIgnoreCase("en")) {
                            // Here neither side is preferred or "en": with payload "es", "fr"
                            // against "de" returns a positive value, so "de" sorts first.
                            return leftLanguage.compareTo(otherLanguage);
                        }
                        return 1;
                    }
                    if (((LanguageTag) right).language.equalsIgnoreCase("en")) {
                        return 0;
                    }
                } else if (((LanguageTag) right).language.equalsIgnoreCase((String) preferred)) {
                    return 0;
                }
                // Reached when left is the preferred language or "en" and right is ranked
                // below it, so left sorts first.
                return result;
            default:
                DataOwner dataOwner = (DataOwner) this.payload;
                PageLoadCallback pageLoadCallback = dataOwner.pageCallback;
                // busy-wait until the flag is set
                while (!pageLoadCallback.refreshing) {
                }
                // SparseIntArray.get returns 0 for an index with no entry, so unranked keys sort
                // as rank 0.
                int leftRank = ((SparseIntArray) pageLoadCallback.waiter).get(((SortKey) left).index);
                PageLoadCallback currentCallback;
                do {
                    currentCallback = dataOwner.pageCallback;
                } while (!currentCallback.refreshing);
                int rightRank = ((SparseIntArray) currentCallback.waiter).get(((SortKey) right).index);
                if (leftRank == rightRank) {
                    return 0;
                }
                // Higher rank sorts first: left 3 and right 5 give 2, so right sorts before left.
                return rightRank - leftRank;
        }
    }
}
