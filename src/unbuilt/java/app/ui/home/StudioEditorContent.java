/*
 * Re-runs the film project card composable with the arguments captured when it was first composed,
 * so Compose can restart just that card on recomposition. It holds the card's eleven inputs plus
 * its two changed-flag words, and replays them with the composer supplied at call time.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.StudioProject;

import app.core.UnitResult;
import app.functions.ComposableFunction2;
import app.functions.ValueCallback;

import kotlin.jvm.functions.Function0;

public final class StudioEditorContent implements ComposableFunction2 {
    public final float $endFrame;
    public final boolean $enabled;
    public final Function0 $onClickA;
    public final Function0 $onClickB;
    public final Function0 $onClickC;
    public final Function0 $onClickD;
    public final ValueCallback $onAction;
    /**
     * Two changed-flag words, because the card takes more parameters than one word can describe;
     * both are replayed on every run.
     */
    public final int $$changed;
    public final int $$changed1;
    public final StudioProject $project;
    public final AppCatalog $strings;
    public final boolean $selected;
    public final float $startFrame;

    public StudioEditorContent(StudioProject project, ValueCallback onAction, AppCatalog strings, float startFrame, float endFrame, boolean enabled, boolean selected, Function0 onClickA, Function0 onClickB, Function0 onClickC, Function0 onClickD, int changed, int changed1) {
        this.$project = project;
        this.$onAction = onAction;
        this.$strings = strings;
        this.$startFrame = startFrame;
        this.$endFrame = endFrame;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$onClickA = onClickA;
        this.$onClickB = onClickB;
        this.$onClickC = onClickC;
        this.$onClickD = onClickD;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // app.functions.ComposableFunction2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The low bit is set only on the first word, the word whose bit 0 acts as the force flag
        // (the bit tested by changed & 1 in shouldExecute calls), so the card body runs instead of
        // being skipped; updateChangedFlags then normalises each word.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        HomeScreenKt.FilmProjectCard(this.$project, this.$onAction, this.$strings, this.$startFrame, this.$endFrame, this.$enabled, this.$selected, this.$onClickA, this.$onClickB, this.$onClickC, this.$onClickD, composer, updateChangedFlags, updateChangedFlags2);
        return UnitResult.INSTANCE;
    }
}
