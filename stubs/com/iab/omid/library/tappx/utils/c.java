// Stand-in for the OMID SDK bundled with Tappx (not available here): minified JSON helpers.
package com.iab.omid.library.tappx.utils;

import org.json.JSONObject;

public final class c {
    private c() {
    }

    /** True when both states are null or have the same JSON text. */
    public static boolean h(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.toString().equals(second.toString());
    }
}
