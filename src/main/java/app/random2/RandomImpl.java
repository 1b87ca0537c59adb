/*
 * Defines the integer random primitives and builds range sampling on top of them. The static block
 * creates the shared DEFAULT source and picks the JavaRandom backend that DEFAULT forwards to,
 * based on the platform SDK level.
 */
package app.random2;

import app.platform.AndroidVersion;
import app.platformrandom.ModernRandom;

public abstract class RandomImpl {
    public static final RandomSource DEFAULT;
    public static final JavaRandom IMPLEMENTATION;

    public abstract int nextBits(int todo);

    public abstract int nextInt2();

    public abstract int nextIntBounded(int until);

    public int nextIntRange(int from, int until) {
        // Empty and reversed ranges are rejected; for example, from 5 and until 5 throws.
        if (!(until > from)) {
            Integer num1 = from;
            Integer num2 = until;
            String message = "Random range is empty: [" + num1 + ", " + num2 + ").";
            throw new IllegalArgumentException(message.toString());
        }
        int n = until - from;
        // A non-positive n other than MIN_VALUE means until - from overflowed, so the range holds
        // more than 2^31 values; whole ints are drawn until one lands in [from, until).
        if (n <= 0 && n != Integer.MIN_VALUE) {
            int rnd;
            do {
                rnd = this.nextInt2();
            } while (!(from <= rnd && rnd < until));
            return rnd;
        }
        // This branch handles powers of two, including MIN_VALUE for a range of exactly 2^31
        // values, where the top bits suffice; for example, n = 8 gives bitCount 3 and a result in
        // from..from+7.
        if ((-n & n) == n) {
            int bitCount = 31 - Integer.numberOfLeadingZeros(n);
            int rnd = this.nextBits(bitCount);
            return from + rnd;
        } else {
            int rnd;
            int r;
            do {
                // Draws non-negative 31-bit values and reduces them modulo n, rejecting draws
                // where rnd - r + n - 1 overflows to negative, which are the ones in the
                // incomplete last block; for example, n = 6 and bits 100 give from + 4.
                int bits = this.nextInt2() >>> 1;
                rnd = bits;
                r = bits % n;
            } while (!(rnd - r + n - 1 >= 0));
            return from + r;
        }
    }

    static {
        // DEFAULT is created before IMPLEMENTATION is assigned, but its methods read
        // IMPLEMENTATION on every call, so the order causes no problem once initialization
        // finishes.
        DEFAULT = new RandomSource();
        // Below SDK 34 the legacy implementation is used
        Integer sdkInt = AndroidVersion.sdkInt;
        IMPLEMENTATION = (sdkInt == null || sdkInt.intValue() >= 34)
                ? new ModernRandom()
                : new LegacyRandom();
    }

}
