/*
 * Draws one filter chip as the content of a lazy-list item, in one of two modes chosen by variant.
 * Mode 0 marks the chip selected while the composition has no collage and builds its click action
 * as CreativeCatalogAction mode 1. The default mode does the same for paper, with action mode 0.
 * The click action is remembered across recompositions and rebuilt only when one of its four
 * inputs changes.
 */
package app.ui.camera2;

import app.analytics.AnalyticsManager;
import app.core.Unit;
import app.functions.ComposeFunction3;
import app.functions.Function1;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;

import kotlin.jvm.functions.Function0;

public final class CreativeChipFactory implements ComposeFunction3 {
	public final CreativeComposition composition;
	public final Function1 onClick;
	public final AnalyticsManager onSelect;
	public final CreativeCatalog catalog;
	public final byte variant;

	public CreativeChipFactory(byte variant, AnalyticsManager onSelect, Function1 onClick, CreativeCatalog catalog, CreativeComposition composition) {
		this.variant = variant;
		super();
		this.composition = composition;
		this.onSelect = onSelect;
		this.onClick = onClick;
		this.catalog = catalog;
	}

	@Override
	public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
		Unit result = Unit.value;
		String noSelection = null;
		boolean selected = true;
		switch (this.variant) {
			case 0: {
				LazyItemScope scope = (LazyItemScope) scopeArg;
				Composer composer = (Composer) composerArg;
				int changed = (Integer) changedArg;
				scope.getClass();
				// shouldExecute may skip the body only when the changed bits show 0x10 set and
				// 0x01 clear. For example, changed = 16 gives 16 & 0x11 = 16, so the first
				// argument is false.
				if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(-1688658493, changed, -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraCreativeSheet.kt:52)");
					}

					CreativeComposition composition = this.composition;
					// The chip is selected while no collage is chosen.
					if ((composition != null ? composition.getCollageID() : noSelection) != null) {
						selected = false;
					}

					// The last step uses the non-short-circuit | operator, and the earlier steps
					// use |=, so every changed call runs on every pass. This keeps the composer's
					// stored comparisons in the same order each time.
					boolean invalid = composer.changedInstance(composition);
					AnalyticsManager onSelect = this.onSelect;
					invalid |= composer.changedInstance(onSelect);
					Function1 onClick = this.onClick;
					invalid |= composer.changed(onClick);
					CreativeCatalog catalog = this.catalog;
					invalid = composer.changedInstance(catalog) | invalid;
					Object action = composer.rememberedValue();
					// The action is rebuilt on first composition, when the remembered slot holds
					// the empty sentinel, or when any input changed. It is stored back so later
					// passes can reuse it.
					if (invalid || action == Composer.Companion.getEmpty()) {
						CreativeCatalogAction created = new CreativeCatalogAction((byte) 1, onSelect, onClick, catalog, composition);
						composer.updateRememberedValue(created);
						action = created;
					}

					// The label is a fixed lambda from CameraLambdas, and the remaining chip
					// parameters are left unset.
					ChipKt.FilterChip(selected, (Function0) action, CameraLambdas.voiceSheetLambda3, null, false, null, null, null, null, null, null, null, composer, 384, 0, 4088);
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					// When skipping, the composer jumps past this group and keeps the chip drawn
					// last time.
					composer.skipToGroupEnd();
				}
				return result;
			}
			// Mirrors case 0, but checks the paper id and builds the action with mode 0.
			default: {
				LazyItemScope scope = (LazyItemScope) scopeArg;
				Composer composer = (Composer) composerArg;
				int changed = (Integer) changedArg;
				scope.getClass();
				if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(-1913138470, changed, -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraCreativeSheet.kt:45)");
					}

					CreativeComposition composition = this.composition;
					// The chip is selected while no paper is chosen.
					if ((composition != null ? composition.getPaperID() : noSelection) != null) {
						selected = false;
					}

					boolean invalid = composer.changedInstance(composition);
					AnalyticsManager onSelect = this.onSelect;
					invalid |= composer.changedInstance(onSelect);
					Function1 onClick = this.onClick;
					invalid |= composer.changed(onClick);
					CreativeCatalog catalog = this.catalog;
					invalid = composer.changedInstance(catalog) | invalid;
					Object action = composer.rememberedValue();
					if (invalid || action == Composer.Companion.getEmpty()) {
						CreativeCatalogAction created = new CreativeCatalogAction((byte) 0, onSelect, onClick, catalog, composition);
						composer.updateRememberedValue(created);
						action = created;
					}

					ChipKt.FilterChip(selected, (Function0) action, CameraLambdas.voiceSheetLambda2, null, false, null, null, null, null, null, null, null, composer, 384, 0, 4088);
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					composer.skipToGroupEnd();
				}
				return result;
			}
		}
	}
}
