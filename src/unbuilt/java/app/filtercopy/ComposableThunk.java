/*
 * Wraps a call to showFilterCopyScreen as a two-argument function that receives a Composer and an
 * Integer, and passes along the stored content, step sequence and flags. Both variant branches
 * make the same call.
 */
package app.filtercopy;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;

public final class ComposableThunk implements a.xc.d {
    public final byte variant;
    public final Function0 content;
    public final int currentFraction;
    public final a.xc.d stepSequence;

    public ComposableThunk(Function0 content, a.xc.d stepSequence, int currentFraction, byte variant) {
        this.variant = variant;
        this.content = content;
        this.stepSequence = stepSequence;
        this.currentFraction = currentFraction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing in 1 sets the lowest changed-flags bit, which forces the screen to run
                // rather than skip; for example, stored flags of 4 become 5 before
                // updateChangedFlags.
                FilterCopyScreen.showFilterCopyScreen(this.content, this.stepSequence, composer, RecomposeScopeImplKt.updateChangedFlags(this.currentFraction | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                FilterCopyScreen.showFilterCopyScreen(this.content, this.stepSequence, composer2, RecomposeScopeImplKt.updateChangedFlags(this.currentFraction | 1));
                return Unit.INSTANCE;
        }
    }
}
