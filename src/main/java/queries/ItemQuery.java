package queries;

import q2.ItemRequest;

/**
 * Page request of a tag feed, anchored at the timestamp of the last item shown. id holds that
 * timestamp as the paged list sets it; the fetcher reads the anchor as since.
 */
public class ItemQuery extends ItemRequest {
    public long id;
}
