/*
 * Renders one entry of a lazy list of social profile presets as a FilterChip. The chip is selected
 * when the current composition's social profile ID matches the preset's ID. Its click handler is
 * an ApplyProfileAction built from onSelect, the composition and the preset, and it is kept in
 * composer memory until one of those changes. The label comes from TextLambda for the same preset.
 */
package app.camera2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.SocialProfilePreset;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PresetChipItem implements a.xc.f {
    public final List presets;
    public final CreativeComposition composition;
    public final a.xc.b onSelect;

    public PresetChipItem(List presets, CreativeComposition composition, a.xc.b onSelect) {
        this.presets = presets;
        this.composition = composition;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope scope = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changedFlags = ((Number) obj4).intValue();
        int flags;
        // Bits 0x6 describe the scope and bits 0x30 the index. When the caller left them unset,
        // the composer is asked, recording 4 or 32 for changed and 2 or 16 for unchanged.
        if ((changedFlags & 6) == 0) {
            flags = (composer.changed(scope) ? 4 : 2) | changedFlags;
        } else {
            flags = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            flags |= composer.changed(index) ? 32 : 16;
        }
        // The body is skipped only when flags & 0x93 equals 146 (0x92). For example, scope
        // unchanged (2), index unchanged (16) and caller bit 128 set, with bit 1 clear, allow the
        // skip; any changed parameter forces execution.
        if (composer.shouldExecute((flags & 0x93) != 146, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, flags, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            SocialProfilePreset preset = (SocialProfilePreset) presets.get(index);
            composer.startReplaceGroup(743657996);
            // A null composition compares null against the preset ID.
            boolean selected = a.yc.u.c(composition != null ? composition.getSocialProfileID() : null, preset.getId());
            boolean changed = composer.changed(onSelect) | composer.changedInstance(composition) | composer.changedInstance(preset);
            Object rememberedValue = composer.rememberedValue();
            // Composer.Companion.getEmpty marks a slot with nothing remembered, so the first
            // composition always builds the action.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ApplyProfileAction(onSelect, composition, preset);
                composer.updateRememberedValue(rememberedValue);
            }
            ChipKt.FilterChip(selected, (Function0) rememberedValue, ComposableLambdaKt.rememberComposableLambda(863214439, true, new TextLambda(preset, (byte) 0), composer, 54), null, false, null, null, null, null, null, null, null, composer, 384, 0, 4088);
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
