/*
 * Stores the arguments for one of four composable entry points (DatePickerKt,
 * ExposedDropdownMenuKt, SegmentedButtonDefaults or BoxWithConstraintsKt) and replays them when
 * invoked with a Composer and an int. Each constructor fixes kind and decides which concrete type
 * goes into first, second and third. Invoke casts them back for its branch, so the constructor
 * used and the branch taken always agree.
 */
package app.ui.compose2;

import app.core.BaseFunction;
import app.functions.Function2;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import app.functions.ValueCallback;
import app.functions.ComposableFunction3;

import kotlin.jvm.functions.Function0;

public final class ComposableLambda2 implements Function2 {
    /**
     * Only the constructors set this, to 0, 1, 2 or 3. The value 3 is the one that reaches the
     * default branch.
     */
    public final byte kind;
    public final boolean flag;
    public final Object first;
    /**
     * Typed BaseFunction so it can hold a Function2 (kinds 0 and 2) or a ComposableFunction3
     * (kinds 1 and 3).
     */
    public final BaseFunction second;
    /**
     * Holds a Modifier for kinds 0, 1 and 3, but a second Function2 for kind 2.
     */
    public final Object third;
    /**
     * count and mask are passed through unchanged to every target, just ahead of the Composer
     * arguments.
     */
    public final int count;
    public final int mask;

    public ComposableLambda2(Function0 first, boolean flag, Modifier third, Function2 second, int count, int mask) {
        this.kind = 0;
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.second = second;
        this.count = count;
        this.mask = mask;
    }

    public ComposableLambda2(boolean flag, ValueCallback first, Modifier third, ComposableFunction3 second, int count, int mask) {
        this.kind = 1;
        this.flag = flag;
        this.first = first;
        this.third = third;
        this.second = second;
        this.count = count;
        this.mask = mask;
    }

    /**
     * Here first is the SegmentedButtonDefaults instance itself, and it is handed back to that
     * class's own a method.
     */
    public ComposableLambda2(SegmentedButtonDefaults first, boolean flag, Function2 second, Function2 third, int count, int mask) {
        this.kind = 2;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.count = count;
        this.mask = mask;
    }

    public ComposableLambda2(Modifier third, Alignment first, boolean flag, ComposableFunction3 second, int count, int mask) {
        this.kind = 3;
        this.third = third;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.count = count;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte b = this.kind;
        Object first = this.first;
        BaseFunction second = this.second;
        Object third = this.third;
        switch (b) {
            case 0:
                // p2 is unboxed here, so a null second argument throws NullPointerException before
                // the call.
                return DatePickerKt.m((Function0) first, flag, (Modifier) third, (Function2) second, count, mask, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return ExposedDropdownMenuKt.c(flag, (ValueCallback) first, (Modifier) third, (ComposableFunction3) second, count, mask, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                return SegmentedButtonDefaults.a((SegmentedButtonDefaults) first, flag, (Function2) second, (Function2) third, count, mask, (Composer) p1, ((Integer) p2).intValue());
            default:
                return BoxWithConstraintsKt.b((Modifier) third, (Alignment) first, flag, (ComposableFunction3) second, count, mask, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
