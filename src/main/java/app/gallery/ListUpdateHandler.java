/*
 * Relays changes of an ItemList to one of three kinds of screen, chosen by mode: items appended at
 * the end, items inserted at the front, or the whole list replaced. Each handler method takes the
 * changed items from the list and converts them with ResponseUtils into the adapter's element
 * type. It then pushes them into that screen's adapter, raises the matching change notification,
 * and asks the presenter to refresh its own state. The target is mutated in place, and the cast in
 * each branch needs mode to match the target's real type, or it throws ClassCastException.
 */
package app.gallery;

import app.ads2.ResponseUtils;
import app.feed4.PermissionFragment;
import app.feed4.PlaybackSession;
import app.feed5.FeedAdapter;
import app.feed5.FeedVisibilityTracker;
import app.gallery3.GalleryPresenter;
import app.gallery4.BaseGalleryPresenter;
import app.media4.ItemList;
import app.media4.MediaItem;
import views.ProfileAdapter;
import app.profile2.PostViewHolder;
import items.AdTarget;
import app.ui3.PageViewHolder;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;
import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ListUpdateHandler
{
	// mode tells what the target is: 0 a PagedLoader, 1 a GalleryPresenter, otherwise a BaseGalleryPresenter
	public final int mode;
	/**
	 * Owner that receives the updates; it is stored as Object and cast inside every branch of
	 * every handler.
	 */
	public final Object target;

	public ListUpdateHandler(final Object target, final int mode) {
		this.mode = mode;
		this.target = target;
	}

	private final void handleEmpty(final ItemList list, final int n) {
	}

	private final void handleNoop() {
	}

	/**
	 * Handles n items just appended, which are the last n entries, so subList(size - n, size)
	 * picks them: with 10 items and n = 4 that is indices 6 to 9. If n is negative or larger than
	 * the list size, subList throws.
	 */
	public final void applyAppended(final ItemList list, final int n) {
		switch (this.mode) {
			case 1: {
				final GalleryPresenter galleryPresenter = (GalleryPresenter)this.target;
				galleryPresenter.pendingItem = null;
				final List subList = list.items.subList(list.items.size() - n, list.items.size());
				// getClass() only throws NullPointerException when tracker is null; the conversion
				// itself is a static call.
				galleryPresenter.tracker.getClass();
				final List convertToTargets = ResponseUtils.convertToTargets(subList);
				final PermissionFragment fragment = galleryPresenter.fragment;
				final ProfileAdapter pagerAdapter = fragment.adapter;
				((ArrayList)pagerAdapter.items).addAll(convertToTargets);
				pagerAdapter.notifyDataSetChanged();
				final PostViewHolder postViewHolder = fragment.postHolder;
				// The pager refresh steps run only while the fragment has its view holder.
				if (postViewHolder != null) {
					((BackgroundFeedbackGalleryView)postViewHolder.feedbackView).hideAll();
					fragment.refreshState();
					fragment.feedbackController.refresh();
					// postHolder is read again because refreshState and the feedback refresh ran
					// in between.
					final PostViewHolder currentHolder = fragment.postHolder;
					if (currentHolder != null) {
						final ProfileAdapter currentAdapter = fragment.adapter;
						final int currentItem = ((SafeMultitouchViewPager)currentHolder.viewPager).getCurrentItem();
						// Tells the page tracker which page the pager shows once the adapter has
						// grown.
						currentAdapter.pageTracker.select(currentItem);
					}
				}
				// Presenter bookkeeping runs whether or not a view holder is attached.
				galleryPresenter.markPendingViewed();
				galleryPresenter.updateBackground();
				return;
			}
			case 0: {
				final PagedLoader pagedLoader = (PagedLoader)this.target;
				final Collection subList = list.items.subList(list.items.size() - n, list.items.size());
				// Sized to the appended count, since each MediaItem maps to exactly one target.
				final ArrayList list2 = new ArrayList(subList.size());
				pagedLoader.converter.getClass();
				final Iterator iterator = subList.iterator();
				while (iterator.hasNext()) {
					// Converted one at a time with toTarget, keeping the order of the appended
					// items.
					list2.add(ResponseUtils.toTarget((MediaItem)iterator.next()));
				}
				// viewHolder must be set before any append reaches here, or this throws
				// NullPointerException.
				final app.gallery.FeedAdapter adapter = pagedLoader.viewHolder.adapter;
				adapter.items.addAll(list2);
				// The whole list is rebound, not only the new range.
				adapter.notifyDataSetChanged();
				return;
			}
			default: {
				final BaseGalleryPresenter baseGalleryPresenter = (BaseGalleryPresenter)this.target;
				baseGalleryPresenter.lastError = null;
				final List subList = list.items.subList(list.items.size() - n, list.items.size());
				baseGalleryPresenter.cache.getClass();
				final List convertToTargets = ResponseUtils.convertToTargets(subList);
				final PlaybackSession view = baseGalleryPresenter.view;
				final FeedAdapter adapter2 = view.tracker.adapter;
				// The size taken before addAll is the start of the inserted range: an adapter with
				// 20 items that gets 5 more notifies positions 20 to 24.
				final int size = adapter2.items.size();
				adapter2.items.addAll(convertToTargets);
				adapter2.notifyItemRangeInserted(size, convertToTargets.size());
				final PageViewHolder pageViewHolder = view.pageHolder;
				// Overlays on the detail view are hidden only when the page holder exists.
				if (pageViewHolder != null) {
					((BackgroundFeedbackGalleryView)pageViewHolder.detailView).hideAll();
				}
				// These follow-ups run after the adapter already holds the new items.
				baseGalleryPresenter.loadNextPageIfNeeded();
				baseGalleryPresenter.updateView();
				return;
			}
		}
	}

	/**
	 * Handles n items inserted at the front of the list, which are entries 0 to n - 1.
	 */
	public final void applyPrepended(final ItemList list, final int n) {
		switch (this.mode) {
			case 1: {
				final GalleryPresenter galleryPresenter = (GalleryPresenter)this.target;
				final List subList = list.items.subList(0, n);
				galleryPresenter.tracker.getClass();
				final List convertToTargets = ResponseUtils.convertToTargets(subList);
				final PermissionFragment fragment = galleryPresenter.fragment;
				final PostViewHolder postViewHolder = fragment.postHolder;
				// Items reach the pager adapter only inside this branch, while the view holder
				// exists.
				if (postViewHolder != null) {
					// The target page is the current page shifted right by the number of new
					// items, so page 3 with 2 items prepended becomes page 5 and the same item
					// stays on screen.
					final int newItem = convertToTargets.size() + ((SafeMultitouchViewPager)postViewHolder.viewPager).getCurrentItem();
					((SafeMultitouchViewPager)fragment.postHolder.viewPager).removeOnPageChangeListener(fragment.pageListener);
					((SafeMultitouchViewPager)fragment.postHolder.viewPager).setAdapter(null);
					// The pager's listener and adapter were detached just above, so the reshuffle
					// fires no page-change callbacks and the pager never shows a half-updated
					// list.
					final ProfileAdapter pagerAdapter = fragment.adapter;
					// Inserting at index 0 from the last item backwards keeps source order: for
					// [a, b], b goes in first, then a lands before it.
					for (int i = convertToTargets.size() - 1; i >= 0; i--) {
						((ArrayList)pagerAdapter.items).add(0, (AdTarget)convertToTargets.get(i));
					}
					// After this notification, the adapter and listener are attached again and the
					// pager jumps to newItem without animation.
					pagerAdapter.notifyDataSetChanged();
					((SafeMultitouchViewPager)fragment.postHolder.viewPager).setAdapter(fragment.adapter);
					((SafeMultitouchViewPager)fragment.postHolder.viewPager).addOnPageChangeListener(fragment.pageListener);
					((SafeMultitouchViewPager)fragment.postHolder.viewPager).setCurrentItem(newItem, false);
				}
				galleryPresenter.markPendingViewed();
				galleryPresenter.updateBackground();
				return;
			}
			case 0: {
				// Prepends are ignored for a PagedLoader target.
				return;
			}
			default: {
				final BaseGalleryPresenter baseGalleryPresenter = (BaseGalleryPresenter)this.target;
				final List subList = list.items.subList(0, n);
				baseGalleryPresenter.cache.getClass();
				final List convertToTargets2 = ResponseUtils.convertToTargets(subList);
				// As in mode 1, the feed adapter takes the new items only while the page holder
				// exists.
				if (baseGalleryPresenter.view.pageHolder != null) {
					final FeedVisibilityTracker tracker = baseGalleryPresenter.view.tracker;
					final FeedAdapter adapter = tracker.adapter;
					adapter.items.addAll(0, convertToTargets2);
					adapter.notifyItemRangeInserted(0, convertToTargets2.size());
					// Positions the tracker remembered now point n items too early, so both are
					// reset to -1, which no adapter position equals.
					tracker.lastFirstPosition = -1;
					tracker.lastLastPosition = -1;
				}
				baseGalleryPresenter.loadNextPageIfNeeded();
				baseGalleryPresenter.updateView();
				return;
			}
		}
	}

	/**
	 * Rebuilds the adapter from the presenter's own full list rather than from a changed range,
	 * which is why it takes no arguments.
	 */
	public final void applyReplaced() {
		switch (this.mode) {
			case 1: {
				final GalleryPresenter galleryPresenter = (GalleryPresenter)this.target;
				galleryPresenter.pendingItem = null;
				final ArrayList cachedItems = galleryPresenter.itemCache.items;
				galleryPresenter.tracker.getClass();
				final List convertToTargets = ResponseUtils.convertToTargets(cachedItems);
				final PermissionFragment fragment = galleryPresenter.fragment;
				final ProfileAdapter pagerAdapter = fragment.adapter;
				((ArrayList)pagerAdapter.items).clear();
				((ArrayList)pagerAdapter.items).addAll(convertToTargets);
				pagerAdapter.notifyDataSetChanged();
				final PostViewHolder postViewHolder = fragment.postHolder;
				// Detaching and reattaching the same adapter makes the pager rebuild its pages
				// against the replaced list.
				if (postViewHolder != null) {
					((SafeMultitouchViewPager)postViewHolder.viewPager).setAdapter(null);
					((SafeMultitouchViewPager)fragment.postHolder.viewPager).setAdapter(fragment.adapter);
				}
				galleryPresenter.markPendingViewed();
				galleryPresenter.updateBackground();
				// The current item is updated last, after the pager has its new adapter.
				galleryPresenter.updateCurrentItem();
				return;
			}
			case 0: {
				// Replacement is ignored for a PagedLoader target.
				return;
			}
			default: {
				final BaseGalleryPresenter baseGalleryPresenter = (BaseGalleryPresenter)this.target;
				baseGalleryPresenter.lastError = null;
				// history.items is the full source list for this presenter.
				final List items = baseGalleryPresenter.history.items;
				baseGalleryPresenter.cache.getClass();
				final List convertToTargets2 = ResponseUtils.convertToTargets(items);
				final FeedAdapter adapter = baseGalleryPresenter.view.tracker.adapter;
				final ArrayList items2 = adapter.items;
				// The list is cleared and refilled in place, so the adapter keeps the same list
				// object.
				items2.clear();
				items2.addAll(convertToTargets2);
				adapter.notifyDataSetChanged();
				baseGalleryPresenter.loadNextPageIfNeeded();
				baseGalleryPresenter.updateView();
				return;
			}
		}
	}
}
