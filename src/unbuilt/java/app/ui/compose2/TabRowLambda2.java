/*
 * Captures a tab row's selected index, modifier, colors, tab content, indicator and divider so the
 * composable can be called later with a Composer and an int. Unlike TabRowContentLambda it has
 * three targets: TabRowKt.c for variant 0, TabRowKt.j for variant 1 and TabRowKt.a for any other
 * value. All three receive the same arguments in the same order.
 */
package app.ui.compose2;

import app.functions.ComposableFunction3;
import app.functions.Function2;

import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowLambda2 implements Function2 {
    public final byte variant;
    public final int selectedTab;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final ComposableFunction3 tabsContent;
    public final Function2 indicator;
    public final Function2 divider;
    public final int changedFlags;
    /**
     * Both flag fields are fixed at construction and forwarded alongside the int that invoke
     * receives.
     */
    public final int changedFlags1;

    public TabRowLambda2(int selectedTab, Modifier modifier, long containerColor, long contentColor, ComposableFunction3 tabsContent, Function2 indicator, Function2 divider, int changedFlags, int changedFlags1, byte variant) {
        this.variant = variant;
        this.selectedTab = selectedTab;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tabsContent = tabsContent;
        this.indicator = indicator;
        this.divider = divider;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Any byte other than 0 or 1, including negative values, falls to TabRowKt.a.
        switch (this.variant) {
            case 0:
                // In every branch p1 must be a Composer and p2 a non-null boxed Integer.
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                return TabRowKt.c(this.selectedTab, this.modifier, this.containerColor, this.contentColor, this.tabsContent, this.indicator, this.divider, this.changedFlags, this.changedFlags1, composer, intValue);
            case 1:
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                return TabRowKt.j(this.selectedTab, this.modifier, this.containerColor, this.contentColor, this.tabsContent, this.indicator, this.divider, this.changedFlags, this.changedFlags1, composer2, intValue2);
            default:
                Composer composer3 = (Composer) p1;
                int intValue3 = ((Integer) p2).intValue();
                return TabRowKt.a(this.selectedTab, this.modifier, this.containerColor, this.contentColor, this.tabsContent, this.indicator, this.divider, this.changedFlags, this.changedFlags1, composer3, intValue3);
        }
    }
}
