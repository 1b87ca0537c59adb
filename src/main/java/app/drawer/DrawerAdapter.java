/*
 * Feeds the navigation drawer list by turning DrawerItemType values into rows. refreshSections
 * builds visibleSections, whose indices are the adapter positions; the four top subsections are
 * listed only when showHiddenSections is set, and ordinal 17 is never listed. getItemViewType
 * picks a header, section or subsection row for each entry, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills in title, tinted icon, click listener, arrow and
 * badge. A click calls navigateTo, which turns the section into a DrawerItem and passes it to the
 * AppDrawerView held by drawerHost. Most mappings switch on enum ordinals, so reordering either
 * enum changes them.
 */
package app.drawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.MultiCallback;

import app.util.CommonUtils;

import com.facebook.internal.i_2;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.pelrano.memedroid.views.widgets.AppDrawerView;

import java.util.ArrayList;
import java.util.HashSet;
import com.pelrano.memedroid.R;

public final class DrawerAdapter extends RecyclerView.Adapter {

   /**
    * The application context is kept, not the one passed in, so the adapter does not hold on to an
    * activity.
    */
   public final Context context;
   /**
    * Its target is cast to AppDrawerView in navigateTo, so it must hold one by the time a row is
    * clicked.
    */
   public final MultiCallback drawerHost;
   /**
    * Drives isSelected; null means no row is highlighted.
    */
   public DrawerItemType selectedSection;
   /**
    * Ordered DrawerItemType entries; the position RecyclerView passes in is an index into this
    * list.
    */
   public final ArrayList visibleSections = new ArrayList();
   /**
    * When false, the four subsection ordinals 3 to 6 are left out of the list and a selected
    * subsection highlights SECTION_TOP instead.
    */
   public boolean showHiddenSections;
   /**
    * Sections whose section rows show the badge; checked on each bind.
    */
   public final HashSet badgedSections = new HashSet();
   /**
    * One-shot flag: the next bind of the SECTION_TOP row clears it and plays the 300 ms arrow
    * turn.
    */
   public boolean pendingRotation;

   public DrawerAdapter(Context context, MultiCallback drawerHost) {
      this.context = context.getApplicationContext();
      this.drawerHost = drawerHost;
      GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
      // Defaults to false, so on first run the subsections are collapsed.
      this.showHiddenSections = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("mda_jMa5QV4mQ4qUZqfgmhOy", false);
      // Must come after showHiddenSections is read, because refreshSections uses it to decide
      // which entries to list.
      this.refreshSections();
   }

   /**
    * Maps by DrawerItem ordinal, for example 2 (MAIN_GALLERY) to SECTION_MAIN_GALLERY and 14
    * (UPLOAD_ZONE) to SECTION_MY_UPLOADS; ordinals 0, 1 and 16 to 18, and a null item, give null.
    */
   public static DrawerItemType toSection(DrawerItem item) {
      DrawerItemType section;
      if (item == null) {
         section = null;
      } else {
         switch (item.ordinal()) {
            case 2:
               section = DrawerItemType.SECTION_MAIN_GALLERY;
               break;
            case 3:
               section = DrawerItemType.SUBSECTION_TOP_DAY;
               break;
            case 4:
               section = DrawerItemType.SUBSECTION_TOP_WEEK;
               break;
            case 5:
               section = DrawerItemType.SUBSECTION_TOP_MONTH;
               break;
            case 6:
               section = DrawerItemType.SUBSECTION_TOP_EVER;
               break;
            case 7:
               section = DrawerItemType.SECTION_RANDOM;
               break;
            case 8:
               section = DrawerItemType.SECTION_MY_SUBSCRIPTIONS;
               break;
            case 9:
               section = DrawerItemType.SECTION_FAVORITES;
               break;
            case 10:
               section = DrawerItemType.SECTION_MODERATE;
               break;
            case 11:
               section = DrawerItemType.SECTION_RANKING;
               break;
            case 12:
               section = DrawerItemType.SECTION_CHAT;
               break;
            case 13:
               section = DrawerItemType.SECTION_STORE;
               break;
            case 14:
               section = DrawerItemType.SECTION_MY_UPLOADS;
               break;
            case 15:
               section = DrawerItemType.SECTION_MEMEFACTORY;
               break;
            case 16:
            case 17:
            case 18:
            default:
               section = null;
               break;
            case 19:
               section = DrawerItemType.SECTION_SETTING;
         }
      }

      return section;
   }

   /**
    * Switches on the DrawerItemType ordinal; ordinals 11, 14 and any not listed get the default
    * icon, and a null type throws a NullPointerException when ordinal() is called.
    */
   public static int getIconRes(DrawerItemType type) {
      int iconRes;
      switch (type.ordinal()) {
         case 1:
            iconRes = R.drawable.ic_drawer_main_gallery;
            break;
         case 2:
            iconRes = R.drawable.ic_drawer_top;
            break;
         case 3:
            iconRes = R.drawable.ic_drawer_top_day;
            break;
         case 4:
            iconRes = R.drawable.ic_drawer_top_week;
            break;
         case 5:
            iconRes = R.drawable.ic_drawer_top_month;
            break;
         case 6:
            iconRes = R.drawable.ic_drawer_top_ever;
            break;
         case 7:
            iconRes = R.drawable.ic_drawer_random;
            break;
         case 8:
            iconRes = R.drawable.ic_drawer_subscriptions;
            break;
         case 9:
            iconRes = R.drawable.ic_drawer_favorites;
            break;
         case 10:
            iconRes = R.drawable.ic_drawer_moderate;
            break;
         case 11:
         case 14:
         default:
            iconRes = R.drawable.ic_drawer_default;
            break;
         case 12:
            iconRes = R.drawable.ic_drawer_my_uploads;
            break;
         case 13:
            iconRes = R.drawable.ic_drawer_memefactory;
            break;
         case 15:
            iconRes = R.drawable.ic_drawer_chat;
            break;
         case 16:
            iconRes = R.drawable.ic_drawer_ranking;
            break;
         case 17:
            iconRes = R.drawable.ic_drawer_store;
            break;
         case 18:
            iconRes = R.drawable.ic_drawer_settings;
      }

      return iconRes;
   }

   /**
    * Uses the same ordinal cases as getIconRes, so a new section needs a case in both to get a
    * matching title and icon.
    */
   public static int getTitleRes(DrawerItemType type) {
      int titleRes;
      switch (type.ordinal()) {
         case 1:
            titleRes = R.string.drawer_main_gallery;
            break;
         case 2:
            titleRes = R.string.drawer_top;
            break;
         case 3:
            titleRes = R.string.drawer_top_day;
            break;
         case 4:
            titleRes = R.string.drawer_top_week;
            break;
         case 5:
            titleRes = R.string.drawer_top_month;
            break;
         case 6:
            titleRes = R.string.drawer_top_ever;
            break;
         case 7:
            titleRes = R.string.drawer_random;
            break;
         case 8:
            titleRes = R.string.drawer_my_subscriptions;
            break;
         case 9:
            titleRes = R.string.drawer_favorites;
            break;
         case 10:
            titleRes = R.string.drawer_moderate;
            break;
         case 11:
         case 14:
         default:
            titleRes = R.string.drawer_item_default;
            break;
         case 12:
            titleRes = R.string.drawer_my_uploads;
            break;
         case 13:
            titleRes = R.string.drawer_memefactory;
            break;
         case 15:
            titleRes = R.string.drawer_chat_title;
            break;
         case 16:
            titleRes = R.string.drawer_ranking;
            break;
         case 17:
            titleRes = R.string.drawer_store;
            break;
         case 18:
            titleRes = R.string.drawer_settings;
      }

      return titleRes;
   }

   public static void rotateView(View view, float fromDegrees, float toDegrees, int duration) {
      // Pivot type 1 with 0.5 on each axis is a point relative to the view itself, so the arrow
      // turns about its centre.
      RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, 1, 0.5F, 1, 0.5F);
      // Fill-after keeps the end angle once the animation finishes; this is how the arrow keeps
      // its state, and why onBindViewHolder checks getAnimation.
      animation.setFillAfter(true);
      animation.setDuration((long)duration);
      animation.setInterpolator(new AccelerateInterpolator());
      view.startAnimation(animation);
   }

   public final void refreshSections() {
      // Cleared first, so repeated calls rebuild the list instead of adding duplicates.
      this.visibleSections.clear();
      DrawerItemType[] types = DrawerItemType.values();
      int count = types.length;

      int index;
      for(index = 0; index < count; ++index) {
         DrawerItemType type = types[index];
         switch (type.ordinal()) {
            case 3:
            case 4:
            case 5:
            case 6:
               // Subsections (ordinals 3 to 6) are skipped unless showHiddenSections is set.
               if (!this.showHiddenSections) {
                  continue;
               }
               break;
            case 17:
               // The store section is never listed.
               continue;
         }

         this.visibleSections.add(type);
      }

   }

   /**
    * With subsections hidden, a selected subsection moves the highlight to its parent; for
    * example, with ordinal 4 selected, isSelected(SECTION_TOP) is true and every other section
    * gives false.
    */
   public final boolean isSelected(DrawerItemType section) {
      boolean selected;
      if (this.selectedSection == null) {
         selected = false;
      } else if (!this.showHiddenSections) {
         switch (this.selectedSection.ordinal()) {
            case 3:
            case 4:
            case 5:
            case 6:
               if (section == DrawerItemType.SECTION_TOP) {
                  selected = true;
               } else {
                  selected = false;
               }
               break;
            default:
               if (section == this.selectedSection) {
                  selected = true;
               } else {
                  selected = false;
               }
         }
      } else if (section == this.selectedSection) {
         selected = true;
      } else {
         selected = false;
      }

      return selected;
   }

   public final void notifySectionChanged(DrawerItemType section) {
	  if (section != null) {
         // Only positions above 0 are refreshed; a section not in the list gives -1 and is
         // ignored.
         int index = this.visibleSections.indexOf(section);
         if (index > 0) {
        	this.notifyItemChanged(index);
         }
      }
   }

   public final void navigateTo(DrawerItemType section) {
      DrawerItem item;
      // Ordinals 11, 14 and any not listed fall back to MAIN_GALLERY; a null section throws a
      // NullPointerException.
      switch (section.ordinal()) {
         case 3:
            item = DrawerItem.TOP_DAY;
            break;
         case 4:
            item = DrawerItem.TOP_WEEK;
            break;
         case 5:
            item = DrawerItem.TOP_MONTH;
            break;
         case 6:
            item = DrawerItem.TOP_EVER;
            break;
         case 7:
            item = DrawerItem.RANDOM_GALLERY;
            break;
         case 8:
            item = DrawerItem.MY_SUBSCRIPTIONS;
            break;
         case 9:
            item = DrawerItem.FAVORITES;
            break;
         case 10:
            item = DrawerItem.MODERATION;
            break;
         case 11:
         case 14:
         default:
            item = DrawerItem.MAIN_GALLERY;
            break;
         case 12:
            item = DrawerItem.UPLOAD_ZONE;
            break;
         case 13:
            item = DrawerItem.MEMEFACTORY;
            break;
         case 15:
            item = DrawerItem.CHAT;
            break;
         case 16:
            item = DrawerItem.RANKING;
            break;
         case 17:
            item = DrawerItem.STORE;
            break;
         case 18:
            item = DrawerItem.SETTINGS;
      }

      ((AppDrawerView)this.drawerHost.target).selectSection(item);
   }

   @Override
   public final int getItemCount() {
      // Matches the size of visibleSections, so the list must be rebuilt before the adapter is
      // told of a change in sections.
      return this.visibleSections.size();
   }

   @Override
   public final int getItemViewType(int position) {
      byte type;
      // Ordinals 0, 11 and 14 give 0 (header), 3 to 6 give 2 (subsection row), and the rest give 1
      // (section row); onCreateViewHolder relies on these same codes.
      switch (((DrawerItemType)this.visibleSections.get(position)).ordinal()) {
		case 0: 
			type = 0;
			break;
		case 11:
			type = 0;
			break;
		case 14:
			type = 0;
			break;
		case 3:
			type = 2;
			break;
		case 4:
			type = 2;
			break;
		case 5:
			type = 2;
			break;
		case 6:
			type = 2;
			break;
		default:
			type = 1;
      }

      return type;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The position indexes visibleSections, so the list must not change between notify and bind.
      DrawerItemType item = (DrawerItemType)this.visibleSections.get(position);
      int pendingRotationTo;
      int pendingRotationFrom;
      int titleRes;
      int iconRes;
      Drawable icon;
      if (holder instanceof SectionViewHolder) {
         SectionViewHolder viewHolder = (SectionViewHolder)holder;
         Context context = viewHolder.itemView.getContext();
         titleRes = getTitleRes(item);
         viewHolder.title.setText(titleRes);
         iconRes = getIconRes(item);
         icon = DrawableCompat.wrap(context.getResources().getDrawable(iconRes));
         // A selected row is made unclickable and tinted with the accent colour; others get
         // filter_label_on and stay clickable.
         if (this.isSelected(item)) {
            viewHolder.itemView.setClickable(false);
            DrawableCompat.setTint(icon, context.getResources().getColor(R.color.accent));
         } else {
            viewHolder.itemView.setClickable(true);
            DrawableCompat.setTint(icon, context.getResources().getColor(R.color.filter_label_on));
         }

         viewHolder.icon.setImageDrawable(icon);
         if (position >= this.visibleSections.size() - 1) {
            ;
         }

         if (position < this.visibleSections.size() - 2 && this.getItemViewType(position + 1) == 0) {
            ;
         }

         // Only SECTION_TOP gets the expanding arrow; its end angle is 90 when subsections are
         // shown and 0 when hidden, and the start angle is the other one.
         if (item == DrawerItemType.SECTION_TOP) {
            viewHolder.itemView.setOnClickListener(new i_2(this, 3));
            viewHolder.arrow.setVisibility(0);
            pendingRotationTo = 0;
            if (this.showHiddenSections) {
               pendingRotationTo = 90;
            }

            pendingRotationFrom = 0;
            if (this.showHiddenSections) {
               pendingRotationFrom = 0;
            } else {
               pendingRotationFrom = 90;
            }

            boolean rotationPending = this.pendingRotation;
            // Cleared before the check, so only one bind per toggle plays the full animation.
            this.pendingRotation = false;
            if (rotationPending) {
               // For example, expanding animates 0 to 90 degrees over 300 ms.
               rotateView(viewHolder.arrow, (float)pendingRotationFrom, (float)pendingRotationTo, 300);
            } else if (viewHolder.arrow.getAnimation() == null) {
               // A holder with no arrow animation yet is snapped to the current angle in 10 ms, so
               // a new or recycled row shows the right arrow state without a visible turn.
               rotateView(viewHolder.arrow, 0.0F, (float)pendingRotationTo, 10);
            }
         } else {
            // Section rows use mode 1; subsection rows use mode 0.
            viewHolder.itemView.setOnClickListener(new DrawerClickListener(this, item, position, 1));
            viewHolder.arrow.setVisibility(View.GONE);
         }

         int badgeVisibility;
         if (!badgedSections.contains(item)) {
            // 4 is INVISIBLE, so the badge keeps its space in the layout; 0 shows it.
            badgeVisibility = 4;
         } else {
            badgeVisibility = 0; // visibility = VISIBLE
         }

         viewHolder.badge.setVisibility(badgeVisibility);
      } else if (holder instanceof ItemViewHolder) {
         ItemViewHolder viewHolder = (ItemViewHolder)holder;
         Context context = viewHolder.itemView.getContext();
         titleRes = getTitleRes(item);
         viewHolder.title.setText(titleRes);
         iconRes = getIconRes(item);
         icon = DrawableCompat.wrap(context.getResources().getDrawable(iconRes));
         if (this.isSelected(item)) {
            viewHolder.itemView.setClickable(false);
            DrawableCompat.setTint(icon, context.getResources().getColor(R.color.accent));
         } else {
            viewHolder.itemView.setClickable(true);
            DrawableCompat.setTint(icon, context.getResources().getColor(R.color.filter_label_on));
         }

         viewHolder.icon.setImageDrawable(icon);
         viewHolder.itemView.setOnClickListener(new DrawerClickListener(this, item, position, 0));
      } else if (holder instanceof HeaderViewHolder) {
         TextView headerTitle = ((HeaderViewHolder)holder).title;
         // Picks the header string by enum constant; any other header type gets the default
         // string.
         switch (item) {
         case HEADER_GALLERIES: { titleRes = R.string.drawer_header_galleries; }; break;
             case HEADER_MY_MEMES:
                 titleRes = R.string.drawer_header_my_memes;
                 break;
             case HEADER_OTHER:
                 titleRes = R.string.drawer_header_other;
                 break;
             default:
                 titleRes = R.string.drawer_header_default;
                 break;
         };
         headerTitle.setText(titleRes);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Object holder;
      // Codes 0 and 2 match getItemViewType; every other code, including 1, gives a section row.
      switch (viewType) {
		case 0:
			holder = new HeaderViewHolder(CommonUtils.inflateLayout(parent, R.layout.drawer_header, parent, false));
			break;
		case 2:
			holder = new ItemViewHolder(CommonUtils.inflateLayout(parent, R.layout.drawer_item, parent, false));
			break;
		default:
			holder = new SectionViewHolder(CommonUtils.inflateLayout(parent, R.layout.drawer_section, parent, false));
      }

      return (RecyclerView.ViewHolder)holder;
   }
}
