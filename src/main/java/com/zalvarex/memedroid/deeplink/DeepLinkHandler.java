/*
 * Turns a deep-link URL string into one call on Navigator. handle runs parse, and any
 * DeepLinkParseException thrown by parse or its helpers is caught and becomes navigateToDefault.
 * parse first requires an authority containing "memedroid", then picks a target by path prefix.
 * Most targets need no data. Item links take their id from DeepLinkItemParser applied to the full
 * URL. Profile and tag links take the first path segment after the prefix, and password resets
 * take the "token" query parameter.
 */
package com.zalvarex.memedroid.deeplink;

import android.net.Uri;

import com.zalvarex.memedroid.gallery.top.TopPeriod;

/**
 * Parses deep links.
 */
public class DeepLinkHandler {

    private final DeepLinkItemParser parser;
    private final Navigator navigator;

    public DeepLinkHandler(DeepLinkItemParser parser, Navigator navigator) {
        this.parser = parser;
        this.navigator = navigator;
    }

    public void handle(String deeplink) {
        try {
            parse(deeplink);
        } catch (DeepLinkParseException e) {
            navigator.navigateToDefault();
        }
    }

    private void parse(String url) throws DeepLinkParseException {
        Uri uri = Uri.parse(url);
        String server = uri.getAuthority();
        // Matching is by substring, not exact host, and a URL without an authority (a relative
        // URL, say) is rejected.
        if (server == null || !server.contains("memedroid")) {
            throw new DeepLinkParseException("Invalid server");
        }

        String path = uri.getPath();
        // An empty path is not an error: it goes to the default screen directly, without the
        // exception path.
        if (path == null || path.isEmpty()) {
            navigator.navigateToDefault();
            return;
        }

        // Checks are prefix matches tried in order, so "/memes/latestx" still opens latest, and
        // "/memes/top" without a trailing slash falls through to the default.
        if (path.startsWith("/memes/latest")) {
            navigator.navigateToLatest();
        } else if (path.startsWith("/memes/random")) {
            navigator.navigateToRandom();
        } else if (path.startsWith("/memes/top/")) {
            handleTop(path);
        } else if (path.startsWith("/memes/detail") || path.startsWith("/share-meme")) {
            // The parser gets the whole URL, not just the path; any id of zero or below is treated
            // as unparseable.
            long itemId = parser.parseItemId(url);
            if (itemId <= 0) {
                throw new DeepLinkParseException("Invalid ID");
            }
            navigator.navigateToItem(itemId);
        } else if (path.startsWith("/memes/tag/")) {
            handleTag(path);
        } else if (path.startsWith("/user/profile/")) {
            handleProfile(path);
        } else if (path.startsWith("/ranking")) {
            navigator.navigateToRanking();
        } else if (path.startsWith("/password/reset")) {
            handlePasswordReset(uri);
        } else {
            navigator.navigateToDefault();
        }
    }

    private void handleProfile(String path) throws DeepLinkParseException {
        // The literal has no regex metacharacters, so replaceFirst strips it literally. For
        // "/user/profile//" the remainder "/" splits to an empty array, which is what the length
        // check catches.
        String[] params = path.replaceFirst("/user/profile/", "").split("/");
        if (params.length == 0) {
            throw new DeepLinkParseException("Invalid param");
        }
        String slug = params[0];
        // Catches the empty slug from "/user/profile/" (split yields [""]) and one-character
        // slugs.
        if (slug.length() < 2) {
            throw new DeepLinkParseException("Invalid param");
        }
        navigator.navigateToUserProfile(slug);
    }

    private void handleTag(String tagPath) throws DeepLinkParseException {
        // Same segment extraction as profiles; "/memes/tag/cats/page" yields tag "cats".
        String[] params = tagPath.replaceFirst("/memes/tag/", "").split("/");
        if (params.length == 0) {
            throw new DeepLinkParseException("Invalid param");
        }
        String tag = params[0];
        if (tag.length() < 2) {
            throw new DeepLinkParseException("Invalid param");
        }
        navigator.navigateToTag(tag);
    }

    private void handlePasswordReset(Uri uri) throws DeepLinkParseException {
        // Only a missing token is rejected; "token=" passes an empty string on to the navigator.
        String token = uri.getQueryParameter("token");
        if (token == null) {
            throw new DeepLinkParseException("Invalid param");
        }
        navigator.navigateToPasswordReset(token);
    }

    /**
     * Never fails: an unknown or missing period falls back to DAY, and prefixes match loosely, so
     * "/memes/top/weekly" selects WEEK.
     */
    private void handleTop(String path) {
        if (path.startsWith("/memes/top/week")) {
            navigator.navigateToTop(TopPeriod.WEEK);
        } else if (path.startsWith("/memes/top/month")) {
            navigator.navigateToTop(TopPeriod.MONTH);
        } else if (path.startsWith("/memes/top/ever")) {
            navigator.navigateToTop(TopPeriod.EVER);
        } else if (path.startsWith("/memes/top/day")) {
            navigator.navigateToTop(TopPeriod.DAY);
        } else {
            navigator.navigateToTop(TopPeriod.DAY);
        }
    }

    /**
     * Checked and private, it serves only to route a failure back to handle's fallback navigation.
     */
    private final class DeepLinkParseException extends Exception {
        public DeepLinkParseException(String message) {
            super(message);
        }
    }
}
