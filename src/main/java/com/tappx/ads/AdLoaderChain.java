/*
 * Loads an ad through the first factory that supports it and tracks two slots: the current slot,
 * whose handler is still loading, and the pending slot, whose ad view is attached. When the
 * current slot's view attaches, that slot becomes pending, and the earlier pending handler is
 * cancelled and its view removed. Each slot forwards handler callbacks to the single listener only
 * while it is still the current or pending slot, so events from replaced handlers are dropped.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public class AdLoaderChain extends BaseAdView2 implements NativeAdListenerHolder {
    public AdLoaderChain(List adHandlerFactories) {
        this.factories = adHandlerFactories;
    }

    /**
     * Expected to hold AdHandler.HandlerFactory elements in priority order, since load casts each
     * one.
     */
    private final List factories;

    private AdSlot pendingSlot;
    private AdSlot currentSlot;
    private AdHandler pendingHandler;
    private AdHandler currentHandler;

    private Listener listener;

    @Override
    public void stop() {
        // Cancels only the loading handler; the attached ad in the pending slot stays until clear.
        if (this.currentHandler != null) {
            this.currentHandler.cancel();
            this.currentHandler = null;
            currentSlot = null;
        }
    }

    @Override
    public void clear() {
        if (this.pendingHandler != null) {
            // Removes the shown view from its parent before cancelling its handler. The view may
            // already be gone, since the slot holds it only weakly.
            View view = pendingSlot.getView();
            if (view != null) {
                detachView(view);
            }
            this.pendingHandler.cancel();
            this.pendingHandler = null;
            pendingSlot = null;
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean load(Context context, Ad ad) {
        // The first supporting factory wins. currentSlot is set before start, so callbacks fired
        // during start already match the slot.
        for (int i = 0, sz = factories.size(); i < sz; i++) {
            AdHandler.HandlerFactory factory = (AdHandler.HandlerFactory)factories.get(i);
            if (factory.supports(ad)) {
                currentHandler = factory.create();
                currentSlot = createSlot(currentHandler);
                currentHandler.start(context, currentSlot, ad);
                return true;
            }
        }
        return false;
    }

    @Override
    public void notifyError(LoadError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void detachView(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private AdSlot createSlot(AdHandler handler) {
        return new AdSlot(handler);
    }

    public final class AdSlot implements AdHandler.HandlerListener {

        private final AdHandler handler;
        private WeakReference viewRef;

        private AdSlot(AdHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onTimeout() {
            isNotPending();
        }

        private boolean isNotPending() {
            return (this != pendingSlot);
        }

        private boolean isNotCurrent() {
            return (this != currentSlot);
        }

        @Override
        public void onAdLoaded() {
            // Loaded, clicked and closed events count only for the pending slot, that is, after
            // its view has attached.
            if (isNotPending()) {
                return;
            }
            listener.onAdLoaded(getAd());
        }

        @Override
        public void onViewAttached(View view) {
            if (isNotCurrent()) {
                return;
            }
            finish();
            currentHandler = null;
            currentSlot = null;
            // clear() runs before this slot is made pending, so it cancels and detaches the
            // previously shown handler rather than this one.
            clear();
            // Held weakly so the slot does not keep the view alive once nothing else refers to it.
            viewRef = new WeakReference(view);
            pendingSlot = this;
            pendingHandler = getHandler();
            listener.onAdShown(getAd(), view);
        }

        @Override
        public void onAdFailed(LoadError error) {
            // Failures count only while this slot is still the loading one.
            if (isNotCurrent())
                return;
            fail();
        }

        @Override
        public void onAdClicked() {
            if (isNotPending())
                return;
            listener.onAdClicked(getAd());
        }

        @Override
        public void onAdClosed() {
            if (isNotPending())
                return;
            listener.onAdClosed(getAd());
        }

        public Ad getAd() {
            return handler.getAd();
        }

        public AdHandler getHandler() {
            return handler;
        }

        public View getView() {
            return (viewRef != null ? (View)viewRef.get() : null);
        }
    }
}
