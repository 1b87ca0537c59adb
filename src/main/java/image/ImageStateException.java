package image;

/**
 * An exception representing image processing state error.
 */
public final class ImageStateException extends Exception {

	public final int errorCode;

	public ImageStateException(int errorCode) {
		this.errorCode = errorCode;
	}

}
