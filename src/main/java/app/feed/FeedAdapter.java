package app.feed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows chat messages (HistoryItem), one text row each: the signed-in user's messages (kind 2)
 * are aligned to the end, others' to the start; messages not yet delivered are dimmed. The
 * presenter replaces items and dispatches the changes (see FeedDiffCallback).
 */
public final class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.MessageHolder> {
    /**
     * Raw list: every element must be a HistoryItem, or binding and getItemId throw
     * ClassCastException.
     */
    public final ArrayList items = new ArrayList();
    /** Id of the newest message sent per room (room id to message id). */
    public final HashMap<Long, Long> messageIds = new HashMap<>();

    public static final class MessageHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public MessageHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return ((HistoryItem) items.get(position)).id;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 8 dp converted to pixels for this screen, e.g. 16 px at density 2.0; the cast truncates
        // any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageHolder(textView);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        HistoryItem item = (HistoryItem) items.get(position);
        TextView textView = holder.textView;
        // A null date shows as empty and a null text leaves only the date, so when both are null
        // the row is empty.
        String when = item.date == null ? "" : item.date;
        textView.setText(item.text == null ? when : item.text + "\n" + when);
        textView.setGravity(item.kind == 2 ? Gravity.END : Gravity.START);
        // Messages not yet delivered are drawn at half opacity.
        textView.setAlpha(item.sent ? 1f : 0.5f);
    }
}
