/*
 * Collects static helpers for preparing, saving and sharing images. scaleImage validates an image
 * file from its bounds alone, decodes it subsampled by a power of two, rotates it by its EXIF
 * orientation, resizes the remainder and passes the bitmap to saveBitmap, which re-encodes at
 * falling quality until the file fits the size limit; failures surface as ImageStateException
 * codes. createShareIntent writes a bitmap to a cache temp file and sends it through a
 * FileProvider content URI. A lazily created notification channel instance is kept in a static
 * field.
 */
package app.notify

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import items.AdTarget
import app.feed4.ViewHolder
import app.files.FileUtils
import kotlin.ranges.IntRange
import app.result.Failure
import app.share.ShareImageWriter
import app.storage.StorageUtils
import app.ui.Someuiutil
import app.util2.AppHelper
import app.util2.ExifUtils
import image.CompressOptions
import image.ImageStateException
import java.io.File
import java.io.IOException
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import com.pelrano.memedroid.R

abstract class BaseAdapter2 {

    companion object {
        @JvmStatic
        @Throws(ImageStateException::class)
        fun scaleImage(f: File?, options: CompressOptions): File? {
            if (f == null || !f.exists()) {
                throw ImageStateException(1)
            }
            // maxHeight serves below as the smallest allowed side and maxWidth as the output
            // bound, so the minimum may not exceed the bound.
            if (options.maxHeight > options.maxWidth) {
                throw ImageStateException(1)
            }
            val origBmpOpts = BitmapFactory.Options()
            // A bounds-only decode fills width, height and MIME type without allocating pixels.
            origBmpOpts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(f.getAbsolutePath(), origBmpOpts)
            val orignWidth = origBmpOpts.outWidth
            val origHeight = origBmpOpts.outHeight
            if (orignWidth <= 0 || origHeight <= 0) {
                throw ImageStateException(2)
            }
            // Both sides must reach maxHeight, so an image smaller than that in either direction
            // fails with code 3.
            if (orignWidth < options.maxHeight || origHeight < options.maxHeight) {
                throw ImageStateException(3)
            }
            val aspect = orignWidth.toFloat() / origHeight.toFloat()
            // E.g. maxRatio 3 accepts aspect ratios from about 0.33 to 3, covering both portrait
            // and landscape.
            if (aspect > options.maxRatio || aspect < 1.0f / options.maxRatio) {
                throw ImageStateException(4)
            }
            val origFormat = compressFormatOf(origBmpOpts.outMimeType)
            var imageMaxSide = orignWidth.toFloat()
            val imageMinSide = origHeight.toFloat()
            val maxSide = options.maxWidth.toFloat()
            // Factor is the longer side over maxWidth; e.g. 4000x3000 with maxWidth 1000 gives 4.
            var factor = max(imageMaxSide / maxSide, imageMinSide / maxSide)
            var orientation = 0
            try {
                orientation = ExifUtils.getExifRotation(f)
            } catch (e: IOException) {
                // an unreadable orientation is treated as no rotation
            }
            val userFormatCoincidesOriginalFormat =
                (options.format == null && origFormat != null) || (options.format != null && origFormat == options.format)
            // The original file is returned untouched only when no shrinking, format change, size
            // reduction or rotation is needed.
            if (factor <= 1f && userFormatCoincidesOriginalFormat && f.length() < options.maxFileSize && orientation == 0) {
                return f
            }
            // Clamping stops images already within bounds from being upscaled.
            if (factor < 1f) {
                factor = 1f
            }
            if (options.format == null) {
                // With no requested format, the source format is used, which may be
                // null; saveBitmap then falls back to JPEG.
                options.format = compressFormatOf(origBmpOpts.outMimeType)
            }
            // Largest power of two not above factor: 4 gives 4, 3 gives 2, 1 gives 1.
            var sampleSize = 2.0.pow(floor(ln(factor.toDouble()) / ln(2.0))).toInt()
            val hasToBeRotated = orientation != 0
            if (sampleSize < 1) sampleSize = 1
            val decBmpOpts = BitmapFactory.Options()
            decBmpOpts.inMutable = false
            decBmpOpts.inPurgeable = true
            decBmpOpts.inSampleSize = sampleSize
            var source: Bitmap? = null
            var decoded = false
            if (!decBmpOpts.inJustDecodeBounds) {
                try {
                    // Decoding from bytes is tried first; only an exception falls back to the
                    // path, while a null result counts as decoded and fails below with code 2.
                    val bytes = FileUtils.readBytes(f)
                    source = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decBmpOpts)
                    decoded = true
                } catch (e: Exception) {
                    // fall back to decoding from the file path below
                }
            }
            if (!decoded) {
                source = BitmapFactory.decodeFile(f.absolutePath, decBmpOpts)
            }
            val sampledBitmap = (if (hasToBeRotated && source != null) {
                try {
                    // Rotation is read again; an IOException here keeps the unrotated bitmap.
                    val _orientation = ExifUtils.getExifRotation(f)
                    if (_orientation != 0) {
                        val matrix = Matrix()
                        matrix.preRotate(_orientation.toFloat())
                        val rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                        // The source is recycled once the rotated copy has been made.
                        source.recycle()
                        rotatedBitmap
                    } else {
                        source
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    source
                }
            } else {
                source
            }) ?: throw ImageStateException(2)
            // Remaining scale after subsampling: factor 3 with sample 2 leaves 1.5, shrinking each
            // side to two thirds; factor 4 with sample 4 leaves 1.
            factor /= sampleSize.toFloat()
            val previousBitmsp = sampledBitmap
            // A remainder within 0.1 of 1 skips the resize, e.g. 1.05.
            val scaledBitmap = if (abs(factor - 1f) < 0.1f) previousBitmsp else {
                val resized = Bitmap.createScaledBitmap(previousBitmsp, (previousBitmsp.width.toFloat() / factor).toInt(), (previousBitmsp.height.toFloat() / factor).toInt(), true)
                previousBitmsp.recycle()
                resized
            }
            val outputFile: File
            try {
                outputFile = saveBitmap(scaledBitmap, options)
            } catch (ex: IOException) {
                throw ImageStateException(5)
            } finally {
                // The bitmap is recycled whether saving succeeds or not; an IOException becomes
                // code 5.
                scaledBitmap.recycle()
            }
            return outputFile
        }

        @JvmStatic
        fun toFailure(exception: Throwable): Failure = Failure(exception)

        @JvmStatic
        @Throws(IOException::class)
        fun createShareIntent(
            context: Context,
            url: String?,
            bitmap: Bitmap,
            fileName: String?,
            model: String?
        ): Intent {
            var outputFile: File? = null
            var outputUri: Uri?
            val cache = StorageUtils.getCacheDir(context)
            // Without a cache directory no temp file exists, which ends in the IOException below.
            val tempFile = if (cache == null) {
                null
            } else {
                if (!cache.exists()) {
                    cache.mkdirs()
                }
                File.createTempFile(context.getString(R.string.app_display_name), ".jpeg", cache)
            }
            if (tempFile != null) {
                outputFile = ShareImageWriter.writeBitmap(context, bitmap, tempFile, fileName)
            }
            // A null result from the writer also ends here.
            if (outputFile == null) {
                throw IOException()
            }
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws.
            outputUri = androidx.core.content.FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                outputFile
            )
            val subject = context.getString(R.string.share_image_subject)
            val text = Someuiutil.twoModel(model, "  \n")
                .append(context.getString(R.string.share_image_footer))
                .toString()
            val share =
                if (outputUri != null) {
                    Intent(Intent.ACTION_SEND).apply {
                        putExtra(Intent.EXTRA_STREAM, outputUri)
                        type = "image/jpeg"
                        if (subject != null) {
                            putExtra(Intent.EXTRA_SUBJECT, subject)
                        }
                        if (text != null) {
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                        // The source url travels as a plain extra beside the image.
                        putExtra("url", url)
                    }
                } else {
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        if (subject != null) {
                            putExtra(Intent.EXTRA_SUBJECT, subject)
                        }
                        if (text != null) {
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                    }
                }

            // The grant flags let the receiving app open the content URI without its own storage
            // access.
            val newIntent = share.apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            newIntent.apply {
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            return newIntent
        }

        @JvmStatic
        fun compressFormatOf(str: String?): Bitmap.CompressFormat? {
            // A type must start with image/ and end in jpeg or png; e.g. image/jpeg gives JPEG,
            // while image/jpg or image/webp give null.
            return if (str == null) null else if (str.startsWith("image/") && str.endsWith("jpeg")) Bitmap.CompressFormat.JPEG else if (str.startsWith("image/") && str.endsWith("png")) Bitmap.CompressFormat.PNG else null
        }

        @JvmField
        var instance2: NotificationChannelCreator? = null

        @JvmStatic
        fun getInstance(context: Context): ChannelRegistry {
            // The second check inside the lock stops a caller that waited on it from creating
            // another instance; the context from the first call is the one kept.
            if (instance2 == null) {
                synchronized(BaseAdapter2::class.java) {
                    if (instance2 == null) {
                        instance2 = NotificationChannelCreator(context)
                    }
                }
            }
            return instance2!!
        }

        @JvmStatic
        @Throws(ImageStateException::class, IOException::class)
        fun saveBitmap(source: Bitmap, compressOptions: CompressOptions): File {
            // Every attempt overwrites this same file.
            val targetFile = compressOptions.fileProvider.createFile()
            val maxFileSize = compressOptions.maxFileSize
            var format = compressOptions.format
            if (format == null) {
                format = Bitmap.CompressFormat.JPEG
            }
            // The first attempt is at quality 85; a failed write is code 5.
            if (!AppHelper.saveBitmap(source, targetFile, format, 85))
                throw ImageStateException(5)
            // Retries when the file is missing, empty or not strictly below maxFileSize.
            if (!targetFile.exists() || targetFile.length() <= 0 || targetFile.length() >= maxFileSize) {
                // lower the quality step by step until the file fits the size limit
                var quality = 80
                // Tries qualities 80, 75, 70 and 65; if none fits, code 6.
                while (quality >= 65) {
                    Log.e("GeckoLog", "$quality>=65 $maxFileSize vs ${targetFile.length()}")
                    if (!AppHelper.saveBitmap(source, targetFile, format, quality))
                        throw ImageStateException(5)
                    if (targetFile.exists() && targetFile.length() > 0 && targetFile.length() < maxFileSize)
                        return targetFile
                    quality -= 5
                }
                throw ImageStateException(6)
            } else {
                return targetFile
            }
        }

        @JvmStatic
        fun throwOnFailure(result: Any?) {
            // Any other value passes through silently.
            if (result is Failure) throw result.exception
        }

        @JvmStatic
        fun Int.rangeUntil(other: Int): IntRange {
            // At Int.MIN_VALUE, other - 1 would wrap to Int.MAX_VALUE, so an empty range is
            // returned; otherwise e.g. 2 until 5 is 2..4 and 5 until 5 is empty.
            if (other <= kotlin.Int.Companion.MIN_VALUE) return IntRange.EMPTY
            return IntRange(this, other - 1)
        }


        @JvmStatic
        fun bindAuthor(holder: ViewHolder, adItem: AdTarget) {
            // A null author clears the view's text; otherwise the text is "by " followed by
            // author.first.
            val modifiedDescription = if (adItem.author == null) null else "by ${adItem.author.first}"
            holder.authorView.text = modifiedDescription
        }
    }

}
