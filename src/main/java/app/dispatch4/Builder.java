/*
 * Serves four unrelated jobs, chosen by how the instance is made: a lazily created singleton that
 * derives hashed preference keys and keeps a per-install id, a holder for intent extras, a call
 * dispatcher that tracks queued, running and synchronous calls in deques with a lazily built
 * thread pool, and a factory that assembles a TagRepository from an AppComponent. Every method
 * reads the four Object fields through casts to the types its job expects. Calling a method on an
 * instance built for another job can therefore fail with a ClassCastException.
 */
package app.dispatch4;

import app.http.HttpCalls;

import app.httputil.NamedThreadFactory;

import net.util.TimeoutUtil;

import crop.MultiListener;

import app.di2.AppComponent;

import app.network.RequestHandler;

import app.feed3.Session;

import app.search2.SearchParser;

import app.search2.TagCache;

import app.search2.TagRepository;

import app.search2.TagServices;

import app.tagfeed.TagItemsRepository;

import app.util2.AppHelper;

import app.ads2.ResponseUtils;

import app.media2.MediaSaver;

import app.core.AppCoordinator;

import achievements.ActivityAnalytics;

import app.language.LanguageState;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The instance fields hold different kinds of values depending on which
// constructor or factory created the instance; each method casts them to what it expects.
public class Builder {
   /**
    * Set only by getInstance, which creates it on the first call and returns the same object after
    * that.
    */
   public static Builder instance;
   /**
    * Holds the cached installation id (null until loaded) in the Context form, the template_id
    * extra in the intent form, the callback in the activity form, and is read as a deque of
    * waiting calls by promoteCalls.
    */
   public Object readyCalls;
   /**
    * Holds the application context, the memeText string array, or a deque of synchronous calls
    * used by executed, finished and runningCallsCount.
    */
   public Object syncCalls;
   /**
    * Holds the package name, the shared stream Uri, the MediaSaver, or a deque of running calls
    * capped at 64 by promoteCalls.
    */
   public Object runningCalls;
   /**
    * Holds the hashed preference key for the installation id, the tags extra, the coordinator or
    * AppComponent, or the thread pool built by ensureExecutor.
    */
   public Object executor;

   public Builder(FragmentActivity activity, AppCoordinator coordinator, MultiListener callback, MediaSaver mediaSaver) {
      // The application context is kept rather than the activity, so the instance does not hold on
      // to the activity.
      this.syncCalls = activity.getApplicationContext();
      this.executor = coordinator;
      this.readyCalls = callback;
      this.runningCalls = mediaSaver;
   }

   /**
    * Synchronized so that threads racing on the first call still share one instance; the context
    * passed on any later call is ignored.
    */
   public static synchronized Builder getInstance(Context context) {
      if (instance == null) {
         instance = new Builder(context, context.getPackageName());
      }

      return instance;
   }

   /**
    * Each field gets the matching extra, or null when the intent lacks it.
    */
   public static Builder fromIntent(Intent intent) {
      Builder builder = new Builder();
      builder.runningCalls = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
      builder.executor = intent.getStringExtra("tags");
      builder.syncCalls = intent.getStringArrayExtra("memeText");
      builder.readyCalls = intent.getStringExtra("template_id");
      return builder;
   }

   /**
    * The call stays in the deque until finished removes it, so it is counted by runningCallsCount
    * in the meantime.
    */
   public synchronized void executed(HttpCalls call) {
      ((ArrayDeque) this.syncCalls).add(call);
   }

   public synchronized void ensureExecutor() {
      if (this.executor == null) {
         TimeUnit timeUnit = TimeUnit.SECONDS;
         SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
         byte[] bytes = TimeoutUtil.bytes;
         // Core size 0, no upper limit and a SynchronousQueue hand each task straight to a thread,
         // starting a new one when none is idle; idle threads end after 60 seconds.
         this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, queue, new NamedThreadFactory("OkHttp Dispatcher", false));
      }
   }

   public void finished(HttpCalls call) {
      ArrayDeque calls = (ArrayDeque) this.syncCalls;
      synchronized (this) {
         // Removal is checked under the lock, so a call that was never added or is finished twice
         // throws instead of passing silently.
         if (!calls.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
         }
      }

      // Runs after the lock is released; promoteCalls takes the lock again itself.
      this.promoteCalls();
   }

   public String createInstallationId(Context context) {
      // The id is the SHA-256 hash of a random UUID joined to the package name, which the Context
      // constructor stores in runningCalls.
      String id = ActivityAnalytics.hash(UUID.randomUUID().toString() + (String)this.runningCalls, "SHA-256");
      // Saved under the hashed key held in executor; apply writes in the background, while the id
      // is returned at once.
      PreferenceManager.getDefaultSharedPreferences(context).edit().putString((String)this.executor, id).apply();
      return id;
   }

   /**
    * Looks in the memory cache first, then in preferences, and only then creates an id, so the id
    * is created once per install; being synchronized keeps two threads from creating two ids.
    */
   public synchronized String getInstallationId() {
      if ((String)this.readyCalls != null) {
         return (String)this.readyCalls;
      } else {
         this.readyCalls = PreferenceManager.getDefaultSharedPreferences((Context)this.syncCalls).getString((String)this.executor, (String)null);
         if ((String)this.readyCalls == null) {
            this.readyCalls = this.createInstallationId((Context)this.syncCalls);
         }

         return (String)this.readyCalls;
      }
   }

   public void promoteCalls() {
      // Filled under the lock and read after it is released, so work on the collected calls
      // happens without holding the lock.
      ArrayList executableCalls = new ArrayList();
      synchronized (this) {
         Iterator iterator = ((ArrayDeque)this.readyCalls).iterator();
         while (iterator.hasNext()) {
            if (iterator.next() != null) {
               throw new ClassCastException();
            }
            // Promotion stops once 64 calls are running; the rest stay in the waiting deque.
            if (((ArrayDeque)this.runningCalls).size() >= 64) {
               break;
            }

            Iterator runningIterator = ((ArrayDeque)this.runningCalls).iterator();
            if (!runningIterator.hasNext()) {
               iterator.remove();
               executableCalls.add(null);
               ((ArrayDeque)this.runningCalls).add(null);
               continue;
            }
            if (runningIterator.next() == null) {
               throw null;
            }
            throw new ClassCastException();
         }
         this.runningCallsCount();
      }

      // Nothing was promoted, so the method returns without touching the executor.
      if (executableCalls.size() <= 0) {
         return;
      }
      if (executableCalls.get(0) == null) {
         this.ensureExecutor();
         throw null;
      }
      throw new ClassCastException();
   }

   /**
    * Needs executor to hold an AppComponent; each dependency pulled from it is checked for null
    * before the repository is assembled from services, cache, language state and item repository.
    */
   public TagRepository buildComponent() {
      AppComponent component = (AppComponent)this.executor;
      Session session = (Session)component.downloadManager.get();
      AppHelper.checkNotNull(session, "Cannot return null from a non-@Nullable component method");
      RequestHandler requestHandler = component.getStorageClient();
      AppHelper.checkNotNull(requestHandler, "Cannot return null from a non-@Nullable component method");
      ResponseUtils responseUtils = new ResponseUtils(0);
      SearchParser mapper = new SearchParser(responseUtils);
      TagServices services = new TagServices(session, requestHandler, mapper);
      TagCache cache = new TagCache(2);
      LanguageState languageState = component.getGpsProvider();
      AppHelper.checkNotNull(languageState, "Cannot return null from a non-@Nullable component method");
      TagItemsRepository items = (TagItemsRepository)component.notificationProvider.get();
      AppHelper.checkNotNull(items, "Cannot return null from a non-@Nullable component method");
      return new TagRepository(services, cache, languageState, items);
   }


   public synchronized int runningCallsCount() {
      // Counts both kinds of call; for example, 3 running and 2 synchronous calls give 5.
      int retVal = ((ArrayDeque)this.runningCalls).size() + ((ArrayDeque)this.syncCalls).size();
      return retVal;
   }

   public Builder(Context context, String packageName) {
      this.readyCalls = null;
      Context applicationContext = context.getApplicationContext();
      this.syncCalls = applicationContext;
      this.runningCalls = packageName;
      // Both preference keys are hashed from a fixed prefix plus the package name, so they stay
      // the same across launches of the same package.
      this.executor = ActivityAnalytics.hash("9h4C{}DJoKxotlifo6eyF=_;;cP" + packageName, "SHA-256");
      String firstLaunchKey = ActivityAnalytics.hash("6,q}Vayyj;N<v3S" + packageName, "SHA-256");
      // The first-launch time is written only when the key is missing, so later constructions keep
      // the first timestamp.
      if (!PreferenceManager.getDefaultSharedPreferences(applicationContext).contains(firstLaunchKey)) {
         PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putLong(firstLaunchKey, System.currentTimeMillis()).apply();
      }

   }

   public Builder(String first, String second) {
      this.syncCalls = first;
      this.runningCalls = second;
   }

   /**
    * Leaves every field null; fromIntent fills them afterwards.
    */
   public Builder() {}
}
