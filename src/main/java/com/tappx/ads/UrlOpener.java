/*
 * Opens links and store pages outside the app. openUrl hands the URL to UrlOpenTask, which parses
 * it on a background thread. Back on the main thread the task drops about: links and fires an
 * ACTION_VIEW intent for every other scheme, provided some activity can resolve it. openStore
 * launches a market details intent for the calling app's own package name.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

public class UrlOpener {
    public static final class UrlOpenTask extends AsyncTask<String, Void, Uri> {
        private final Context context;
        /**
         * The constructor is private, so tasks are created only through openUrl.
         */
        private UrlOpenTask(final Context context) {
            this.context = context;
        }

        @Override
        public Uri doInBackground(final String... urls) {
            // Only the first URL is used. A null URL returns null before Uri.parse, and onUriReady
            // then opens nothing.
            final String normalizedUrl = normalizeUrl(urls[0]);
            if (normalizedUrl == null) {
                return null;
            }

            return Uri.parse(normalizedUrl);
        }
        @Override
        public void onPostExecute(final Uri uri) {
            onUriReady(uri);
        }
        private String normalizeUrl(final String url) {
            return url;
        }
        public void onUriReady(final Uri uri) {
            if (uri == null) {
                return;
            }

            handleUrl(uri);
        }
        /**
         * about: URIs stop here. http and https go to openExternal directly, and every other
         * scheme reaches the same method through handleDefault.
         */
        private void handleUrl(final Uri uri) {
            if (isAboutUri(uri)) {
                return;
            }
            if (isHttpUrl(uri)) {
                openExternal(uri);
            }
            else {
                handleDefault(uri);
            }
        }
        private boolean isAboutUri(final Uri uri) {
            final String scheme = uri.getScheme();
            return "about".equalsIgnoreCase(scheme);
        }
        private boolean isHttpUrl(final Uri uri) {
            final String scheme = uri.getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
        private void openExternal(final Uri uri) {
            final Intent externalIntent = new Intent(Intent.ACTION_VIEW, uri);
            // The resolve check means a URI that no installed activity can handle is skipped
            // without error.
            if (Permissions.canResolve(context, externalIntent)) {
                startIntent(externalIntent);
            }
        }
        private void handleDefault(final Uri uri) {
            openExternal(uri);
        }
        private void startIntent(final Intent intent) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // ActivityNotFoundException is swallowed, which covers a handler that disappears
            // between the resolve check and the start.
            try {
                context.startActivity(intent);
            }
            catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public void openUrl(final Context context, final String redirectUrl) {
        AsyncTaskRunner.execute(new UrlOpenTask(context), new String[]{redirectUrl});
    }
    /**
     * Targets the package of the given context and reports false on any exception, such as when no
     * activity handles the market: intent.
     */
    public boolean openStore(Context context, String urlString){
        String packageName = context.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }
}
