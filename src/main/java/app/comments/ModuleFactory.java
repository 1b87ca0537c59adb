/*
 * Provider that builds a new cache on each get(): case index 0 returns a TagCache and every other
 * index a UserCache, both constructed with the argument 2.
 */
package app.comments;

import app.search2.TagCache;
import app.search2.UserCache;

import app.inject.Provider2;

public final class ModuleFactory implements Provider2 {
    public final int caseIndex;
    public final CommentJsonParser module;

    public ModuleFactory(CommentJsonParser commentJsonParser, int i) {
        this.caseIndex = i;
        this.module = commentJsonParser;
    }

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            case 0:
                return new TagCache(2);
            default:
                this.module.getClass();
                return new UserCache(2);
        }
    }
}
