package image;

/**
 * Image info data.
 * 
 */
public final class ImageInfo {

	public int width;
	public int height;
	public float ratio;
	public long size;

}
