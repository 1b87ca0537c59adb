/*
 * Builds a stat and its listener from a numeric stat id. Both methods are declared to throw
 * UnknownElementException, the nested checked exception.
 */
package com.zalvarex.geckostats.controller;

import com.zalvarex.geckostats.model.GeckoStat;
import com.zalvarex.geckostats.model.StatListener;

public interface GeckoStatFactory {

    public GeckoStat createStat(int statId) throws UnknownElementException;

    public StatListener createListener(int statId) throws UnknownElementException;

    public class UnknownElementException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
