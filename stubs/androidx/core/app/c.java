// Stand-in for an R8-outlined helper the original build placed in androidx.core.app (the served core
// jar has no such class): the app calls c.m() before creating each notification channel; it has no
// effect of its own.
package androidx.core.app;

public final class c {
    private c() {
    }

    public static void m() {
    }
}
