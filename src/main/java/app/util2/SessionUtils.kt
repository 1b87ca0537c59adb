/*
 * Keeps process-wide login state and a set of unrelated utilities. loginState is shared:
 * restoreLoginState derives it from saved preferences only while it is still 0, and logout clears
 * the saved user keys and sets it to 2. loginWithSavedCredentials sends the stored user id and
 * password as a login_by_id request and calls logout whenever the response reports success or
 * error. The remaining helpers read EXIF rotation, reorient bitmaps using a Glide BitmapPool, draw
 * a random int from an inclusive range, add suppressed exceptions and render stack traces as text.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.media.ExifInterface
import android.preference.PreferenceManager
import app.account2.LoginController
import app.api.ApiRequest
import app.api.response.ApiResponse
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import app.platform.SdkVersion
import kotlin.ranges.IntRange
import app.random2.RandomImpl
import app.random2.RandomSource
import app.reflect.ThrowableReflection
import app.util.StringChecks
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

object SessionUtils {
    @JvmField
    var cache: LoginController? = null
    /**
     * 0 means not yet restored. restoreLoginState sets 1 for a complete saved login and 2
     * otherwise, and logout also sets 2.
     */
    @JvmField
    var loginState = 0

    /**
     * Suppressing an exception into itself is skipped, since Throwable.addSuppressed rejects
     * self-suppression. A null sdkVersion takes the direct call. If the reflected method is null,
     * nothing is recorded.
     */
    fun Throwable.addSuppressedCompat(exception: Throwable) {
        if (this !== exception) {
            val sdkVersion = SdkVersion.sdkVersion
            // Below API 19 addSuppressed is only reachable through reflection
            if (sdkVersion != null && sdkVersion < 19) {
                ThrowableReflection.addSuppressed?.invoke(this, exception)
            } else {
                addSuppressed(exception)
            }
        }
    }

    fun loginWithSavedCredentials(context: Context): ApiResponse {
        // A missing user_id reads as 0 and a missing password as null, and both are sent
        // unchanged.
        val userId = PreferenceManager.getDefaultSharedPreferences(context).getLong("user_id", 0L)
        val password = PreferenceManager.getDefaultSharedPreferences(context).getString("password", null)
        val appHelper = AppHelper.getInstance(context)
        val response: ApiResponse
        // When StringChecks.isValid rejects appHelper.context, no request is sent and a locally
        // built response with errorCode 8006 is returned.
        if (!StringChecks.isValid(appHelper.context)) {
            response = ApiResponse()
            response.errorCode = 8006
        } else {
            response = ApiResponse()
            val apiClient = appHelper.getApiClient()
            val request = ApiRequest("login_by_id", 0)
            request.addParam(userId, "user_id")
            request.addParam(password, "encrypted_password")
            apiClient.execute(response, request)
            // Only a successful response has its loginInfo saved through the session store.
            if (response.isSuccess) {
                val user = response.loginInfo
                val sessionStore = appHelper.getSessionStore()
                sessionStore.saveSession(user)
            }
        }
        // Both success and error end in logout, which wipes the saved user keys and sets
        // loginState to 2. A response that is neither leaves them in place.
        if (response.isSuccess) {
            logout(context)
        } else if (response.isError) {
            logout(context)
        }
        return response
    }

    fun clearUserData(context: Context) {
        // All saved user keys are removed in one editor. apply updates the in-memory preferences
        // at once and writes to disk later.
        val preferences = PreferenceManager.getDefaultSharedPreferences(context).edit()
        preferences.remove("user_id")
        preferences.remove("login")
        preferences.remove("password")
        preferences.remove("user_email")
        preferences.remove("user_country")
        preferences.remove("user_rank")
        preferences.remove("user_score")
        preferences.remove("user_status")
        preferences.remove("user_avatar_url")
        preferences.remove("user_logged")
        preferences.apply()
    }

    @Throws(IOException::class)
    fun getExifRotation(file: File): Int {
        // A missing Orientation tag reads as normal. Flip and transpose values also give 0, so
        // only the three pure rotations return a nonzero angle. ExifInterface throws IOException
        // when the file cannot be read.
        val orientation = ExifInterface(file.absolutePath).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    /**
     * Locks on the SessionUtils object, so concurrent logout calls run one after another.
     */
    @Synchronized
    fun logout(context: Context) {
        clearUserData(context)
        loginState = 2
    }

    /**
     * The value is drawn from RandomImpl.DEFAULT over the inclusive range. For example, 5..9 calls
     * nextIntRange(5, 10). When last is Int.MAX_VALUE, the window is shifted down by one and 1 is
     * added back. The full Int range uses nextInt2.
     */
    fun RandomSource.randomIntInRange(range: IntRange): Int {
        val int: Int
        val origin: Int = range.first
        val end = range.last
        int = when {
            range.isEmpty() -> {
                throw IllegalArgumentException("Cannot get random in empty range: ${range}")
            }
            end < Int.MAX_VALUE -> RandomImpl.DEFAULT.nextIntRange(origin, end + 1)
            origin > Int.MIN_VALUE -> RandomImpl.DEFAULT.nextIntRange(origin - 1, end) + 1
            else -> RandomImpl.DEFAULT.nextInt2()
        }
        return int
    }

    fun rotateBitmap(bitmap: Bitmap, pool: BitmapPool, orientation: Int): Bitmap {
        val matrix = Matrix()
        // Values 2 to 8 each set a rotation, a horizontal mirror or both. Any other value leaves
        // the matrix as identity, and the input bitmap is returned as is.
        when (orientation) {
            2 -> {
                matrix.setScale(-1F, 1F)
            }
            3 -> {
                matrix.setRotate(180F)
            }
            4 -> {
                matrix.setRotate(180F)
                matrix.postScale(-1F, 1F)
            }
            5 -> {
                matrix.setRotate(90F)
                matrix.postScale(-1F, 1F)
            }
            6 -> {
                matrix.setRotate(90F)
            }
            7 -> {
                matrix.setRotate(-90F)
                matrix.postScale(-1F, 1F)
            }
            8 -> {
                matrix.setRotate(-90F)
            }
        }
        if (matrix.isIdentity) {
            return bitmap
        }
        // The mapped source bounds give the output size and offset. A 400x300 bitmap rotated 90
        // maps to a 300x400 rect with left -300, so postTranslate(300, 0) moves the result back to
        // the origin.
        val rectF = RectF(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
        matrix.mapRect(rectF)
        val roundToInt: Int = Math.round(rectF.width())
        val roundToInt2: Int = Math.round(rectF.height())
        // A bitmap without a config falls back to ARGB_8888. The pool is tried first, and a new
        // bitmap is created only if it yields null.
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        val createBitmap = pool.get(roundToInt, roundToInt2, config)
                ?: Bitmap.createBitmap(roundToInt, roundToInt2, config)
        matrix.postTranslate(-rectF.left, -rectF.top)
        // The source bitmap is neither recycled nor returned to the pool here, so the caller still
        // owns it.
        Canvas(createBitmap).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
        return createBitmap
    }

    fun stackTraceToString(e: Exception): String {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        e.printStackTrace(printWriter)
        // Flushing moves anything buffered in printWriter into stringWriter before it is read.
        printWriter.flush()
        return stringWriter.toString()
    }

    fun restoreLoginState(context: Context) {
        // Runs only while loginState is 0, so once this method or logout has set it, later calls
        // change nothing.
        if (loginState == 0) {
            var state = 2
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (sharedPreferences.contains("login") && sharedPreferences.contains("password") && sharedPreferences.contains("user_id")) {
                state = 1
            }

            // State 1 requires login, password, user_id and user_logged to all be present.
            // Otherwise every saved user key is cleared and the state is 2.
            val valid = sharedPreferences.contains("user_logged")
            if (state != 1 || !valid) {
                clearUserData(context)
                state = 2
            } else {
                val userId = sharedPreferences.getLong("user_id", 0L)
                val password = sharedPreferences.getString("password", null)
                // Even with all keys present, a non-positive id or a null password clears the
                // data. For example, a user_id of 0 gives state 2.
                if (userId <= 0 || password == null) {
                    clearUserData(context)
                    state = 2
                }
            }
            loginState = state
        }
    }
}
