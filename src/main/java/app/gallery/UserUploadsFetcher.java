/*
 * Fetches one page of a user's uploaded items with a POST request and returns them as an ItemList.
 * n is the quantity, n2 the start offset and s the username. Items whose uploader came back null
 * get s, every item is stamped with its fetch time, and the list is converted to requests before
 * it is wrapped.
 */
package app.gallery;

import app.ads2.ResponseUtils;
import app.error.RequestException;
import app.feed3.Item;
import app.feed3.RemoteItemSource;
import app.http.HttpRequest;

import java.util.ArrayList;

public final class UserUploadsFetcher
{
	public final app.feed3.RemoteItemSource source;
	public final app.ads2.ResponseUtils converter;

	public UserUploadsFetcher(final app.feed3.RemoteItemSource source, final app.ads2.ResponseUtils converter) {
		this.source = source;
		this.converter = converter;
	}

	public final app.media3.ItemList fetchUserUploads(final int n, final int n2, final String s) throws RequestException {
		final app.feed3.RemoteItemSource source = this.source;
		source.getClass();
		final HttpRequest httpRequest = new HttpRequest("https://app.uploads.example/item/get_user_uploaded_items");
		httpRequest.method = "post";
		httpRequest.addParam("username", s);
		httpRequest.addParam("quantity", n);
		httpRequest.addParam("start", (long)n2);
		// A RequestException from the client or the parser propagates to the caller.
		final ArrayList parseItems = source.parser.parseResponse(source.client.execute(httpRequest));
		for (final Item item : (ArrayList<Item>)parseItems) {
			if (item.uploader == null) {
				item.uploader = s;
			}
		}
		RemoteItemSource.stampFetchTime(parseItems);
		this.converter.getClass();
		return new app.media3.ItemList(ResponseUtils.convertToRequests(parseItems));
	}
}
