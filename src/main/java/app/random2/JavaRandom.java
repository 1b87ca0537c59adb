/*
 * Adapts a java.util.Random, which subclasses supply through javaRandom(), to the RandomImpl
 * primitives, so every draw comes from that one generator.
 */
package app.random2;

import java.util.Random;

public abstract class JavaRandom extends RandomImpl {

    /**
     * Java masks shift distances to five bits, so for bitCount 0 the shift by 32 would keep the
     * whole int; the sign mask is what zeroes it.
     */
    @Override
    public final int nextBits(int bitCount) {
        // Top bitCount bits of a random int; 0 when bitCount is 0
        return (-bitCount >> 31) & (javaRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final int nextInt2() {
        return javaRandom().nextInt();
    }

    @Override
    public final int nextIntBounded(int until) {
        // java.util.Random.nextInt(bound) throws IllegalArgumentException when until is not
        // positive.
        return javaRandom().nextInt(until);
    }

    public abstract Random javaRandom();
}
