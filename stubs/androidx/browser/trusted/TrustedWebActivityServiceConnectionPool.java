// Stand-in for androidx.browser (not on this build's class path): only the R8-minified callback the
// app's dispatcher calls; trusted web activities are not used here, so it does nothing.
package androidx.browser.trusted;

import android.net.Uri;

public final class TrustedWebActivityServiceConnectionPool {
    /** Minified "connection for origin closed" callback: there are no connections here. */
    public static void a(TrustedWebActivityServiceConnectionPool pool, Uri origin) {
    }
}
