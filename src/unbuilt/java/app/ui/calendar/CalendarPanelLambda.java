/*
 * Captures the arguments of one CalendarComposables.editorialList call so the list can be rerun
 * from a Composer alone. The Object invoke unboxes its arguments and calls the typed invoke. The
 * typed invoke rebuilds both flag words and forwards the stored fields in editorialList's
 * parameter order.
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

public final class CalendarPanelLambda implements Function2 {
    public final EraFilterPack calendarState;
    public final float cellSize;
    /**
     * Caller change flags; bit 0 is set on them before they are passed through updateChangedFlags.
     */
    public final int $changed;
    public final VintageCalendarPalette config;
    public final Function1 localPhotoPicker;
    public final AppCatalog settings;
    public final boolean showHeader;
    public final long startMs;
    public final EraPackQuota theme;
    public final List days;
    public final boolean heroMode;
    public final boolean showLabels;
    /**
     * Default mask, passed through updateChangedFlags without any bit being changed.
     */
    public final int $default;

    /**
     * Unlike CalendarScreenLambda, no enabled flag is taken here, and none is passed to
     * editorialList.
     */
    public CalendarPanelLambda(EraFilterPack calendarState, List days, float cellSize, boolean showHeader, VintageCalendarPalette config, AppCatalog settings, EraPackQuota theme, long startMs, boolean heroMode, boolean showLabels, Function1 localPhotoPicker, int changed, int defaults) {
        this.calendarState = calendarState;
        this.days = days;
        this.cellSize = cellSize;
        this.showHeader = showHeader;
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
        // The casts throw if p1 is not a Composer or p2 is not an Integer; the result is always
        // Unit.
        invoke((Composer) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    // Recomposes the list with the captured arguments.
    public final void invoke(Composer $composer, int i) {
        // For example, a $changed of 2 becomes 3 after the OR.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$default);
        CalendarComposables.editorialList(this.calendarState, this.days, this.cellSize, this.showHeader, this.config, this.settings, this.theme, this.startMs, this.heroMode, this.showLabels, this.localPhotoPicker, $composer, updateChangedFlags, updateChangedFlags2);
    }
}
