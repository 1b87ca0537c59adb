/*
 * Sends the full state JSON to every listed ad session, with no comparison against earlier state.
 * Only serialising happens in the background. On the main thread, each verification-manager
 * session whose id is in the copied set gets the string and the stored timestamp through its
 * publisher's a method. After that, the listener is notified.
 */
package com.iab.omid.library.tappx.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public class e_2 extends com.iab.omid.library.tappx.walking.async.a_2 {

    public e_2(b_2.b_3 callback, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(callback, sessionIds, json, timestamp);
    }

    @Override
    public String doInBackground(Object... params) {
        return d.toString();
    }

    @Override
    public void onPostExecute(String result) {
        // Sessions get the payload before the parent call notifies the listener, so the listener
        // sees a finished publish.
        b(result);
        super.onPostExecute(result);
    }

    private void b(String payload) {
        final com.iab.omid.library.tappx.internal.c verificationManager =
                com.iab.omid.library.tappx.internal.c.c();
        if (verificationManager != null) {
            for (com.iab.omid.library.tappx.adsession.a_2 session :
                    verificationManager.b()) {
                if (c_3.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().a(payload, e);
                }
            }
        }
    }
}
