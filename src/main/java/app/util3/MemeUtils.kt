/*
 * Builds avatar URLs, keeps one lazily created AnalyticsSession, and builds share intents. A share
 * intent exposes a file through FileProvider and attaches the meme's texts, tags and template id
 * via putPostExtras. The object also calls methods by reflection, with names produced by
 * decodeRepeatedly through Codec. durationOfInt and durationOfLong pack a duration into one Long
 * whose lowest bit marks nanoseconds (0) or milliseconds (1); durationOfInt passes units above
 * seconds on to durationOfLong.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.errors3.Codec
import app.errors3.MessageException
import app.util.CommonUtils
import com.pelrano.memedroid.framework.App
import viewitems.SortKey
import viewitems.TextItem
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object MemeUtils {
  var instance: AnalyticsSession? = null

  @JvmStatic
  fun avatarUrl(username: String?): String? {
    return if (username == null) null else {
      val encoded = try {
        URLEncoder.encode(username, "UTF-8")
      } catch (e: UnsupportedEncodingException) {
        return null
      }
      CommonUtils.plainConcat(
          CommonUtils.concatTwo("https://appv2.avatars.example/user_profile/get_user_avatar?username=", encoded),
          "&thumb=1"
      )
    }
  }

  @JvmStatic
  @Synchronized
  fun getInstance(context: Context): AnalyticsSession {
    return instance ?: (context.applicationContext as App).appComponent.let { component ->
      val appContext = component.appContext.get() as Context
      // The collector's return value is not kept.
      component.analyticsCollector.get()
      AnalyticsSession(appContext)
    }.also { instance = it }
  }

  // Looks up an object and one of its methods by reflection, using method names decoded at runtime.
  @JvmStatic
  fun hashWithReflection(context: Context): Any? {
    // Any failure in this first lookup prints the stack trace and ends with null before the second
    // method is looked up.
    val gecko: Any? = try {
      context.javaClass.getMethod(decodeRepeatedly("WjJWMFVHRmphMkZuWlUxaGJtRm5aWEk9Cg==".toByteArray(), 2))
          .invoke(context)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
    return try {
      if (gecko == null) {
        return null
      }
      // The second method takes a String and an int; the String comes from a third reflective call
      // on the context, or "" if that fails, and the int is the constant 64.
      val method = gecko.javaClass.getMethod(
          decodeRepeatedly("WjJWMFVHRmphMkZuWlVsdVptOD0K".toByteArray(), 2),
          String::class.java,
          Integer.TYPE
      )
      method.invoke(
          gecko,
          try {
            context.javaClass.getMethod(decodeRepeatedly("WjJWMFVHRmphMkZuWlU1aGJXVT0=".toByteArray(), 2))
                .invoke(context)!!.toString()
          } catch (e: Exception) {
            ""
          },
          64
      )
    } catch (e: Exception) {
      null
    }
  }


  @Throws(IOException::class)
  @JvmStatic
  fun createShareIntent(
    context: Context,
    item: SortKey,
    fileUri: Uri?
  ): Intent {
    val intent = Intent("android.intent.action.SEND")
    // A null Uri or a Uri without a path raises IOException. The authority is the package name
    // plus ".fileprovider"; FileProvider throws IllegalArgumentException for files outside its
    // configured paths.
    if (fileUri == null) {
      throw IOException("File not found")
    }
    val filePath = fileUri.path ?: throw IOException()
    val uri = FileProvider.getUriForFile(
      context, context.packageName + ".fileprovider", File(filePath)
    )
    intent.putExtra("android.intent.extra.STREAM", uri)
    intent.type = "image/jpeg"
    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app read the
    // content Uri.
    intent.addFlags(1)
    putPostExtras(intent, item)
    return intent
  }

  // Decodes the bytes the given number of times and returns the result as text.
  @JvmStatic
  fun decodeRepeatedly(
    byteArray: ByteArray,
    i: Int
  ): String {
    return try {
      // Decoding recurses i times, so i=2 decodes twice; i below 1 returns the bytes as text in
      // the platform charset, and a MessageException at any depth gives "".
      if (i < 1) String(byteArray) else decodeRepeatedly(
          Codec.decode(byteArray, byteArray.size), i - 1
      )
    } catch (decode: MessageException) {
      ""
    }
  }

  @JvmStatic
  fun putPostExtras(
    intent: Intent,
    sortKey: SortKey
  ) {
    // Slots follow text item order, and a text the user left empty stays null in the array.
    val array = arrayOfNulls<String>(sortKey.textItems.size)
    val length = sortKey.textItems.size
    for (i in 0 until length) {
      // The cast throws if an element is not a TextItem.
      val textItem = sortKey.textItems[i] as TextItem
      array[i] = textItem.fallbackText
    }
    intent.putExtra("memeText", array)
    val tags = sortKey.tags
    if (tags != null) {
      intent.putExtra("tags", tags.joinToString(","))
    }
    val templateId = sortKey.templateId
    // A template id of zero or below adds no extra.
    if (templateId > 0) {
      intent.putExtra("template_id", templateId.toString())
    }
  }

  // Encodes the value as nanoseconds shifted left by one.
  fun durationOfInt(
    rawValue: Int,
    unit: p5.c
  ): Long {
    // This relies on the unit ordering. An Int in seconds always fits: 2^31 seconds is about
    // 2.1e18 ns, and doubling gives about 4.3e18, below Long.MAX_VALUE. Example: 3 s becomes
    // 3,000,000,000 ns, encoded as 6,000,000,000.
    return if (unit <= p5.c.SECONDS) {
      AppUtils.convertDuration(rawValue.toLong(), unit, p5.c.NANOSECONDS).shl(1)
    } else {
      durationOfLong(rawValue.toLong(), unit)
    }
  }

  // Encodes the value as nanoseconds shifted left by one when it fits, otherwise as
  // clamped milliseconds shifted left by one with the lowest bit set.
  fun durationOfLong(
    rawValue: Long,
    unit: p5.c
  ): Long {
    // maxTh is the largest magnitude in this unit whose nanosecond value stays below 2^62, so the
    // left shift cannot overflow; for seconds it is about 4,611,686,018.
    val maxTh = AppUtils.convertDuration(
        4611686018426999999L, p5.c.NANOSECONDS, unit
    )
    if (-maxTh <= rawValue && rawValue <= maxTh) {
      return AppUtils.convertDuration(rawValue, unit, p5.c.NANOSECONDS).shl(1)
    }
    // The milliseconds are clamped to ±(2^62−1) so that doubling and adding 1 stays in range; the
    // odd result tells this form apart from the even nanosecond form.
    val millis = p5.c.MILLISECONDS.a.convert(rawValue, unit.a)
        .coerceIn(-4611686018427387903L, 4611686018427387903L)
    return millis.shl(1) + 1L
  }
}
