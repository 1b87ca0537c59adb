package feedback;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.EnumMap;

import app.feed4.ActionType;
import app.feed4.AnimationStateListener;
import app.feed4.FeedbackOverlay;

/**
 * Controls the overlay over a gallery page (title, date, tags and the item actions): fades it in
 * and out, remembers whether the user closed it, hides its content while the item loads, and
 * keeps which actions are currently allowed.
 * <p>
 * state: 1 shown, 2 hiding, 3 hidden, 4 showing (set by {@link AnimationStateListener}).
 */
public class FeedbackController {
    public static final int STATE_SHOWN = 1;
    public static final int STATE_HIDING = 2;
    public static final int STATE_HIDDEN = 3;
    public static final int STATE_SHOWING = 4;
    /**
     * Duration of both fades; show and close use the same value.
     */
    private static final long FADE_MS = 200;

    /**
     * Starts as shown, so show() does nothing until the overlay has been hidden.
     */
    public int state = STATE_SHOWN;
    /** The overlay views (a FeedbackOverlay). */
    public Object overlay;
    /** The page's loading callback, whose waiter view follows the overlay while refreshing. */
    public Object pageCallback;
    /** The loader of the page's item. */
    public Object waiter;
    /** The view holder of the overlay's texts (title, date, tags). */
    public Object holder;
    /** Formats the item's date relative to now. */
    public Object timeFormatter;
    public String subtitle;
    /** Set when the user closed the overlay; it then stays closed on refresh. */
    public boolean closedByUser;
    /** True while the page's item loads (the content is hidden meanwhile). */
    public boolean loading;
    /** Run each time the overlay finished hiding. */
    public Runnable onHiddenListener;

    private boolean contentVisible = true;
    private final EnumMap<ActionType, Boolean> actions = new EnumMap<>(ActionType.class);

    public FeedbackController(FeedbackOverlay overlay) {
        this.overlay = overlay;
    }

    private View root() {
        return overlay != null ? ((FeedbackOverlay) overlay).root : null;
    }

    /** Shows the overlay, faded in when animated. */
    public void show(boolean animated) {
        View root = root();
        if (root == null || state == STATE_SHOWN || state == STATE_SHOWING) {
            return;
        }
        // Stops a fade still running in the other direction before starting this one.
        root.clearAnimation();
        if (animated) {
            Animation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(FADE_MS);
            // On the animated path, state changes come from this listener, not from this method.
            fade.setAnimationListener(new AnimationStateListener(this, 0));
            // Made visible before the fade starts, so the fade-in runs on a visible view.
            root.setVisibility(View.VISIBLE);
            root.startAnimation(fade);
        } else {
            root.setVisibility(View.VISIBLE);
            state = STATE_SHOWN;
        }
    }

    /** Hides the overlay, faded out when animated; {@link #onHidden()} runs once it is hidden. */
    public void close(boolean animated) {
        View root = root();
        if (root == null || state == STATE_HIDDEN || state == STATE_HIDING) {
            return;
        }
        root.clearAnimation();
        if (animated) {
            Animation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(FADE_MS);
            fade.setAnimationListener(new AnimationStateListener(this, 1));
            // The view stays visible while it fades out; hiding it and onHidden are left to the
            // listener.
            root.startAnimation(fade);
        } else {
            root.setVisibility(View.GONE);
            state = STATE_HIDDEN;
            onHidden();
        }
    }

    /** Shows the overlay (animated) unless it is shown or showing; true if it was shown now. */
    public boolean show() {
        if (overlay == null || state == STATE_SHOWN || state == STATE_SHOWING) {
            return false;
        }
        show(true);
        return true;
    }

    /** Hides the overlay unless it is hidden or hiding; true if it was hidden now. */
    public boolean hide(boolean animated) {
        if (overlay == null || state == STATE_HIDDEN || state == STATE_HIDING) {
            return false;
        }
        close(animated);
        return true;
    }

    /** Called when the overlay finished hiding. */
    public void onHidden() {
        Runnable listener = onHiddenListener;
        if (listener != null) {
            listener.run();
        }
    }

    /** Shows the overlay again after it was hidden, unless the user closed it. */
    public void refresh() {
        // Unless the user closed it, a hidden or hiding overlay fades back in.
        if (!closedByUser && (state == STATE_HIDDEN || state == STATE_HIDING)) {
            show(true);
        }
        // Runs even when nothing is shown again, so the content setting still reaches the
        // children.
        applyContentVisibility();
    }

    /** Shows or hides the overlay's content (its texts and actions) without hiding the overlay. */
    public void setContentVisible(boolean visible) {
        contentVisible = visible;
        applyContentVisibility();
    }

    private void applyContentVisibility() {
        View root = root();
        // Covers a missing overlay, a null root, and a root that has no children to hide.
        if (!(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // INVISIBLE rather than GONE: the children keep their space, so the overlay's size
            // does not change.
            group.getChildAt(i).setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Allows or forbids an action of the current item. */
    public void setActionEnabled(ActionType action, boolean enabled) {
        actions.put(action, enabled);
    }

    /** Whether action is allowed for the current item (false until set). */
    public boolean isActionEnabled(ActionType action) {
        Boolean enabled = actions.get(action);
        // An unset action maps to null and counts as false.
        return enabled != null && enabled;
    }
}
