/*
 * Publishes the state JSON only when a check of it against the stored state returns false. The
 * check and the update of the stored state both run off the main thread. The string is then
 * delivered on the main thread to sessions whose ids were copied in, through the publisher's b
 * method, not the a method used by the full-state task.
 */
package com.iab.omid.library.tappx.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class f_2 extends com.iab.omid.library.tappx.walking.async.a_2 {

    public f_2(b_2.b_3 callback, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(callback, sessionIds, json, timestamp);
    }

    @Override
    public String doInBackground(Object... params) {
        // Nothing to publish when the state has not changed.
        if (com.iab.omid.library.tappx.utils.c.h(d, b.a())) {
            return null;
        }

        // The new state is stored before returning, so the next task checks against this one.
        b.a(d);
        return d.toString();
    }

    @Override
    public void onPostExecute(String result) {
        // A null result means nothing was published; sessions are skipped, but the listener is
        // still notified below.
        if (!TextUtils.isEmpty(result)) {
            b(result);
        }
        super.onPostExecute(result);
    }

    private void b(String payload) {
        final com.iab.omid.library.tappx.internal.c verificationManager =
                com.iab.omid.library.tappx.internal.c.c();
        if (verificationManager != null) {
            for (com.iab.omid.library.tappx.adsession.a_2 session :
                    verificationManager.b()) {
                if (c_3.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().b(payload, e);
                }
            }
        }
    }
}
