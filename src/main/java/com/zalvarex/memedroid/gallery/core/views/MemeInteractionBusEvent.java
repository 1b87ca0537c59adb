/*
 * Process-wide singleton that relays vertical fling directions to registered listeners; each
 * listener is held once in a set and called on every notifyFling until removed.
 */
package com.zalvarex.memedroid.gallery.core.views;

import java.util.HashSet;

public class MemeInteractionBusEvent {

    public enum FlingDirection {
        UP, DOWN
    }

    public interface Listener {
        public void onFling(FlingDirection direction);
    }

    private static MemeInteractionBusEvent instance = new MemeInteractionBusEvent();

    public static MemeInteractionBusEvent getInstance() {
        return instance;
    }

    private final HashSet<Listener> listeners;

    private MemeInteractionBusEvent() {
        listeners = new HashSet<Listener>();
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    public void notifyFling(FlingDirection direction) {
        // Listeners are called in HashSet order, which is unspecified.
        for (Listener listener : listeners) {
            listener.onFling(direction);
        }
    }
}
