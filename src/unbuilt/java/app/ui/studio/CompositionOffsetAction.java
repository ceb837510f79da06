/*
 * Adapts a float callback into a composition update. Each invoke asks the held composition for a
 * copy via withOffset at the stored index, then passes that copy to the wrapped callback. The mode
 * byte decides which of the two offset arguments takes the incoming value and which keeps the
 * stored fixed value.
 */
package app.ui.studio;

import com.pelvavan.app.creative.CreativeComposition;

import app.functions.ValueCallback;

import kotlin.Unit;

public final class CompositionOffsetAction implements ValueCallback {
    public final byte mode;
    public final ValueCallback callback;
    public final CreativeComposition composition;
    public final int index;
    public final float fixed;

    public CompositionOffsetAction(ValueCallback callback, CreativeComposition composition, int index, float fixed, byte mode) {
        this.mode = mode;
        this.callback = callback;
        this.composition = composition;
        this.index = index;
        this.fixed = fixed;
    }

    @Override
    public final Object invoke(Object o) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        float fixed = this.fixed;
        int index = this.index;
        CreativeComposition composition = this.composition;
        ValueCallback callback = this.callback;
        // The argument must be a Float: another type throws ClassCastException, and null throws on
        // unboxing.
        float offset = (Float) o;
        switch (mode) {
            // With index 2, fixed 0.5 and input 0.1, mode 0 calls withOffset(2, 0.1, 0.5), while
            // every other mode calls withOffset(2, 0.5, 0.1).
            case 0:
                {
                    callback.invoke(composition.withOffset(index, offset, fixed));
                    return unit;
                }
            default:
                {
                    callback.invoke(composition.withOffset(index, fixed, offset));
                    return unit;
                }
        }
    }
}
