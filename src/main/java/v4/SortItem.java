package v4;

import app.sticker.StickerSpec;

/**
 * A sticker placed on a meme (a {@link StickerSpec}: its picture, a stored image by URL or a picked
 * file by URI, and its bounds as fractions of the canvas), as a template lists it in its items.
 */
public class SortItem extends StickerSpec {
}
