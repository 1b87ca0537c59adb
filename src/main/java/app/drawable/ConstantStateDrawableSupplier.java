/*
 * Each get builds a new drawable from the wrapped drawable's constant state, rather than handing
 * out the wrapped instance itself.
 */
package app.drawable;

import l.l_2;

public abstract class ConstantStateDrawableSupplier implements l_2 {
    public final AnimatedWrapperDrawable state;

    public ConstantStateDrawableSupplier(AnimatedWrapperDrawable state) {
        this.state = state;
    }

    @Override
    public final Object get() {
        return this.state.getConstantState().newDrawable();
    }
}
