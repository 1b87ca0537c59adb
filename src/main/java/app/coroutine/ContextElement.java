/*
 * Holds one context element under a fixed key. Folding applies the operation to this element
 * alone, while lookup, combination and key removal are handed to ReviewGate helpers that receive
 * this element.
 */
package app.coroutine;

import app.functional.ContextOperation;

import app.coroutine.ReviewGate;

/**
 * Base class for a coroutine context element bound to a fixed key.
 */
public abstract class ContextElement
        implements
        Element2
{
    public final ContextKey key;
    
    /**
     * Because the field is final, the key passed here is what getKey reports for the element's
     * whole life.
     */
    public ContextElement(ContextKey ctxKey)
    {
        this.key = ctxKey;
    }
    
    @Override
    public CoroutineContext get(ContextKey inputKey) {
        return ReviewGate.elementGet(this, inputKey);
    }
    
    
    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ReviewGate.elementPlus(this, context);
    }
    
    @Override
    public final Object fold(Object initial, ContextOperation operation) {
        return operation.invoke(initial, this);
    }
    
    @Override
    public CoroutineContext minusKey(ContextKey k) {
        return ReviewGate.elementMinusKey(this, k);
    }
    
    @Override
    public final ContextKey getKey() {
        return key;
    }
}
