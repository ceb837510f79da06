/*
 * Stores every argument of a scrollable tab row composable, including a scroll state, indicator
 * and divider lambdas and a tab count, and replays them with a Composer and an int. Variant 0 goes
 * to TabRowKt.e and any other variant to TabRowKt.l. Both branches pass the fields in the same
 * order, so the two targets take the same parameter list.
 */
package app.ui.compose2;

import app.functions.ComposableFunction3;
import app.functions.Function2;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowContentLambda implements Function2 {
    public final byte variant;
    public final int selectedTab;
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final long containerColor;
    public final long contentColor;
    public final float indicatorHeight;
    public final ComposableFunction3 indicator;
    public final Function2 divider;
    public final float dividerHeight;
    public final Function2 tabs;
    public final int tabCount;
    /**
     * Fixed at construction and forwarded unchanged, unlike the Composer and the int, which come
     * from the arguments of invoke.
     */
    public final int changedFlags;

    public TabRowContentLambda(int selectedTab, Modifier modifier, ScrollState scrollState, long containerColor, long contentColor, float indicatorHeight, ComposableFunction3 indicator, Function2 divider, float dividerHeight, Function2 tabs, int tabCount, int changedFlags, byte variant) {
        // The caller chooses the variant: 0 selects TabRowKt.e and every other byte value selects
        // TabRowKt.l.
        this.variant = variant;
        this.selectedTab = selectedTab;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.indicatorHeight = indicatorHeight;
        this.indicator = indicator;
        this.divider = divider;
        this.dividerHeight = dividerHeight;
        this.tabs = tabs;
        this.tabCount = tabCount;
        this.changedFlags = changedFlags;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                // p1 must be a Composer and p2 a non-null boxed Integer; other types throw
                // ClassCastException.
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                return TabRowKt.e(this.selectedTab, this.modifier, this.scrollState, this.containerColor, this.contentColor, this.indicatorHeight, this.indicator, this.divider, this.dividerHeight, this.tabs, this.tabCount, this.changedFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                return TabRowKt.l(this.selectedTab, this.modifier, this.scrollState, this.containerColor, this.contentColor, this.indicatorHeight, this.indicator, this.divider, this.dividerHeight, this.tabs, this.tabCount, this.changedFlags, composer2, intValue2);
        }
    }
}
