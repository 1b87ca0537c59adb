/*
 * State machine driven by web view callbacks: a resume moves INITIALIZED to STARTED, full
 * visibility moves STARTED to IMPRESSED, and a stop from STARTED or IMPRESSED moves to STOPPED,
 * each accepted move calling the presenter once through startTracking, show or hide. The resumed
 * and fullyVisible flags are latched from callbacks, so a condition met earlier lets a later
 * callback finish the move; for example, visibility first fails to impress, then onResume starts
 * and impresses in one call. Once STOPPED, only an explicit INITIALIZED reset changes the state.
 */
package com.tappx.ads;

import android.view.View;

/**
 * Tracks the visibility states of a view (typically a WebView) and reports their changes to an
 * {@link AdPresenter}. The states into which the view is tracked are listed in {@link ViewState}.
 */
class WebViewImpressionTracker extends BaseTracker implements WebViewHost.WebViewEventsListener, ViewEventListener {

    private WebViewHost webView;
    private AdPresenter presenter;

    private ViewState state = ViewState.INITIALIZED;

    private boolean trackImpressions = true;
    private boolean startOnAttach = true;

    /**
     * Set true by onResume and never reset in this class.
     */
    private boolean resumed = false;
    /**
     * True only while the latest visibility report was VISIBLE.
     */
    private boolean fullyVisible = false;

    public WebViewImpressionTracker(WebViewHost webView, AdPresenter presenter) {
        this.webView = webView;
        // Registers itself for web view events; destroy unregisters it.
        this.webView.setWebviewEventsListener(this);
        this.presenter = presenter;
    }

    private boolean isState(ViewState state) {
        return state == this.state;
    }

    private boolean isNotIn(final ViewState... states) {
        for (ViewState state : states) {
            if (state == this.state) return false;
        }
        return true;
    }

    public void setState(ViewState state) {
        // A rejected move returns before the assignment, so the state changes only when its guard
        // holds; INITIALIZED has no guard and resets from any state.
        switch (state) {
            case INITIALIZED:
                break;
            case STARTED:
                if (isState(ViewState.INITIALIZED) && resumed) {
                    notifyStarted();
                } else return;
                break;
            case IMPRESSED:
                if (isState(ViewState.STARTED) && fullyVisible) {
                    notifyImpressed();
                } else return;
                break;
            case STOPPED:
                // Stop is accepted from STARTED or IMPRESSED only; repeated stops and stops before
                // start do nothing.
                if (isNotIn(ViewState.INITIALIZED, ViewState.STOPPED)) {
                    notifyStopped();
                } else return;
                break;
        }
        this.state = state;
    }

    public void notifyStarted() {
        presenter.startTracking();
    }

    @Override
    public void onStop() {
        setState(ViewState.STOPPED);
    }

    @Override
    public void destroy() {
        // The null check makes a second destroy call harmless.
        if (webView != null) {
            webView.setWebviewEventsListener(null);
        }
        this.webView = null;
    }

    @Override
    public void onResume() {
        resumed = true;
        setState(ViewState.STARTED);
        // Tried right after STARTED, so an already visible view is impressed in the same call.
        if (trackImpressions) setState(ViewState.IMPRESSED);
    }

    @Override
    public boolean isStartOnAttach() {
        return startOnAttach;
    }

    @Override
    public void onAttachedToWindow() {
        // Attaching before any resume does nothing; the later onResume then starts tracking.
        if (resumed) setState(ViewState.STARTED);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        // INVISIBLE or GONE clears the flag but neither stops nor rolls back the state.
        fullyVisible = visibility == View.VISIBLE;
        if (trackImpressions) setState(ViewState.IMPRESSED);
    }

    public void notifyImpressed() {
        presenter.show();
    }

    @Override
    public void onEvent(View view, ViewEvent event) {
        presenter.bindView(view, event);
    }

    public void notifyStopped() {
        presenter.hide();
    }

    public enum ViewState {
        INITIALIZED,
        STARTED,
        STOPPED,
        IMPRESSED
    }
}
