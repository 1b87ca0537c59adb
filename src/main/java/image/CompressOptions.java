/*
 * Mutable holder of limits on ratio, width, height and file size, plus an output format and a
 * temp-file provider.
 */
package image;

import android.graphics.Bitmap;

/**
 * Image compression options.
 * 
 */
public final class CompressOptions {

	public float maxRatio = 2.1474836E9F;
	public int maxWidth = Integer.MAX_VALUE;
	public int maxHeight = 0;
	public long maxFileSize = Integer.MAX_VALUE;
	public Bitmap.CompressFormat format;
	public TempFileProvider fileProvider = null;

}
