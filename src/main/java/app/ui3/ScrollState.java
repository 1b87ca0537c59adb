/*
 * Mutable paging state: a loading flag, page, count and current item.
 */
package app.ui3;

import app.media4.MediaItem;

public final class ScrollState {

    public boolean loading;
    public int page;

    public int count;

    public MediaItem item;
}
