/*
 * Turns the batches held in notificationData into a flat list of SectionItem entries and binds
 * that list into a RecyclerView. Each section is one header followed by the entries that pass the
 * current FlagMask. rebuildItems must run before any binding, because it resets the list and
 * stores the filter that addSection reads. At bind time each item is routed by its class to one of
 * seven binder instances, whose kind must match that class. Every row then gets section layout
 * params from applySectionLayout.
 */
package app.alsavio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.feed2.DetailedItem;
import app.feed2.FeedItem;
import app.feed2.FeedTracker;
import app.feed2.ImageItem;
import app.feed2.ItemBatch;
import app.feed2.LinkItem;
import app.feed2.RankedItem;
import app.feed2.SocialItem;
import app.feed2.TextItem;
import app.feed2.VideoItem;
import app.network.FlagMask;
import slim.layout.SectionLayoutParams;
import slim.layout.SectionLayouts;
import slim.layout.SectionPositionException;
import app.util.CommonUtils;
import app.vote.AgreementCallback;
import com.pelrano.memedroid.R;

/**
 * Populates the sectioned notification list.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter positions index straight into this list, with each section's header first and then
     * its matching items, in batch order.
     */
    public final ArrayList<SectionItem> items = new ArrayList<>();
    // the hierarchical notification batch
    public FeedTracker notificationData =
            new FeedTracker();
    /**
     * This holds the mask from the last rebuildItems call, and addSection dereferences it, so it
     * must be set before any batch is added.
     */
    public FlagMask filter;
    /**
     * This is passed to every binder; when it is null, the binders attach no avatar click
     * listener.
     */
    public AgreementCallback clickListener;
    /**
     * The constructor argument selects the branch of bindItem, and that branch casts the item, so
     * kind 2 must only receive VideoItem, kind 3 RankedItem, and so on as routed in
     * onBindViewHolder.
     */
    public final NotificationBinder likeBinder = new NotificationBinder(2);
    public final NotificationBinder shareBinder = new NotificationBinder(3);
    public final ReactionNotificationBinder groupBinder =
            new ReactionNotificationBinder(0);
    /**
     * NotificationBinder has no case for kind 4, so it falls into the default branch, which casts
     * to LinkItem.
     */
    public final NotificationBinder reportBinder = new NotificationBinder(4);
    public final NotificationBinder replyBinder = new NotificationBinder(1);
    public final ReactionNotificationBinder groupedBinder =
            new ReactionNotificationBinder(1);
    public final NotificationBinder mentionBinder = new NotificationBinder(0);

    /**
     * Every row gets section manager 1, and headers also get header display 17 and auto start and
     * end margins. setLayoutParams is reached only when sectionStart is at least 0; otherwise
     * SectionPositionException is thrown. Entries built by addSection start at items.size(), which
     * is never negative.
     */
    public static void applySectionLayout(SectionItem sectionitem, View view) {
        SectionLayoutParams f = SectionLayouts.fromParams(view.getLayoutParams());
        f.sectionManager = 1;
        if (sectionitem.isHeader) {
            f.headerDisplay = 17;
            f.isHeader = true;
            f.startMarginAuto = true;
            f.endMarginAuto = true;
        }
        int i = sectionitem.sectionStart;
        if (i >= 0) {
            f.firstPosition = i;
            view.setLayoutParams(f);
            return;
        }
        throw new SectionPositionException("Invalid section first position given.");
    }

    /**
     * The header is created lazily on the first entry that passes the filter, so a batch with no
     * matching entries adds nothing. Example: with 5 entries already in items and two matching
     * entries in the batch, a header goes in at index 5 with sectionStart 5 and count batch.total.
     * The two items follow at 6 and 7, both with sectionStart 5.
     */
    public final void addSection(ItemBatch batch) {
        ArrayList<FeedItem> arraylist = batch.entries;
        boolean header = false;
        int sectionStart = 0;

        for (FeedItem next : arraylist) {
            if (filter.matchesFlags(next.type)) {
                if (!header) {
                    sectionStart = items.size();
                    int i1 = batch.total;
                    SectionItem sectionitem2 = new SectionItem();
                    sectionitem2.isHeader = true;
                    sectionitem2.sectionStart = sectionStart;
                    sectionitem2.count = i1;
                    items.add(sectionitem2);
                    header = true;
                }
                SectionItem sectionitem1 = new SectionItem();
                sectionitem1.isHeader = false;
                sectionitem1.item = next;
                sectionitem1.sectionStart = sectionStart;
                items.add(sectionitem1);
            }
        }
    }

    /**
     * The tracker's batch field, if present, goes first, then every element of its items
     * collection, each cast to ItemBatch. notifyDataSetChanged redraws all rows, because no finer
     * change record is kept.
     */
    public final void rebuildItems(FlagMask vc) {
        filter = vc;
        items.clear();
        ItemBatch batchData = notificationData.batch;
        if (batchData != null) {
            addSection(batchData);
        }
        for (Object sectionData : notificationData.items) {
            addSection((ItemBatch) sectionData);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A header is 1 and an item is 0, and onCreateViewHolder depends on exactly these values.
        return items.get(position).isHeader ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean tail = false;

        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder viewholder = (NotificationViewHolder)holder;

            // A row whose next entry is a header is the last of its section, so its divider is
            // hidden; the last row of the whole list has no next entry and keeps its divider.
            if (position + 1 < items.size() && items.get(position + 1).isHeader) {
                tail = true;
            }
            viewholder.dividerView.setVisibility(tail ? View.GONE : View.VISIBLE);
            SectionItem sectionItem = items.get(position);
            FeedItem item = sectionItem.item;
            FeedTracker data = notificationData;
            // The first matching instanceof wins. An item of none of these classes gets no content
            // binding but still gets its section layout below.
            if (item instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) item;
                AgreementCallback listener = clickListener;
                NotificationBinder binder = likeBinder;
                binder.bindItem(
                        data, videoItem, viewholder.itemView, viewholder, listener);
            }
            else if (item instanceof RankedItem) {
                RankedItem rankedItem = (RankedItem) item;
                AgreementCallback listener = clickListener;
                NotificationBinder binder = shareBinder;
                binder.bindItem(
                        data, rankedItem, viewholder.itemView, viewholder, listener);
            }
            else if (item instanceof DetailedItem) {
                DetailedItem detailedItem = (DetailedItem) item;
                AgreementCallback listener = clickListener;
                ReactionNotificationBinder binder = groupBinder;
                binder.bindItem(
                        data, detailedItem, viewholder.itemView, viewholder, listener);
            }
            else if (item instanceof LinkItem) {
                LinkItem reportItem = (LinkItem) item;
                AgreementCallback listener = clickListener;
                NotificationBinder binder = reportBinder;
                binder.bindItem(
                        data, reportItem, viewholder.itemView, viewholder, listener);
            }
            else if (item instanceof ImageItem) {
                ImageItem replyItem = (ImageItem) item;
                AgreementCallback listener = clickListener;
                NotificationBinder binder = replyBinder;
                binder.bindItem(
                        data, replyItem, viewholder.itemView, viewholder, listener);
            }
            else if (item instanceof SocialItem) {
                SocialItem socialItem = (SocialItem) item;
                AgreementCallback listener = clickListener;
                ReactionNotificationBinder binder = groupedBinder;
                binder.bindItem(
                        data, socialItem, viewholder.itemView, viewholder, listener);
            }
            else if (item instanceof TextItem) {
                TextItem mentionItem = (TextItem) item;
                AgreementCallback listener = clickListener;
                NotificationBinder binder = mentionBinder;
                binder.bindItem(
                        data, mentionItem, viewholder.itemView, viewholder, listener);
            }
            applySectionLayout(sectionItem, viewholder.itemView);
        }
        else if (holder instanceof SectionHeaderViewHolder) {
            SectionHeaderViewHolder sectionholder = (SectionHeaderViewHolder) holder;
            Context context = sectionholder.itemView.getContext();
            SectionItem sectionitem1 = items.get(position);
            int count = sectionitem1.count;
            // A negative count picks the older string, 0 the empty string and 1 the single string.
            // Anything larger formats notifications_section_count with the count, so count 7
            // passes 7.
            String title = count < 0
                    ? context.getString(R.string.notifications_section_older)
                    : count == 0
                    ? context.getString(R.string.notifications_section_empty)
                    : count == 1
                    ? context.getString(R.string.notifications_section_one)
                    : context.getString(R.string.notifications_section_count, count);
            sectionholder.titleView.setText(title);
            applySectionLayout(sectionitem1, sectionholder.itemView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewtype) {
        // This must mirror getItemViewType: 1 inflates the section header layout, and any other
        // value inflates the notification row.
        if (viewtype == 1) {
            View view = CommonUtils.inflateLayout(viewgroup, R.layout.item_notification_section, viewgroup, false);
            return new SectionHeaderViewHolder(view);
        }
        else {
            View view = CommonUtils.inflateLayout(viewgroup, R.layout.item_notification, viewgroup, false);
            return new NotificationViewHolder(view);
        }
    }

}
