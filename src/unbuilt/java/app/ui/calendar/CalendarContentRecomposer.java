/*
 * Restart callback that reruns vintageCalendarScreen with the arguments it had last time, so
 * Compose can recompose just that screen's scope. Both variant values lead to the identical call,
 * so the byte does not change behaviour.
 */
package app.ui.calendar;

import app.filter.EraPackQuota;
import app.theme.ThemeMode;
import com.pelvavan.app.data.AppCatalog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CalendarContentRecomposer implements Function2 {
    public final byte variant;
    public final Function2 content;
    public final int changed;
    public final EraPackQuota quota;
    public final AppCatalog catalog;
    public final Function1 onSelect;
    public final String title;
    public final boolean systemDark;
    public final ThemeMode themeMode;

    /**
     * Arguments are stored as given and never changed, so each recomposition replays exactly the
     * values captured when the scope was recorded.
     */
    public CalendarContentRecomposer(String title, Function1 onSelect, AppCatalog catalog, ThemeMode themeMode, EraPackQuota quota, boolean systemDark, Function2 content, int changed, byte variant) {
        this.variant = variant;
        this.title = title;
        this.onSelect = onSelect;
        this.catalog = catalog;
        this.themeMode = themeMode;
        this.quota = quota;
        this.systemDark = systemDark;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        int i = this.changed;
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Integer passed by the runtime is read but ignored. The captured flags, with
                // their low bit set, go through updateChangedFlags and become the screen's change
                // mask, and the Composer supplied by the caller is the target.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                VintageCalendarKt.vintageCalendarScreen(this.title, this.onSelect, this.catalog, this.themeMode, this.quota, this.systemDark, this.content, composer, iUpdateChangedFlags);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                VintageCalendarKt.vintageCalendarScreen(this.title, this.onSelect, this.catalog, this.themeMode, this.quota, this.systemDark, this.content, composer2, iUpdateChangedFlags2);
                break;
        }
        return unit;
    }
}
