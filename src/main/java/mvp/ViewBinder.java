package mvp;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import app.alsavio.NotificationViewHolder;
import app.feed2.FeedItem;
import app.feed2.FeedTracker;
import app.gallery.ClickActionListener;
import app.vote.AgreementCallback;

import java.util.HashMap;

/**
 * Shared base of the screens' view-side helpers. The role given at construction says what an
 * instance is used for:
 * <ul>
 *   <li>{@link #ROLE_VIEW_HOLDER} (0): a screen's view holder (subclasses keep the views);</li>
 *   <li>{@link #ROLE_NOTIFICATION} (1): binds the common parts of a notification row;</li>
 *   <li>{@link #ROLE_CACHE} (2): an in-memory cache, {@link #target} being a HashMap from a
 *       lower-cased query to its results.</li>
 * </ul>
 */
public class ViewBinder {
    public static final int ROLE_VIEW_HOLDER = 0;
    public static final int ROLE_NOTIFICATION = 1;
    public static final int ROLE_CACHE = 2;

    public final int role;
    /** The role's state: the result map for a cache, the root view for a view holder. */
    public Object target;

    public ViewBinder() {
        // No target: the subclass keeps its own views.
        this(ROLE_VIEW_HOLDER);
    }

    public ViewBinder(View root) {
        this(ROLE_VIEW_HOLDER);
        this.target = root;
    }

    public ViewBinder(int role) {
        this.role = role;
        // Only the cache role gets a map; other roles leave target null unless the root-view
        // constructor sets it.
        if (role == ROLE_CACHE) {
            this.target = new HashMap();
        }
    }

    /**
     * Binds what every notification row shows: when it happened (relative time in the
     * subtitle), whether it is new (unseen rows are drawn selected) and the row's tap. Subclasses
     * set the title and the avatar's click handlers.
     */
    public void bindItem(FeedTracker data, FeedItem item, View itemView, NotificationViewHolder holder,
            AgreementCallback listener) {
        // A timestamp of 0 or less means no known time. Both branches set text and visibility, so
        // a row bound again never keeps the previous item's subtitle.
        if (item.timestamp > 0) {
            long now = System.currentTimeMillis();
            // Relative to now at minute resolution; e.g. a timestamp 90 s ago shows "1 minute
            // ago".
            holder.subtitleView.setText(DateUtils.getRelativeTimeSpanString(item.timestamp, now,
                    DateUtils.MINUTE_IN_MILLIS));
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setText(null);
            holder.subtitleView.setVisibility(View.GONE);
        }
        itemView.setSelected(!item.seen);
        // A tap on the row opens what the entry is about (ClickActionListener type 5).
        if (listener != null) {
            itemView.setOnClickListener(new ClickActionListener(5, listener, item));
        }
    }

    /** Wraps the text in a bold HTML tag, escaping it first; null gives an empty string. */
    public static String wrapBold(String text) {
        // Null gives "" rather than "<b></b>".
        if (text == null) {
            return "";
        }
        // Escaped first, so "a<b" becomes "<b>a&lt;b</b>" and opens no markup.
        return "<b>" + TextUtils.htmlEncode(text) + "</b>";
    }
}
