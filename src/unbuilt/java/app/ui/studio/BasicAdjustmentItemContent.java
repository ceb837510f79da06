package app.ui.studio;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.pelvavan.filtercore.BasicAdjustments;

import kotlin.jvm.functions.Function0;

public final class BasicAdjustmentItemContent implements a.xc.f {
    public final a.pc.b entries;
    public final BasicAdjustments adjustments;
    public final float width;
    public final Function0 onSelect;
    public final MutableState selectedCategory;

    public BasicAdjustmentItemContent(a.pc.b entries, BasicAdjustments adjustments, float width, Function0 onSelect, MutableState selectedCategory) {
        this.entries = entries;
        this.adjustments = adjustments;
        this.width = width;
        this.onSelect = onSelect;
        this.selectedCategory = selectedCategory;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        // The scope's change bits are filled in only when the caller left them unknown: 4 if the
        // scope changed and 2 if not. The index gets 32 or 16 the same way.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((intValue & 48) == 0) {
            intValue |= composer.changed(((Number) obj2).intValue()) ? 32 : 16;
        }
        // The body is skipped only when the masked flags equal exactly 146, meaning bits 2, 16 and
        // 128 are set and the force bit 1 is clear. Any changed input or a forced run renders the
        // chip.
        if (composer.shouldExecute((intValue & 147) != 146, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, intValue, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            AnalyzeBytesBlock analyzeBytesBlock = (AnalyzeBytesBlock) this.entries.get(((Number) obj2).intValue());
            composer.startReplaceGroup(-1625873668);
            String title = analyzeBytesBlock.title;
            ImageVector imageVector = analyzeBytesBlock.icon;
            MutableState mutableState = this.selectedCategory;
            boolean selected = ((AnalyzeBytesBlock) mutableState.getValue()) == analyzeBytesBlock;
            // Any non-zero value counts as modified, so a negative adjustment such as -0.2 also
            // flags the chip. Only exactly 0 leaves it unflagged.
            boolean modified = !(analyzeBytesBlock.valueFor(this.adjustments) == 0.0f);
            Modifier modifier = SizeKt.width_3ABfNKs(Modifier.Companion, this.width);
            Function0 onSelect = this.onSelect;
            // The click action is rebuilt only when onSelect or the entry's ordinal changes, or
            // when nothing is remembered yet. Otherwise the same instance is reused across
            // recompositions.
            boolean changed = composer.changed(onSelect) | composer.changed(analyzeBytesBlock.ordinal());
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new SetCategoryAction(onSelect, analyzeBytesBlock, mutableState);
                composer.updateRememberedValue(rememberedValue);
            }
            StudioEditorControls.controlChip(title, imageVector, selected, modified, modifier, (Function0) rememberedValue, composer, 0);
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
