/*
 * Supplies the followers list to BaseListFragment. Mode 0 picks followers in FollowersLoader, and
 * the loader is built without the trailing byte that FollowingFragment passes.
 */
package app.subscriptions;

import app.comments.CommentJsonParser;
import app.comments4.PostLoader;
import app.notification2.FollowersLoader;
import app.notification2.KeywordFilter;
import app.settings.CallbackRouter;
import core.ActionHandler;
import core.StringResolver;

/** The users who follow the user of the screen (or the own account). */
public class FollowersFragment extends BaseListFragment {

    @Override
    public final int getMode() {
        // BaseListFragment.onCreate passes this to the FollowersLoader it builds before calling
        // createLoader.
        return 0;
    }

    @Override
    public final PostLoader createLoader(FollowersLoader request, ActionHandler messageResolver, CallbackRouter fetcher,
            StringResolver errorMessages, CommentJsonParser parser, KeywordFilter sink) {
        return new PostLoader(request, messageResolver, fetcher, errorMessages, parser, sink);
    }
}
