package gallery;

/** Implemented by screens that host a user's gallery (e.g. the profile screen). */
public interface GalleryHost {
}
