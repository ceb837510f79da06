/*
 * Composable item content for a lazy list that draws one filter chip, chosen by variant: variant 0
 * draws the collage chip and any other value draws the paper chip. Each chip is shown selected
 * while the matching id on the composition is null, and a null composition also counts as
 * selected. Its click handler is a CreativeCompositionAction remembered in the composer and
 * rebuilt when the composition, event, callback or catalog changes. The collage chip uses action
 * variant 1 and the paper chip uses action variant 0.
 */
package app.camera2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.core.Unit;
import app.filter.AnalyticsEvent;
import app.lambda.ComposableFunction3;
import app.lambda.ValueCallback;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;

import kotlin.jvm.functions.Function0;

public final class CreativeFilterChips implements ComposableFunction3 {
    /**
     * 0 selects the collage branch; every other byte, not just 1, selects the paper branch.
     */
    public final byte variant;
    public final CreativeComposition composition;
    public final AnalyticsEvent event;
    public final ValueCallback callback;
    public final CreativeCatalog catalog;

    public CreativeFilterChips(byte variant, AnalyticsEvent event, ValueCallback callback, CreativeCatalog catalog, CreativeComposition composition) {
        this.variant = variant;
        this.composition = composition;
        this.event = event;
        this.callback = callback;
        this.catalog = catalog;
    }

    @Override // app.lambda.ComposableFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                LazyItemScope itemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Fails fast on a null item scope; the scope is not used otherwise.
                itemScope.getClass();
                // Mask 17 keeps bits 0 and 4, so only a value like 16 (bit 4 set, bit 0 clear)
                // lets the composer skip; 0, 1 or 17 make the body run.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1688658493, intValue, -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraCreativeSheet.kt:52)");
                    }
                    CreativeComposition composition = this.composition;
                    // str is always null, so a null composition yields null and the chip reads as
                    // selected.
                    String str = null;
                    // The chip is selected while no collage is set.
                    boolean selected = (composition != null ? composition.getCollageID() : str) == null;
                    // callback goes through changed, which compares with equals, while the others
                    // use changedInstance, which compares identity; an equal but distinct callback
                    // therefore keeps the old action.
                    boolean changed = composer.changedInstance(composition) | composer.changedInstance(this.event) | composer.changed(this.callback) | composer.changedInstance(this.catalog);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
                        // The collage branch passes action variant 1 and the paper branch passes
                        // 0; swapping the bytes would give each chip the other's click behaviour.
                        CreativeCompositionAction action = new CreativeCompositionAction((byte) 1, this.event, this.callback, this.catalog, composition);
                        composer.updateRememberedValue(action);
                        rememberedValue = action;
                    }
                    // selected drives the chip's checked look; the label is a static lambda from
                    // SheetLambdas.
                    ChipKt.FilterChip(selected, (Function0) rememberedValue, SheetLambdas.collageChipLabel, null, false, null, null, null, null, null, null, null, composer, 384, 0, 4088);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                LazyItemScope itemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                itemScope.getClass();
                // Same mask rule as the collage branch: only values with bit 4 set and bit 0 clear
                // may skip.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1913138470, intValue, -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraCreativeSheet.kt:45)");
                    }
                    CreativeComposition composition = this.composition;
                    String str = null;
                    // The chip is selected while no paper is set.
                    boolean selected = (composition != null ? composition.getPaperID() : str) == null;
                    boolean changed = composer.changedInstance(composition) | composer.changedInstance(this.event) | composer.changed(this.callback) | composer.changedInstance(this.catalog);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
                        // Action variant 0 belongs to the paper chip, mirroring the 1 used by the
                        // collage branch.
                        CreativeCompositionAction action = new CreativeCompositionAction((byte) 0, this.event, this.callback, this.catalog, composition);
                        composer.updateRememberedValue(action);
                        rememberedValue = action;
                    }
                    ChipKt.FilterChip(selected, (Function0) rememberedValue, SheetLambdas.paperChipLabel, null, false, null, null, null, null, null, null, null, composer, 384, 0, 4088);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
