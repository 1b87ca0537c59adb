package app.media2;

/**
 * Host activity of the meme editor: it shows the editor next to (or instead of) the template grid,
 * and so can open memes.
 */
public interface EditorHost extends MemeOpener {
}
