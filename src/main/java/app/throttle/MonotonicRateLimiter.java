/*
 * Rate limiter that reads time from SystemClock.elapsedRealtime and keeps the stored time in
 * memory only.
 */
package app.throttle;

import android.os.SystemClock;

public final class MonotonicRateLimiter extends RateLimiter {
   public long lastStoredTime;

   @Override
   public final long currentTime() {
      return SystemClock.elapsedRealtime();
   }

   @Override
   public final long storedTime() {
      return this.lastStoredTime;
   }

   @Override
   public final void storeTime(long time) {
      this.lastStoredTime = time;
   }

   /**
    * -1 means nothing is stored yet, so the first tryAcquire is granted at once.
    */
   public MonotonicRateLimiter(long cooldownMillis) {
      super(2, cooldownMillis);
      this.lastStoredTime = -1L;
   }

   /**
    * Leaves lastStoredTime at 0, so the cooldown counts from device boot.
    */
   public MonotonicRateLimiter(int mode, long cooldownMillis) {
      super(mode, cooldownMillis);
   }
}
