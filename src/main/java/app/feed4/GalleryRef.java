package app.feed4;

public final class GalleryRef {
    public final PermissionFragment gallery;

    /**
     * Holds a fixed reference to a PermissionFragment and nothing else.
     */
    public GalleryRef(PermissionFragment gallery) {
        this.gallery = gallery;
    }
}
