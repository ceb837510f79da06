/*
 * Holds the arguments of one of two composables, chosen by kind, and calls it again with a
 * Composer: either a modifier wrapping composable content, or a filter preset. Each call sets bit
 * 1 of the stored flags and passes them through updateChangedFlags, ignoring the incoming changed
 * value beyond its cast.
 */
package app.compose;

import app.filter.FilterPreset;
import app.lang.Unit;
import app.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ModifierComposable implements Function2 {
    public final byte kind;
    public final Object content;
    public final Modifier modifier;
    /**
     * Narrowed to a byte, so an option of 200 would arrive as -56.
     */
    public final byte option;
    public final int changed;
    public final byte defaults;

    public ModifierComposable(Modifier modifier, int option, Function2 content, int changed, int defaults) {
        this.kind = 0;
        this.modifier = modifier;
        this.option = (byte) option;
        this.content = content;
        this.changed = changed;
        this.defaults = (byte) defaults;
    }

    public ModifierComposable(FilterPreset content, Modifier modifier, int option, int changed, int defaults) {
        this.kind = 1;
        this.content = content;
        this.modifier = modifier;
        this.option = (byte) option;
        this.changed = changed;
        this.defaults = (byte) defaults;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Function2 function2 = (Function2) this.content;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // ModifierContent takes the flags before the composer, the reverse of
                // ModifierPreset below, so the two calls are not interchangeable.
                AppBarKt.ModifierContent(this.modifier, function2, this.option, updateChangedFlags, composer, this.defaults);
                return unit;
            default:
                // Any kind other than 0 is treated as the preset case.
                FilterPreset filterPreset = (FilterPreset) this.content;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppBarKt.ModifierPreset(filterPreset, this.modifier, this.option, composer2, updateChangedFlags2, this.defaults);
                return unit;
        }
    }
}
