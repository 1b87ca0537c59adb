package app.results;

/**
 * App-wide holder handed to the gallery, feed and settings presenters (the component exposes it as
 * its analytics tracker, some holders keep it as their clock). Callers only create it, pass it on
 * and null-check it; it carries no state of its own yet.
 */
public final class ResultCache {

    public ResultCache() {
    }
}
