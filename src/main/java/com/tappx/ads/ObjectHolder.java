/*
 * Mutable single-slot container for any object; the value starts null and each setValue replaces
 * it.
 */
package com.tappx.ads;

public class ObjectHolder implements ValueHolder<Object> {

    private Object value;

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object val) {
        this.value = val;
    }
}
