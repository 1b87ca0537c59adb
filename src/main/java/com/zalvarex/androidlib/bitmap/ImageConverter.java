package com.zalvarex.androidlib.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public class ImageConverter {
    /**
     * Returns the input file itself when nothing needs changing, otherwise a new file from
     * outputFileProvider.
     */
    public File convert(File input, ConversionOptions options) throws ImageConversionException {
        validateArguments(input, options);

        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(input.getAbsolutePath(), boundsOptions);

        int srcWidth = boundsOptions.outWidth;
        int srcHeight = boundsOptions.outHeight;

        validateBounds(input, srcWidth, srcHeight, options);
        return convertImage(input, srcWidth, srcHeight, boundsOptions.outMimeType, options);
    }

    private File convertImage(File input, int srcWidth, int srcHeight, String mimeType, ConversionOptions options) throws ImageConversionException {
        // The larger of the two ratios, so the longer side fits maxDimension: 4000x3000 with a
        // limit of 1000 gives 4.0.
        float idealScaleFactor = Math.max((float) srcWidth / options.maxDimension, (float) srcHeight / options.maxDimension);

        // Get Exif info
        int orientation = 0;

        try {
            orientation = ExifHelper.readOrientation(input);
        } catch (IOException e) {
            // orientation stays 0 when EXIF data can't be read
        }

        // exit conditions
        boolean validFormat = isFormatMatching(mimeType, options.format);
        // A value at or below 1 means the image already fits; images are never enlarged.
        boolean noResizeNeeded = idealScaleFactor <= 1.0f;
        // Strictly below the limit, matching isSizeAcceptable.
        boolean validSize = input.length() < options.maxFileSize;
        boolean noNeedEnforceOrientation = orientation == 0;

        // skipIfValid must be false to return early, so setting it forces conversion even for a
        // valid image.
        if (noResizeNeeded && validFormat && validSize && !options.skipIfValid && noNeedEnforceOrientation) {
            return input;
        }


        float finalScaleFactor = idealScaleFactor;
        if (idealScaleFactor < 1.0f) {
            finalScaleFactor = 1.0f;
        }

        // When the source is neither JPEG nor PNG this leaves format null, and compressToFileSize
        // then falls back to JPEG.
        if (options.format == null) {
            options.format = toCompressFormat(mimeType);
        }

        return scaleAndEncode(input, finalScaleFactor, options, orientation);
    }

    private File scaleAndEncode(File input, float finalScaleFactor, ConversionOptions options, int orientation) throws ImageConversionException {
        BitmapDecoder.DecodeOptions decodeOptions = new BitmapDecoder.DecodeOptions();
        decodeOptions.sampleSize = com.zalvarex.androidlib.utils.ImageMath.sampleSizeFor(finalScaleFactor);
        decodeOptions.applyOrientation = orientation != 0;

        // Keeps the decoder's sample size at least 1, whatever sampleSizeFor returns.
        if (decodeOptions.sampleSize < 1) {
            decodeOptions.sampleSize = 1;
        }

        Bitmap shrunkImg = BitmapDecoder.decode(input, decodeOptions);
        if (shrunkImg == null) {
            throw new ImageConversionException(ImageConversionException.ERROR_CANT_DECODE);
        }

        // The scale still left after sampling: a factor of 3.0 with sample size 2 leaves 1.5.
        float currentScaleFactor = finalScaleFactor / (float) decodeOptions.sampleSize;
        // The negation also rescales when the result is NaN; within tolerance the sampled bitmap
        // is used as it is.
        if (!(Math.abs(currentScaleFactor - 1.0f) < options.tolerance)) {
            int targetWidth = (int) (shrunkImg.getWidth() / currentScaleFactor);
            int targetHeight = (int) (shrunkImg.getHeight() / currentScaleFactor);


            Bitmap scaledImg = Bitmap.createScaledBitmap(shrunkImg, targetWidth, targetHeight, true);
            // When the scaled bitmap is a new object, the sampled one is freed here and only the
            // scaled one reaches the finally.
            if (scaledImg != shrunkImg) {
                shrunkImg.recycle();
            }
            shrunkImg = scaledImg;
        }

        try {
            return compress(shrunkImg, options);

        } catch (IOException e) {
            throw new ImageConversionException(ImageConversionException.ERROR_COMPRESSING);

        } finally {
            shrunkImg.recycle();
        }
    }



    public File compress(Bitmap bitmap, ConversionOptions options) throws ImageConversionException, IOException {
        // outputFileProvider must be set; each call asks it for the destination file.
        return compressToFileSize(bitmap, options.outputFileProvider.createOutputFile(), options.maxFileSize, options.minQuality, options.quality, options.qualityStep, options.format);
    }

    private File compressToFileSize(Bitmap bitmap, File destination, long maxFileSize, int minQuality, int quality, int qualityStep, Bitmap.CompressFormat format) throws ImageConversionException {
        if (format == null) {
            format = Bitmap.CompressFormat.JPEG;
        }

        // The first attempt uses the full quality value, with no step subtracted.
        if (!BitmapSaver.save(bitmap, destination, format, quality)) {
            throw new ImageConversionException(ImageConversionException.ERROR_COMPRESSING);
        }

        if (isSizeAcceptable(destination, maxFileSize)) {
            return destination;
        }

        // Steps down from quality by qualityStep while at or above minQuality: 85, 80, 75, 70, 65
        // with the defaults, each overwriting the same file.
        int qualityToTry = quality - qualityStep;
        while (qualityToTry >= minQuality) {
            com.zalvarex.androidlib.utils.log.Logger.debug(qualityToTry + ">=" + minQuality + " " + maxFileSize + " vs " + destination.length());

            if (!BitmapSaver.save(bitmap, destination, format, qualityToTry)) {
                throw new ImageConversionException(ImageConversionException.ERROR_COMPRESSING);
            }

            if (isSizeAcceptable(destination, maxFileSize)) {
                return destination;
            }

            qualityToTry -= qualityStep;
        }

        // The file at the last quality tried stays on disk after this throw.
        throw new ImageConversionException(ImageConversionException.ERROR_SIZE_MISMATCH);
    }

    private boolean isSizeAcceptable(File file, long maxAcceptedSize) {
        // An empty or missing file counts as unacceptable even when the limit is large.
        return (file.exists() && file.length() > 0 && file.length() < maxAcceptedSize);
    }

    private boolean isFormatMatching(String sourceMime, Bitmap.CompressFormat targetFormat) {
        Bitmap.CompressFormat sourceC = toCompressFormat(sourceMime);
        // A null target accepts any JPEG or PNG source; other sources need conversion.
        if (targetFormat == null && sourceC != null) {
            return true;
        }

        if (targetFormat != null) {
            return sourceC == targetFormat;

        } else {
            return false;
        }
    }

    private Bitmap.CompressFormat toCompressFormat(String mediaType) {
        Bitmap.CompressFormat cfSourceFormat = null;


        if (mediaType== null) {
            return null;
        }

        // Only image/jpeg and image/png map to a format; other types, such as GIF, give null.
        if (mediaType.startsWith("image/")) {
            if (mediaType.endsWith("jpeg")) {
                cfSourceFormat = Bitmap.CompressFormat.JPEG;
            } else if (mediaType.endsWith("png")) {
                cfSourceFormat = Bitmap.CompressFormat.PNG;
            }
        }

        return cfSourceFormat;
    }


    private void validateBounds(File input, int width, int height, ConversionOptions options) throws ImageConversionException {
        if (width <= 0 || height <= 0) {
            throw new ImageConversionException(ImageConversionException.ERROR_CANT_DECODE);
        }

        if (width < options.minDimension || height < options.minDimension) {
            throw new ImageConversionException(ImageConversionException.ERROR_BAD_DIMENSION);
        }

        float widthHeightRatio = (float) width / height;
        if (widthHeightRatio > options.maxAspectRatio || widthHeightRatio < 1/options.maxAspectRatio) {
            throw new ImageConversionException(ImageConversionException.ERROR_BAD_ASPECT_RATIO);
        }
    }

    private void validateArguments(File input, ConversionOptions options) throws ImageConversionException {
        if (input == null || !input.exists()) {
            throw new ImageConversionException(ImageConversionException.ERROR_BAD_ARGUMENTS);
        }

        if (options == null) {
            throw new ImageConversionException(ImageConversionException.ERROR_BAD_ARGUMENTS);
        }

        if (options.minDimension > options.maxDimension) {
            throw new ImageConversionException(ImageConversionException.ERROR_BAD_ARGUMENTS);
        }

        // qualityStep is not checked here; zero or a negative value would stop the quality loop
        // from ever ending.
        if (options.minQuality > options.quality) {
            throw new ImageConversionException(ImageConversionException.ERROR_BAD_ARGUMENTS);
        }


    }


    public static class ImageConversionException extends Exception {
        private final int code;

        public static final int ERROR_BAD_ARGUMENTS = 1;
        public static final int ERROR_CANT_DECODE = 2;

        /** The smallest side of the file is smaller than {@link com.zalvarex.androidlib.bitmap.ImageConverter.ConversionOptions#minDimension}.*/
        public static final int ERROR_BAD_DIMENSION = 3;

        /** The aspect ratio of the file is outside the range allowed by {@link com.zalvarex.androidlib.bitmap.ImageConverter.ConversionOptions#maxAspectRatio}.*/
        public static final int ERROR_BAD_ASPECT_RATIO = 4;
        public static final int ERROR_COMPRESSING = 5;
        public static final int ERROR_SIZE_MISMATCH = 6;


        public ImageConversionException(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public static class ConversionOptions {
        /** Maximum aspect ratio of the file. Default is very big */
        public float maxAspectRatio = Integer.MAX_VALUE;

        /** Maximum dimension of the biggest side. Default Integer.MAX_VALUE. */
        public int maxDimension = Integer.MAX_VALUE;

        /** Minimum dimension of the smallest side. Default 0. */
        public int minDimension = 0;

        /** Max allowed modulo in size = abs(currentScale-1) between final scale and current scale when available. Default 0.1.
         * If abs(currentScale-1) < tolerance, no further image transformation will be applied. */
        public float tolerance = 0.1f;

        /** Max file size in bytes. Default Integer.MAX_VALUE. */
        public long maxFileSize = Integer.MAX_VALUE;

        /** Target File Compression Format. If set to null (default),
         * the best option will be infered from the input file*/
        public Bitmap.CompressFormat format;
        /**
         * Quality to try to test when attempting to convert the file.
         * The conversion will be done attempting lower qualities until <code>minQuality</code> is
         * reached or until the filesize for generated file is acceptable
         */
        public int quality = 85;
        /**
         * See <code>quality</code> description.
         */
        public int minQuality = 65;
        /**
         * Quality reduction step. See <code>quality</code> and <code>minQuality</code>.
         * Lower values generate smaller files.
         */
        public int qualityStep = 5;
        /** Interface used by <code>compress</code> in order to create the destination file. */
        public OutputFileProvider outputFileProvider = null;

        /** Conversion is only performed if image dimensions and filesize requirements are
         * not met. If set to <code>true</code> a conversion would be forced. Default false.
         */
        public boolean skipIfValid = false;

        /**
         * Not read by the converter. Default is false.
         */
        public boolean keepMetadata = false;

        /**
         * Not read by the converter. Default true.
         */
        public boolean allowScaling = true;


        public interface OutputFileProvider {
            File createOutputFile() throws IOException;
        }
    }

}
