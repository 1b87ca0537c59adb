package net.client;

import core.ActionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/** Immutable HTTP header list (name/value pairs in order, names case-insensitive). */
public final class Headers {
    /** Names at even indexes, values at odd ones. */
    public final String[] namesAndValues;

    /** Takes the pairs collected by a header builder (an ActionHandler of type 2). */
    public Headers(ActionHandler builder) {
        // builder.target must be a List of Strings, names and values alternating.
        List pairs = (List) builder.target;
        namesAndValues = new String[pairs.size()];
        for (int i = 0; i < pairs.size(); i++) {
            namesAndValues[i] = (String) pairs.get(i);
        }
    }

    public Headers(String... namesAndValues) {
        // Cloned, so later changes to the caller's array leave these headers unchanged.
        this.namesAndValues = namesAndValues.clone();
    }

    /** The last value of the header, or null. */
    public String get(String name) {
        // Searched from the end so the last of repeated headers wins; e.g. "A: 1", "a: 2" gives
        // "2".
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    public List<String> values(String name) {
        List<String> result = null;
        // Matches case-insensitively and keeps the headers' order.
        for (int i = 0; i < size(); i++) {
            if (name.equalsIgnoreCase(name(i))) {
                if (result == null) {
                    // Allocated only on the first match; no match returns the shared empty list.
                    result = new ArrayList<>(2);
                }
                result.add(value(i));
            }
        }
        return result != null ? Collections.unmodifiableList(result) : Collections.<String>emptyList();
    }

    public java.util.Set<String> names() {
        // Case-insensitive and sorted: "Accept" and "accept" count as one name.
        TreeSet<String> result = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < size(); i++) {
            result.add(name(i));
        }
        return Collections.unmodifiableSet(result);
    }

    /** The same headers as an OkHttp header list. */
    public okhttp3.Headers toOkHttp() {
        // okhttp3.Headers.of throws IllegalArgumentException for an odd count or a null entry.
        return okhttp3.Headers.of(namesAndValues);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            result.append(name(i)).append(": ").append(value(i)).append("\n");
        }
        return result.toString();
    }

}
