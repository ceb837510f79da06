/*
 * Renders one item of a lazy list of chips in one of two ways, chosen by mode. Mode 0 shows a
 * social profile preset as a FilterChip, selected when the current composition's profile id equals
 * the preset id. Any other mode shows a FilterCategory through StudioFilterPanel.BrowseButton,
 * selected by identity. Each item's click callback is remembered and rebuilt only when the handler
 * or the item changes. The argument bits let the body be skipped when both the scope and the index
 * are unchanged.
 */
package app.ui.camera2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.filter.FilterCategory;
import app.ui.studio.ActionCallback;
import app.ui.studio.StudioFilterPanel;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.SocialProfilePreset;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class ChipListItemContent implements Function4 {

    /**
     * Only 0 selects the preset branch. Every other value selects the category branch.
     */
    public final byte mode;

    public final List items;

    /**
     * Holds the current composition in mode 0, where it may be null, or the selected category
     * otherwise.
     */
    public final Object selected;

    public final Function1 handler;

    public ChipListItemContent(List list, Object filter, Function1 handler_, byte mode_) {
        this.mode = mode_;
        this.items = list;
        this.selected = filter;
        this.handler = handler_;
    }

    /**
     * The arguments are the item scope, the item index, the composer and the change bits supplied
     * by the caller.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object object = this.selected;
        List list = this.items;
        Function1 function1 = this.handler;

        switch (mode) {
            case 0: {
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int bits = ((Number) obj4).intValue();

                CreativeComposition composition = (CreativeComposition) object;
                // When the caller gave no change info for the scope, it is checked here: 4 marks
                // changed and 2 marks the same. The index uses 32 or 16 the same way.
                if ((bits & 6) == 0) {
                    bits |= composer.changed(lazyItemScope) ? 4 : 2;
                }
                if ((bits & 48) == 0) {
                    bits |= composer.changed(intValue) ? 32 : 16;
                }
                // The body runs unless the masked bits equal 146. For example, bits 18 (both
                // arguments the same, caller bit 128 clear) gives 18, which is not 146, so the
                // body runs.
                if (composer.shouldExecute((bits & 147) != 146, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, bits, -1,
                                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    // The index comes from the lazy list and must be within the list's bounds.
                    SocialProfilePreset preset = (SocialProfilePreset) list.get(intValue);
                    composer.startReplaceGroup(743657996);
                    CreativeComposition creativeComposition = composition;
                    SocialProfilePreset presetValue = preset;
                    // With a null composition, null is compared with the preset id, so the chip
                    // shows as selected only if that id is also null.
                    boolean selectedValue = Intrinsics.areEqual(
                            creativeComposition != null ? creativeComposition.getSocialProfileID() : null,
                            preset.getId());
                    // Using | instead of || makes all three changed calls run every time. That
                    // keeps the composer's recorded slots in the same order across recompositions.
                    boolean copyDependency = composer.changed(function1);
                    boolean compositionDependency = composer.changedInstance(composition);
                    boolean dependantValue = composer.changedInstance(presetValue);
                    Object rememberedValue = composer.rememberedValue();
                    if (copyDependency | compositionDependency | dependantValue
                            || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new SocialProfileCopier(
                                function1, creativeComposition, presetValue);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 callback = (Function0) rememberedValue;
                    // Passes this preset to the chip's label content.
                    ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(863214439, true,
                            new TextContent(preset, (byte) 0), composer, 54);
                    ChipKt.FilterChip(selectedValue, callback, content, null, false, null,
                            null, null, null, null, null, null, composer, 384, 0, 4088);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Nothing is emitted, and the previous content for this group is kept.
                composer.skipToGroupEnd();
                return unit;
            }

            default: {
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int bits = ((Number) obj4).intValue();
                if ((bits & 6) == 0) {
                    bits |= composer.changed(lazyItemScope) ? 4 : 2;
                }
                if ((bits & 48) == 0) {
                    bits |= composer.changed(intValue) ? 32 : 16;
                }
                if (composer.shouldExecute((bits & 147) != 146, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, bits, -1,
                                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    FilterCategory filterCategory = (FilterCategory) list.get(intValue);
                    composer.startReplaceGroup(435181790);
                    // Compares by reference. A null selection leaves every category unselected.
                    boolean selectedValue = object == filterCategory;
                    boolean copyDependency = composer.changed(function1);
                    // The remembered callback is keyed on the category's ordinal rather than on
                    // the instance itself.
                    boolean dependantValue = composer.changed(filterCategory.ordinal());
                    Object rememberedValue = composer.rememberedValue();
                    if (copyDependency | dependantValue || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ActionCallback(function1, filterCategory);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    StudioFilterPanel.BrowseButton(filterCategory, selectedValue,
                            (Function0) rememberedValue, composer, 0);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
