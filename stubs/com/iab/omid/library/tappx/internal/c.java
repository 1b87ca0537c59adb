// Stand-in for the OMID SDK bundled with Tappx (not available here): minified registry of active ad sessions; there are none.
package com.iab.omid.library.tappx.internal;

import com.iab.omid.library.tappx.adsession.a_2;

import java.util.Collection;
import java.util.Collections;

public final class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    public static c c() {
        return INSTANCE;
    }

    public Collection<a_2> b() {
        return Collections.emptyList();
    }
}
