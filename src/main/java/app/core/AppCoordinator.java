/*
 * Coordinates one screen or service by holding three untyped slots, primary, secondary and
 * tertiary, whose types depend on which constructor built the instance. Each method casts the
 * slots to the types it needs, so a method called on an instance built for another role fails with
 * ClassCastException. The DrawerActivity constructor nests a second instance built from (this,
 * activity) in primary. routeTo hands gated screens to that inner instance's checkLoginThen, whose
 * navigateTo calls back into the outer startScreen through its tertiary slot. The int constructor
 * builds either the lock-plus-registries shape used by addListener, addKeyedListener and
 * dispatchEvent, or the animation factory shape used by create.
 */
package app.core;

import app.animation.AnimationCallback;
import app.animation.AnimationProvider;
import app.animation.FadeInAnimator;
import app.animation.NoOpAnimations;

import app.comments3.ApiResponse;

import views.DialogClickListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import com.pelrano.memedroid.LoginActivity;
import com.pelrano.memedroid.MasterActivity;
import com.pelrano.memedroid.MemefactoryActivity;
import com.pelrano.memedroid.MyAccountActivity;
import com.pelrano.memedroid.NewsFeedActivity;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.RankingActivity;
import com.pelrano.memedroid.SearchActivity;
import com.pelrano.memedroid.UploadActivity;
import com.pelrano.memedroid.UploadZoneActivity;
import com.pelrano.memedroid.services.JobScheduleBroadcastReceiver;
import com.pelrano.memedroid.services.NewsFeedNotificationService;
import com.pelrano.memedroid.settings.SettingsActivity;

import app.display.DisplayModeResolver;

import app.resource.ResourceSerializer;
import app.encoding.StreamEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.SSLSocket;

import com.bumptech.glide.load.engine.Resource;

import app.uri.UriProvider;

import app.tabs.TaskRunnable;

import app.feed4.PermissionFragment;
import app.feed4.SheetDismissListener;

import app.settings.CallbackRouter;
import app.base.BaseFragment;
import app.base.DrawerActivity;
import app.callback4.ResultListener;
import app.download.DownloadTarget;
import app.imagepicker.MediaScanner;
import app.media2.MediaSaver;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.util3.SessionStore;
import app.config2.SessionConfig;
import app.ignore2.AppNavigator;
import app.image.ResourcePair;
import app.media.MediaTaskHandler;
import app.image.ImageLoader;
import app.profile.ProfileLoaderFragment;
import app.feed2.FeedItem;
import crop.MultiListener;
import ads.dtb.DtbBannerAd;
import app.search.ResultDispatcher;
import app.ui4.ViewCallbacks;
import core.ActionHandler;
import v4.SortItem;
import viewitems.SortKey;
import viewitems.TextItem;
import app.drawer.DrawerItem;
import app.http.Callback;

public class AppCoordinator implements AnimationProvider, DTBAdCallback, ResourceSerializer {

    /**
     * Untyped slots: for example the lock, the ApiResponse factory, the activity, an executor or a
     * serializer, depending on the constructor; every method casts it without checking.
     */
    public Object primary;
    /**
     * Holds a listener SparseArray, an application Context, a cached ActionHandler, a method name
     * or a second serializer, depending on the instance.
     */
    public Object secondary;
    /**
     * Holds a keyed HashMap, a cached value such as the getId string, a parameter-type array or an
     * activity, depending on the instance.
     */
    public Object tertiary;

    /**
     * Stores the three arguments in order; the meaning of each comes from the methods that are
     * later called on this instance.
     */
    public AppCoordinator(Object first, Object second, Object third) {
        primary = first;
        secondary = second;
        tertiary = third;
    }

    /**
     * Html.fromHtml drops the markup and the plain text is wrapped in one bold tag, e.g.
     * "a<i>b</i>" becomes "<b>ab</b>".
     */
    public static String boldText(String html) {
        return "<b>" + Html.fromHtml(html).toString() + "</b>";
    }

    /**
     * Returns 0 for an empty list. Every element must be a FeedItem; its count (position) is
     * added. The int total wraps on overflow without any error.
     */
    public static int sumCounts(ArrayList list) {
        int total = 0;
        // The raw list is cast unchecked, so a wrong element type only fails here, on the
        // element's first access during iteration.
        for (FeedItem entry : (ArrayList<FeedItem>) list) {
            total += entry.position;
        }
        return total;
    }

    @Override
    public AnimationCallback create(boolean provideDefault, boolean getOut) {
        // A true provideDefault returns the shared no-op callback and never touches the slots.
        if (provideDefault) {
            return NoOpAnimations.NONE;
        }
        // This branch needs the default int constructor shape: primary holds the ApiResponse
        // factory, and secondary and tertiary start null.
        ApiResponse factory = (ApiResponse) primary;
        if (getOut) {
            if (((ActionHandler) secondary) == null) {
                // Built on first use and cached, so repeated exit requests return the same
                // ActionHandler; the wrapped callback comes from factory.create(false, true).
                secondary = new ActionHandler(factory.create(false, true), 6);
            }
            return (ActionHandler) secondary;
        }
        if (((ActionHandler) tertiary) == null) {
            // The enter callback is cached separately in tertiary, so enter and exit each get
            // exactly one lazily built wrapper.
            tertiary = new ActionHandler(factory.create(false, false), 6);
        }
        return (ActionHandler) tertiary;
    }

    public void addListener(ResultListener tab) {
        // Needs the int 15 shape; primary is the shared lock, so registration in both registries
        // is serialized.
        synchronized (primary) {
            // Every listener added here goes under the fixed key 1400, and the CopyOnWriteArraySet
            // turns a duplicate add into a no-op.
            Set set = (Set) ((SparseArray) secondary).get(1400);
            if (set == null) {
                set = new CopyOnWriteArraySet<>();
                ((SparseArray) secondary).put(1400, set);
            }
            set.add(tab);
        }
    }

    public void addKeyedListener(ResultListener tab) {
        synchronized (primary) {
            // Reverse index keyed by the listener itself; its set records the key 1400 that
            // addListener uses, so repeated calls keep one entry.
            Set set = (Set) ((HashMap) tertiary).get(tab);
            if (set == null) {
                set = new CopyOnWriteArraySet<>();
                ((HashMap) tertiary).put(tab, set);
            }
            set.add(1400);
        }
    }

    public void requestPermissions2(String[] permissions, boolean showRationale) {
        boolean allGranted = true;
        boolean anyShouldShow = false;
        // Per-permission results are gathered in one pass over the array; an empty array leaves
        // allGranted true and goes straight to the granted branch.
        boolean[] shouldShowRationales = new boolean[permissions.length];
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            int result = ContextCompat.checkSelfPermission((Context) primary, permissions[i]);
            boolean granted = result == PackageManager.PERMISSION_GRANTED;
            grantResults[i] = result;
            // allGranted is an AND over all permissions, while anyShouldShow ORs the rationale
            // flag over every permission, granted ones included.
            allGranted &= granted;
            anyShouldShow |= ActivityCompat.shouldShowRequestPermissionRationale(((BaseFragment) ((MultiListener) secondary).target).getActivity(), permissions[i]);
            shouldShowRationales[i] = !granted && ActivityCompat.shouldShowRequestPermissionRationale(((BaseFragment) ((MultiListener) secondary).target).getActivity(), permissions[i]);
        }
        // Example with two permissions, the first granted and the second denied with a rationale
        // flag: allGranted is false and anyShouldShow is true, so a true showRationale shows the
        // dialog and a false one requests permissions again.
        if (allGranted) {
            // tertiary may be null; then the granted and rationale branches do nothing at all.
            SheetDismissListener tertiaryObj = (SheetDismissListener) tertiary;
            if (tertiaryObj != null) {
                PermissionFragment gallery = tertiaryObj.gallery;
                if (gallery.isResumed()) {
                    gallery.onPermissionsGranted();
                } else {
                    // Run once the fragment is resumed again
                    gallery.pendingActions.add(new TaskRunnable(gallery, 1));
                }
            }
        } else if (showRationale && anyShouldShow) {
            SheetDismissListener tertiaryObj = (SheetDismissListener) tertiary;
            if (tertiaryObj != null) {
                PermissionFragment gallery = tertiaryObj.gallery;
                // The dialog only appears while the fragment has a postHolder; its yes button is
                // handled by DialogClickListener with variant 1.
                if (gallery.postHolder != null) {
                    new AlertDialog.Builder(gallery.getActivity()).setTitle(R.string.dialog_title_report_item).setMessage(R.string.dialog_message_report_item)
                            .setPositiveButton(R.string.dialog_button_yes, new DialogClickListener(gallery, 1)).setNegativeButton(R.string.dialog_button_no, null).show();
                }
            }
        } else {
            ((BaseFragment) ((MultiListener) secondary).target).requestPermissions(permissions, 1);
        }
    }

    @Override
    public boolean encode(Object data, BufferedOutputStream output) {
        // The resource must wrap a ResourcePair; a bitmap takes precedence, and only when it is
        // null is the gif resource passed to the second serializer.
        ResourcePair pair = (ResourcePair) ((Resource) data).get();
        Resource bitmapResource = pair.bitmapResource;
        if (bitmapResource != null) {
            return ((ResourceSerializer) primary).encode(bitmapResource, output);
        }
        return ((ResourceSerializer) secondary).encode(pair.gifResource, output);
    }

    public Bitmap createBlankBitmap(SortKey key) throws IOException {
        int[] maxSize = new int[2];
        int[] stickerBounds = new int[2];
        // The canvas size is the largest scaled sticker size over all items; an item with neither
        // imageUrl nor imageUri aborts with IOException.
        for (SortItem item : key.items) {
            CallbackRouter loader = (CallbackRouter) ((MediaTaskHandler) primary).primary;
            String imageKey = item.imageUrl;
            if (imageKey != null) {
                Bitmap bitmap = ImageLoader.from(((MediaSaver) loader.target).context).request(imageKey).loadBitmap();
                stickerBounds[0] = bitmap.getWidth();
                stickerBounds[1] = bitmap.getHeight();
            } else {
                String imageUri = item.imageUri;
                if (imageUri == null) {
                    throw new IOException();
                }
                Bitmap bitmap = loader.decodeSampledBitmap(Uri.parse(imageUri));
                stickerBounds[0] = bitmap.getWidth();
                stickerBounds[1] = bitmap.getHeight();
            }
            // The factor 2 minus the item's horizontal span enlarges the bitmap, e.g. left 0.25
            // and right 0.75 give 1.5, so a 200 px wide bitmap counts as 300.
            int w = (int) ((2.0f - (item.right - item.left)) * ((float) stickerBounds[0]));
            stickerBounds[0] = w;
            int h = (int) ((2.0f - (item.bottom - item.top)) * ((float) stickerBounds[1]));
            stickerBounds[1] = h;
            if (maxSize[0] < w) {
                maxSize[0] = w;
            }
            if (maxSize[1] < h) {
                maxSize[1] = h;
            }
        }
        int width = maxSize[0];
        // With no items, or a scaled side of zero, maxSize stays at zero and the method falls
        // through to the IOException below.
        if (width != 0) {
            int height = maxSize[1];
            if (height != 0) {
                // Small canvases are scaled up to at least 400px on one side
                if (width < 400 && height < 400) {
                    // The smaller of the two ratios keeps the aspect ratio, e.g. 200x100 gives
                    // min(2, 4) = 2 and a 400x200 canvas; a canvas with either side already at 400
                    // or more is left unchanged.
                    float scale = Math.min(400.0f / ((float) width), 400.0f / ((float) height));
                    maxSize[0] = (int) (((float) maxSize[0]) * scale);
                    maxSize[1] = (int) (((float) maxSize[1]) * scale);
                }
                // RGB_565 has no alpha channel, which suits a canvas that renderBitmap fills with
                // opaque white first.
                return Bitmap.createBitmap(maxSize[0], maxSize[1], Bitmap.Config.RGB_565);
            }
        }
        throw new IOException();
    }

    public boolean navigateTo(int requestCode) {
        // tertiary is the outer coordinator that owns startScreen, set up by the (AppCoordinator,
        // FragmentActivity) constructor.
        AppCoordinator navigator = (AppCoordinator) tertiary;
        // These codes are the ones routeTo passes to checkLoginThen, and each maps back to the
        // screen that needs a login; any other code returns false and starts nothing.
        switch (requestCode) {
            case 1:
                navigator.startScreen(DrawerItem.MY_ACCOUNT);
                return true;
            case 2:
                navigator.startScreen(DrawerItem.MODERATION);
                return true;
            case 3:
                navigator.startScreen(DrawerItem.FAVORITES);
                return true;
            case 5:
                navigator.startScreen(DrawerItem.UPLOAD_ZONE);
                return true;
            case 6:
                navigator.startScreen(DrawerItem.MY_SUBSCRIPTIONS);
                return true;
            case 7:
                navigator.startScreen(DrawerItem.CHAT);
                return true;
            default:
                return false;
        }
    }

    @Override
    public String getId() {
        // The combined id is computed once and cached in tertiary, so tertiary must start null;
        // e.g. ids "a" and "b" give "ab" on every later call.
        if (((String) tertiary) == null) {
            tertiary = ((ResourceSerializer) primary).getId() + ((ResourceSerializer) secondary).getId();
        }
        return (String) tertiary;
    }

    public DownloadTarget saveVideo(String videoUrl, String fileName) throws IOException {
        // The source location comes from the UriProvider; on the file branch below, its path must
        // name a readable local file.
        Uri uri = ((UriProvider) secondary).toUri(videoUrl);
        int idx = videoUrl.lastIndexOf(46);
        String ext = ".mp4";
        // A suffix is taken from the last occurrence of that character only if it is not at index
        // 0 and the suffix is at most 6 characters long; e.g. length 20 with index 15 keeps a
        // 5-character suffix, otherwise ".mp4" is used.
        if (idx > 0 && idx + 6 >= videoUrl.length()) {
            ext = videoUrl.substring(idx, videoUrl.length());
        }
        // API 29 and newer write through MediaStore into a subfolder of the Movies directory
        // instead of a raw file path.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = ((MediaSaver) tertiary).context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName + ext);
            values.put("mime_type", "video/mp4");
            if (Build.VERSION.SDK_INT >= 29) {
                values.put("relative_path", Environment.DIRECTORY_MOVIES + "/Memedroid Videos");
            }
            // insert can return null, and requireNonNull turns that into a NullPointerException
            // before any stream is opened.
            Uri saveUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            InputStream input = resolver.openInputStream(uri);
            Objects.requireNonNull(saveUri);
            OutputStream output = resolver.openOutputStream(saveUri);
            if (input == null || output == null) {
                throw new IOException();
            }
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(input);
                bos = new BufferedOutputStream(output);
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1024-byte chunks until read returns -1 at the end of the source
                // stream.
                while ((read = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, read);
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException ignored) {
                }
            }
            output.close();
            return new DownloadTarget(saveUri, fileName);
        }
        File file;
        try {
            // Older versions write straight into a folder on external storage, creating it if
            // needed; any failure while choosing the name becomes a bare IOException.
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "Memedroid");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            file = new File(downloadDir, fileName + ext);
            int num = 1;
            // Picks the first free name, e.g. with "cat.mp4" taken it tries "cat(1).mp4", then
            // "cat(2).mp4", and so on.
            while (file.exists()) {
                file = new File(downloadDir, fileName + "(" + num + ")" + ext);
                num++;
            }
        } catch (Exception e) {
            throw new IOException();
        }
        File sourceFile = new File(uri.getPath());
        FileChannel inChannel = new FileInputStream(sourceFile).getChannel();
        FileChannel outChannel = new FileOutputStream(file).getChannel();
        // transferFrom copies the whole source size starting at position 0 of the new file.
        outChannel.transferFrom(inChannel, 0, inChannel.size());
        inChannel.close();
        outChannel.close();
        try {
            // Makes the file readable by all users; a failure here is ignored because the copy has
            // already finished.
            file.setReadable(true, false);
        } catch (Exception ignored) {
        }
        // Constructing the MediaScanner with the context and file is the only step that hands the
        // new file to the scanner.
        new MediaScanner((Context) primary, file);
        return new DownloadTarget(Uri.fromFile(file), file.getName());
    }

    /**
     * primary and secondary each hold a ThreadPoolExecutor, so executePrimary and
     * executeBackground send work to two separate pools.
     */
    public void executePrimary(Runnable runnable) {
        ((ThreadPoolExecutor) primary).execute(runnable);
    }

    public void executeBackground(Runnable runnable) {
        ((ThreadPoolExecutor) secondary).execute(runnable);
    }

    /**
     * Builds the intent for the news feed service with the given time as an extra, then wraps it
     * for JobScheduleBroadcastReceiver with code 1203.
     */
    public PendingIntent buildPendingIntent(long when) {
        NewsFeedNotificationService service = (NewsFeedNotificationService) secondary;
        Intent baseIntent = new Intent(service, NewsFeedNotificationService.class);
        baseIntent.setAction("nfns_AyBBHOM9AJs1RG");
        baseIntent.putExtra("nfns_RYBzhsJ2DlZb81", DisplayModeResolver.resolve(2));
        baseIntent.putExtra("nfns_PVMl1fY6fLjRwh2", when);
        NewsFeedNotificationService service2 = (NewsFeedNotificationService) secondary;
        Intent delegateIntent = JobScheduleBroadcastReceiver.createWrappedIntent(service2, baseIntent, 1203);
        NewsFeedNotificationService service3 = (NewsFeedNotificationService) secondary;
        // Request code 1042 is fixed, so repeated calls resolve to the same pending broadcast
        // under the platform's intent matching, which ignores extras.
        return PendingIntent.getBroadcast(service3, 1042, delegateIntent, 201326592);
    }

    /**
     * Needs secondary as the method name, tertiary as the parameter-type array and primary as an
     * optional required return type.
     */
    public Method findMethod(Class<?> targetClass) {
        Method method = null;
        try {
            Method m = targetClass.getMethod((String) secondary, (Class[]) tertiary);
            if ((m.getModifiers() & Modifier.PUBLIC) != 0) {
                method = m;
            }
        } catch (NoSuchMethodException ignored) {
        }
        // The method is rejected when its return type does not fit primary, e.g. a required String
        // with a method that returns byte[] gives null.
        if (method != null) {
            Class<?> declaredReturn = (Class<?>) primary;
            if (declaredReturn != null && !declaredReturn.isAssignableFrom(method.getReturnType())) {
                return null;
            }
        }
        return method;
    }

    public Object callMethod(SSLSocket receiver, Object... args) throws InvocationTargetException {
        Method method = findMethod(receiver.getClass());
        // A missing method is treated as a contract break and raised as AssertionError; exceptions
        // thrown by the method itself reach the caller as InvocationTargetException.
        if (method == null) {
            throw new AssertionError("Method " + (String) secondary + " not supported for object " + receiver);
        }
        try {
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            // The IllegalAccessException is kept as the cause so the stack trace still shows why
            // reflection failed.
            AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
            error.initCause(e);
            throw error;
        }
    }

    @Override
    public void onFailure(AdError adError) {
        // tertiary is the banner the callback belongs to; once it is destroyed, late SDK callbacks
        // are ignored.
        DtbBannerAd bannerAd = (DtbBannerAd) tertiary;
        if (bannerAd.destroyed) {
            return;
        }
        Log.e("APP", "Failed to load the ad" + adError.getMessage());
        ViewCallbacks listener = bannerAd.callbacks;
        if (listener != null) {
            // The failure is reported to the banner's callbacks through onBind.
            listener.onBind(bannerAd);
        }
    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse) {
        DtbBannerAd bannerAd = (DtbBannerAd) tertiary;
        if (bannerAd.destroyed) {
            return;
        }
        // The price point result is not kept; only the bid info string is used as the slot for the
        // fetch.
        SDKUtilities.getPricePoint(dtbAdResponse);
        String slot = SDKUtilities.getBidInfo(dtbAdResponse);
        // Callback variant 29 wraps this coordinator, so the new DTBAdView reports back into it.
        Callback callback = new Callback(this, 29);
        bannerAd.adView = new DTBAdView((Context) primary, callback);
        DTBAdRequest request = bannerAd.request;
        if (request != null) {
            // Any earlier request on the banner is stopped before the new view fetches, so two
            // requests are not left running.
            request.stop();
        }
        bannerAd.adView.fetchAd(slot);
    }

    /**
     * Unlike callMethod, a missing method or an access failure is silently skipped here.
     */
    public void invokeQuietly(SSLSocket receiver, Object... args) {
        try {
            Method method = findMethod(receiver.getClass());
            if (method != null) {
                try {
                    method.invoke(receiver, args);
                } catch (IllegalAccessException ignored) {
                }
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();

            // Runtime exceptions from the invoked method are rethrown unwrapped; checked
            // exceptions and errors are wrapped in AssertionError with the original as cause.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }

            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(cause);
            throw error;
        }
    }

    // Notifies listeners of the event's type and those registered for all types (key 0)
    public void dispatchEvent(ResultDispatcher event) {
        // Reads the registry without taking the lock; CopyOnWriteArraySet iteration works on a
        // snapshot, so listeners added during dispatch are not called this time.
        SparseArray listeners = (SparseArray) secondary;
        // addListener fills only key 1400, so listeners added through it receive only events whose
        // value is 1400.
        Set typed = (Set) listeners.get(event.value);
        Set all = (Set) listeners.get(0);
        if (typed != null) {
            for (ResultListener listener : (Set<ResultListener>) typed) {
                listener.onEvent(event);
            }
        }
        if (all != null) {
            for (ResultListener listener : (Set<ResultListener>) all) {
                listener.onEvent(event);
            }
        }
    }

    // Screens that need a logged-in user go through checkLoginThen
    public void routeTo(DrawerItem item) {
        // Ordinals 8, 9, 10, 12, 14 and 16 go through the login gate; every other item is started
        // at once.
        int ordinal = item.ordinal();
        // primary is the inner coordinator built in the DrawerActivity constructor; e.g. ordinal 9
        // leads to checkLoginThen(3), then navigateTo(3) and startScreen(FAVORITES) on this
        // instance.
        AppCoordinator loginGate = (AppCoordinator) primary;
        switch (ordinal) {
            case 8:
                loginGate.checkLoginThen(6);
                break;
            case 9:
                loginGate.checkLoginThen(3);
                break;
            case 10:
                loginGate.checkLoginThen(2);
                break;
            case 12:
                loginGate.checkLoginThen(7);
                break;
            case 14:
                loginGate.checkLoginThen(5);
                break;
            case 16:
                loginGate.checkLoginThen(1);
                break;
            default:
                startScreen(item);
                break;
        }
    }

    public void startScreen(DrawerItem item) {
        // Switches on the enum ordinal, so reordering DrawerItem changes which screen each case
        // opens; ordinals with no case do nothing.
        int ordinal = item.ordinal();
        // Needs the DrawerActivity constructor shape: tertiary is the activity and secondary the
        // application context.
        DrawerActivity activity = (DrawerActivity) tertiary;
        Context context = (Context) secondary;
        switch (ordinal) {
            case 1:
                UploadActivity.start(activity, null);
                break;
            case 2:
                // Tab screens reuse MasterActivity with a tab index; only ordinals 2 to 6 also
                // restore the screen state through AppNavigator.
                startWithTransition(MasterActivity.createTabIntent(context, 1));
                AppNavigator.restoreScreen(context, item);
                break;
            case 3:
                startWithTransition(MasterActivity.createTabIntent(context, 2));
                AppNavigator.restoreScreen(context, item);
                break;
            case 4:
                startWithTransition(MasterActivity.createTabIntent(context, 3));
                AppNavigator.restoreScreen(context, item);
                break;
            case 5:
                startWithTransition(MasterActivity.createTabIntent(context, 4));
                AppNavigator.restoreScreen(context, item);
                break;
            case 6:
                startWithTransition(MasterActivity.createTabIntent(context, 5));
                AppNavigator.restoreScreen(context, item);
                break;
            case 7:
                startWithTransition(MasterActivity.createTabIntent(context, 7));
                break;
            case 8:
                startWithTransition(MasterActivity.createTabIntent(context, 8));
                break;
            case 9:
                startWithTransition(MasterActivity.createTabIntent(context, 9));
                break;
            case 10:
                // The tag check keeps a second ProfileLoaderFragment from being added while one is
                // still attached.
                if (activity.getSupportFragmentManager().findFragmentByTag("K9J7ngDbjDgH") == null) {
                    ProfileLoaderFragment fragment = new ProfileLoaderFragment();
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.add(fragment, "K9J7ngDbjDgH");
                    // commitAllowingStateLoss lets the transaction go through even after the
                    // activity has saved its state, at the cost of losing it on restore.
                    transaction.commitAllowingStateLoss();
                }
                break;
            case 11:
                // makeRestartActivityTask clears the task and makes RankingActivity its new root.
                activity.startActivity(Intent.makeRestartActivityTask(new ComponentName(activity, RankingActivity.class)));
                break;
            case 12:
                startWithTransition(MasterActivity.createTabIntent(context, 10));
                break;
            case 14:
                // Passing true clears the task for these screens; settings in case 19 is stacked
                // on top of the current task instead.
                startActivityOf(UploadZoneActivity.class, true);
                break;
            case 15:
                startActivityOf(MemefactoryActivity.class, true);
                break;
            case 16:
                startActivityOf(MyAccountActivity.class, true);
                break;
            case 17:
                activity.startActivity(new Intent(activity, NewsFeedActivity.class));
                // Only the news feed uses the fade animations; search starts with no transition.
                activity.overridePendingTransition(R.anim.fade_out_no_move, R.anim.fade_in_no_move);
                break;
            case 18:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                activity.overridePendingTransition(0, 0);
                break;
            case 19:
                startActivityOf(SettingsActivity.class, false);
                break;
            default:
                break;
        }
    }

    public Bitmap renderBitmap(SortKey sortKey, Bitmap bitmap, boolean defaultTextVisible) {
        Bitmap outputBmp;
        // A zero width or height in the key means the canvas size is derived from the stickers
        // through createBlankBitmap.
        int w = sortKey.width;
        int h = sortKey.height;
        if (w == 0 || h == 0) {
            try {
                outputBmp = createBlankBitmap(sortKey);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h || !bitmap.isMutable()) {
            outputBmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        } else {
            outputBmp = bitmap;
        }
        Canvas canvas = new Canvas(outputBmp);
        // The color -1 is opaque white as an ARGB int, so every render starts from a white
        // background.
        canvas.drawColor(-1);
        try {
            // Stickers are drawn in list order, so later items cover earlier ones; one failing
            // sticker ends the whole render with null.
            for (SortItem sticker : sortKey.items) {
                ((MediaTaskHandler) primary).drawSticker(sticker, canvas);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        ApiResponse logo = (ApiResponse) tertiary;
        if (sortKey.drawLogo) {
            canvas.save();
            // The scale makes the logo one fifth of the canvas height, e.g. canvas 1000 and logo
            // 100 give 1000 / 500 = 2, a 200 px logo drawn at y = 400.
            float scale = ((float) canvas.getHeight()) / (((Bitmap) logo.logoBitmap).getHeight() * 5.0f);
            canvas.translate(10.0f, (((float) canvas.getHeight()) - (((Bitmap) logo.logoBitmap).getHeight() * scale)) / 2.0f);
            canvas.scale(scale, scale);
            canvas.drawBitmap((Bitmap) logo.logoBitmap, 0.0f, 0.0f, (Paint) logo.logoPaint);
            canvas.restore();
        }
        ActionHandler typefaces = (ActionHandler) secondary;
        for (TextItem text : (ArrayList<TextItem>) sortKey.textItems) {
            // The default text and colors apply only while defaultTextVisible is set and the item
            // has no fallbackText.
            boolean drawDefaultText = defaultTextVisible && text.fallbackText == null;
            TextPaint textPaint2 = new TextPaint();
            textPaint2.setAntiAlias(true);
            TextPaint outlinePaint = new TextPaint();
            outlinePaint.setAntiAlias(true);
            Typeface typeface = (Typeface) typefaces.target;
            String value;
            if (drawDefaultText) {
                value = text.defaultText;
                textPaint2.setColor(text.defaultFillColor);
                textPaint2.setTypeface(typeface);
                textPaint2.setStyle(Paint.Style.FILL);
                outlinePaint.setColor(text.defaultStrokeColor);
                outlinePaint.setTypeface(typeface);
                outlinePaint.setStyle(Paint.Style.STROKE);
            } else {
                value = text.fallbackText;
                if (value != null) {
                    value = value.trim();
                    // Blank fallback text after trimming counts as absent, and the continue below
                    // skips the item.
                    if (value.length() == 0) {
                        value = null;
                    }
                }
                textPaint2.setColor(text.fillColor);
                textPaint2.setTypeface(typeface);
                textPaint2.setStyle(Paint.Style.FILL);
                outlinePaint.setColor(text.strokeColor);
                outlinePaint.setTypeface(typeface);
                outlinePaint.setStyle(Paint.Style.STROKE);
            }
            if (value == null) {
                continue;
            }
            Layout.Alignment lineAlignment;
            // Resolved value 1 centers the lines, 2 uses the opposite edge, and anything else
            // aligns to the normal edge.
            int align = DisplayModeResolver.resolve(text.horizontalAlignment);
            if (align == 1) {
                lineAlignment = Layout.Alignment.ALIGN_CENTER;
            } else if (align == 2) {
                lineAlignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                lineAlignment = Layout.Alignment.ALIGN_NORMAL;
            }
            int blockAlign = DisplayModeResolver.resolve(text.verticalAlignment);
            Layout.Alignment blockAlignment = blockAlign == 1 ? Layout.Alignment.ALIGN_CENTER :
                    (blockAlign == 2 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL);
            int w2 = canvas.getWidth();
            int h2 = canvas.getHeight();
            // The box edges are fractions of the canvas, e.g. left 0.1 on an 800 px wide canvas
            // starts at x = 80.
            Rect rect = new Rect((int) (text.left * ((float) w2)), (int) (text.top * ((float) h2)),
                    (int) (text.right * ((float) w2)), (int) (text.bottom * ((float) h2)));
            // A reversed box, with right before left or bottom above top, is rejected with
            // IllegalArgumentException instead of being drawn.
            if (rect.width() < 0 || rect.height() < 0) {
                throw new IllegalArgumentException("Invalid dimensions");
            }
            int width = rect.width();
            int height = rect.height();
            // Shrink the text from 15% of the canvas height until it fits the box
            float textSize = canvas.getHeight() * 0.15f;
            boolean fits = false;
            while (!fits) {
                // Measured with the outline paint, so the stroke's font settings decide whether
                // the text fits.
                float step = 1.0f;
                if (textSize < 1.0f) {
                    // Sizes never go below 1 px; text that still overflows at that size is drawn
                    // anyway.
                    textSize = 1.0f;
                    break;
                }
                outlinePaint.setTextSize(textSize);
                StaticLayout measureLayout = new StaticLayout(value, outlinePaint, width, lineAlignment, 1.0f, 0.0f, false);
                if (measureLayout.getHeight() <= height) {
                    fits = true;
                } else {
                    // Integer division gives the step, which is at least 2 whenever the text
                    // overflows, e.g. box 100 and layout 260 give 520 / 100 = 5.
                    float progress = measureLayout.getHeight() * 2 / height;
                    if (!(progress < 1.0f)) {
                        step = progress;
                    }
                    textSize -= step;
                }
            }
            textPaint2.setTextSize(textSize);
            outlinePaint.setTextSize(textSize);
            // The stroke width is 4% of the final text size, so the outline grows with the text.
            outlinePaint.setStrokeWidth(textSize * 0.04f);
            StaticLayout fillLayout = new StaticLayout(value, textPaint2, rect.width(), lineAlignment, 1.0f, 0.0f, false);
            StaticLayout strokeLayout = new StaticLayout(value, outlinePaint, rect.width(), lineAlignment, 1.0f, 0.0f, false);
            canvas.save();
            float y = 0.0f;
            if (blockAlignment == Layout.Alignment.ALIGN_CENTER) {
                // Centering uses integer division, so an odd leftover height rounds down.
                y = (float) ((rect.height() - strokeLayout.getHeight()) / 2);
            } else if (blockAlignment == Layout.Alignment.ALIGN_OPPOSITE) {
                y = (float) (rect.height() - strokeLayout.getHeight());
            }
            canvas.translate(((float) rect.left) + 0.0f, y + ((float) rect.top));
            // The stroke goes first so the fill is drawn over the inner half of the outline.
            strokeLayout.draw(canvas);
            fillLayout.draw(canvas);
            canvas.restore();
        }
        return outputBmp;
    }

    /**
     * The runnable is queued to the Handler's thread; this method does not wait for it to run.
     */
    public void postToHandler(Runnable runnable) {
        ((Handler) tertiary).post(runnable);
    }

    /** Runs background work (MainThreadExecutor's tasks) on the second worker pool, off the main thread. */
    public void execute2(Runnable runnable) {
        ((java.util.concurrent.Executor) secondary).execute(runnable);
    }

    /**
     * The checks run in order and each can return false: the random draw, time since the stored
     * session time, time since lastCheckedMillis, then time since the last interstitial.
     */
    public boolean shouldShowInterstitial(SessionConfig config) {
        float chance = config.ratio;
        // Math.random is in [0, 1), so ratio 0.3 passes on a draw of 0.25 and fails on 0.5; a
        // ratio of 1 or more always passes this step.
        if (chance <= 0 || chance <= Math.random()) {
            return false;
        }
        long sessionDelay = config.startTime;
        SessionStore sessionStore = (SessionStore) primary;
        SharedPreferences preferences = sessionStore.prefs;
        long lastSessionTime = preferences.getLong("avc_OkIkuJujnL_HJgTf245s", 0);
        // A stored time in the future is clamped to now and saved again, so a clock moved back
        // does not block interstitials for long.
        if (lastSessionTime > System.currentTimeMillis()) {
            lastSessionTime = System.currentTimeMillis();
            preferences.edit().putLong("avc_OkIkuJujnL_HJgTf245s", lastSessionTime).apply();
        }
        // With no stored time the difference counts as 0, so any positive startTime blocks the
        // interstitial.
        long diff = lastSessionTime == 0 ? 0 : Math.abs(System.currentTimeMillis() - lastSessionTime);
        if (diff < sessionDelay) {
            return false;
        }
        long sessionInterval = config.lastUpdate;
        long firstRunTime = sessionStore.lastCheckedMillis;
        if (firstRunTime == 0) {
            // An unset lastCheckedMillis is treated as now, so a positive lastUpdate blocks the
            // first check.
            firstRunTime = System.currentTimeMillis();
        }
        if (Math.abs(System.currentTimeMillis() - firstRunTime) < sessionInterval) {
            return false;
        }
        long gapThreshold = config.endTime;
        SharedPreferences prefs = (SharedPreferences) secondary;
        long lastInterstitial = prefs.getLong("iuh_interKSkuNu)2fvs_2fsa0", 0);
        // With no stored interstitial time the difference from 0 is very large, so this last check
        // passes.
        return Math.abs(System.currentTimeMillis() - lastInterstitial) >= gapThreshold;
    }

    public void startActivityOf(Class<?> klass, boolean clearTop) {
        // clearTop builds a restart intent that clears the task; otherwise a plain intent adds the
        // screen on top.
        Intent intent = clearTop ? Intent.makeRestartActivityTask(new ComponentName((Context) secondary, klass)) : new Intent((Context) secondary, klass);
        startWithTransition(intent);
    }

    /**
     * Starting with overridePendingTransition(0, 0) switches screens without an animation.
     */
    public void startWithTransition(Intent intent) {
        ((Activity) tertiary).startActivity(intent);
        ((Activity) tertiary).overridePendingTransition(0, 0);
    }

    public void checkLoginThen(int requestCode) {
        // Needs the (AppCoordinator, FragmentActivity) shape, where primary and secondary are both
        // the activity.
        if (((SessionManager) AppHelper.getInstance((Activity) primary)).getAccount().isLoggedIn()) {
            navigateTo(requestCode);
        } else {
            ComponentActivity activity = (FragmentActivity) secondary;
            // The request code is the same one navigateTo accepts, so the login result can be
            // routed back to the screen it gated.
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
        }
    }

    public boolean writeToFile(File file) {
        BufferedOutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(file));
            // primary must be a StreamEncoder and secondary the data it encodes; its boolean
            // result is returned as is.
            return ((StreamEncoder) primary).encode(secondary, stream);
        } catch (FileNotFoundException e) {
            // Level 3 is Log.DEBUG, so the message is logged only when debug logging for that tag
            // is on; a missing file returns false.
            if (Log.isLoggable("DecodeJob", 3)) {
                Log.d("DecodeJob", "Failed to find file to write to disk cache", e);
            }
            return false;
        } finally {
            if (stream != null) {
                try {
                    // Closing also flushes the buffer; a failure there is ignored, so the result
                    // returned by encode still stands.
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // The boolean only distinguishes this overload from the three-argument one
    public AppCoordinator(Object third, boolean flag, Object first, Object second) {
        // Same slot mapping as the three-argument constructor, with the first argument going into
        // tertiary.
        tertiary = third;
        primary = first;
        secondary = second;
    }

    public AppCoordinator(int variant) {
        // 15 builds the listener registries, 19 three separate SessionConfig objects, and any
        // other value the animation factory for create.
        switch (variant) {
            case 15:
                // Lock plus listener registries
                primary = new Object();
                secondary = new SparseArray<>();
                tertiary = new HashMap<>();
                return;
            case 19:
                primary = new SessionConfig();
                secondary = new SessionConfig();
                tertiary = new SessionConfig();
                return;
            default:
                // Only primary is set, so create's cached ActionHandlers start null and are built
                // lazily.
                ApiResponse factory = new ApiResponse(new FadeInAnimator(), 2);
                primary = factory;
                return;
        }
    }

    public AppCoordinator(DrawerActivity activity) {
        // The inner coordinator gets this instance as tertiary and the activity in both other
        // slots, so routeTo and navigateTo can call each other.
        primary = new AppCoordinator(this, activity);
        // The application context is kept for building intents, while tertiary keeps the activity
        // that starts them.
        secondary = activity.getApplicationContext();
        tertiary = activity;
    }

    public AppCoordinator(AppCoordinator coordinator, FragmentActivity activity) {
        // Wires the login gate: tertiary points back to the coordinator that runs startScreen.
        tertiary = coordinator;
        primary = activity;
        secondary = activity;
    }

    /**
     * Leaves all slots null; a later caller must set the public fields before any method that
     * casts them is used.
     */
    public AppCoordinator() {
    }
}
