/*
 * Holds a BaseGalleryPresenter together with an int type and has no behaviour of its own.
 */
package app.cache;

import app.gallery4.BaseGalleryPresenter;

public final class LoaderHolder {
    public final int type;
    public final BaseGalleryPresenter source;

    public LoaderHolder(final BaseGalleryPresenter source, final int type) {
        this.type = type;
        this.source = source;
    }
}
