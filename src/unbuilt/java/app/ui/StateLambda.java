/*
 * Function0 that hands six Compose states to PelvaVanRootKt.syncStates in constructor order and
 * returns a.jc.af.a. Both switch branches make the identical call, so kind does not change
 * behaviour; the argument order given to the constructor is what matters.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateLambda implements Function0 {
    public final byte kind;
    public final MutableState first;
    public final MutableState second;
    public final MutableState third;
    public final MutableState fourth;
    public final MutableState fifth;
    public final MutableState sixth;

    public StateLambda(MutableState first, MutableState second, MutableState third, MutableState fourth, MutableState fifth,
            MutableState sixth, byte kind) {
        // kind is stored, but since both branches match, any byte produces the same result.
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        a.jc.af unit = a.jc.af.a;
        switch (kind) {
            case 0:
                {
                    MutableState fifth = this.fifth;
                    MutableState sixth = this.sixth;
                    PelvaVanRootKt.syncStates(first, second, third, fourth, fifth, sixth);
                    return unit;
                }
            default:
                {
                    MutableState fifth = this.fifth;
                    MutableState sixth = this.sixth;
                    // Reached for every kind but 0, with the same arguments in the same order as
                    // that case.
                    PelvaVanRootKt.syncStates(first, second, third, fourth, fifth, sixth);
                    return unit;
                }
        }
    }
}
