/*
 * Draws the studio content area. With more than one selected batch item it wraps the content in a
 * horizontal pager, whose pages PagerPageLambda builds from the page index, content, palette and
 * selection. Otherwise it draws the content once with the given modifier.
 */
package app.ui.studio;

import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.pelvavan.app.batch.BatchSelectionState;
import com.pelvavan.app.palette.Palette;

public final class StudioPagerContent implements a.yc.e {
    public final BatchSelectionState group;
    public final PagerState pagerState;
    public final boolean userScrollEnabled;
    public final a.yc.e content;
    public final int pageIndex;
    public final Palette palette;

    public StudioPagerContent(BatchSelectionState group, PagerState pagerState, boolean userScrollEnabled, ComposableLambda content, int pageIndex, Palette palette) {
        this.group = group;
        this.pagerState = pagerState;
        this.userScrollEnabled = userScrollEnabled;
        this.content = content;
        this.pageIndex = pageIndex;
        this.palette = palette;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        int defaultsInvalid = (Integer) obj3;
        modifier.getClass();
        // When the bits under mask 6 are empty, the modifier's change state is unknown, so it is
        // looked up: 4 means changed and 2 means unchanged.
        if ((defaultsInvalid & 6) == 0) {
            defaultsInvalid |= composer.changed(modifier) ? 4 : 2;
        }
        // Runs the body unless the masked flags equal 18. For example, flags 0 with a changed
        // modifier become 4, and 4 & 19 = 4, so the body runs. In the other case skipToGroupEnd
        // keeps the earlier output.
        if (composer.shouldExecute((defaultsInvalid & 19) != 18, defaultsInvalid & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1256302036, defaultsInvalid, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:606)");
            }
            BatchSelectionState group = this.group;
            a.yc.e composeFunction3 = this.content;
            // A pager is only shown when there is more than one item; otherwise the content is drawn directly.
            if (group.items.size() > 1) {
                // The two branches use separate replace-group keys, which keeps the pager layout
                // and the direct layout in distinct groups, so crossing the one-item boundary
                // swaps the whole subtree.
                composer.startReplaceGroup(-148834706);
                ComposableLambda rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(-900354928, true, new PagerPageLambda(this.pageIndex, composeFunction3, this.palette, group), composer, 54);
                // Shifting the flags left by 3 and masking with 112 moves the modifier's change
                // bits into the second parameter slot, which is where HorizontalPager takes its
                // modifier; flags of 4 become 32.
                PagerKt.HorizontalPager__8jOkeI(this.pagerState, modifier, null, null, 0, 0f, null, null, this.userScrollEnabled, false, null, null, null, null, rememberComposableLambda, composer, (defaultsInvalid << 3) & 112, 24576, 16124);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-420401982);
                // Masking with 14 forwards only the modifier's change bits to the content.
                composeFunction3.invoke(modifier, composer, (defaultsInvalid & 14) | 48);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.jc.af.a;
    }
}
