package app.subscriptions;

import app.comments.CommentJsonParser;
import app.comments4.PostLoader;
import app.notification2.FollowersLoader;
import app.notification2.KeywordFilter;
import app.settings.CallbackRouter;
import core.ActionHandler;
import core.StringResolver;

/** The users that the user of the screen (or the own account) follows. */
public class FollowingFragment extends BaseListFragment {

    @Override
    public final int getMode() {
        // Mode 1 makes FollowersLoader load the users this account follows.
        return 1;
    }

    /**
     * Takes the same arguments as FollowersFragment plus the byte, so both lists share PostLoader
     * but get different callbacks.
     */
    @Override
    public final PostLoader createLoader(FollowersLoader request, ActionHandler messageResolver, CallbackRouter fetcher,
            StringResolver errorMessages, CommentJsonParser parser, KeywordFilter sink) {
        // The trailing byte selects the loader's second mode, whose callback handles followed users.
        return new PostLoader(request, messageResolver, fetcher, errorMessages, parser, sink, (byte) 0);
    }
}
