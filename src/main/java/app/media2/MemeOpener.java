package app.media2;

/**
 * Implemented by a host activity that can open a meme template in the editor; template grids
 * only open one when their activity is such a host.
 */
public interface MemeOpener {
}
