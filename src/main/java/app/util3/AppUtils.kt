/*
 * Collects small helpers: unit conversion, quiet closing, turning a Uri into a File, building a
 * hashed device identifier, a premium check and an info dialog. getFileFromUri first reads a file
 * path from the content provider. If that query throws IllegalArgumentException, it copies the
 * stream into the cache directory through copyUriToTempFile, which relies on closeQuietly to
 * release both streams. getDeviceIdentifier falls back to a random id in the default shared
 * preferences, so later calls return the same value until those preferences are cleared.
 */
package app.util3

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.integrity.EnvironmentChecker
import app.util2.AppHelper
import app.util2.SessionManager
import com.pelrano.memedroid.R
import hashing.HashUtils
import ui.ArgumentsDialogFragment
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

object AppUtils {
  var store: EnvironmentChecker? = null
  fun convertDuration(
    duration: Long,
    sourceUnit: p5.c,
    targetUnit: p5.c
  ): Long {
    // The target unit's `a` performs the conversion with the source unit's `a` as argument, so the
    // result is expressed in targetUnit.
    return targetUnit.a.convert(duration, sourceUnit.a)
  }

  fun closeQuietly(closeable: Closeable?) {
    // Any Throwable from close is swallowed, so a failed close inside a finally block cannot
    // replace the caller's result or original exception.
    try {
      if (closeable != null) {
        closeable.close()
      } else {
        return
      }
    } catch (e: Throwable) {
    }
  }


  fun getFileFromUri(
    context: Context,
    contentResolver: ContentResolver,
    uri: Uri?
  ): File? {
    if (uri == null) {
      return null
    }
    if ("file" == uri.scheme) {
      // The path is used as given, without checking that the file exists; `!!` throws if the Uri
      // has no path.
      return File(uri.path!!)
    }
    if ("content" == uri.scheme) {
      val projection = arrayOf("_data", "_display_name")
      var cursor: Cursor? = null
      try {
        cursor = contentResolver.query(uri, projection, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
          // Gallery3d provider Uris read the display name column, all others the _data column;
          // getColumnIndex gives -1 for a missing column, which is checked next.
          val columnIndex =
            if (uri.toString().startsWith("content://com.google.android.gallery3d")) cursor.getColumnIndex(
                "_display_name"
            ) else cursor.getColumnIndex("_data")
          if (columnIndex != -1) {
            val str = cursor.getString(columnIndex)
            if (!TextUtils.isEmpty(str)) {
              return File(str)
            }
          }
        }
      } catch (e: IllegalArgumentException) {
        // An IllegalArgumentException from the query falls back to copying the stream, while a
        // SecurityException ends at the final null; the finally block closes the cursor in both
        // cases.
        return copyUriToTempFile(context, contentResolver, uri)
      } catch (e2: SecurityException) {
      } finally {
        cursor?.close()
      }
    }
    return null
  }

  fun copyUriToTempFile(
    context: Context, contentResolver: ContentResolver, uri: Uri?
  ): File? {
    if (uri == null) {
      return null
    }
    var open: FileInputStream? = null
    var str: String? = null
    var fileOutputStream: FileOutputStream? = null
    try {
      val fileDescriptor = contentResolver.openFileDescriptor(
          uri, "r"
      )!!.fileDescriptor
      open = FileInputStream(fileDescriptor)
      // Each call creates a new temp file in the cache directory, which is not deleted here.
      val absolutePath = File.createTempFile(
          "image", "tmp", context.cacheDir
      ).absolutePath
      fileOutputStream = FileOutputStream(absolutePath)
      val buffer = ByteArray(4096)
      while (true) {
        val read = open.read(buffer)
        if (read == -1) {
          break
        }
        fileOutputStream.write(buffer, 0, read)
      }
      // str is set only after the whole copy succeeds, so an IOException partway through makes the
      // method return null.
      str = absolutePath
    } catch (unused: IOException) {
    } finally {
      closeQuietly(open)
      closeQuietly(fileOutputStream)
    }
    return if (str == null) null else File(str)
  }

  // Builds an identifier from the device ids, or from a random id kept in the preferences, and hashes it.
  fun getDeviceIdentifier(context: Context): String? {
    val hashCode = Settings.Secure.getString(
        context.contentResolver,
        "android_id"
    )
    var telephonyId: String? = null
    if (ContextCompat.checkSelfPermission(
            context,
            "android.permission.READ_PHONE_STATE"
        ) == PackageManager.PERMISSION_GRANTED
    ) {
      try {
        val telephonyManager = context.getSystemService("phone") as TelephonyManager?
        telephonyId = telephonyManager?.deviceId
      } catch (e: SecurityException) {
      }
    }
    var result: String? = null
    // Because && binds tighter than ||, this reads as (usable android id) or (telephony id
    // present); with android id null and telephony id "123", the UUID's high half is the hash of
    // "", which is 0.
    if (hashCode != null && !hashCode.equals(
            "9774d56d682e549c"
        ) && !hashCode.equals("0000000000000000") || telephonyId != null
    ) {
      val hashCode2 = (hashCode ?: "").hashCode()
      val str = (telephonyId ?: "").hashCode()
      // The high 64 bits are the android id hash sign-extended, the low 64 the telephony hash
      // shifted left 32, so the lowest 32 bits are always zero.
      result = UUID(hashCode2.toLong(), str.toLong().shl(32)).toString()
    }
    if (result == null) {
      val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
          context
      )
      result = defaultSharedPreferences.getString("gecko_com_id", null)
      if (result == null) {
        result = "9774d56d682e549c"
        try {
          val uuid = UUID.randomUUID().toString()
          val instance = MessageDigest.getInstance("MD5")
          instance.update(
              uuid.toByteArray(), 0, uuid.length
          )
          // The MD5 of a random UUID is printed as 32 uppercase hex digits and cut to the first
          // 16; if hashing throws, the constant assigned above is what gets stored.
          result =
            String.format("%032X", BigInteger(1, instance.digest())).substring(0, 16)
        } catch (e3: Exception) {
        }
        // commit writes synchronously; after one failure the calling thread sleeps 500 ms, retries
        // once, then throws.
        if (!defaultSharedPreferences.edit().putString(
                "gecko_com_id",
                result
            ).commit()
        ) {
          SystemClock.sleep(500L)
          if (!defaultSharedPreferences.edit().putString(
                  "gecko_com_id",
                  result
              ).commit()
          ) {
            throw RuntimeException("Could not write in shared prefs")
          }
        }
      }
    }
    // Whichever source produced the value, it is passed through HashUtils with SHA-256 before
    // being returned.
    return HashUtils.hash(
        result ?: "unknown",
        "SHA-256"
    )
  }

  // True for the package with the matching suffix, otherwise only for an authenticated session
  // whose value lies between 1 and 100.
  fun isPremiumUser(context: Context): Boolean {
    // The suffix is built from bytes at runtime; the helper instance is cast to SessionManager,
    // and the range 1..100 includes both ends, so 0 or 101 fails.
    return if (!context.packageName.endsWith(String(byteArrayOf(112, 114, 111)))) {
      (AppHelper.getInstance(context) as SessionManager).sessionStore.let {
        it.isAuthenticated && it.expiresAt in 1..100
      }
    } else true
  }

  fun showInfoDialog(
    activity: FragmentActivity,
    infoText: String
  ) {
    val title: String = activity.let {
      activity.getString(
          R.string.info
      )
    }
    val positive: String = activity.let { activity.getString(R.string.ok) }
    // Each map holds one entry; the loops below create the arguments Bundle on first use and put
    // all three strings into that same Bundle.
    val titleParams = mapOf("OTjf1a6nsr" to title)
    val infoTextParams = mapOf("0dKNZWp8cb" to infoText)
    val okParams = mapOf("8Cj1Vs7LEz" to positive)
    ArgumentsDialogFragment().apply {
      titleParams.forEach { (key, value) -> (arguments ?: Bundle().also { arguments = it }).putString(key, value) }
      infoTextParams.forEach { (key, value) -> (arguments ?: Bundle().also { arguments = it }).putString(key, value) }
      okParams.forEach { (key, value) -> (arguments ?: Bundle().also { arguments = it }).putString(key, value) }
    }
        .apply {
          // show throws IllegalStateException once the activity has saved its state; it is
          // swallowed, so the dialog is simply not shown.
          try {
            show(activity.supportFragmentManager, "IJiuKJIUk_FADS")
          } catch (e: IllegalStateException) {
          }
        }
  }
}
