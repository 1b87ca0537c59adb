package callbacks;

import app.pager.AutoSwitchPagerHost;
import app.ui4.ViewCallbacks;
import app.ui4.ViewController;

/**
 * Shared holder/callback class; kind selects the role:
 * <ul>
 * <li>0: a plain holder of one {@link #value} (e.g. the in-memory copy of the favorites).</li>
 * <li>3: the child callbacks of an {@link AutoSwitchPagerHost}: events of the child currently
 * shown are passed on to the host's own callbacks, as coming from the host.</li>
 * </ul>
 */
public final class CallbackHolder implements ViewCallbacks {
    public final int kind;
    public final Object owner;
    /** The held value (kind 0); null until set. */
    public volatile Object value;

    public CallbackHolder() {
        this(null, 0);
    }

    public CallbackHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** The host's callbacks when fragment is the host's current child, else null. */
    private ViewCallbacks hostCallbacks(ViewController fragment) {
        // Only kind 3 forwards events; for any other kind every callback here does nothing.
        if (kind != 3) {
            return null;
        }
        // Kind 3 requires owner to be an AutoSwitchPagerHost, otherwise this cast throws.
        AutoSwitchPagerHost host = (AutoSwitchPagerHost) owner;
        // Identity check: events from children not currently shown, such as neighbouring pages,
        // are dropped.
        if (fragment != host.current) {
            return null;
        }
        return host.callbacks;
    }

    @Override
    public void onRefresh(ViewController fragment) {
        ViewCallbacks callbacks = hostCallbacks(fragment);
        if (callbacks != null) {
            // The host, not the child, is reported as the source, so the host's listener sees one
            // controller whichever child is shown.
            callbacks.onRefresh((AutoSwitchPagerHost) owner);
        }
    }

    @Override
    public void onSelect(ViewController fragment) {
        ViewCallbacks callbacks = hostCallbacks(fragment);
        if (callbacks != null) {
            callbacks.onSelect((AutoSwitchPagerHost) owner);
        }
    }

    @Override
    public void onBind(ViewController fragment) {
        ViewCallbacks callbacks = hostCallbacks(fragment);
        if (callbacks != null) {
            callbacks.onBind((AutoSwitchPagerHost) owner);
        }
    }

    @Override
    public void onUnbind(ViewController fragment) {
        ViewCallbacks callbacks = hostCallbacks(fragment);
        if (callbacks != null) {
            callbacks.onUnbind((AutoSwitchPagerHost) owner);
        }
    }
}
