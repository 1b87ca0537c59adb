package app.gallery2;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.emoticon.EmoticonSpanner;
import app.media.MediaTaskHandler;
import app.gallery.ClickActionListener;
import model.ItemData;
import app.image.ImageLoader;
import app.share.ShareUtils;
import core.ActionHandler;

import com.pelrano.memedroid.R;

import java.util.ArrayList;

/**
 * Binds feed items to entry rows; the items list is raw and is cast to ItemData on read.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final EmoticonSpanner textRenderer;
    public ActionHandler callback;

    public final MediaTaskHandler timeFormatter;
    public final ArrayList items = new ArrayList();

    public GalleryAdapter(MediaTaskHandler mediaTaskHandler, EmoticonSpanner emoticonSpanner) {
        this.timeFormatter = mediaTaskHandler;
        this.textRenderer = emoticonSpanner;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder vh, int i) {
        var holder = (ItemViewHolder) vh;
        var context = holder.itemView.getContext();
        var item = (ItemData) items.get(i);

        // The picture of the item the comment was posted on.
        var request = ImageLoader.getInstance(context).load(item.thumbnailUrl);
        request.into(holder.thumbnail, null);

        String caption;
        {
            // When the comment was posted, as the relative time text.
            long ts = item.timestamp;
            var formatter = this.timeFormatter;
            long now = System.currentTimeMillis();
            String timeStr = formatter.formatElapsed(now, ts);

            String rawDesc = item.title;
            String quoted;
            if (rawDesc != null) {
                StringBuilder sb = new StringBuilder("\"");
                quoted = CommonUtils.appendTwoStrings(sb, rawDesc, "\"");
            } else {
                // A missing title still renders as a pair of empty quotes.
                quoted = "\"\"";
            }

            caption = context.getString(R.string.feed_item_caption, timeStr, quoted);
        }
        var captionTV = holder.captionText;

        captionTV.setText(caption);

        // The thumbnail opens the gallery, while a tap elsewhere on the row goes to the action
        // listener.
        holder.thumbnail.setOnClickListener(new GalleryOpenListener(this, item, i));

        holder.itemView.setOnClickListener(new ClickActionListener(4, this, item));

        var statusTV = holder.statusText;

        // Comments on an item no longer available show a grey pending label; the others show the
        // comment's text with emoticons in a darker colour.
        if (!item.available) {
            statusTV.setText(R.string.feed_item_pending);
            statusTV.setTextColor(context.getResources().getColor(R.color.colorGrayLighter));
        } else {
            int statusTextColor = context.getResources().getColor(R.color.colorPrimaryDark);
            statusTV.setTextColor(statusTextColor);

            String statusText = item.text;

            this.textRenderer.setEmoticonText(statusTV, statusText);
        }

        int w = item.pvotes;
        // Score is up-votes minus down-votes, 2*pvotes - votes; for pvotes 5 and votes 3 it is 7,
        // shown as "+7", and zero shows without a sign.
        w += (w - item.votes);
        String valStr = ((w > 0) ? "+" : "") + w;
        var scoreTV = holder.scoreText;
        scoreTV.setText(valStr);

        // The colour test is pvotes > votes - pvotes, which is the same sign test as the score
        // text above.
        int isPos = item.pvotes > (item.votes - item.pvotes) ? 1 : 0;
        int colorVal = isPos != 0 ? ShareUtils.colorPositive : ShareUtils.colorNegative;
        scoreTV.setTextColor(colorVal);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        var binding = CommonUtils.inflateLayout(parent, R.layout.item_feed_entry, parent, false);
        var holder = new ItemViewHolder(binding);

        return holder;
    }
}
