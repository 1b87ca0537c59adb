/*
 * Checks a pending upload's title, tag list and image file before submission and keeps the
 * prepared values for the caller. validate() runs the title check, tag joining and image
 * processing in that order; the first failure stops the chain and is reported through exactly one
 * UploadErrorCallback method. GIF files are checked in place with GifValidator, and other files
 * are re-encoded by ImageConverter into a new upload file. The resulting path, trimmed title and
 * joined tags are then read through the getters. deleteTempFile() removes the converted output
 * afterwards.
 */
package com.zalvarex.memedroid.uploads;

import android.content.Context;

import com.zalvarex.androidlib.bitmap.FileTypeChecker;
import com.zalvarex.androidlib.bitmap.GifValidator;
import com.zalvarex.androidlib.bitmap.ImageConverter;
import com.zalvarex.memedroid.files.ImageFileCreator;

import java.io.File;
import java.io.IOException;
import java.util.List;

class UploadHelper {

    private final Context context;
    private final FileTypeChecker fileChecker = new FileTypeChecker();
    /**
     * outputPath stays null until image processing succeeds, and title and tags stay null until
     * validate() reaches them, so the getters should be read only after validate().
     */
    private String filePath, outputPath, rawTitle, title, tags;
    private List<String> tagNames;

    public UploadHelper(Context context, String filePath, String rawTitle, List<String> tagNames) {
        this.context = context;
        this.filePath = filePath;
        this.rawTitle = rawTitle;
        this.tagNames = tagNames;
    }

    /**
     * The order matters because later steps assume earlier ones passed. For example, an empty
     * title means tags are never built and the image is never touched. The converter's code 5
     * arrives here as an IOException and is reported as a plain image format error.
     */
    public void validate(UploadErrorCallback errorCallback) {
        try {
            validateTitle();
            buildTags();
            processImage();
        } catch (TitleFormatException e) {
            errorCallback.onTitleFormatError();
        } catch (TagsFormatException e) {
            errorCallback.onTagsFormatError();
        } catch (ImageFormatException e) {
            errorCallback.onImageFormatError();
        } catch (ImageSizeTooBigException e) {
            errorCallback.onImageSizeTooBig();
        } catch (ImageSizeFormatException e) {
            errorCallback.onImageSizeFormatError();
        } catch (ImageSizeTooSmallException e) {
            errorCallback.onImageSizeTooSmall();
        } catch (IOException e) {
            errorCallback.onImageFormatError();
        }
    }

    /**
     * Tags are joined with commas, and empty names are skipped. A tag is added only while the
     * current length plus the tag's length stays under 256, and the comma is not counted. For
     * example, at length 250 a 5-character tag passes (255) and the string grows to 256. A tag
     * that does not fit is dropped, but shorter ones after it can still be added.
     */
    private void buildTags() throws TagsFormatException {
        tags = "";
        boolean first = true;
        for (String tagName : tagNames) {
            if (tagName.length() == 0) continue;
            if (tags.length()+tagName.length()<256) {
                if (first) first = false;
                else tags+=",";
                tags+=tagName;
            }
        }
    }

    private void validateTitle() throws TitleFormatException {
        // Trimming means a title made only of whitespace counts as empty and is rejected.
        title = rawTitle.trim();
        if (title.length() == 0) throw new TitleFormatException();
    }

    private void processImage() throws ImageFormatException, ImageSizeTooBigException,
                                       ImageSizeFormatException, ImageSizeTooSmallException,
                                       IOException {
        // Only the file's detected type chooses the path. A GIF keeps its format and is validated,
        // while anything else goes through the converter, which writes a new file.
        if (fileChecker.check(filePath).isGif()) {
            validateGif();
        } else {
            convertImage();
        }
    }

    private void validateGif() throws ImageSizeTooSmallException, ImageSizeFormatException,
            ImageFormatException, ImageSizeTooBigException {
        try {
            final GifValidator.ValidationRules gifOptions = createGifOptions();
            outputPath = new GifValidator().validate(new File(filePath), gifOptions).getAbsolutePath();
        } catch (GifValidator.GifValidationException e) {
            // Each GifValidator error code becomes one of this class's exceptions: code 4 means
            // size format, 3 means too small and 6 means too big. Every other code falls back to a
            // generic format error.
            switch (e.getCode()) {
                case 4:
                    throw new ImageSizeFormatException();
                case 3:
                    throw new ImageSizeTooSmallException();
                case 6:
                    throw new ImageSizeTooBigException();
                default: throw new ImageFormatException();
            }
        }
    }

    public GifValidator.ValidationRules createGifOptions() {
        GifValidator.ValidationRules validationRules = new GifValidator.ValidationRules();
        // The limits are 10*1024*1024 = 10,485,760 for file size, sides between 150 and 1280, and
        // an aspect ratio of at most 6. The listener overrides nothing.
        validationRules.maxFileSize = 10*1024*1024;
        validationRules.maxDimension = 1280;
        validationRules.minDimension = 150;
        validationRules.maxAspectRatio = 6f;
        validationRules.validationListener = new GifValidator.ValidationRules.ValidationListener() {
        };
        return validationRules;
    }

    private void convertImage() throws ImageSizeTooSmallException, ImageSizeFormatException,
                                       ImageFormatException, IOException, ImageSizeTooBigException {
        try {
            ImageConverter.ConversionOptions conversionOptions = createImageOptions();
            outputPath = new ImageConverter().convert(new File(filePath), conversionOptions).getAbsolutePath();
        } catch (ImageConverter.ImageConversionException e) {
            // This uses the same code mapping as validateGif, plus code 5, which is rethrown as an
            // IOException.
            switch (e.getCode()) {
                case 4:
                    throw new ImageSizeFormatException();
                case 3:
                    throw new ImageSizeTooSmallException();
                case 6:
                    throw new ImageSizeTooBigException();
                case 5:
                    throw new IOException();
                default: throw new ImageFormatException();
            }
        }
    }


    public ImageConverter.ConversionOptions createImageOptions() {
        ImageConverter.ConversionOptions conversionOptions = new ImageConverter.ConversionOptions();
        // These limits are stricter on size (1,048,576) than the GIF rules, but allow larger sides
        // of 200 to 2048. The converter's output file comes from ImageFileCreator, which is the
        // only use of the stored Context.
        conversionOptions.maxFileSize = 1024*1024;
        conversionOptions.maxDimension = 2048;
        conversionOptions.minDimension = 200;
        conversionOptions.maxAspectRatio = 6f;
        conversionOptions.outputFileProvider = new ImageConverter.ConversionOptions.OutputFileProvider() {
            @Override
            public File createOutputFile() throws IOException {
                return ImageFileCreator.createUploadImageFile(context);
            }
        };
        return conversionOptions;
    }

    public void deleteTempFile() {
        // The path comparison keeps the user's original file from being deleted when processing
        // returned the input path itself. The result of the delete call is ignored.
        if (outputPath!=null && !outputPath.equals(filePath)) {
            File file = new File(outputPath);
            file.delete();
        }
    }

    public String getOutputPath() {
        // Before processing succeeds, this falls back to the original file path.
        return outputPath!=null
                ? outputPath
                : filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getTags() {
        return tags;
    }

    private static final class TitleFormatException extends Exception {}

    private static final class TagsFormatException extends Exception {}

    protected static final class ImageFormatException extends Exception {}

    protected static final class ImageSizeFormatException extends Exception {}

    protected static final class ImageSizeTooSmallException extends Exception {}

    protected static final class ImageSizeTooBigException extends Exception {}

}
