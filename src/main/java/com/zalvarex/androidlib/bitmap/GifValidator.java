/*
 * Checks an image file against ValidationRules without loading its pixels. validate first checks
 * the arguments, then the byte length, then decodes only the bounds with BitmapFactory and tests
 * the width and height, stopping at the first failure with a GifValidationException whose code
 * names the rule broken. On success it returns the same File it was given. The quality fields of
 * the rules are only checked for order here and play no other part in the result.
 */
package com.zalvarex.androidlib.bitmap;

import android.graphics.BitmapFactory;

import java.io.File;

public class GifValidator {

    public File validate(File gifFile, ValidationRules rules) throws GifValidationException {
        checkArguments(gifFile, rules);
        checkFileSize(gifFile, rules);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap; if the file can't be decoded they stay non-positive, which checkDimensions
        // reports as ERROR_CANT_DECODE.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(gifFile.getAbsolutePath(), options);

        checkDimensions(gifFile, options.outWidth, options.outHeight, rules);

        return gifFile;
    }



    private void checkFileSize(File input, ValidationRules rules) throws GifValidationException {
        // A length equal to maxFileSize still passes; only strictly larger files fail.
        if (input.length() > rules.maxFileSize) {
            throw new GifValidationException(GifValidationException.ERROR_BAD_SIZE);
        }
    }

    private void checkDimensions(File input, int width, int height, ValidationRules rules) throws GifValidationException {
        if (width <= 0 || height <= 0) {
            throw new GifValidationException(GifValidationException.ERROR_CANT_DECODE);
        }

        // Checks run in this order, so an image that is both too small and too wide reports
        // ERROR_BAD_DIMENSION.
        if (width < rules.minDimension || height < rules.minDimension) {
            throw new GifValidationException(GifValidationException.ERROR_BAD_DIMENSION);
        }

        // The ratio must lie within [1/maxAspectRatio, maxAspectRatio]: with maxAspectRatio 2, a
        // 300x100 image gives 3.0 and a 100x300 image gives about 0.33, both rejected, while
        // 200x100 gives exactly 2.0 and passes.
        float widthHeightRatio = (float) width / height;
        if (widthHeightRatio > rules.maxAspectRatio || widthHeightRatio < 1/rules.maxAspectRatio) {
            throw new GifValidationException(GifValidationException.ERROR_BAD_ASPECT_RATIO);
        }

        if (width > rules.maxDimension || height > rules.maxDimension) {
            throw new GifValidationException(GifValidationException.ERROR_CANT_RESIZE);
        }
    }

    private void checkArguments(File input, ValidationRules rules) throws GifValidationException {
        if (input == null || !input.exists()) {
            throw new GifValidationException(GifValidationException.ERROR_BAD_ARGUMENTS);
        }

        if (rules == null) {
            throw new GifValidationException(GifValidationException.ERROR_BAD_ARGUMENTS);
        }

        // Rules whose minimum exceeds their maximum can never be met, so they are refused before
        // the file's size or bounds are read.
        if (rules.minDimension > rules.maxDimension) {
            throw new GifValidationException(GifValidationException.ERROR_BAD_ARGUMENTS);
        }

        if (rules.minQuality > rules.maxQuality) {
            throw new GifValidationException(GifValidationException.ERROR_BAD_ARGUMENTS);
        }
    }

    public static class GifValidationException extends Exception {
        private final int code;


        public static final int ERROR_BAD_ARGUMENTS = 1;
        public static final int ERROR_CANT_DECODE = 2;

        /** The smallest side of the file is smaller than {@link com.zalvarex.androidlib.bitmap.GifValidator.ValidationRules#minDimension}.*/
        public static final int ERROR_BAD_DIMENSION = 3;

        /** The aspect ratio of the file is outside the range allowed by {@link com.zalvarex.androidlib.bitmap.GifValidator.ValidationRules#maxAspectRatio}.*/
        public static final int ERROR_BAD_ASPECT_RATIO = 4;

        public static final int ERROR_CANT_RESIZE = 6;

        public static final int ERROR_BAD_SIZE = 7;

        public GifValidationException(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public static class ValidationRules {
        /** Maximum aspect ratio of the file. Default is very big */
        public float maxAspectRatio = Integer.MAX_VALUE;

        /** Maximum dimension of the biggest side. Default Integer.MAX_VALUE. */
        public int maxDimension = Integer.MAX_VALUE;

        /** Minimum dimension of the smallest side. Default 0. */
        public int minDimension = 0;

        /** Max file size in bytes. Default Integer.MAX_VALUE. */
        public long maxFileSize = Integer.MAX_VALUE;



        /** Maximum quality. Default 85. Must not be lower than <code>minQuality</code>. */
        public int maxQuality = 85;

        /** Minimum quality. Default 65. */
        public int minQuality = 65;

        /**
         * Quality reduction step. Default 5.
         */
        public int qualityStep = 5;

        public ValidationListener validationListener = null;


        public static interface ValidationListener {

        }
    }

}
