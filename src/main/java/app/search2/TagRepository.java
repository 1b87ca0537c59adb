/*
 * Loads tag lists from the API and caches them in a TagCache. getPopularTags keeps a single list,
 * and searchTags keeps a map from each lowercased query to its results. Both build a GET request
 * on the session token, execute it through the TagServices request handler, check the status and
 * parse the "tags" array. Malformed JSON becomes NovaException 3018.
 */
package app.search2;

import app.http.HttpRequest;

import app.ads2.ResponseUtils;
import app.comments3.ApiResponse;
import app.error.NovaException;
import app.tagfeed.TagItemsRepository;

import app.language.LanguageState;

import org.json.JSONException;

public final class TagRepository {

    public final TagServices tagServices;
    public final TagCache tagCache;
    public final LanguageState languageState;
    public final TagItemsRepository tagItemsRepository;

    public TagRepository(TagServices tagServices, TagCache tagCache, LanguageState languageState, TagItemsRepository tagItemsRepository) {
        this.tagServices = tagServices;
        this.tagCache = tagCache;
        this.languageState = languageState;
        this.tagItemsRepository = tagItemsRepository;
    }

    public final java.util.List getPopularTags() throws NovaException {
        TagCache cache = tagCache;
        // The cached list does not depend on the language id. Once it is filled, later calls
        // return it whatever getLanguageId now reports.
        if (cache.tags != null) {
            // This returns the cached list object itself, so every caller shares the same
            // instance.
            return cache.tags;
        }
        int languageId = languageState.getLanguageId();
        TagServices services = tagServices;

        HttpRequest request = new HttpRequest(services.api.token + "tag/" + "get_popular_tags");
        request.method = "get";
        request.addParam("language", languageId);
        // The TagServices field named preferences holds the RequestHandler that sends the request.
        ApiResponse response = services.preferences.execute(request);
        SearchParser tagService = services.recentUsers;
        SearchParser parser = tagService;
        parser.converter.getClass();
        ResponseUtils.checkStatus(response);
        java.util.ArrayList tagKeys;
        try {
            tagKeys = SearchParser.parseTags(ResponseUtils.getJsonBody(response).getJSONArray("tags"));
        } catch (JSONException jSONException) {
            throw new NovaException(3018, null);
        }
        // The list is stored only after a successful parse. A failed request leaves cache.tags
        // null, so the next call tries again.
        cache.tags = tagKeys;
        return tagKeys;
    }

    /** Searches for tags, using the in-memory cache to avoid redundant requests. */
    public final java.util.List searchTags(String query) throws NovaException {
        TagCache cache = tagCache;
        cache.getClass();
        // Keys are lowercased, so "Cats" and "cats" share one entry. A null query throws
        // NullPointerException here, and the cast assumes cache.target is a HashMap.
        java.util.List cached = (java.util.List) ((java.util.HashMap) cache.target).get(query.toLowerCase());
        if (cached != null) {
            return cached;
        }
        int languageId = languageState.getLanguageId();
        TagServices services = tagServices;

        HttpRequest request = new HttpRequest(services.api.token + "tag/" + "search_tags");
        request.method = "get";
        request.addParam("language", languageId);
        // The query is sent with its original casing, even though it is cached under the
        // lowercased key.
        request.addParam("query", query);
        ApiResponse response = services.preferences.execute(request);
        SearchParser tagService = services.recentUsers;
        SearchParser parser = tagService;
        parser.converter.getClass();
        ResponseUtils.checkStatus(response);
        java.util.ArrayList tagKeys;
        try {
            tagKeys = SearchParser.parseTags(ResponseUtils.getJsonBody(response).getJSONArray("tags"));
        } catch (JSONException jSONException) {
            throw new NovaException(3018, null);
        }
        ((java.util.HashMap) cache.target).put(query.toLowerCase(), tagKeys);
        return tagKeys;
    }
}
