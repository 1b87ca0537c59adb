/*
 * Builds the rows of the navigation drawer list and tracks which row is highlighted. The full row
 * set comes from the DrawerItems enum, filtered in rebuildItems by whether the store is available
 * and whether the Top subsections are expanded; the expanded flag is persisted in default shared
 * preferences and reloaded on construction. A row click either toggles the Top subsections, which
 * rebuilds the list and posts insert or remove notifications, or is translated to a
 * NavigationHelper.MainMenuItem and passed to the listener. selectItem maps the other way and
 * re-renders only the rows whose highlight may change.
 */
package com.zalvarex.memedroid.views.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.dependencies.Constants;

import java.util.ArrayList;
import java.util.List;

public class MenuDrawerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Declaration order is display order: rebuildItems walks values() in this order, and the
     * insert and remove ranges in animateSubsections rely on the four SUBSECTION_TOP_* constants
     * directly following SECTION_TOP.
     */
    private enum DrawerItems {
        HEADER_GALLERIES,
        SECTION_MAIN_GALLERY,
        SECTION_TOP,
        SUBSECTION_TOP_DAY,
        SUBSECTION_TOP_WEEK,
        SUBSECTION_TOP_MONTH,
        SUBSECTION_TOP_EVER,
        SECTION_RANDOM,
        SECTION_MY_SUBSCRIPTIONS,
        SECTION_FAVORITES,
        SECTION_MODERATE,
        SECTION_OFFLINE_STORE,
        HEADER_MY_MEMES,
        SECTION_MY_UPLOADS,
        SECTION_MEMEFACTORY,
        HEADER_OTHER,
        SECTION_RANKING,
        SECTION_STORE,
        SECTION_SETTING
    }

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each one
     * maps to its own row layout and holder class.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_SUBSECTION = 2;

    /**
     * Visible rows, a filtered copy of DrawerItems.values(), with 14 to 19 entries depending on
     * the store and expansion state.
     */
    private final List<DrawerItems> items = new ArrayList<DrawerItems>();
    private final Context context;
    private final MenuItemListener listener;
    /**
     * Stays null until selectItem is first called with an item that has a drawer row, so nothing
     * is highlighted before that.
     */
    private DrawerItems selectedItem;
    /**
     * In-memory copy of the preference written by setExpanded and read by loadExpanded.
     */
    private boolean expanded;
    /**
     * One-shot flag: set by toggleSubsections and cleared by the next updateSectionArrow, so only
     * the rebind that follows a toggle animates the arrow.
     */
    private boolean animateOnNextBind;
    /**
     * Evaluated once in the constructor, so the store row does not appear or vanish while this
     * adapter lives.
     */
    private final boolean storeAvailable;

    public MenuDrawerRecyclerAdapter(Context context, MenuItemListener listener) {
        // Only the application context is kept, and it is used only for preferences; row views get
        // their own context from the holder.
        this.context = context.getApplicationContext();
        this.listener = listener;
        // The store row needs both a successful Play services check and a GOOGLE_PLAY store
        // config.
        this.storeAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context) == ConnectionResult.SUCCESS && Constants.appStoreConfig == Constants.AppStoreConfig.GOOGLE_PLAY;
        // Must run before rebuildItems, which reads getExpanded to decide whether the Top
        // subsections are included.
        loadExpanded();
        rebuildItems();
    }

    /**
     * Rebuilds the list from scratch and posts no change notification, so callers must notify
     * afterwards. Example: store unavailable and collapsed gives 19 - 1 - 4 = 14 rows.
     */
    private void rebuildItems() {
        items.clear();
        for (DrawerItems item : DrawerItems.values()) {
            switch (item) {
                case SECTION_STORE:
                    if (!storeAvailable) {
                        continue;
                    }
                    break;
                case SUBSECTION_TOP_DAY:
                case SUBSECTION_TOP_WEEK:
                case SUBSECTION_TOP_MONTH:
                case SUBSECTION_TOP_EVER:
                    if (!getExpanded()) {
                        continue;
                    }
                    break;
            }

            items.add(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than header or subsection, including an unexpected value, gets a section
        // row.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return createHeaderViewHolder(parent);
            case VIEW_TYPE_SUBSECTION:
                return createSubsectionViewHolder(parent);
            default:
                return createSectionViewHolder(parent);
        }
    }

    private SectionViewHolder createSectionViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app_drawer_section, parent, false);
        return new SectionViewHolder(view);
    }

    private SubsectionViewHolder createSubsectionViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app_drawer_subsection, parent, false);
        return new SubsectionViewHolder(view);
    }

    private HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app_drawer_section_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The holder's class, fixed by the view type at creation, decides which bind method runs.
        final DrawerItems item = items.get(position);
        if (viewHolder instanceof SectionViewHolder) {
            bindSection((SectionViewHolder) viewHolder, item, position);
        } else if (viewHolder instanceof SubsectionViewHolder) {
            bindSubsection((SubsectionViewHolder) viewHolder, item, position);
        } else if (viewHolder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) viewHolder, item);
        }
    }

    private void dispatchItemSelected(DrawerItems item, int position) {
        // SECTION_TOP never reaches here because its click toggles the subsections; rows with no
        // mapping fall back to MAIN_GALLERY in toMainMenuItem.
        NavigationHelper.MainMenuItem menuItem = toMainMenuItem(item);
        listener.onItemSelected(menuItem);
    }

    /**
     * Menu items with no drawer row (for example MY_ACCOUNT) map to null, which clears the
     * highlight; selecting the current item again returns early with no redraw.
     */
    public void selectItem(NavigationHelper.MainMenuItem item) {
        DrawerItems oldItem = selectedItem;
        this.selectedItem = toDrawerItem(item);
        if (oldItem == selectedItem) {
            return;
        }
        refreshItem(oldItem);
        refreshItem(selectedItem);
        // The Top row is redrawn too, because isItemSelected highlights it in place of a hidden
        // subsection when the list is collapsed.
        if (oldItem != DrawerItems.SECTION_TOP && selectedItem != DrawerItems.SECTION_TOP) {
            refreshItem(DrawerItems.SECTION_TOP);
        }
    }

    /**
     * indexOf returns -1 for rows filtered out (hidden subsections, the store row), so those get
     * no notification; position 0 is always the galleries header, which has no highlight.
     */
    private void refreshItem(DrawerItems item) {
        if (item == null) {
            return;
        }

        int index = items.indexOf(item);
        if (index > 0) {
            notifyItemChanged(index);
        }
    }

    private NavigationHelper.MainMenuItem toMainMenuItem(DrawerItems item) {
        switch (item) {
            case SECTION_MAIN_GALLERY: return NavigationHelper.MainMenuItem.MAIN_GALLERY;
            case SECTION_RANDOM: return NavigationHelper.MainMenuItem.RANDOM_GALLERY;
            case SUBSECTION_TOP_DAY: return NavigationHelper.MainMenuItem.TOP_DAY;
            case SUBSECTION_TOP_WEEK: return NavigationHelper.MainMenuItem.TOP_WEEK;
            case SUBSECTION_TOP_MONTH: return NavigationHelper.MainMenuItem.TOP_MONTH;
            case SUBSECTION_TOP_EVER: return NavigationHelper.MainMenuItem.TOP_EVER;
            case SECTION_FAVORITES: return NavigationHelper.MainMenuItem.FAVORITES;
            case SECTION_MODERATE: return NavigationHelper.MainMenuItem.MODERATION;
            case SECTION_MY_SUBSCRIPTIONS: return NavigationHelper.MainMenuItem.MY_SUBSCRIPTIONS;
            case SECTION_OFFLINE_STORE: return NavigationHelper.MainMenuItem.OFFLINE_STORE;
            case SECTION_MY_UPLOADS: return NavigationHelper.MainMenuItem.UPLOAD_ZONE;
            case SECTION_MEMEFACTORY: return NavigationHelper.MainMenuItem.MEMEFACTORY;
            case SECTION_RANKING: return NavigationHelper.MainMenuItem.RANKING;
            case SECTION_STORE: return NavigationHelper.MainMenuItem.STORE;
            case SECTION_SETTING: return NavigationHelper.MainMenuItem.SETTINGS;
            default: return NavigationHelper.MainMenuItem.MAIN_GALLERY;
        }
    }

    /**
     * Inverse of toMainMenuItem for the items that have a row; anything else, or null, gives null.
     */
    private DrawerItems toDrawerItem(NavigationHelper.MainMenuItem item) {
        if (item == null) {
            return null;
        }

        switch (item) {
            case MAIN_GALLERY: return DrawerItems.SECTION_MAIN_GALLERY;
            case RANDOM_GALLERY: return DrawerItems.SECTION_RANDOM;
            case TOP_DAY: return DrawerItems.SUBSECTION_TOP_DAY;
            case TOP_WEEK: return DrawerItems.SUBSECTION_TOP_WEEK;
            case TOP_MONTH: return DrawerItems.SUBSECTION_TOP_MONTH;
            case TOP_EVER: return DrawerItems.SUBSECTION_TOP_EVER;
            case FAVORITES: return DrawerItems.SECTION_FAVORITES;
            case MODERATION: return DrawerItems.SECTION_MODERATE;
            case MY_SUBSCRIPTIONS: return DrawerItems.SECTION_MY_SUBSCRIPTIONS;
            case OFFLINE_STORE: return DrawerItems.SECTION_OFFLINE_STORE;
            case UPLOAD_ZONE: return DrawerItems.SECTION_MY_UPLOADS;
            case MEMEFACTORY: return DrawerItems.SECTION_MEMEFACTORY;
            case RANKING: return DrawerItems.SECTION_RANKING;
            case STORE: return DrawerItems.SECTION_STORE;
            case SETTINGS: return DrawerItems.SECTION_SETTING;
            default: return null;
        }
    }

    /**
     * Order matters: the flag is flipped and stored first, then the row list rebuilt, and only
     * then the adapter is notified, so the notified ranges match the new list.
     */
    private void toggleSubsections() {
        setExpanded(!getExpanded());
        rebuildItems();
        // Set before the notifications so the rebind of the Top row triggered by refreshItem
        // rotates its arrow instead of snapping it.
        animateOnNextBind = true;
        animateSubsections(getExpanded());
    }

    /**
     * Both branches assume the four subsections sit directly after SECTION_TOP. Example with the
     * store available: SECTION_TOP is at 2, so expanding inserts positions 3 to 6 and collapsing
     * removes positions 3 to 6.
     */
    private void animateSubsections(boolean animateItems) {
        if (animateItems) {
            int index = items.indexOf(DrawerItems.SUBSECTION_TOP_DAY);
            // Falls back to a full refresh if the expected row cannot be found.
            if (index < 0) {
                notifyDataSetChanged();
                return;
            }
            notifyItemRangeInserted(index, 4);
        } else {
            int index = items.indexOf(DrawerItems.SECTION_TOP);
            if (index < 0) {
                notifyDataSetChanged();
                return;
            }
            notifyItemRangeRemoved(index + 1, 4);
        }
        // The Top row is refreshed after the range change so its arrow and possible inherited
        // highlight are redrawn.
        refreshItem(DrawerItems.SECTION_TOP);
    }

    private void bindHeader(HeaderViewHolder viewHolder, DrawerItems item) {
        viewHolder.headerTitle.setText(getHeaderTitleRes(item));
    }

    /**
     * Only the three HEADER_* items are bound through here; anything else shows the error string.
     */
    private int getHeaderTitleRes(DrawerItems item) {
        switch (item) {
            case HEADER_GALLERIES: return R.string.galleries;
            case HEADER_MY_MEMES: return R.string.my_memes;
            case HEADER_OTHER: return R.string.other;
            default:
                return R.string.error;
        }
    }

    /**
     * Selected rows get their icon tinted with the app main color and unselected ones white; the
     * Top row gets the expand arrow and a toggle listener instead of dispatching a selection.
     */
    private void bindSection(SectionViewHolder viewHolder, final DrawerItems item, final int position) {
        Context context = viewHolder.itemView.getContext();
        viewHolder.title.setText(getTitleRes(item));
        // The drawable is wrapped with DrawableCompat so setTint works on it regardless of
        // platform level.
        Drawable itemIcon = DrawableCompat.wrap(context.getResources().getDrawable(getIconRes(item)));
        if (isItemSelected(item)) {
            viewHolder.itemView.setClickable(false);
            DrawableCompat.setTint(itemIcon, context.getResources().getColor(R.color.app_main_color));
        } else {
            viewHolder.itemView.setClickable(true);
            DrawableCompat.setTint(itemIcon, context.getResources().getColor(R.color.white));
        }
        viewHolder.icon.setImageDrawable(itemIcon);
        boolean last = position >= getItemCount() - 1;
        boolean secondLast = position < getItemCount() - 2;
        boolean nextIsHeader = secondLast && getItemViewType(position + 1) == VIEW_TYPE_HEADER;


        // The Top row is identified by item, not position, since its position shifts with the rows
        // above it.
        if (item == DrawerItems.SECTION_TOP) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSubsections();
                }
            });
            viewHolder.expandButton.setVisibility(View.VISIBLE);
            updateSectionArrow(viewHolder);
        } else {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemSelected(item, position);
                }
            });
            viewHolder.expandButton.setVisibility(View.GONE);
        }

    }

    /**
     * The arrow points at 90 degrees when expanded and 0 when collapsed; a toggle animates from
     * the previous angle to the new one over 300 ms.
     */
    private void updateSectionArrow(SectionViewHolder viewHolder) {
        int finalAngle;
        int startAngle;
        if (getExpanded()) {
            finalAngle = 90;
            startAngle = 0;
        } else {
            finalAngle = 0;
            startAngle = 90;
        }

        // The flag is read and cleared together so only one bind per toggle animates.
        boolean animate = animateOnNextBind;
        animateOnNextBind = false;
        if (animate) {
            animateRotation(viewHolder.expandButton, startAngle, finalAngle, 300);
        } else if (viewHolder.expandButton.getAnimation() == null)  {
            rotateArrow(viewHolder.expandButton, finalAngle);
        }
    }

    /**
     * Sets a fixed angle by running a 10 ms rotation from 0; fill-after keeps the final angle once
     * it ends.
     */
    private void rotateArrow(View arrow, int degrees) {
        animateRotation(arrow, 0, degrees, 10);
    }

    /**
     * Rotates about the view's center (0.5 of its own width and height); setFillAfter keeps the
     * end angle, which is how the arrow stays rotated after the animation.
     */
    private void animateRotation(View arrow, float startAngle, float finalAngle, int durationMillis) {
        RotateAnimation animation = new RotateAnimation(startAngle, finalAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new AccelerateInterpolator());
        arrow.startAnimation(animation);
    }

    /**
     * Same icon tint and highlight rules as bindSection, but every subsection row dispatches its
     * own selection on click.
     */
    private void bindSubsection(SubsectionViewHolder viewHolder, final DrawerItems item, final int position) {
        Context context = viewHolder.itemView.getContext();
        viewHolder.title.setText(getTitleRes(item));
        Drawable itemIcon = DrawableCompat.wrap(context.getResources().getDrawable(getIconRes(item)));
        if (isItemSelected(item)) {
            viewHolder.itemView.setClickable(false);
            DrawableCompat.setTint(itemIcon, context.getResources().getColor(R.color.app_main_color));
        } else {
            viewHolder.itemView.setClickable(true);
            DrawableCompat.setTint(itemIcon, context.getResources().getColor(R.color.white));
        }
        viewHolder.icon.setImageDrawable(itemIcon);
        boolean last = position >= getItemCount() - 1;
        boolean secondLast = position < getItemCount() - 2;
        boolean nextIsHeader = secondLast && getItemViewType(position + 1) == VIEW_TYPE_HEADER;

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemSelected(item, position);
            }
        });

    }

    /**
     * When collapsed and a Top subsection is selected, the SECTION_TOP row is highlighted instead.
     * Example: selectedItem TOP_WEEK, collapsed, so SECTION_TOP returns true and TOP_WEEK, which
     * is not shown, would return false.
     */
    private boolean isItemSelected(DrawerItems item) {
        if (selectedItem == null) {
            return false;
        }

        if (!getExpanded()) {
            switch (selectedItem) {
                case SUBSECTION_TOP_DAY:
                case SUBSECTION_TOP_WEEK:
                case SUBSECTION_TOP_MONTH:
                case SUBSECTION_TOP_EVER:
                    return item == DrawerItems.SECTION_TOP;
            }
        }

        return item == selectedItem;
    }

    private int getTitleRes(DrawerItems item) {
        switch (item) {
            case SECTION_MAIN_GALLERY: return R.string.gallery;
            case SECTION_RANDOM: return R.string.random_gallery_drawer_title;
            case SUBSECTION_TOP_DAY: return R.string.top_day;
            case SUBSECTION_TOP_WEEK: return R.string.top_week;
            case SUBSECTION_TOP_MONTH: return R.string.top_month;
            case SUBSECTION_TOP_EVER: return R.string.top_ever;
            case SECTION_TOP: return R.string.top_memes;
            case SECTION_FAVORITES: return R.string.favorites;
            case SECTION_MODERATE: return R.string.moderate;
            case SECTION_MY_SUBSCRIPTIONS: return R.string.my_subscriptions;
            case SECTION_OFFLINE_STORE: return R.string.offline_store;
            case SECTION_MY_UPLOADS: return R.string.upload_zone;
            case SECTION_MEMEFACTORY: return R.string.memefactory;
            case SECTION_RANKING: return R.string.ranking;
            case SECTION_STORE: return R.string.store;
            case SECTION_SETTING: return R.string.settings;
            default: return R.string.unknown;
        }
    }

    private int getIconRes(DrawerItems item) {
        switch (item) {
            case SECTION_MAIN_GALLERY: return R.drawable.drawer_button_main_gallery;
            case SECTION_RANDOM: return R.drawable.drawer_button_random_gallery;
            case SUBSECTION_TOP_DAY: return R.drawable.drawer_button_top_day;
            case SUBSECTION_TOP_WEEK: return R.drawable.drawer_button_top_week;
            case SUBSECTION_TOP_MONTH: return R.drawable.drawer_button_top_month;
            case SUBSECTION_TOP_EVER: return R.drawable.drawer_button_top_ever;
            case SECTION_TOP: return R.drawable.drawer_button_top;
            case SECTION_FAVORITES: return R.drawable.drawer_button_favourites;
            case SECTION_MODERATE: return R.drawable.drawer_button_moderate;
            case SECTION_MY_SUBSCRIPTIONS: return R.drawable.drawer_button_subscriptions;
            case SECTION_OFFLINE_STORE: return R.drawable.drawer_button_offline_store;
            case SECTION_MY_UPLOADS: return R.drawable.drawer_button_upload_zone;
            case SECTION_MEMEFACTORY: return R.drawable.drawer_button_memefactory;
            case SECTION_RANKING: return R.drawable.drawer_button_ranking;
            case SECTION_STORE: return R.drawable.drawer_button_store;
            case SECTION_SETTING: return R.drawable.drawer_button_settings;
            default: return R.drawable.icon_error;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Header and subsection view types are fixed by the item; every other row is a section.
     */
    @Override
    public int getItemViewType(int position) {
        DrawerItems item = items.get(position);
        switch (item) {
            case HEADER_GALLERIES:
            case HEADER_MY_MEMES:
            case HEADER_OTHER:
                return VIEW_TYPE_HEADER;
            case SUBSECTION_TOP_DAY:
            case SUBSECTION_TOP_WEEK:
            case SUBSECTION_TOP_MONTH:
            case SUBSECTION_TOP_EVER:
                return VIEW_TYPE_SUBSECTION;
            default:
                return VIEW_TYPE_SECTION;
        }
    }

    public boolean getExpanded() {
        return expanded;
    }

    /**
     * Updates only the flag and the stored preference; the row list is rebuilt and notified by
     * toggleSubsections, not here.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // apply() writes the preference asynchronously, while the in-memory flag is already
        // updated above.
        getPreferences().edit().putBoolean("mda_jMa5QV4mQ4qUZqfgmhOy", expanded).apply();
    }

    /**
     * Holds the views of a section row; expandButton is visible only on the Top row.
     */
    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        View expandButton;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.row_app_drawer_label_item);
            this.icon = itemView.findViewById(R.id.row_app_drawer_image_item_icon);
            this.expandButton = itemView.findViewById(R.id.row_app_drawer_button_expandable);
        }
    }

    private static class SubsectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        View divider;

        public SubsectionViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.row_app_drawer_label_item);
            this.icon = itemView.findViewById(R.id.row_app_drawer_image_item_icon);
            this.divider = itemView.findViewById(R.id.row_app_drawer_divider);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.app_drawer_header_title);
        }
    }

    /**
     * Defaults to collapsed when the preference has never been written.
     */
    private void loadExpanded() {
        expanded = getPreferences().getBoolean("mda_jMa5QV4mQ4qUZqfgmhOy", false);
    }

    /**
     * Default shared preferences of the application context; loadExpanded and setExpanded use the
     * same key through this method.
     */
    protected SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
