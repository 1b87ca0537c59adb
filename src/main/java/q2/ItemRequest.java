package q2;

import app.itemlist.FetchRequest;

/** The anchor of a feed page request: items older than since (ms) are asked for. */
public class ItemRequest extends FetchRequest {
}
