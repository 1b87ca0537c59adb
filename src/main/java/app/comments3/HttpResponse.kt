/*
 * Packs many unrelated roles into one class, and the mode plus the two untyped slots, helper and
 * target, decide which role an instance plays. The secondary constructors fill those slots for
 * image loading, lock release, JSON serialization, toast display and the shared activity-level
 * instance. Callbacks branch on mode: mode 4 reports into a ReportTask and releases a latch, mode
 * 6 forwards session results to another HttpResponse, and other modes update a PostItem or a
 * FeedbackHost. Each method casts helper and target to the types its role expects, so calling a
 * method on an instance built for another role fails with a cast error.
 */
package app.comments3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.Key
import app.resource.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.model.ImageVideoWrapper
import com.pelrano.memedroid.views.widgets.MemeVideoView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.animation.AnimationCallback
import app.animation.AnimationProvider
import app.animation.FadeInAnimator
import app.animation.NoOpAnimations
import app.callback2.ItemCallback
import app.network.Callback
import app.feed5.VideoItemViewHolder
import items.BannerTarget
import app.comments.CommentJsonParser
import app.comments4.PostItem
import app.comments4.PostLoader
import app.settings.CallbackRouter
import app.subscription.ApiSession
import app.error.NovaException
import app.di2.MessageDialogHelper
import app.dialog.DialogConfig
import app.feedback.FeedbackHost
import app.feed2.FeedTracker
import app.ads2.ResponseUtils
import app.vote.AgreementCallback
import app.base2.ReportTask
import app.prefs.PrefsEditor
import app.api.ApiError
import app.http.HttpRequest
import app.tracker.RequestTracker
import app.image.ImageCache
import app.image.ImageExecutor
import app.image.ImageJob
import app.image.ImageLoadTask
import app.image.ImageManager
import app.image.ImageRequestParams
import app.image.ImageTask
import app.image.ImageUri
import app.keys.KeyGenerator
import app.json.JsonSerializer
import app.payload.CounterPayload
import app.payload.ItemPayload
import app.payload.PostPayload
import app.sort.SortEntry
import app.sort.SortKey
import app.sort.SortUser
import app.display.DisplayModeResolver
import app.tabs.TaskRunnable
import app.cache.LockEntry
import app.cache.LockManager
import views.PlaybackState
import views.VideoReadyCallback
import core.ActionHandler
import core.ApiClientProvider
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import org.json.JSONException
import org.json.JSONObject
import com.pelrano.memedroid.R

// mode selects which of the implemented roles an instance serves
class HttpResponse(val mode: Int, var helper: Any?, var target: Any?) : AnimationProvider, ItemCallback, Callback, ResourceDecoder<Any?, Any?>, Flow<Any?>, VideoReadyCallback {

    constructor(target: Any?, mode: Int) : this(mode, null, target)

    constructor(target: Any?, mode: Int, helper: Any?, flag: Boolean) : this(mode, helper, target)

    /**
     * Mode 7 is the image-loading role. loadImage reads helper as the ImageManager and target as
     * the URL, and this constructor leaves target null, so loadImage falls back to Uri.EMPTY.
     */
    constructor(manager: ImageManager) : this(7, manager, null)

    /**
     * Mode 1 pairs the bitmap, stored as target, with a fresh Paint as helper.
     */
    constructor(bitmap: Bitmap) : this(1, Paint(), bitmap)

    /**
     * Starts with null target and helper, then fills both only for modes 13 and 14; every other
     * mode leaves them null.
     */
    constructor(mode: Int) : this((null as Any?), mode) {
        when (this.mode) {
            13 -> {
                // Mode 13 backs releaseLock. The map holds the held lock entries by key, and the
                // LockManager takes back entries whose count reaches zero.
                target = HashMap<Any?, Any?>()
                helper = LockManager(0)
            }
            14 -> {
                // Mode 14 backs serialize, which reads the JsonSerializer from target.
                val serializer = JsonSerializer(null)
                val editor = PrefsEditor(13)
                target = serializer
                helper = editor
            }
        }
    }

    /**
     * Mode 12, with the context as target. helper becomes a weak-keyed map, so its keys do not
     * keep their objects reachable.
     */
    constructor(context: Context) : this(context, 12) {
        helper = WeakHashMap<Any, Any>()
    }

    /**
     * Stores the application context, not the activity, so the long-lived shared instance does not
     * hold the activity. The tracker's pending set starts empty.
     */
    constructor(activity: FragmentActivity) : this(activity.applicationContext, 0) {
        val tracker = RequestTracker(11)
        tracker.pending = HashSet<Any?>()
        this.helper = tracker
    }

    /**
     * Holds the view weakly, so showToast and showResourceText do nothing once it is collected.
     * The TaskRunnable built here is the one runnable those methods post and remove.
     */
    constructor(view: TextView) : this(WeakReference<TextView>(view), 17) {
        this.helper = TaskRunnable(this, 2)
    }

    override fun create(fade_in: Boolean, animate: Boolean): AnimationCallback {
        // Only an animated, non-fade-in request gets the FadeInAnimator, which is built on the
        // first such call and reused afterwards. For example, create(false, true) twice returns
        // the same object, while create(true, true) returns NoOpAnimations.NONE.
        return if (!fade_in && animate) {
            if (helper == null) {
                helper = FadeInAnimator()
            }
            (helper as FadeInAnimator)
        } else {
            NoOpAnimations.NONE
        }
    }

    override fun onReady() {
        // target weakly references the view holder, so a collected holder makes this a no-op.
        // helper supplies the banner whose ad is checked.
        val holder: VideoItemViewHolder? = (target as WeakReference<VideoItemViewHolder>).get()

        if (holder != null && !holder.isBannerLoaded((helper as BannerTarget).ad)) {
            // reveal the video, hide the error and thumbnail views and enable touch handling
            holder.prepared = true
            holder.stopped = true
            holder.feedbackView.reset()
            holder.errorView.visibility = View.GONE
            holder.videoView.alpha = 1f
            holder.touchArea.isEnabled = true
            holder.thumbnail.visibility = View.INVISIBLE

            // if autoplay is enabled and playback was requested, play the video now
            if (holder.autoPlay && holder.playing) {
                // Playback starts only when autoPlay and playing are both set; otherwise the video
                // is ready but idle.
                MemeVideoView.setPlaybackState((holder.videoControl as ActionHandler).target as MemeVideoView, PlaybackState.PLAYING)
            }

            // if sound is enabled, show the mute button
            if (holder.soundEnabled) {
                holder.muteButton.visibility = View.VISIBLE
            }
        }
    }

    // collects the upstream flow and hands any thrown error to the stored action
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // helper holds the error action and target holds the upstream flow. catch handles only
        // upstream exceptions, and the action runs with the collector as receiver, so it can emit
        // fallback values before completion.
        val action = helper as suspend FlowCollector<Any?>.(Throwable) -> Unit
        (target as Flow<Any?>).catch { error -> action(this, error) }.collect(collector)
    }

    fun getErrorMessage(context: Context, error: ApiError): String {
        return ResponseUtils.getErrorMessage(context, error)
    }

    fun sendError(exception: NovaException) {
        (target as CallbackRouter).onFailure(exception)
    }

    /**
     * Lazily builds one MessageDialogHelper from the activity in target; the lock keeps two
     * threads from each creating one.
     */
    fun getHelper(): MessageDialogHelper {
        synchronized(this) {
            if (helper == null) {
                helper = MessageDialogHelper(target as FragmentActivity)
            }
        }
        return (helper as MessageDialogHelper)
    }

    override fun onError(exception: NovaException) {
        // Mode 4 serves a blocking report: a thread waiting on the latch resumes once the error
        // code is stored. Every other mode treats target as a PostItem and helper as its
        // PostLoader.
        when (mode) {
            4 -> {
                (target as ReportTask).resultCode = exception.code
                (helper as CountDownLatch).countDown()
            }
            else -> {
                val item = target as PostItem
                item.loading = false
                val loader = helper as PostLoader
                val view = loader.view
                // The message comes from the loader's table for this code. It is shown only while
                // the view has a binding, but the item is refreshed either way, so its loading
                // state clears.
                val message = loader.messages.resolve(exception.code)
                if (view.binding != null) {
                    view.showMessage(message)
                }
                loader.view.updateItem(item)
            }
        }
    }

    fun deliverResult(session: ApiSession) {
        // Saves the session before notifying the router, so the success callback sees it already
        // stored.
        PrefsEditor.saveSession(helper as PrefsEditor, session)
        (target as CallbackRouter).onSuccess(session)
    }

    fun createLoader(): CallbackRouter {
        // Builds a fresh router on each call from the context in target; nothing is cached.
        return CallbackRouter(
            ApiClientProvider.createRequestContext(target as Context),
            CommentJsonParser()
        )
    }

    override fun getId(): String {
        // Fixed identifier for this decoder role, the same for every instance.
        return "ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap"
    }

    fun showDialog(context: Context, error: ApiError) {
        val config = DialogConfig()
        config.title = context.getString(R.string.api_error_title)
        config.message = getErrorMessage(context, error)
        config.positiveText = context.getString(R.string.dialog_button_close)
        // A one-button dialog carrying the error's message. It is shown through getHelper, so
        // target must be a FragmentActivity.
        config.type = 1
        getHelper().show(config)
    }

    override fun onComplete() {
        when (mode) {
            // On success, result code 0 is stored before the latch releases the waiting thread.
            4 -> {
                (target as ReportTask).resultCode = 0
                (helper as CountDownLatch).countDown()
            }
            else -> {
                val item = target as PostItem
                item.loading = false
                val post = item.post
                // Clears both the item's loading flag and the post's pending flag before the item
                // is redrawn.
                post.pending = false
                val loader = helper as PostLoader
                loader.view.updateItem(item)
                val view = loader.view
                val binding: HttpRequest? = view.binding
                if (binding != null) {
                    // Formats the confirmation with the post title, using the context of the view
                    // held as the binding's payload. Without a binding, nothing is shown.
                    view.showMessage((binding.payload as View).context.getString(R.string.post_reported, post.title))
                }
            }
        }
    }

    override fun onFailure(request: HttpRequest, exception: NovaException) {
        when (mode) {
            // Mode 6 forwards to another HttpResponse acting as the session receiver; all other
            // modes report to a FeedbackHost.
            6 -> (target as HttpResponse).sendError(exception)
            else -> (target as FeedbackHost).onLoadFailed(exception)
        }
    }

    override fun onSuccess2(request: HttpRequest, response: HttpResponse) {
        when (mode) {
            6 -> {
                val receiver = target as HttpResponse
                try {
                    // A NovaException from parsing takes the same sendError path as a network
                    // failure, so the router gets one kind of failure callback.
                    receiver.deliverResult(CommentJsonParser.parseSession(response))
                } catch (exception: NovaException) {
                    receiver.sendError(exception)
                }
            }
            else -> {
                val host = target as FeedbackHost
                try {
                    val jsonObject: JSONObject = CommentJsonParser.toJsonObject(response)
                    // A JSONException while reading the entry becomes a NovaException with code
                    // 3018, so the host receives it through onLoadFailed like any other failure.
                    val item: FeedTracker = try {
                        CommentJsonParser.parseEntry(jsonObject)
                    } catch (e: JSONException) {
                        throw NovaException(3018, null)
                    }
                    host.onLoaded(item)
                } catch (exception: NovaException) {
                    host.onLoadFailed(exception)
                }
            }
        }
    }

    fun loadImage(requestParams: ImageRequestParams, listener: AgreementCallback) {
        // target is the request URL. A null URL becomes Uri.EMPTY instead of failing, so all
        // null-URL requests share one key.
        val requestURL = this.target as String?
        val uri: Uri = if (requestURL != null) Uri.parse(requestURL) else Uri.EMPTY
        val imageUri = ImageUri(uri, 1)
        val key = KeyGenerator.keyFor(uri)
        val manager = helper as ImageManager
        val task: ImageTask = ImageLoadTask(manager, key, requestParams, imageUri, listener)

        // a target gets only one pending task; an older one is cancelled
        val loadTarget = task.targetRef.get()
        if (loadTarget != null) {
            // The weak-keyed map does not keep views alive. Registering the same task object again
            // skips the cancel.
            val targets = manager.targets as WeakHashMap<Any, ImageTask>
            if (targets[loadTarget] !== task) {
                manager.cancel(loadTarget)
                targets[loadTarget] = task
            }
        }

        // join a running job for the same key or start a new one
        val queue = manager.queue as HttpRequest
        // Jobs are keyed by image key, so concurrent requests for one URL share a single job.
        val jobs = queue.payload as LinkedHashMap<String, ImageJob>
        val job = jobs[key]
        if (job != null) {
            // The first waiting task fills the job's task slot. Later tasks go into extraTasks,
            // which is created on first need with room for three.
            if (job.task == null) {
                job.task = task
            } else {
                if (job.extraTasks == null) {
                    job.extraTasks = ArrayList(3)
                }
                job.extraTasks.add(task)
            }
        } else {
            val newJob = ImageJob(
                manager,
                queue,
                queue.source as ImageCache,
                queue.handler as ActionHandler,
                manager.keyGenerator as KeyGenerator,
                task
            )
            jobs[key] = newJob
            // The job enters the map before it is submitted, so a request arriving while it runs
            // finds it and joins it. The future is kept on the job.
            newJob.future = (queue.executor as ImageExecutor).submit(newJob)
        }
    }

    @Throws(IOException::class)
    override fun decode(source: Any?, width: Int, height: Int): Resource<Any?>? {
        val wrapper = source as ImageVideoWrapper
        val stream: InputStream? = wrapper.stream
        var resource: Resource<Any?>? = null
        if (stream != null) {
            try {
                // target decodes streams and helper decodes file descriptors.
                resource = (target as ResourceDecoder<InputStream, Any?>).decode(stream, width, height)
            } catch (ioe: IOException) {
                // fall back to the file descriptor below
                if (Log.isLoggable("ImageVideoDecoder", Log.VERBOSE)) {
                    Log.v("ImageVideoDecoder", "Failed to load image from stream, trying FileDescriptor", ioe)
                }
                resource = null
            }
        }
        // The descriptor is tried when there was no stream, when stream decoding threw
        // IOException, or when it returned null. If neither source exists, the result is null.
        if (resource == null) {
            val descriptor: ParcelFileDescriptor? = wrapper.fileDescriptor
            if (descriptor != null) {
                resource = (helper as ResourceDecoder<ParcelFileDescriptor, Any?>).decode(descriptor, width, height)
            }
        }
        return resource
    }

    fun showResourceText(message: Int) {
        // Returns silently if the view is gone. The string resource is resolved through the view's
        // context.
        val view: TextView = (target as WeakReference<TextView>).get() ?: return

        showToast(view.getContext().getString(message))
    }

    fun showToast(text: String) {
        val view: TextView = (target as WeakReference<TextView>).get() ?: return

        val postedRunnable = helper as TaskRunnable
        // Removing the pending runnable first restarts the timer, so a new message gets its full
        // 2000 ms instead of the previous message's remainder.
        view.removeCallbacks(postedRunnable)

        view.setText(text)

        if (view.getVisibility() != View.VISIBLE) {
            // slide up into view
            view.setVisibility(View.VISIBLE)
            // Moves from one view height below its place (fromY 1, relative to self) up to its
            // place, over 300 ms.
            val anim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
            )
            anim.setDuration(300)
            view.startAnimation(anim)
        } else {
            // already visible: fade the new text in
            val anim = AlphaAnimation(0f, 1f)
            anim.setDuration(400)
            anim.setInterpolator(DecelerateInterpolator(1f))
            view.startAnimation(anim)
        }

        view.postDelayed(postedRunnable, 2000)
    }

    fun serialize(sort: SortKey): String {
        val payload = PostPayload()
        payload.setId(sort.id)
        // Resolved modes 1, 2 and 3 pass through unchanged; any other value is stored as 0.
        payload.setSort(
            when (DisplayModeResolver.resolve(sort.mode)) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }
        )
        payload.setTitle(sort.label)
        payload.setCount(sort.size)
        payload.setX(sort.reference)
        // Runs after setX and before setFlag, setTag and setName, so those three keep the values
        // set here whatever defaults it applies.
        payload.applyDefaults()
        payload.setFlag(sort.flag)
        payload.setTag(sort.tag)
        payload.setName(sort.name)

        // Lists are pre-sized to the source counts. An empty source yields an empty list, not
        // null.
        val sortEntries = sort.entries as List<SortEntry>
        val entries = ArrayList<ItemPayload>(sortEntries.size)
        for (entry in sortEntries) {
            val item = ItemPayload()
            item.setTitle(entry.title)
            item.setSubtitle(entry.subtitle)
            item.setScore(entry.score)
            item.setKind(entry.kind)
            item.setUrl(entry.url)
            item.setThumb(entry.thumb)
            // A resolved 0 becomes 1, a 2 becomes 3, and anything else becomes 2; for example, a
            // resolved 1 is stored as 2. typeB and typeC use the same mapping.
            item.setTypeA(
                when (DisplayModeResolver.resolve(entry.typeA)) {
                    0 -> 1
                    2 -> 3
                    else -> 2
                }
            )
            item.setTypeB(
                when (DisplayModeResolver.resolve(entry.typeB)) {
                    0 -> 1
                    2 -> 3
                    else -> 2
                }
            )
            item.setTypeC(
                when (DisplayModeResolver.resolve(entry.typeC)) {
                    0 -> 1
                    2 -> 3
                    else -> 2
                }
            )
            item.setA(entry.a)
            item.setB(entry.b)
            item.setC(entry.c)
            item.setD(entry.d)
            entries.add(item)
        }
        payload.setEntries(entries)

        val sortUsers = sort.users as List<SortUser>
        val users = ArrayList<CounterPayload>(sortUsers.size)
        for (user in sortUsers) {
            val counter = CounterPayload()
            counter.setName2(user.name)
            counter.setValue(user.value)
            counter.setA(user.a)
            counter.setB(user.b)
            counter.setC(user.c)
            counter.setD(user.d)
            users.add(counter)
        }
        payload.setUsers(users)

        // The serializer's Gson writes the whole payload tree, entries and users included, as one
        // JSON string.
        return (target as JsonSerializer).gson.toJson(payload)
    }

    /**
     * Reference-counted release: each call drops one holder of the key's entry and then unlocks
     * that entry's lock.
     */
    fun releaseLock(key: Key) {
        val lockEntry: LockEntry
        synchronized(this) {
            val activeLocks = target as HashMap<Key, LockEntry>
            val held: LockEntry? = activeLocks[key]
            // Releasing an absent key, or one whose count is not above zero, throws
            // IllegalArgumentException and changes nothing.
            if (held == null || held.count <= 0) {
                throw IllegalArgumentException("Cannot release a lock that is not held, key: " + key
                        + ", interestedThreads: " + (held?.count ?: 0))
            }
            lockEntry = held

            lockEntry.count -= 1

            // For example, a count of 2 becomes 1 and the entry stays in the map. A count of 1
            // becomes 0, so the entry is removed and handed to the LockManager.
            if (lockEntry.count == 0) {
                val removed: LockEntry? = activeLocks.remove(key)
                // The removed entry must be the same object that was just decremented; otherwise
                // IllegalStateException is thrown.
                if (removed != lockEntry) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry
                            + ", but actually removed: " + removed + ", key: " + key)
                }
                (helper as LockManager).release(removed)
            }
        }

        // Runs after the monitor on this is released, so unlocking never happens while that
        // monitor is held.
        lockEntry.lock.unlock()
    }

    companion object {

        @JvmField
        var customImpressReporter: HttpResponse? = null

        @JvmStatic
        fun getInstance(context: FragmentActivity): HttpResponse {
            if (customImpressReporter == null) {
                // Checked again inside the class lock, so two threads that both pass the first
                // check still create only one instance.
                synchronized(HttpResponse::class.java) {
                    if (customImpressReporter == null) {
                        customImpressReporter = HttpResponse(context)
                    }
                }
            }
            return customImpressReporter!!
        }
    }

}
