/*
 * Holds the arguments of one of two composables and calls it again when invoked with a Composer,
 * choosing which by kind: a title with a click handler, or a remote preset with its API. The
 * composer's changed argument is only cast; the stored flags, with bit 1 set and passed through
 * updateChangedFlags, are what reach the composable.
 */
package app.compose;

import app.lang.Unit;
import app.ui.home.HotEffectsSectionKt;
import app.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.RemoteHotPreset;

import kotlin.jvm.functions.Function0;

public final class PresetComposable implements Function2 {
    /**
     * 0 for the title and click-handler constructor, 1 for the preset constructor.
     */
    public final byte kind;
    public final Object subject;
    public final Object handler;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changed;
    /**
     * Narrowed from int, so only values from -128 to 127 are passed on unchanged.
     */
    public final byte defaults;

    public PresetComposable(String subject, Modifier modifier, boolean enabled, Function0 handler, int changed, int defaults) {
        this.kind = 0;
        this.subject = subject;
        this.modifier = modifier;
        this.enabled = enabled;
        this.handler = handler;
        this.changed = changed;
        this.defaults = (byte) defaults;
    }

    public PresetComposable(RemoteHotPreset subject, PelvaVanApi handler, Modifier modifier, boolean enabled, int changed, int defaults) {
        this.kind = 1;
        this.subject = subject;
        this.handler = handler;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = (byte) defaults;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                String title = (String) this.subject;
                Function0 onClick = (Function0) this.handler;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Sets the low bit of the stored flags before they are updated for the call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppBarKt.InfoResources(title, this.modifier, this.enabled, onClick, composer, updateChangedFlags, this.defaults);
                return unit;
            default:
                // Any kind other than 0 is treated as the preset case.
                RemoteHotPreset data = (RemoteHotPreset) this.subject;
                PelvaVanApi api = (PelvaVanApi) this.handler;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Arguments are passed in the same positions as the case 0 call: subject, handler,
                // modifier, enabled, composer, flags, defaults.
                HotEffectsSectionKt.HotEffectCover(data, api, this.modifier, this.enabled, composer2, updateChangedFlags2, this.defaults);
                return unit;
        }
    }
}
