/*
 * Represents the context with no elements: lookups find nothing, fold returns its initial value,
 * and adding gives back the other context while removing gives back itself.
 */
package app.coroutine

import app.functional.ContextOperation
import java.io.Serializable

class EmptyCoroutineContext : CoroutineContext, Serializable {

    override fun get(key: ContextKey): CoroutineContext? = null

    override fun fold(initial: Any?, operation: ContextOperation): Any? = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: ContextKey): CoroutineContext = this

    override fun hashCode(): Int = 0

    /**
     * Deserializing yields the shared EMPTY instance, so identity checks against it keep working.
     */
    private fun readResolve(): Any = EMPTY

    override fun toString(): String = "EmptyCoroutineContext"

    companion object {
        @JvmField
        val EMPTY: EmptyCoroutineContext = EmptyCoroutineContext()
    }
}
