package image;

/**
 * An exception representing image processing error.
 */
public final class ImageErrorException extends Exception {

	public final int errorCode;

	public ImageErrorException(int errorCode) {
		this.errorCode = errorCode;
	}

}
