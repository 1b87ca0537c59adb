/*
 * Rate limiter that uses wall-clock time and keeps the stored time in SharedPreferences under a
 * fixed key, so the cooldown survives restarts. prefs must be assigned before use.
 */
package app.throttle;

import android.content.SharedPreferences;

public final class PersistentRateLimiter extends RateLimiter {
   public SharedPreferences prefs;

   @Override
   public final long currentTime() {
      return System.currentTimeMillis();
   }

   @Override
   public final long storedTime() {
      // Returns -1 when the key has never been written, which tryAcquire treats as no cooldown.
      return this.prefs.getLong("AW_9jkv8sSDKgASDa_45", -1L);
   }

   @Override
   public final void storeTime(long time) {
      this.prefs.edit().putLong("AW_9jkv8sSDKgASDa_45", time).apply();
   }

   public PersistentRateLimiter(int mode, long cooldownMillis) {
      super(mode, cooldownMillis);
   }
}
