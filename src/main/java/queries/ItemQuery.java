package queries;

import q2.ItemRequest;

/**
 * Page request of a tag feed, anchored at the timestamp of the last item shown (since, in ms).
 */
public class ItemQuery extends ItemRequest {
}
