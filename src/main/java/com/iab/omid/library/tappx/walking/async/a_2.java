/*
 * Base for the state-publishing tasks; it keeps its own copy of the target session ids, plus the
 * state JSON and a timestamp, all fixed at construction.
 */
package com.iab.omid.library.tappx.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a_2 extends b_2 {

    protected final HashSet<String> c_3;
    protected final JSONObject d;
    protected final long e;

    public a_2(b_2.b_3 callback, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(callback);
        this.c_3 = new HashSet<>(sessionIds);
        this.d = json;
        this.e = timestamp;
    }
}
