package app.throttle;

/**
 * Hands out one slot at a time. Subclasses supply the clock and where the time that cooldowns
 * count from is kept, and release gives the slot back and may record that time.
 */
public abstract class RateLimiter {
   public final long cooldownMillis;
   public final int mode;
   /**
    * Number of slots held; tryAcquire grants one only while this is 0 or less.
    */
   public int refCount = 0;

   public RateLimiter(int mode, long cooldownMillis) {
      this.mode = mode;
      this.cooldownMillis = cooldownMillis;
   }

   public abstract long currentTime();

   public abstract long storedTime();

   public final void release(boolean store) {
      --this.refCount;
      // Mode 1 records the release time on every release; other modes record it only when store is
      // true.
      if(store || this.mode == 1) {
         this.storeTime(this.currentTime());
      }

   }

   public abstract void storeTime(long time);

   // Grants a slot when none is held and the cooldown since the stored time has passed.
   public final boolean tryAcquire() {
      synchronized(this) {
         if(this.refCount <= 0) {
            long stored = this.storedTime();
            long remaining;
            if(stored != -1L) {
               // Example: with a cooldown of 30000, a stored time of 100000 and now at 120000,
               // 10000 ms remain and the request is refused; at 130000 or later the slot is
               // granted.
               long elapsed = this.currentTime() - stored;
               remaining = this.cooldownMillis - elapsed;
               if(remaining <= 0L) {
                  remaining = 0L;
               }
            } else {
               remaining = 0L;
            }

            if(remaining <= 0L) {
               ++this.refCount;
               return true;
            }

            return false;
         }
      }

      // Reached when a slot is already held.
      return false;
   }
}
