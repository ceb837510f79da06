/*
 * Shows the studio content with the given modifier. When the batch holds more than one photo, it
 * wraps the content in a horizontal pager; otherwise it draws the content directly. In the pager
 * path each page comes from a remembered PagerImagePage lambda built from the page value, content,
 * theme colours and batch state, while the pager state and scroll flag go straight to
 * HorizontalPager. The modifier's changed flag decides whether the block runs or skips to the end
 * of its group.
 */
package app.ui.studio;

import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import app.batch.StudioBatchState;
import app.core.UnitResult;
import app.theme.ThemeColors;
import app.functions.ComposableFunction3;

public final class StudioPagerLambda implements ComposableFunction3 {

    public final StudioBatchState batchState;
    public final PagerState pagerState;
    public final boolean userScrollEnabled;
    public final ComposableFunction3 content;
    public final int pageValue;
    public final ThemeColors themeColors;

    public StudioPagerLambda(StudioBatchState studioBatchState, PagerState pagerState, boolean userScrollEnabled, ComposableLambda composableLambda, int pageValue, ThemeColors themeColors) {
        this.batchState = studioBatchState;
        this.pagerState = pagerState;
        this.userScrollEnabled = userScrollEnabled;
        this.content = composableLambda;
        this.pageValue = pageValue;
        this.themeColors = themeColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // Dereferences the modifier so that a null argument fails here with a
        // NullPointerException.
        modifier.getClass();
        // When bits 1 and 2 are unset, the caller did not say whether the modifier changed, so the
        // composer compares it and records 4 for changed or 2 for the same.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(modifier) ? 4 : 2;
        }
        // The body runs unless the masked flags equal 18, the pattern for unchanged inputs, and
        // bit 0 goes along as the force flag. For example, with an unchanged modifier, 2 | 16
        // masks to 18 and the composer may skip.
        if (composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1782787979, intValue, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:519)");
            }
            StudioBatchState studioBatchState = this.batchState;
            ComposableFunction3 composableFunction3 = this.content;
            // With several photos the content is shown in a pager, otherwise directly
            if (studioBatchState.photos.size() > 1) {
                // Distinct group keys for the two branches let Compose replace one layout with the
                // other when the photo count crosses one.
                composer.startReplaceGroup(529002373);
                ComposableLambda rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(-786537839, true, new PagerImagePage(this.pageValue, composableFunction3, this.themeColors, studioBatchState), composer, 54);
                // (intValue << 3) & 112 moves the modifier's flag from this block's first slot
                // (bits 1 to 3) into HorizontalPager's second slot (bits 4 to 6), to match the
                // modifier's argument position; for example, 4 becomes 32.
                PagerKt.HorizontalPager__8jOkeI(this.pagerState, modifier, null, null, 0, 0.0f, null, null, this.userScrollEnabled, false, null, null, null, null, rememberComposableLambda, composer, (intValue << 3) & 112, 24576, 16124);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(432747723);
                // Passes on the modifier's own flag bits (mask 14) so the content can skip when
                // the modifier is unchanged, and adds 48 as a fixed flag for its second slot.
                composableFunction3.invoke(modifier, composer, (intValue & 14) | 48);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // The inputs are unchanged and the call is not forced, so the previously emitted UI is
            // kept as it is.
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }
}
