/*
 * Holds a context as a chain of nodes, each pairing one element with a left context that is
 * another node or a single element. Lookups and removals walk from this node's element leftward,
 * while fold visits the leftmost element first and this node's element last; plus, toString and
 * serialization all build on fold.
 */
package app.coroutine

import app.functional.ContextOperation
import app.result.UnitValue
import java.io.Serializable
import kotlin.jvm.internal.Ref

class CombinedContext(@JvmField val element: Element2, @JvmField val left: CoroutineContext) : Serializable, CoroutineContext {
    @Suppress("UNCHECKED_CAST")
    private fun writeReplace(): Any {
        // Serializes as a flat array of elements in fold order; the count check confirms the
        // collector filled every slot before the array is treated as non-null.
        val num = size()
        val arr2 = arrayOfNulls<CoroutineContext>(num)
        val intRef = Ref.IntRef()
        fold(UnitValue.INSTANCE, ElementCollector(arr2, intRef))
        if (!(intRef.element == num)) throw IllegalStateException("Check failed.".toString())
        return ContextSerialized(arr2 as Array<CoroutineContext>)
    }

    fun size(): Int {
        var cur: CombinedContext = this
        // Starts at 2 for this element plus the non-node tail; e.g. a node whose left is a node
        // over one element yields 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun get(key: ContextKey): CoroutineContext? {
        var cur: CombinedContext = this
        while (true) {
            cur.element.get(key)?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next.get(key)
            }
        }
    }

    override fun minusKey(key: ContextKey): CoroutineContext {
        val found = element.get(key)
        return when {
            // Key found here: dropping this node leaves its left side as the result.
            found != null -> left

            else -> {
                val newLeft = left.minusKey(key)
                when {
                    // An unchanged left returns this, so callers can tell by identity that nothing
                    // was removed.
                    newLeft === left -> this
                    newLeft === EmptyCoroutineContext.EMPTY -> element
                    else -> CombinedContext(element, newLeft)
                }
            }
        }
    }

    override fun fold(initial: Any?, operation: ContextOperation): Any? {
        return operation.invoke(
            left.fold(
                initial,
                operation
            ), element
        )
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return when {
            context === EmptyCoroutineContext.EMPTY -> this
            else -> context.fold(this, ContextFolder.PLUS) as CoroutineContext
        }

    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext || other.size() != size()) return false
        // every element of this context must be found in the other one
        var node: CombinedContext = this
        while (true) {
            val current = node.element
            // Equal sizes plus every element found under its own key in the other means both hold
            // the same elements.
            if (other.get(current.key) != current) return false
            val next = node.left
            if (next !is CombinedContext) {
                val last = next as Element2
                return other.get(last.key) == last
            }
            node = next
        }
    }

    override fun toString(): String {
        // Elements a then b fold to "a, b" and print as [a, b].
        return "[" + (fold("", ContextFolder.TO_STRING) as String) + "]"
    }
}
