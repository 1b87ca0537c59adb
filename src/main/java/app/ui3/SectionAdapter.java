/*
 * Feeds a sectioned RecyclerView with media items grouped by display mode, each group led by a
 * label row. addItems merges incoming items into sourceItems and uses itemsByKey to update items
 * whose id is already known in place. rebuildSections regroups every source item into flat rows of
 * ScrollState, where loading marks a label row and page holds the adapter index of the section's
 * label. onBindViewHolder fills post rows with a percentage score, color and thumbnail, fills
 * label rows with mode text, icon and divider color, and hands page to the section layout as its
 * first position. Changes from addItems appear only after rebuildSections.
 */
package app.ui3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media4.ImageEntry;
import app.media4.ItemDetails;
import app.media4.MediaItem;
import app.util.CommonUtils;
import crop.MultiListener;
import app.display.DisplayModeResolver;
import app.image.ImageLoader;
import sectionlayout.InvalidSectionException;
import slim.layout.SectionLayoutParams;
import app.share.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.pelrano.memedroid.R;

public final class SectionAdapter extends RecyclerView.Adapter {
    public MultiListener listener;
    public final ImageLoader imageLoader;
    public final ArrayList rows = new ArrayList();
    public final ArrayList sourceItems = new ArrayList();
    public final HashMap itemsByKey = new HashMap();

    public SectionAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Appends one label row and then one row per item, all sharing the label's index as page; an
     * empty list adds nothing. Example: with 4 rows already present and 2 items, the label lands
     * at index 4, and rows 4, 5 and 6 all carry page 4.
     */
    public final void addSection(int mode, ArrayList sectionItems) {
        if (sectionItems.isEmpty()) return;

        final int sectionFirstPosition = rows.size();
        ScrollState headerRow = new ScrollState();
        headerRow.page = sectionFirstPosition;
        headerRow.loading = true;
        headerRow.count = mode;
        rows.add(headerRow);

        for (Iterator it = sectionItems.iterator(); it.hasNext(); ) {
            MediaItem item = (MediaItem) it.next();
            ScrollState row = new ScrollState();
            row.item = item;
            row.loading = false;
            row.page = sectionFirstPosition;
            rows.add(row);
        }
    }

    /**
     * An item whose id is already known copies its type, version, state and flags onto the stored
     * object and is removed from incoming. So incoming must be mutable and ends up holding only
     * new items, which are then inserted at the front or appended. For a repeated id within one
     * list, the first item is kept and each later one updates it.
     */
    public final void addItems(List incoming, boolean prepend) {
        for (Iterator it = incoming.iterator(); it.hasNext(); ) {
            MediaItem item = (MediaItem) it.next();
            MediaItem existing = (MediaItem) itemsByKey.get(item.id);
            if (existing != null) {
                existing.type = item.type;
                existing.version = item.version;
                existing.state = item.state;
                existing.flags = item.flags;
                it.remove();
            } else {
                itemsByKey.put(item.id, item);
            }
        }
        if (prepend) {
            sourceItems.addAll(0, incoming);
        } else {
            sourceItems.addAll(incoming);
        }
    }

    public final void rebuildSections() {
        rows.clear();

        final ArrayList defaultItems = new ArrayList();
        final ArrayList altItems = new ArrayList();
        final ArrayList ratedItems = new ArrayList();

        for (Iterator it = sourceItems.iterator(); it.hasNext(); ) {
            MediaItem item = (MediaItem) it.next();
            // Items whose mode is not 0, 1 or 2 are left out of every section.
            final int mode = DisplayModeResolver.resolveMode(item.version);
            if (mode == 0) {
                defaultItems.add(item);
            } else if (mode == 1) {
                altItems.add(item);
            } else if (mode == 2) {
                ratedItems.add(item);
            }
        }

        // Sections go in the order of mode 2, mode 1 and mode 0 items, with label counts 1, 2 and
        // 3.
        addSection(1, ratedItems);
        addSection(2, altItems);
        addSection(3, defaultItems);

        // Every row is rebuilt from scratch, so the whole data set is reported as changed.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Label rows get type 0 and become LabelViewHolder; item rows get type 1 and become
        // PostViewHolder.
        return ((ScrollState) rows.get(position)).loading ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {
            PostViewHolder postHolder = (PostViewHolder) holder;
            ScrollState state = (ScrollState) rows.get(position);
            MediaItem item = ((ScrollState) rows.get(position)).item;

            // ImageEntry supplies its thumbnail path and ItemDetails its author field; any other
            // item passes null to the image loader.
            final String thumbSource;
            if (item instanceof ImageEntry) {
                thumbSource = ((ImageEntry) item).thumbnailPath();
            } else if (item instanceof ItemDetails) {
                thumbSource = ((ItemDetails) item).author;
            } else {
                thumbSource = null;
            }

            // Example: state 3 and type 4 give 0.75, which displays as 75%; a type of 0 displays
            // 0%.
            final float progress = item.type != 0
                    ? item.state / (float) item.type
                    : 0.0f;

            // Version 1 items put the score in dateView and show the overlay, flags and a badge
            // handler; all others use scoreView, the shadow and a label built from type.
            if (item.version == 1) {
                postHolder.dateView.setText(
                        String.format("%d%%", (int) (progress * 100.0f)));

                // Above 60% uses the high color, 40% or below the low color, white otherwise
                final int scoreColor;
                // Tracing the branches: 0.75 is above 0.6 and takes the high color, while exactly
                // 0.4 is not above 0.4 and takes the low color.
                if (item.type != 0) {
                    final float ratio = (float) item.state / item.type;
                    if (ratio > 0.6f) {
                        scoreColor = ShareUtils.highScoreColor;
                    } else if (!(ratio > 0.4f)) {
                        scoreColor = ShareUtils.lowScoreColor;
                    } else {
                        scoreColor = -1;
                    }
                } else {
                    scoreColor = -1;
                }
                postHolder.dateView.setTextColor(scoreColor);

                postHolder.overlayView.setVisibility(View.VISIBLE);
                postHolder.shadowView.setVisibility(View.GONE);

                final String flagText;
                // A negative flags value clears the info text by setting null.
                if (item.flags >= 0) {
                    flagText = String.valueOf(item.flags);
                } else {
                    flagText = null;
                }
                postHolder.infoView.setText(flagText);

                postHolder.badgeView.setOnClickListener(
                        new UploadItemClickListener(this, item, 0));
            } else {
                postHolder.scoreView.setText(
                        String.format("%d%%", (int) (progress * 100.0f)));

                // Uses the same thresholds and white fallback as the version 1 branch, applied to
                // scoreView.
                final int scoreColor;
                if (item.type != 0) {
                    final float ratio = (float) item.state / item.type;
                    if (ratio > 0.6f) {
                        scoreColor = ShareUtils.highScoreColor;
                    } else if (!(ratio > 0.4f)) {
                        scoreColor = ShareUtils.lowScoreColor;
                    } else {
                        scoreColor = -1;
                    }
                } else {
                    scoreColor = -1;
                }
                postHolder.scoreView.setTextColor(scoreColor);

                postHolder.overlayView.setVisibility(View.GONE);
                postHolder.shadowView.setVisibility(View.VISIBLE);

                // The label is assembled from item.type with the "(" seed and the ")" suffix.
                final String label = CommonUtils.appendIntAndString(
                        item.type, ")", new StringBuilder("("));
                postHolder.titleView.setText(label);
            }

            // The whole row gets selector 1, while the badge of a version 1 item gets selector 0.
            postHolder.itemView.setOnClickListener(
                    new UploadItemClickListener(this, item, 1));

            final SectionLayoutParams params = SectionLayoutParams.of(
                    postHolder.itemView.getLayoutParams());
            final Context context = postHolder.itemView.getContext();
            params.spanSize = 2;
            params.spacing = context.getResources().getDimensionPixelSize(
                    R.dimen.section_label_padding);
            // Rows built by addSection carry their label's index, which is never negative; a
            // negative value throws rather than lay out.
            int firstPosition = state.page;
            if (firstPosition < 0) {
                throw new InvalidSectionException(
                        "Invalid section first position given.");
            }
            params.firstPosition = firstPosition;
            postHolder.itemView.setLayoutParams(params);

            imageLoader.load(thumbSource).into(postHolder.thumbnail, null);
            return;
        }

        if (holder instanceof LabelViewHolder) {
            LabelViewHolder labelHolder = (LabelViewHolder) holder;
            ScrollState state = (ScrollState) rows.get(position);

            final SectionLayoutParams params = SectionLayoutParams.of(
                    labelHolder.itemView.getLayoutParams());
            // -1 is MATCH_PARENT and 17 is Gravity.CENTER.
            params.width = -1;
            params.gravity = 17;
            params.fullSpan = true;
            params.centered = true;
            params.fillHeight = true;
            final Context context = labelHolder.itemView.getContext();
            params.spanSize = 2;
            params.spacing = context.getResources().getDimensionPixelSize(
                    R.dimen.section_label_padding);
            int firstPosition = state.page;
            if (firstPosition < 0) {
                throw new InvalidSectionException(
                        "Invalid section first position given.");
            }
            params.firstPosition = firstPosition;
            labelHolder.itemView.setLayoutParams(params);

            // count holds the value passed to addSection; any mode other than 0 or 1 falls to the
            // mode 2 text and icon.
            final int mode = DisplayModeResolver.resolveMode(state.count);
            final int textRes;
            final int iconRes;
            if (mode == 0) {
                textRes = R.string.section_label_mode_0;
                iconRes = R.drawable.ic_section_new;
            } else if (mode == 1) {
                textRes = R.string.section_label_mode_1;
                iconRes = R.drawable.ic_section_popular;
            } else {
                textRes = R.string.section_label_mode_2;
                iconRes = R.drawable.ic_section_top;
            }

            labelHolder.label.setText(textRes);
            labelHolder.label.setCompoundDrawablesWithIntrinsicBounds(
                    iconRes, 0, 0, 0);

            final Context labelContext = labelHolder.itemView.getContext();
            // Mode 1 selects the popular divider and mode 2 the top divider; every other mode uses
            // the new divider.
            final int labelMode = DisplayModeResolver.resolveMode(state.count);
            final int dividerColor;
            if (labelMode == 1) {
                dividerColor = labelContext.getResources()
                        .getColor(R.color.section_divider_popular);
            } else if (labelMode == 2) {
                dividerColor = labelContext.getResources()
                        .getColor(R.color.section_divider_top);
            } else {
                dividerColor = labelContext.getResources()
                        .getColor(R.color.section_divider_new);
            }

            labelHolder.divider.setBackgroundColor(dividerColor);
            // -1 is opaque white.
            labelHolder.itemView.setBackgroundColor(-1);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Only type 0 inflates the label layout; every other type inflates a post row.
        if (viewType == 0) {
            return new LabelViewHolder(CommonUtils.inflateLayout(
                    parent, R.layout.item_section_label, parent, false));
        }
        return new PostViewHolder(CommonUtils.inflateLayout(
                parent, R.layout.item_section_post, parent, false));
    }
}
