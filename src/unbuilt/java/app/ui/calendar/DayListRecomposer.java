/*
 * Restart callback that lets Compose rerun yearSwitcher on its own. It replays the items, selected
 * index, item width, palette, enabled flag and selection callback captured on the earlier run.
 */
package app.ui.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DayListRecomposer implements Function2 {
    public final Function1 onSelect;
    public final List items;
    public final int index;
    public final float itemWidth;
    public final boolean enabled;
    public final int changed;
    public final VintageCalendarPalette palette;

    public DayListRecomposer(List items, int index, float itemWidth, VintageCalendarPalette palette, boolean enabled, Function1 onSelect, int changed) {
        this.items = items;
        this.index = index;
        this.itemWidth = itemWidth;
        this.palette = palette;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is ignored. The captured change flags, with the low bit set and
        // passed through updateChangedFlags, become the new mask, together with the Composer that
        // Compose supplies.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        VintageCalendarKt.yearSwitcher(this.items, this.index, this.itemWidth, this.palette, this.enabled, this.onSelect, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
