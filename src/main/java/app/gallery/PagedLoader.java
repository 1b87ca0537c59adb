/*
 * Loads pages of media items into an ItemList and shows them in a gallery view. The constructor
 * registers a mode-0 ListUpdateHandler on that list, so each appended batch lands in viewHolder's
 * adapter; loadNextPage sends the query, whose result comes back through loadCallback.
 */
package app.gallery;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

public final class PagedLoader
{
	public final app.query.QueryTask queryTask;
	public final app.ads2.ResponseUtils converter;
	public final core.StringResolver resources;
	public final app.gallery4.MemCache repository;
	public final app.media4.ItemList items;
	public final app.settings.CallbackRouter loadCallback;
	/**
	 * Assigned after construction; appends and loadNextPage read it without a null check.
	 */
	public app.gallery.GalleryFragment viewHolder;
	public boolean endReached;
	public int offset;
	public String nextUrl;

	public PagedLoader(final app.query.QueryTask queryTask, final app.ads2.ResponseUtils converter, final core.StringResolver resources, final app.gallery4.MemCache repository) {
		this.items = new app.media4.ItemList();
		this.loadCallback = new app.settings.CallbackRouter(this, 4);
		this.queryTask = queryTask;
		this.converter = converter;
		this.resources = resources;
		this.repository = repository;
		this.items.addListener(new ListUpdateHandler(this, 0));
	}

	public final void loadNextPage() {
		// Offset 70 with 100 items gives 110 > 100 and loads; offset 50 gives 90 and does not.
		if (!this.endReached && this.offset + 40 > this.items.items.size()) {
			// Set before the query is sent, so later calls return early while it stays true.
			this.endReached = true;
			final GalleryViews views = this.viewHolder.views;
			if (views != null) {
				((BackgroundFeedbackView)views.secondaryView).showProgress();
			}
			final app.query.QueryTask queryTask = this.queryTask;
			final String nextUrl = this.nextUrl;
			final int size = this.items.items.size();
			final app.settings.CallbackRouter loadCallback = this.loadCallback;
			queryTask.query = nextUrl;
			queryTask.pageNumber = 100;
			queryTask.pageSize = size;
			queryTask.cache = loadCallback;
			queryTask.submit();
		}
	}
}
