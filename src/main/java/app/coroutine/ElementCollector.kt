/*
 * Fold step that stores each visited element at the shared index and advances it; the array must
 * have room for every element.
 */
package app.coroutine

import app.functional.ContextOperation
import app.result.UnitValue
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ElementCollector(@JvmField val elements: Array<CoroutineContext?>, @JvmField val index: Ref.IntRef) : Lambda<Any?>(2), ContextOperation {

    override fun invoke(unit: Any?, element: Any?): Any {
        elements[index.element++] = element as Element2
        return UnitValue.INSTANCE
    }
}
