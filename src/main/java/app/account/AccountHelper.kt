/*
 * Groups stateless account helpers that can be called in any order. They list device account names
 * that look like email addresses, wrap an Initializer in a SynchronizedLazy, build a UserInfo2
 * from a profile JSON object, check an image file against the limits carried by an ImageInfo, and
 * create an interface proxy. Subclasses only supply prepare and release.
 */
package app.account

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.util.Pair
import app.profile2.UserInfo2
import app.result.SynchronizedLazy
import app.functional.Initializer
import app.util.StringChecks
import image.ImageErrorException
import image.ImageInfo
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import org.json.JSONException
import org.json.JSONObject

abstract class AccountHelper {
    companion object {
        /**
         * Returns null when no handler is given. Otherwise it builds a dynamic proxy that
         * implements only type and is defined in this class's loader, so every call on the result
         * goes to handler. type must then be non-null or the !! throws.
         */
        fun createProxy(type: Class<*>?, handler: InvocationHandler?): Any? {
            return if (handler == null) null else type!!.cast(
                Proxy.newProxyInstance(
                    AccountHelper::class.java.classLoader,
                    arrayOf(type),
                    handler
                )
            )
        }

        // Получаем список аккаунтов устройства
        fun getDeviceAccountNames(context: Context): List<String> {
            // If neither the caller nor this app holds GET_ACCOUNTS, an empty list is returned and
            // AccountManager is never queried.
            val permission = Manifest.permission.GET_ACCOUNTS
            //проверка на наличие разрешения
            return if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                val accounts: Array<Account> = AccountManager.get(context).accounts
                // The list is sized for every account, but only names passing StringChecks.isEmail
                // are kept, in AccountManager order and with duplicates kept.
                val emails: MutableList<String> =
                    ArrayList(accounts.size)
                for (account in accounts) {
                    if (StringChecks.isEmail(account.name)) {
                        emails.add(account.name)
                    }
                }
                emails
            } else {
                emptyList()
            }
        }

        //ленивая загрузка данных
        fun lazyValue(initializer: Initializer): SynchronizedLazy<Any> {
            return SynchronizedLazy(initializer)
        }

        // Парсим данные профиля пользователя
        @Throws(JSONException::class)
        fun parseUserProfile(obj: JSONObject): UserInfo2 {
            // Absent optional fields fall back to "", 0 or false. rank_position and score use
            // getInt, so a missing or non-numeric value there throws JSONException.
            val userInfo =
                UserInfo2()
            // stats starts as an empty list, so it is non-null even when the JSON has no stats
            // key.
            userInfo.stats = ArrayList<Any>()
            userInfo.username = obj.optString("username")
            // isNull is true for both an absent key and JSON null. Together with the empty check
            // below, status ends up either null or non-empty text.
            var status: String? = if (obj.isNull("status")) null else obj.optString("status")
            if (status != null && status.isEmpty()) {
                status = null
            }
            userInfo.status = status
            userInfo.country = obj.optString("country")
            userInfo.minScoreToModerate = obj.optInt("min_score_to_moderate", 0)
            // As with status, both a missing key and JSON null give a null avatar URL, while an
            // empty string is kept.
            userInfo.avatarUrl = if (obj.isNull("avatar_url")) null else obj.optString("avatar_url")
            userInfo.rankPosition = obj.getInt("rank_position")
            userInfo.score = obj.getInt("score")
            userInfo.followed = obj.optBoolean("is_followed", false)
            userInfo.followedCount = obj.optInt("followed_count")
            userInfo.followersCount = obj.optInt("followers_count")
            userInfo.uploadsCount = obj.optInt("uploads_count")

            //парсим статистику
            if (obj.has("stats")) {
                val array = obj.getJSONArray("stats")
                // Each entry needs an int id and a numeric value, which is narrowed to Float. One
                // malformed entry throws and aborts the whole parse.
                val stats = ArrayList<Pair<Int, Float>>(array.length())
                for (i in 0 until array.length()) {
                    val statObj = array.getJSONObject(i)
                    val id = statObj.getInt("id")
                    val value = statObj.getDouble("value").toFloat()
                    stats.add(Pair(id, value))
                }
                userInfo.stats = stats
            }
            return userInfo
        }

        // Валидация изображения
        @Throws(ImageErrorException::class)
        fun validateImageFile(file: File, imageInfo: ImageInfo) {
            // Checks run in order and the first failure throws. Code 1 is raised for a missing
            // file or for an ImageInfo whose height exceeds its width. Code 7 is raised when the
            // file is longer than imageInfo.size bytes.
            if (!file.exists()) {
                throw ImageErrorException(1)
            } else if (imageInfo.height > imageInfo.width) {
                throw ImageErrorException(1)
            } else if (file.length() > imageInfo.size) {
                throw ImageErrorException(7)
            }
            // inJustDecodeBounds fills only outWidth and outHeight, without allocating pixels.
            // Undecodable data leaves them non-positive, which leads to code 2.
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, opts)
            val width = opts.outWidth
            val height = opts.outHeight
            if (width > 0 && height > 0) {
                // Both sides must be at least imageInfo.height (else 3). The aspect ratio must lie
                // within 1/ratio to ratio in either orientation (else 4). Neither side may exceed
                // imageInfo.width (else 6). Example with height 200, width 1000, ratio 2: 600x300
                // passes, 700x300 has ratio 2.33 and gives 4, and 1200x800 gives 6.
                if (width >= imageInfo.height && height >= imageInfo.height) {
                    val ratio = width.toFloat() / height.toFloat()
                    if (ratio <= imageInfo.ratio && ratio >= 1.0f / imageInfo.ratio) {
                        if (width > imageInfo.width || height > imageInfo.width) {
                            throw ImageErrorException(6)
                        }
                    } else {
                        throw ImageErrorException(4)
                    }
                } else {
                    throw ImageErrorException(3)
                }
            } else {
                throw ImageErrorException(2)
            }
        }
    }

    /**
     * These two hooks are what subclasses implement; the companion helpers never call them and
     * need no instance.
     */
    abstract fun prepare()
    abstract fun release()

}
