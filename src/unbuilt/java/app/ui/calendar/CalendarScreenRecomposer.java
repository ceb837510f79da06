/*
 * Restart callback for eraSheetContent. It keeps every argument of one call, from the pack and its
 * filters to the highlight flag and selection callback, and replays them when Compose recomposes
 * that scope alone. It mirrors the call made from CalendarMonthContent.
 */
package app.ui.calendar;

import app.filter.EraFilterPack;
import app.filter.EraPackQuota;
import com.pelvavan.app.data.AppCatalog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CalendarScreenRecomposer implements Function2 {
    public final EraFilterPack pack;
    public final List filters;
    public final int index;
    public final int count;
    public final float padding;
    public final float contentWidth;
    public final boolean compact;
    public final boolean landscape;
    public final VintageCalendarPalette palette;
    public final AppCatalog catalog;
    public final EraPackQuota quota;
    /**
     * This is the value read at the time of the call, not the live state, so a replay shows the
     * same time until a new instance is built with a newer value.
     */
    public final long nowMillis;
    public final boolean interactive;
    public final boolean highlightCurrent;
    public final Function1 onFilterSelected;
    /**
     * Two change masks are kept because the function takes more parameters than one int of flags
     * can describe; changed covers the first group of parameters and changed1 the rest.
     */
    public final int changed;
    public final int changed1;

    public CalendarScreenRecomposer(EraFilterPack pack, List filters, int index, int count, float padding, float contentWidth, boolean compact, boolean landscape, VintageCalendarPalette palette, AppCatalog catalog, EraPackQuota quota, long nowMillis, boolean interactive, boolean highlightCurrent, Function1 onFilterSelected, int changed, int changed1) {
        this.pack = pack;
        this.filters = filters;
        this.index = index;
        this.count = count;
        this.padding = padding;
        this.contentWidth = contentWidth;
        this.compact = compact;
        this.landscape = landscape;
        this.palette = palette;
        this.catalog = catalog;
        this.quota = quota;
        this.nowMillis = nowMillis;
        this.interactive = interactive;
        this.highlightCurrent = highlightCurrent;
        this.onFilterSelected = onFilterSelected;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first mask gets the low bit set before updateChangedFlags; the second passes
        // through with its bits as saved. The Integer argument is unboxed but not used.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        VintageCalendarKt.eraSheetContent(this.pack, this.filters, this.index, this.count, this.padding, this.contentWidth, this.compact, this.landscape, this.palette, this.catalog, this.quota, this.nowMillis, this.interactive, this.highlightCurrent, this.onFilterSelected, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
        return Unit.INSTANCE;
    }
}
