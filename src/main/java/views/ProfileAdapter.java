/*
 * A ViewPager adapter whose behaviour depends on which constructor built it. Mode 0 shows two
 * emoticon grid pages: page 0 uses items and page 1 uses presenter as a list, with an empty list
 * when either is null, and page 0's grid adapter is kept in primaryItem. Mode 1 pages a feed
 * through a PageWindow of slots. A filled slot shows a ViewController's view; other positions ask
 * the FeedbackAdapterDelegate for a page and record the view's item id, so that getItemPosition
 * can find the page again after the data changes. notifyDataSetChanged resizes the slot list to
 * match the items before the pager reads it again.
 */
package views;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.comments3.ImageListAdapter;
import app.dispatch.MultiCallback;
import app.feed4.FeedbackAdapterDelegate;
import app.pager2.PageSlot;
import app.pager2.PageWindow;
import app.util.CommonUtils;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;
import app.ui4.ViewController;
import crop.MultiListener;
import items.AdTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ProfileAdapter extends PagerAdapter {
  // 0: emoticon grid pages, 1: feed pages
  public final int mode;
  // the EmoticonKeyboard in mode 0, the view-to-item-id map in mode 1
  public final Object keyboard;
  /**
   * In mode 0 this is the second keyboard passed in. In mode 1 it is the PageWindow of slots; the
   * constructor leaves it null, so it is set afterwards (see isReady).
   */
  public Object pageSource;
  /**
   * In mode 0, page 0's posts. In mode 1, the feed items (AdTarget) that the slots map onto.
   */
  public List items;
  /**
   * In mode 0, page 1's posts as a List. In mode 1, the FeedbackAdapterDelegate that builds and
   * destroys pages.
   */
  public Object presenter;
  /**
   * In mode 0, the ImageListAdapter of page 0 while that page exists, and null otherwise.
   */
  public Object primaryItem;
  // mode 1: which page was last selected (re-selected when items are added)
  public final app.feed4.PageSelectionTracker pageTracker = new app.feed4.PageSelectionTracker();
  // mode 1: the pager's listener (a PageListener) while the pager shows this adapter; told when a page's content changes
  public Object listener;

  /**
   * The mode 0 constructor leaves items and presenter null, and instantiateItem shows empty grids
   * for them until they are set.
   */
  public ProfileAdapter(EmoticonKeyboard emoticonKeyboard, EmoticonKeyboard emoticonKeyboard2) {
    super();
    this.mode = 0;
    this.keyboard = emoticonKeyboard;
    this.pageSource = emoticonKeyboard2;
  }

  /**
   * In mode 1, the view and its id mapping are removed. A filled slot needs nothing more; for any
   * other position the view goes back to the delegate along with the nearest filled slot index at
   * or before it. Mode 0 goes to the base method, which forwards to the View overload below.
   */
  public void destroyItem(final ViewGroup viewGroup, final int position, final Object o) {
    switch (mode) {
      case 1: {
        viewGroup.removeView((View)o);
        ((HashMap)keyboard).remove(o);
        if (((PageWindow)pageSource).isPositionFilled(position)) {
          final PageSlot pageSlot = (PageSlot)((PageWindow)pageSource).items.get(position);
          if (PageSlot.isFilled(pageSlot)) {
            pageSlot.item.getClass();
          }
          return;
        }
        final int findFilledAtOrBefore = ((PageWindow)pageSource).findFilledAtOrBefore(position);
        ((FeedbackAdapterDelegate)presenter).destroyPage(findFilledAtOrBefore, (View)o);
        return;
      }
    }
    super.destroyItem(viewGroup, position, o);
  }

  /**
   * The mode 1 constructor registers a MultiListener that wraps this adapter as an observer of the
   * delegate. pageSource must be assigned before the pager counts the pages.
   */
  public ProfileAdapter(final FeedbackAdapterDelegate presenter) {
    super();
    this.mode = 1;
    this.keyboard = new HashMap();
    this.items = new ArrayList();
    final MultiListener multiListener = new MultiListener(this, 25);
    this.presenter = presenter;
    presenter.registerObserver(multiListener);
  }

  /**
   * Mode 0 always has two pages. Any other mode has one page per slot in the PageWindow.
   */
  public final int getCount() {
    switch (mode) {
      default: {
        return ((PageWindow)pageSource).items.size();
      }

      case 0: {
        return 2;
      }
    }
  }

  /**
   * In mode 1, looks up the page view's item id, finds that id in items and maps the index through
   * the PageWindow to a pager position. For example, a view mapped to id 7 that is now items[3]
   * returns indexOfPosition(3), and if that is negative the search goes on. -2 is
   * PagerAdapter.POSITION_NONE, so the pager destroys and rebuilds the page. Mode 0 always returns
   * -2, so every data change rebuilds both grids.
   */
  public final int getItemPosition(final Object o) {
    switch (mode) {
      default: {
        final Long itemId = ((HashMap<Object, Long>)keyboard).get(o);
        int result = -2;
        if (itemId != null) {
          for (int i = 0; i < ((ArrayList)items).size(); ++i) {
            if (((AdTarget)((ArrayList)items).get(i)).id == (long)itemId) {
              final int indexOfPosition = ((PageWindow)pageSource).indexOfPosition(i);
              if (indexOfPosition >= 0) {
                result = indexOfPosition;
                return result;
              }
              continue;
            }
          }
        }
        return result;
      }

      case 0: {
        return -2;
      }
    }
  }

  /**
   * Looks only at items, so in mode 0 page 1's list does not count.
   */
  public boolean isEmpty() {
    return ((ArrayList)items).size() == 0;
  }

  /**
   * Whether the pages can be counted and laid out: mode 1 needs its PageWindow (pageSource),
   * which the screen sets after building the adapter; mode 0 always can.
   */
  public boolean isReady() {
    return mode == 0 || pageSource != null;
  }

  /**
   * In mode 0, inflates a grid page. The grid shows the layout's empty view whenever its adapter
   * has no posts.
   */
  public final Object instantiateItem(final ViewGroup viewGroup, final int i) {
    switch (mode) {
      case 0: {
        final View inflateLayout = CommonUtils.inflateLayout(viewGroup, R.layout.fragment_user_conversation, viewGroup, false);
        final GridView gridView = inflateLayout.findViewById(R.id.grid);
        gridView.setEmptyView(inflateLayout.findViewById(android.R.id.empty));

        List<?> posts;
        if (i == 0) {
          posts = this.items;
        } else {
          posts = (List)presenter;
        }
        if (posts == null) {
          posts = Collections.emptyList();
        }

        final ImageListAdapter imageListAdapter = new ImageListAdapter((List) posts,
          ((EmoticonKeyboard)keyboard).emoticonStore,
          new MultiCallback(this, 5));

        gridView.setAdapter(imageListAdapter);
        if (i == 0) {
          primaryItem = imageListAdapter;
        }
        viewGroup.addView(inflateLayout, 0);
        return inflateLayout;
      }

      default: {
        View view;
        // A filled slot shows its ViewController's view inside the page container. The view is
        // first removed from any earlier parent, because adding a view that already has a parent
        // throws.
        if (((PageWindow)pageSource).isPositionFilled(i)) {
          final Context context = viewGroup.getContext();
          final PageSlot pageSlot = (PageSlot) ((PageWindow)pageSource).items.get(i);

          view = LayoutInflater.from(context).inflate(R.layout.page_feed_item, null, false);
          ViewGroup vg = ((ViewGroup)view.findViewById(R.id.page_item_container));
          ViewController vc = ((ViewController) pageSlot.item.target);
          final View view2 = vc.createView();
          if (view2 != null && view2.getParent() != null) {
            if (view2.getParent() instanceof ViewGroup) (((ViewGroup)view2.getParent())).removeView(view2);
          }

          vg.addView(view2);
        } else {
          // Other positions belong to the nearest filled slot at or before them. The item at that
          // index is handed to the delegate to build the page, and the view-to-id entry lets
          // getItemPosition find the page later.
          final int filledAt = ((PageWindow)pageSource).findFilledAtOrBefore(i);
          final AdTarget adTarget = (AdTarget) ((ArrayList)items).get(filledAt);
          view = ((FeedbackAdapterDelegate)presenter).createPage(adTarget, viewGroup, i);
          ((HashMap<View, Object>)keyboard).put(view, adTarget.id);
        }
        // Both branches add the page to the pager and return the view itself as the page key.
        viewGroup.addView(view);
        return view;
      }
    }
  }

  /**
   * Pages are their own keys in both modes, compared by identity.
   */
  public final boolean isViewFromObject(final View view, final Object o) {
    switch (mode) {

      case 0: {
        return view == o;
      }

      default: {
        return view == o;
      }

    }
  }

  public void notifyDataSetChanged() {
    switch (mode) {

      case 1: {
        // Each empty slot stands for one item and a filled slot takes none. The walk counts empty
        // slots until every item is covered or the slots run out.
        final PageWindow pageSource = (PageWindow)this.pageSource;
        final int size = (this.items).size();
        int added = 0;
        // A smaller item count resets lastLoaded to 0, and initialPosition then records the new
        // count.
        if (pageSource.initialPosition > size) {
          pageSource.lastLoaded = 0;
        }
        pageSource.initialPosition = size;
        int remaining = size;
        int slotIndex = 0;
        int consumed = 0;
        ArrayList slots;
        // Two traces. With 3 items and slots [empty, filled, empty], the walk covers 2 items and
        // runs out of slots, so slotIndex becomes -1 with 1 item left and one slot with position 2
        // is appended. With 1 item and the same slots, the walk stops at index 1 once 1 item is
        // covered, so slots 2 and 1 are removed.
        while (true) {
          slots = pageSource.items;
          if (slotIndex >= slots.size()) {
            slotIndex = -1;
            break;
          }
          if (consumed >= size) {
            break;
          }
          final PageSlot pageSlot = (PageSlot)slots.get(slotIndex);
          if (PageSlot.isEmpty(pageSlot)) {
            --remaining;
            ++consumed;
          }
          else {
            // lastLoaded ends up as the index of the last filled slot met within the covered
            // range.
            pageSource.lastLoaded = slotIndex;
          }
          ++slotIndex;
        }
        // drop the slots past the last needed one, or append slots for the items not yet covered
        if (slotIndex >= 0) {
          for (int last = slots.size() - 1; last >= slotIndex; --last) {
            // Slots are removed from the end so that the lower indices stay valid, and each one is
            // passed to PageWindow.release.
            PageWindow.release((PageSlot) slots.remove(last));
          }
        }
        else if (remaining > 0) {
          while (added < remaining) {
            final PageSlot pageSlot2 = new PageSlot();
            // New slots are numbered on from the items already covered, one slot per uncovered
            // item.
            pageSlot2.position = consumed;
            slots.add(pageSlot2);
            ++consumed;
            ++added;
          }
        }

        // The pager reads the count again only after the slot list matches the items.
        super.notifyDataSetChanged();
        return;
      }

      default:
      {
        super.notifyDataSetChanged();
        return;
      }

    }
  }

  /**
   * Mode 0 saves nothing. Mode 1 uses the base PagerAdapter state, which is null.
   */
  @Override
  public Parcelable saveState() {
      switch (mode){
          case 0:{
              return null;
          }
          default:{
              return super.saveState();
          }
      }
  }

  /**
   * Mode 0 pages are removed from the pager directly, and page 0's grid adapter reference is
   * dropped along with the page.
   */
  @Override
  public void destroyItem(final View view, final int position, final Object o) {
    switch (mode) {
      case 0: {
        ((ViewPager)view).removeView((View)o);
        if (position == 0) {
          primaryItem = null;
        }
        return;
      }
    }
    super.destroyItem(view, position, o);
  }
}
