/*
 * Restarts the home screen composable with the seventeen inputs captured at first composition,
 * replaying them with the current composer. The project list, strings, a content slot, click and
 * change callbacks, a visibility flag and an API object are passed back unchanged, in the order
 * HomeScreen expects.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;

import app.core.UnitResult;
import app.functions.ComposableFunction2;
import app.functions.ValueCallback;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class StudioPanelContent implements ComposableFunction2 {
    public final List $projects;
    public final ValueCallback $onSelect;
    public final AppCatalog $strings;
    public final Function0 $onClickA;
    public final Function0 $onClickB;
    public final Function0 $onClickC;
    public final ValueCallback $onChangeA;
    /**
     * A composable slot that is forwarded as is; it is not invoked here, only handed to
     * HomeScreen.
     */
    public final ComposableFunction2 $content;
    public final ValueCallback $onChangeB;
    public final ValueCallback $onChangeC;
    public final boolean $visible;
    public final Function0 $onAddA;
    public final Function0 $onAddB;
    public final Function0 $onAddC;
    public final PelvaVanApi $hotApi;
    public final ValueCallback $onChangeD;
    public final ValueCallback $onChangeE;
    /**
     * Seventeen parameters need two changed-flag words; the second word covers the parameters that
     * do not fit in the first.
     */
    public final int $$changed;
    public final int $$changed1;

    public StudioPanelContent(List projects, ValueCallback onSelect, AppCatalog strings, Function0 onClickA, Function0 onClickB, Function0 onClickC, ValueCallback onChangeA, ComposableFunction2 content, ValueCallback onChangeB, ValueCallback onChangeC, boolean visible, Function0 onAddA, Function0 onAddB, Function0 onAddC, PelvaVanApi hotApi, ValueCallback onChangeD, ValueCallback onChangeE, int changed, int changed1) {
        this.$projects = projects;
        this.$onSelect = onSelect;
        this.$strings = strings;
        this.$onClickA = onClickA;
        this.$onClickB = onClickB;
        this.$onClickC = onClickC;
        this.$onChangeA = onChangeA;
        this.$content = content;
        this.$onChangeB = onChangeB;
        this.$onChangeC = onChangeC;
        this.$visible = visible;
        this.$onAddA = onAddA;
        this.$onAddB = onAddB;
        this.$onAddC = onAddC;
        this.$hotApi = hotApi;
        this.$onChangeD = onChangeD;
        this.$onChangeE = onChangeE;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // app.functions.ComposableFunction2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Forcing the low bit of the first word makes HomeScreen run its body on this restart even
        // if its inputs compare equal; the second word carries no force bit and is only
        // normalised.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // Argument order must match HomeScreen's parameter list exactly; the fields are declared
        // in a different order from the constructor, so check names, not positions, when editing.
        HomeScreenKt.HomeScreen(this.$projects, this.$onSelect, this.$strings, this.$onClickA, this.$onClickB, this.$onClickC, this.$onChangeA, this.$content, this.$onChangeB, this.$onChangeC, this.$visible, this.$onAddA, this.$onAddB, this.$onAddC, this.$hotApi, this.$onChangeD, this.$onChangeE, composer, updateChangedFlags, updateChangedFlags2);
        return UnitResult.INSTANCE;
    }
}
