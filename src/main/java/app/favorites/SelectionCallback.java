/*
 * Callback receiving a post id together with the chosen item ids.
 */
package app.favorites;

import java.util.ArrayList;

public interface SelectionCallback {

    void onItemsChosen(long postId, final ArrayList<Long> itemsIds);
}
