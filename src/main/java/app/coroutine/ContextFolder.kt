/*
 * Provides the two shared fold steps for contexts, chosen by kind; each call gets the accumulated
 * value and one element and returns the new accumulator.
 */
package app.coroutine

import app.functional.ContextOperation
import kotlin.jvm.internal.Lambda

/**
 * Fold step used by [CombinedContext]: kind 0 joins elements into a string,
 * any other kind adds an element to a context, keeping the interceptor outermost.
 */
class ContextFolder(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), ContextOperation {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val acc = first as String
                val element = second as Element2
                // The first element is written bare and later ones after a comma, e.g. a then b
                // gives "a, b".
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }

            else -> {
                val acc = first as CoroutineContext
                val element = second as Element2
                // Removing the element's key first makes a newly added element replace any earlier
                // one with that key.
                val minusKey = acc.minusKey(element.key)
                if (minusKey === EmptyCoroutineContext.EMPTY) return element
                val continuationInterceptor = minusKey.get(ContinuationInterceptor.KEY) as ContinuationInterceptor?
                    ?: return CombinedContext(element, minusKey)
                val cleaned = minusKey.minusKey(ContinuationInterceptor.KEY)
                return if (cleaned === EmptyCoroutineContext.EMPTY) CombinedContext(continuationInterceptor, element)
                else CombinedContext(continuationInterceptor, CombinedContext(element, cleaned))
            }
        }
    }

    companion object {
        @JvmField
        val TO_STRING = ContextFolder(2, 0)

        @JvmField
        val PLUS = ContextFolder(2, 1)
    }
}
