/*
 * Turns item-added and item-removed events into isHidden changes on the matching loaded row,
 * through its PostLoader. In mode 1 with no query it also moves the loader's page counter by one
 * and shows it. An added user that is not yet loaded gets a new row.
 */
package app.comments4;

import app.notification2.ResultListener;
import meme.model.UserInfo;

import java.util.ArrayList;

public final class VoteListener implements ResultListener {
    public final PostLoader loader;

    public VoteListener(PostLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onItemAdded(UserInfo item) {
        PostLoader loader = this.loader;
        final PostItem sameItem = PostLoader.findItem(loader, item);

        switch (loader.mode) {

            case 1:

                loader.markUpvoted(item, sameItem);

                if (loader.query == null) {
                    int index = ++loader.page;
                    loader.host.showMessage(String.valueOf(index));

                    if (sameItem == null) {
                        // Set before wrapping so the new row binds with the same flag that
                        // markUpvoted gives rows already loaded.
                        item.isHidden = true;
                        PostItem newItem = new PostItem(item);

                        loader.posts.add(newItem);
                        ArrayList list = new ArrayList();
                        list.add(newItem);

                        loader.host.addNewItems(list);
                    }
                }

                break;

            case 0:
            default:
                loader.markUpvoted(item, sameItem);
        }
    }

    @Override
    public final void onItemRemoved(UserInfo item) {
        PostLoader loader = this.loader;
        final PostItem sameItem = PostLoader.findItem(loader, item);

        switch (loader.mode) {

            case 1:
                loader.markDownvoted(item, sameItem);

                if (loader.query == null) {
                    // Removal keeps the row and only lowers the counter: from 10 an add shows 11
                    // and a removal shows 9.
                    int index = --loader.page;
                    loader.host.showMessage(String.valueOf(index));
                }

                break;

            case 0:
            default:
                loader.markDownvoted(item, sameItem);
        }
    }
}
