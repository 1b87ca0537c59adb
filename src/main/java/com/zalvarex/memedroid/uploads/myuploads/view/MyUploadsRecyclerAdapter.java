/*
 * Shows the user's uploads in a sectioned grid, with a header row for each publish state followed
 * by that state's items. prependItems and appendItems merge incoming items into one master list,
 * deduplicated by timestamp. Each change rebuilds the flat wrappers list, which is what
 * RecyclerView actually indexes: a header wrapper, then item wrappers that point back to their
 * header's position. The bind methods read wrappers to choose a layout, section styling and vote
 * info. Clicks are forwarded to an optional UploadItemListener.
 */
package com.zalvarex.memedroid.uploads.myuploads.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.gallery.core.domain.ItemList;
import com.zalvarex.memedroid.gallery.core.domain.entities.AnimatedItem;
import com.zalvarex.memedroid.gallery.core.domain.entities.ImageItem;
import com.zalvarex.memedroid.gallery.core.domain.entities.Item;
import com.zalvarex.memedroid.presentation.imageloading.ImageLoader;
import com.zalvarex.memedroid.presentation.imageloading.ImageLoaderFactory;
import com.zalvarex.memedroid.views.colors.VoteColors;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyUploadsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ImageLoaderFactory imageLoader;
    /**
     * Holds headers and items in display order. getItemCount and every position lookup use this
     * list, not items.
     */
    private final List<SuperSlimWrapper> wrappers = new ArrayList<>();
    /**
     * Holds the merged items in prepend/append order rather than grouped display order. This is
     * the list handed to onGroupItemClick.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Maps an item's timestamp to the instance kept in items, so a repeated item updates the
     * stored object instead of being added twice.
     */
    private final Map<Long, Item> itemsById = new HashMap<>();
    private UploadItemListener listener;

    public MyUploadsRecyclerAdapter(ImageLoaderFactory imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setListener(UploadItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 matches what getItemViewType returns for header wrappers. Every other value
        // is treated as an item cell.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_list, parent, false);
            return new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_my_uploads_item, parent, false);
            return new ItemViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes header rows. For example, 2 moderating and 3 published items give 7
        // rows.
        return wrappers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) bindItem((ItemViewHolder) holder, position);
        else if (holder instanceof HeaderViewHolder) bindHeader((HeaderViewHolder) holder, position);
    }

    private void bindHeader(HeaderViewHolder holder, final int position) {
        final SuperSlimWrapper wrapper = wrappers.get(position);
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.a(holder.itemView.getLayoutParams());
        lp.width = GridSLM.LayoutParams.MATCH_PARENT;
        lp.b = 17;
        lp.a_4 = true;

        lp.j = true;
        lp.i = true;
        applyLayoutParams(holder.itemView.getContext(), wrapper, lp);
        holder.itemView.setLayoutParams(lp);

        int title;
        int icon;
        // Any header id other than MODERATING or PUBLISHING falls through to the published title
        // and icon.
        switch (wrapper.headerId) {
            case MODERATING:
                title = R.string.moderating;
                icon = R.drawable.icon_uploads_moderating;
                break;
            case PUBLISHING:
                title = R.string.publishing;
                icon = R.drawable.icon_uploads_publishing_blue;
                break;
            case PUBLISHED:
            default:
                title = R.string.published;
                icon = R.drawable.icon_uploads_published;
                break;
        }

        holder.titleView.setText(title);
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        holder.dividerView.setBackgroundColor(getHeaderColor(holder.itemView.getContext(), wrapper.headerId));
        holder.itemView.setBackgroundColor(android.graphics.Color.WHITE);
    }

    private int getHeaderColor(Context context, SuperSlimWrapper.HeaderId id) {
        switch (id) {
            case MODERATING: return context.getResources().getColor(R.color.uploads_header_moderating);
            case PUBLISHING: return context.getResources().getColor(R.color.uploads_header_publishing);
            case PUBLISHED: return context.getResources().getColor(R.color.uploads_header_published);
        }
        // Returns 0 when the id matches none of the three cases.
        return 0;
    }

    private void bindItem(ItemViewHolder holder, final int position) {
        SuperSlimWrapper wrapper = wrappers.get(position);
        final Item item = wrappers.get(position).item;

        // Items that are neither ImageItem nor AnimatedItem get a null URL passed to the loader.
        String imageUrl = item instanceof ImageItem ? ((ImageItem)item).getImageUrl()
                : item instanceof AnimatedItem ? ((AnimatedItem)item).getImageUrl()
                : null;

        float votesPercent = item.getAspectRatio();
        // The item's section picks between the published and not-published info blocks. Both
        // branches set visibility, so recycled views reset correctly.
        if (wrappers.get(wrapper.sectionIndex).headerId == SuperSlimWrapper.HeaderId.PUBLISHED) {
            // Casting truncates rather than rounds. For example, 0.876 becomes (int) 87.6 = 87,
            // shown as "87%".
            holder.publishedVotesPercent.setText(String.format("%d%%", (int) (votesPercent * 100)));
            holder.publishedVotesPercent
                    .setTextColor(VoteColors.getVoteColor(item.getCommentsCount(),
                            item.getVotesCount()));
            holder.publishedInfo.setVisibility(View.VISIBLE);
            holder.notPublishedInfo.setVisibility(View.GONE);
            // A negative score clears the label by passing null instead of showing a number.
            holder.commentsLabel.setText(item.getScore() >= 0
                    ? String.valueOf(item.getScore())
                    : null);
            holder.commentsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item);
                }
            });
        } else {
            holder.notPublishedVotesPercent
                    .setText(String.format("%d%%", (int) (votesPercent * 100)));
            holder.notPublishedVotesPercent
                    .setTextColor(VoteColors.getVoteColor(item.getCommentsCount(), item.getVotesCount()));
            holder.publishedInfo.setVisibility(View.GONE);
            holder.notPublishedInfo.setVisibility(View.VISIBLE);
            holder.notPublishedVotesCount.setText(
                "("+item.getCommentsCount()+")");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole merged items list, not just this section's items, along with
                // the clicked item.
                if (listener != null) listener.onGroupItemClick(items, item);
            }
        });
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.a(holder.itemView.getLayoutParams());
        applyLayoutParams(holder.itemView.getContext(), wrapper, lp);
        holder.itemView.setLayoutParams(lp);
        ((ImageLoader) imageLoader)
                .load(imageUrl)
                .into(holder.preview);
    }

    /**
     * Item and header rows both get the grid dimension from the resources, and both get their
     * wrapper's section index, which ties every row to the header that starts its section.
     */
    private void applyLayoutParams(Context context, SuperSlimWrapper wrapper, GridSLM.LayoutParams lp) {
        lp.c(GridSLM.a_4);
        lp.a(context.getResources().getDimensionPixelSize(R.dimen.my_uploads_image_grid_size));
        lp.b(wrapper.sectionIndex);
    }

    public void prependItems(List<Item> itemList) {
        mergeItems(itemList, true);
        rebuildWrappers();
    }

    public void appendItems(ItemList itemList) {
        mergeItems(itemList, false);
        rebuildWrappers();
    }

    /**
     * This changes the caller's list: items already known by timestamp update the stored instance
     * and are removed with iter.remove(), so the list must support removal. Two entries with the
     * same timestamp in one batch also collapse, because the first one is registered before the
     * second is checked. With prepend, the remaining entries keep their order and go in front of
     * the existing items.
     */
    private void mergeItems(List<Item> itemList, boolean prepend) {
        for (Iterator<Item> iter = itemList.iterator(); iter.hasNext(); ) {
            Item item = iter.next();
            Item existing = itemsById.get(item.getTimestamp());
            if (existing != null) {
                updateItem(existing, item);
                iter.remove();
            } else {
                itemsById.put(item.getTimestamp(), item);
            }
        }

        if (prepend) items.addAll(0, itemList);
        else items.addAll(itemList);
    }

    /**
     * Copies comments count, publish status, votes count and score from the second argument onto
     * the first, which is the instance already held.
     */
    private void updateItem(Item src, Item dst) {
        src.setCommentsCount(dst.getCommentsCount());
        src.setPublishStatus(dst.getPublishStatus());
        src.setVotesCount(dst.getVotesCount());
        src.setScore(dst.getScore());
    }

    public void clearItems() {
        itemsById.clear();
        items.clear();
        rebuildWrappers();
    }

    /**
     * Items are grouped by publish status and emitted as moderating, then publishing, then
     * published. Items with any other status are left out of the display. The full data-set
     * notification follows every rebuild.
     */
    private void rebuildWrappers() {
        wrappers.clear();

        List<Item>
                publishedItems = new ArrayList<>(),
                moderatingItems = new ArrayList<>(),
                publishingItems = new ArrayList<>();

        for (Item item : items) {
            switch (item.getPublishStatus()) {
                case MODERATING: moderatingItems.add(item); break;
                case READY_FOR_PUBLISH: publishingItems.add(item); break;
                case PUBLISHED: publishedItems.add(item); break;
            }
        }

        addSection(moderatingItems, SuperSlimWrapper.HeaderId.MODERATING);
        addSection(publishingItems, SuperSlimWrapper.HeaderId.PUBLISHING);
        addSection(publishedItems, SuperSlimWrapper.HeaderId.PUBLISHED);
        notifyDataSetChanged();
    }

    private void addSection(List<Item> sectionItems, SuperSlimWrapper.HeaderId headerId) {
        // Empty sections get no header at all.
        if (sectionItems.isEmpty()) return;

        // The section index is the header's own position. For example, with 2 moderating and 3
        // published items, the moderating header sits at 0 and its items at 1–2, and the published
        // header sits at 3 and its items at 4–6, all carrying index 3.
        int sectionIndex = wrappers.size();
        SuperSlimWrapper headerWrapper = new SuperSlimWrapper();
        headerWrapper.sectionIndex = sectionIndex;
        headerWrapper.isHeader = true;
        headerWrapper.headerId = headerId;
        wrappers.add(headerWrapper);

        for (Item existing : sectionItems) {
            SuperSlimWrapper wrapper = new SuperSlimWrapper(existing);
            wrapper.isHeader = false;
            wrapper.sectionIndex = sectionIndex;
            wrappers.add(wrapper);
        }
    }

    // 0 for section headers, 1 for upload cells
    @Override
    public int getItemViewType(int position) {
        return wrappers.get(position).isHeader ? 0 : 1;
    }

    /**
     * Each wrapper is either a header, with headerId set and item null, or an item row, with item
     * set. sectionIndex points at the header's position in wrappers.
     */
    private static final class SuperSlimWrapper {

        enum HeaderId {
            MODERATING, PUBLISHING, PUBLISHED
        }

        public Item item;
        public boolean isHeader = false;
        public int sectionIndex;
        public HeaderId headerId;

        /**
         * The no-argument constructor creates a header wrapper, and the Item constructor creates
         * an item wrapper. addSection still sets isHeader explicitly on both.
         */
        public SuperSlimWrapper() {
            isHeader = true;
        }

        public SuperSlimWrapper(Item item) {
            this.item = item;
            this.isHeader = false;
        }

    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {

        View commentsContainer, notPublishedInfo, publishedInfo;
        TextView titleView, commentsLabel,
                notPublishedVotesPercent, notPublishedVotesCount, publishedVotesPercent;
        ImageView preview;

        public ItemViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.row_myuploads_image_item_preview);
            titleView = itemView.findViewById(R.id.row_myuploads_label_item_title);
            notPublishedVotesPercent = itemView.findViewById(R.id.row_myuploads_label_not_published_votes_percent);
            publishedVotesPercent = itemView.findViewById(R.id.row_myuploads_label_published_votes_percent);
            commentsLabel = itemView.findViewById(R.id.row_myuploads_label_comments);
            commentsContainer = itemView.findViewById(R.id.row_myuploads_container_comments);
            notPublishedVotesCount = itemView.findViewById(R.id.row_myuploads_label_not_published_votes_count);
            notPublishedInfo = itemView.findViewById(R.id.row_myuploads_container_info_not_published);
            publishedInfo = itemView.findViewById(R.id.row_myuploads_container_info_published);
        }

    }

    protected static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final View dividerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The header title uses the platform's text1 id, so the header_list layout must define
            // a view with that id.
            this.titleView = itemView.findViewById(android.R.id.text1);
            this.dividerView = itemView.findViewById(R.id.header_list_divider);
        }
    }

    public interface UploadItemListener {

        /**
         * Receives the whole merged list together with the tapped item.
         */
        void onGroupItemClick(List<Item> itemList, Item selectedItem);

        /**
         * Fired only from the comments area of published items.
         */
        void onItemClick(Item item);
    }

}
