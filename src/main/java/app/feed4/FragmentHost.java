package app.feed4;

/**
 * Host activity that shows item screens (gallery and comments) as fragments of its own.
 */
public interface FragmentHost extends CommentsHost {
}
