package v4;

/**
 * A sticker placed on a meme: its region on the canvas and its picture, either a stored image
 * (imageKey, loaded through the image loader) or a picked file (imageUri).
 */
public class SortItem extends ImageRegion {
    public String imageKey;
    public String imageUri;
}
