package coroutinestate;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** The value a suspending call returns when it suspended instead of completing. */
public final class SuspendMarker {
    /** Kotlin's own marker, so Kotlin callers recognise it too. */
    public static final Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    /**
     * Not instantiable. Callers compare results with the constant by identity (==).
     */
    private SuspendMarker() {
    }
}
