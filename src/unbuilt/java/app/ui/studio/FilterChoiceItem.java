/*
 * Composable item lambda that draws one filter preset thumbnail in the filter panel. For each
 * preset it finds the matching AI suggestion in the studio state. It works out whether the preset
 * is the selected one and whether it has a suggestion, then passes these, with the shared preview
 * image, to StudioFilterPanel.FilterThumbnailCard. The card's click handler is a FilterChoiceClick
 * kept in the composer's remembered slot and rebuilt only when one of its captured inputs changes.
 */
package app.ui.studio;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.ImageBitmap;

import app.filter.FilterPreset;
import app.studio.jobs.StudioUiState;
import com.pelvavan.app.data.AiSuggestionChoice;
import com.pelvavan.app.data.AppCatalog;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class FilterChoiceItem implements Function3 {
    public final Bitmap bitmap;
    public final PreviewBitmapHolder editorHost;
    public final StudioUiState state;
    public final AppCatalog catalog;
    public final String filterId;
    public final Function1 onChoiceSelected;
    public final Function1 onStrengthChanged;
    public final Function1 onFilterSelected;
    public final State previewImage;
    /**
     * Current filter strength. A positive value is required for the preset to be marked selected,
     * and a zero value makes a click raise the strength to 1.0 first.
     */
    public final float threshold;

    public FilterChoiceItem(StudioUiState studioUiState, PreviewBitmapHolder previewBitmapHolder, Bitmap bitmap, float f, AppCatalog appCatalog, String str, Function1 function1, Function1 function12, Function1 function13, State state) {
        this.state = studioUiState;
        this.editorHost = previewBitmapHolder;
        this.bitmap = bitmap;
        this.threshold = f;
        this.catalog = appCatalog;
        this.filterId = str;
        this.onChoiceSelected = function1;
        this.onStrengthChanged = function12;
        this.onFilterSelected = function13;
        this.previewImage = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean z;
        FilterPreset filterPreset = (FilterPreset) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        filterPreset.getClass();
        // When the caller left the preset's change bits empty, the composer is asked, using
        // changedInstance if bit 8 is set and equality otherwise. The answer is recorded as 4 for
        // changed or 2 for unchanged.
        if ((intValue & 6) == 0) {
            intValue |= ((intValue & 8) == 0 ? composer.changed(filterPreset) : composer.changedInstance(filterPreset)) ? 4 : 2;
        }
        // The body may be skipped only when the bits under mask 19 read 18: preset unchanged (2),
        // bit 16 set and no force bit.
        if ((intValue & 19) != 18) {
            z = true;
        } else {
            z = false;
        }
        if (composer.shouldExecute(z, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1110419710, intValue, -1, "com.example.app.ui.studio.FilterPanel.<anonymous>.<anonymous> (StudioFilterPanel.kt:191)");
            }
            // First AI suggestion for this preset, or null when there is none
            Iterator it = ((Iterable) this.state.aiChoices).iterator();
            Object next;
            // Linear scan using Intrinsics.areEqual, so two null ids count as equal and the first
            // match wins.
            do {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
            } while (!Intrinsics.areEqual(((AiSuggestionChoice) next).getFilterId(), filterPreset.getId()));
            AiSuggestionChoice aiSuggestionChoice = (AiSuggestionChoice) next;
            float f = this.threshold;
            // Selected means a positive strength plus a preset id equal to the catalog's visible
            // id for the current filter; for example, strength 0 leaves every card unselected.
            boolean z2 = f > 0.0f && Intrinsics.areEqual(filterPreset.getId(), this.catalog.visibleId(this.filterId));
            boolean z3 = aiSuggestionChoice != null;
            ImageBitmap imageBitmap = (ImageBitmap) this.previewImage.getValue();
            boolean changedInstance = composer.changedInstance(aiSuggestionChoice);
            Function1 function1 = this.onChoiceSelected;
            boolean z4 = changedInstance | composer.changed(function1) | composer.changed(f);
            Function1 function12 = this.onStrengthChanged;
            boolean changed = z4 | composer.changed(function12);
            Function1 function13 = this.onFilterSelected;
            boolean changed2 = changed | composer.changed(function13);
            // The preset counts as changed when its recorded bits are 4, or, under instance
            // comparison, when changedInstance reports a new object.
            boolean changedInstance2 = changed2 | ((intValue & 14) == 4 || ((intValue & 8) != 0 && composer.changedInstance(filterPreset)));
            Object rememberedValue = composer.rememberedValue();
            if (changedInstance2 || rememberedValue == Composer.Companion.getEmpty()) {
                FilterChoiceClick filterChoiceClick = new FilterChoiceClick(aiSuggestionChoice, function1, f, function12, function13, filterPreset);
                composer.updateRememberedValue(filterChoiceClick);
                rememberedValue = filterChoiceClick;
            }
            // Only the preset's own change bits from intValue are forwarded; the other flag bits
            // passed to the card are fixed values.
            StudioFilterPanel.FilterThumbnailCard(filterPreset, this.editorHost, this.bitmap, z2, z3, imageBitmap, (Function0) rememberedValue, composer, (intValue & 14) | FilterPreset.$stable | 64, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
