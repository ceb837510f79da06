/*
 * Chains two no-argument callbacks into one: invoking it runs first and then second, always in
 * that order, and returns the shared constant.
 */
package app.ui.studio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialAction implements Function0 {
    public final byte classId;
    public final Function0 first;
    public final Function0 second;

    public SequentialAction(Function0 first, Function0 second, byte classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            // Both cases run the same sequence. If first throws, second is not run and the
            // exception propagates.
            case 0:
                this.first.invoke();
                this.second.invoke();
                return unit;
            default:
                this.first.invoke();
                this.second.invoke();
                return unit;
        }
    }
}
