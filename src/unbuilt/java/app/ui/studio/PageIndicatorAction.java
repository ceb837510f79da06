/*
 * Variant 0 returns the page position as a float fraction. Any other variant moves the page index
 * forward by one and stops at the last page.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PageIndicatorAction implements Function0 {
    public final byte variant;
    public final List pages;
    public final MutableState pageIndex;

    public PageIndicatorAction(byte variant, MutableState pageIndex, List pages) {
        this.variant = variant;
        this.pages = pages;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // This is float division: index 2 of 5 pages gives 3 / 5 = 0.6. An empty list
                // gives Infinity, not an exception.
                return (float) (((Number) this.pageIndex.getValue()).intValue() + 1) / this.pages.size();
            default:
                // With 5 pages, index 4 stays 4.
                if (((Number) this.pageIndex.getValue()).intValue() < this.pages.size() - 1) {
                    MutableState pageIndex = this.pageIndex;
                    pageIndex.setValue(Integer.valueOf(((Number) pageIndex.getValue()).intValue() + 1));
                }
                return a.ic.af.a;
        }
    }
}
