/*
 * Holds every argument of one CalendarComposables.contactSheetGrid call, so the grid can be run
 * again later from just a Composer. The Object invoke casts its two arguments and hands them to
 * the typed invoke. The typed invoke recomputes both flag words and calls contactSheetGrid with
 * the fields in that method's parameter order, not in field declaration order.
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

public final class CalendarScreenLambda implements Function2 {
    public final EraFilterPack calendarState;
    public final float cellSize;
    /**
     * Change flags from the caller; the typed invoke sets bit 0 on them before updateChangedFlags.
     */
    public final int $changed;
    public final VintageCalendarPalette config;
    public final boolean enabled;
    public final Function1 localPhotoPicker;
    public final AppCatalog settings;
    public final boolean showHeader;
    public final long startMs;
    public final EraPackQuota theme;
    public final List days;
    public final boolean heroMode;
    public final boolean showLabels;
    /**
     * Default-argument mask; it reaches updateChangedFlags with no bit changed and is the last
     * argument to contactSheetGrid.
     */
    public final int $default;

    /**
     * Every field is final and assigned once here, so every rerun sees the same list reference,
     * callbacks and numbers.
     */
    public CalendarScreenLambda(EraFilterPack calendarState, List days, float cellSize, boolean showHeader, boolean enabled, VintageCalendarPalette config, AppCatalog settings, EraPackQuota theme, long startMs, boolean heroMode, boolean showLabels, Function1 localPhotoPicker, int changed, int defaults) {
        this.calendarState = calendarState;
        this.days = days;
        this.cellSize = cellSize;
        this.showHeader = showHeader;
        this.enabled = enabled;
        this.config = config;
        this.settings = settings;
        this.theme = theme;
        this.startMs = startMs;
        this.heroMode = heroMode;
        this.showLabels = showLabels;
        this.localPhotoPicker = localPhotoPicker;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer or the casts throw ClassCastException; a null p2
        // fails while unboxing.
        invoke((Composer) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    // Recomposes the grid with the captured arguments.
    public final void invoke(Composer $composer, int i) {
        // ORing with 1 only sets bit 0; for example, a captured $changed of 6 becomes 7, while 7
        // stays 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$default);
        CalendarComposables.contactSheetGrid(this.calendarState, this.days, this.cellSize, this.showHeader, this.enabled, this.config, this.settings, this.theme, this.startMs, this.heroMode, this.showLabels, this.localPhotoPicker, $composer, updateChangedFlags, updateChangedFlags2);
    }
}
