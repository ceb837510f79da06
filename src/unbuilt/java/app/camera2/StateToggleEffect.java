/*
 * Runs one of three one-shot state updates, selected by the byte. Invoke builds a fresh copy
 * through create and runs invokeSuspend on it. That body never suspends, so the update is applied
 * at once. Kind 0 sets $canPlay to null when not armed. Kind 1 sets it to TRUE when armed. Any
 * other kind calls CreativePanelKt.setFlag with false when not armed.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

import app.ui.login.SignInScreenKt;
import app.ui.studio.CreativePanelKt;

public final class StateToggleEffect extends a.oc.i implements a.xc.d {
    public final byte $r8$classId;
    public final boolean $armed;
    public final MutableState $canPlay;

    /**
     * The 2 passed to super matches invoke's two arguments. The flag and state are captured once,
     * so every run sees the armed value fixed when the object was built.
     */
    public StateToggleEffect(boolean z, MutableState mutableState, a.mc.c continuation, byte b) {
        super(2, continuation);
        this.$r8$classId = b;
        this.$armed = z;
        this.$canPlay = mutableState;
    }

    @Override
    public final a.mc.c create(Object obj, a.mc.c continuation) {
        switch (this.$r8$classId) {
            case 0:
                return new StateToggleEffect(this.$armed, this.$canPlay, continuation, (byte) 0);
            case 1:
                return new StateToggleEffect(this.$armed, this.$canPlay, continuation, (byte) 1);
            default:
                return new StateToggleEffect(this.$armed, this.$canPlay, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        a.ic.af unit = a.ic.af.a;
        switch (i) {
            case 0:
                ((StateToggleEffect) create((a.md.aa) obj, (a.mc.c) obj2)).invokeSuspend(unit);
                return unit;
            case 1:
                ((StateToggleEffect) create((a.md.aa) obj, (a.mc.c) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((StateToggleEffect) create((a.md.aa) obj, (a.mc.c) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.$r8$classId;
        a.ic.af unit = a.ic.af.a;
        boolean z = this.$armed;
        MutableState mutableState = this.$canPlay;
        switch (i) {
            case 0:
                a.ic.a_2.e(obj);
                if (!z) {
                    mutableState.setValue(null);
                }
                break;
            case 1:
                a.ic.a_2.e(obj);
                if (z) {
                    a.id.m pattern = SignInScreenKt.pattern;
                    mutableState.setValue(Boolean.TRUE);
                }
                break;
            default:
                a.ic.a_2.e(obj);
                if (!z) {
                    CreativePanelKt.setFlag(mutableState, false);
                }
                break;
        }
        return unit;
    }
}
