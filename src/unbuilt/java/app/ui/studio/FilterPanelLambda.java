/*
 * Acts as the restart callback for the filter panel. It captures every argument of one
 * StudioFilterPanel.FilterPanel call. When the composer invokes it with a new Composer, it calls
 * FilterPanel again with the same values, so that group can recompose on its own. The integer
 * argument it receives is read and ignored.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.filter.FilterCategory;
import app.studio.jobs.StudioUiState;
import com.pelvavan.app.data.AppCatalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterPanelLambda implements Function2 {
    public final StudioUiState state;
    public final AppCatalog catalog;
    public final String filterId;
    public final float strength;
    public final Function1 onChoiceSelected;
    public final Function1 onStrengthChanged;
    public final Function0 onBrowse;
    public final Function1 onFilterSelected;
    public final PreviewBitmapHolder editorHost;
    public final boolean aiEnabled;
    public final boolean proUnlocked;
    public final FilterCategory category;
    public final Function1 onCategorySelected;
    public final Modifier modifier;
    /**
     * Changed flags of the original call for the first group of parameters; changed2 holds the
     * flags for the remaining ones.
     */
    public final int changed;
    public final int changed2;

    public FilterPanelLambda(StudioUiState studioUiState, AppCatalog appCatalog, String str, float f, Function1 function1, Function1 function12, Function0 function0, Function1 function13, PreviewBitmapHolder previewBitmapHolder, boolean z, boolean z2, FilterCategory filterCategory, Function1 function14, Modifier modifier, int i, int i2) {
        this.state = studioUiState;
        this.catalog = appCatalog;
        this.filterId = str;
        this.strength = f;
        this.onChoiceSelected = function1;
        this.onStrengthChanged = function12;
        this.onBrowse = function0;
        this.onFilterSelected = function13;
        this.editorHost = previewBitmapHolder;
        this.aiEnabled = z;
        this.proUnlocked = z2;
        this.category = filterCategory;
        this.onCategorySelected = function14;
        this.modifier = modifier;
        this.changed = i;
        this.changed2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets the force bit, so FilterPanel runs its body instead of skipping;
        // updateChangedFlags then adjusts the recorded flags for reuse in a restart.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Both adjusted words go to FilterPanel as its trailing changed arguments, in the order
        // they were captured.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        StudioFilterPanel.FilterPanel(this.state, this.catalog, this.filterId, this.strength, this.onChoiceSelected, this.onStrengthChanged, this.onBrowse, this.onFilterSelected, this.editorHost, this.aiEnabled, this.proUnlocked, this.category, this.onCategorySelected, this.modifier, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
