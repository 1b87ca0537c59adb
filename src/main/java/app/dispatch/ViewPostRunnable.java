package app.dispatch;

import android.view.View;

import views.BaseEmoticonKeyboard;

/**
 * UI update posted to a view, chosen by kind. Kind 9 shows an emoticon keyboard's loading and
 * send state: while loading, the submit icon is hidden (keeping its space) and disabled and the
 * loading indicator shows; otherwise the icon is visible and enabled when sending is allowed.
 */
public final class ViewPostRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ViewPostRunnable(Object target, int kind) {
        // Kind 9 is the only kind accepted; the default branch handles it.
        if (kind != 9) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
            default: {
                BaseEmoticonKeyboard keyboard = (BaseEmoticonKeyboard) target;
                // loading is read once, so the icon and the indicator agree within this update.
                boolean loading = keyboard.loading;
                if (keyboard.submitIcon != null) {
                    // INVISIBLE keeps the icon's space so the input row does not shift. The
                    // indicator uses GONE when hidden.
                    keyboard.submitIcon.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
                    keyboard.submitIcon.setClickable(!loading);
                    // Enabled needs both not loading and sendEnabled. For example, idle with
                    // sendEnabled false gives a visible but disabled icon.
                    keyboard.submitIcon.setEnabled(!loading && keyboard.sendEnabled);
                }
                if (keyboard.loadingIndicator != null) {
                    keyboard.loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }
    }
}
