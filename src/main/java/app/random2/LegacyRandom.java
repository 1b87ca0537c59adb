package app.random2;

import java.util.Random;

/**
 * Random numbers from one java.util.Random per thread, for platforms whose ThreadLocalRandom is
 * not to be relied on.
 */
public final class LegacyRandom extends JavaRandom {

    private final ThreadLocal<Random> random = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            // Each thread gets its own Random on first use, so no generator is shared between
            // threads.
            return new Random();
        }
    };

    @Override
    public final Random javaRandom() {
        return this.random.get();
    }
}
