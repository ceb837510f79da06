package app.ui.studio;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.filtercore.TextureAdjustments;

import kotlin.jvm.functions.Function0;

public final class TextureItemContent implements a.xc.f {
    public final a.pc.b entries;
    public final TextureAdjustments adjustments;
    public final float width;
    public final PelvaVanApplication application;
    public final Function0 onSelect;
    public final MutableState selectedEffect;

    public TextureItemContent(a.pc.b entries, TextureAdjustments adjustments, float width, PelvaVanApplication application, Function0 onSelect, MutableState selectedEffect) {
        this.entries = entries;
        this.adjustments = adjustments;
        this.width = width;
        this.application = application;
        this.onSelect = onSelect;
        this.selectedEffect = selectedEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        // Scope change bits are computed only if the caller left them unset: 4 means changed and 2
        // means unchanged. The index gets 32 or 16 in the same way.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((intValue & 48) == 0) {
            intValue |= composer.changed(((Number) obj2).intValue()) ? 32 : 16;
        }
        // The body is skipped only when the masked flags equal 146, meaning bits 2, 16 and 128 are
        // set and the force bit 1 is clear.
        if (composer.shouldExecute((intValue & 147) != 146, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, intValue, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            StudioEnumState studioEnumState = (StudioEnumState) this.entries.get(((Number) obj2).intValue());
            composer.startReplaceGroup(-240646947);
            // Active effects rest at 1 and all others at 0. For example, an active effect at 1
            // shows as unmodified, while the same effect at 0.5 is flagged as modified.
            float neutralValue = studioEnumState.isActive() ? 1.0f : 0.0f;
            TextureAdjustments textureAdjustments = this.adjustments;
            // Motion is judged by two values instead of one. It counts as modified if either the
            // subject value or the background value is non-zero.
            boolean z = studioEnumState == StudioEnumState.Motion ? textureAdjustments.getMotionSubject() != 0.0f || textureAdjustments.getMotionBackground() != 0.0f : studioEnumState.valueFor(textureAdjustments) != neutralValue;
            MutableState selectedEffect = this.selectedEffect;
            boolean selected = ((StudioEnumState) selectedEffect.getValue()) == studioEnumState;
            Modifier modifier = SizeKt.width_3ABfNKs(Modifier.Companion, this.width);
            PelvaVanApplication application = this.application;
            Function0 onSelect = this.onSelect;
            // The action is rebuilt when the effect's ordinal, the application instance or
            // onSelect changes, because the action captures all three.
            boolean changed = composer.changed(studioEnumState.ordinal()) | composer.changedInstance(application) | composer.changed(onSelect);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new FilterSelectAction(studioEnumState, application, onSelect, selectedEffect);
                composer.updateRememberedValue(rememberedValue);
            }
            StudioEditorControls.controlChip(studioEnumState.title, studioEnumState.icon, selected, z, modifier, (Function0) rememberedValue, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.ic.af.a;
    }
}
