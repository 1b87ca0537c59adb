package app.platformrandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random2.JavaRandom;

/**
 * Random numbers from the platform's per-thread generator (API 34 and later).
 */
public final class ModernRandom extends JavaRandom {

    @Override
    public final Random javaRandom() {
        // Asked for on each call, not kept in a field, because each thread must use its own
        // generator.
        return ThreadLocalRandom.current();
    }
}
