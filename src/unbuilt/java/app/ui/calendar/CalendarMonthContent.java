/*
 * Content lambda for each page of an animated switch between era filter packs. For the target pack
 * it finds the pack's position in the list, remembers its filter list and a click handler, decides
 * whether to highlight it, and draws it through eraSheetContent. The remembered slots are read in
 * a fixed order, and that order must stay the same on every run.
 */
package app.ui.calendar;

import app.filter.EraFilterPack;
import app.filter.EraPackQuota;
import app.filter.FilterPackRegistry;
import app.video.capture.MultiActionLambda2;
import com.pelvavan.app.data.AppCatalog;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class CalendarMonthContent implements Function4 {
    public final float padding;
    public final float contentWidth;
    public final boolean interactive;
    public final HapticFeedback haptics;
    public final Function2 onPackClick;
    public final CoroutineScope scope;
    public final MutableState userScrolled;
    public final State nowMillis;
    public final boolean compact;
    public final boolean landscape;
    public final VintageCalendarPalette palette;
    public final AppCatalog catalog;
    public final List items;
    public final EraPackQuota quota;
    public final EraFilterPack currentPack;

    public CalendarMonthContent(List items, AppCatalog catalog, EraFilterPack currentPack, float padding, float contentWidth, boolean compact, boolean landscape, VintageCalendarPalette palette, EraPackQuota quota, boolean interactive, HapticFeedback haptics, Function2 onPackClick, CoroutineScope scope, MutableState userScrolled, State nowMillis) {
        this.items = items;
        this.catalog = catalog;
        this.currentPack = currentPack;
        this.padding = padding;
        this.contentWidth = contentWidth;
        this.compact = compact;
        this.landscape = landscape;
        this.palette = palette;
        this.quota = quota;
        this.interactive = interactive;
        this.haptics = haptics;
        this.onPackClick = onPackClick;
        this.scope = scope;
        this.userScrolled = userScrolled;
        this.nowMillis = nowMillis;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
        EraFilterPack eraFilterPack = (EraFilterPack) obj2;
        Composer composer = (Composer) obj3;
        int iIntValue = ((Integer) obj4).intValue();
        // If the pack's change bits (mask 48) are unset, the pack is compared now, by instance
        // when bit 64 is set. The result adds 32 when the pack changed or 16 when it did not, so
        // flags 0 with a new pack give 32.
        if ((iIntValue & 48) == 0) {
            i = iIntValue | (((iIntValue & 64) == 0 ? composer.changed(eraFilterPack) : composer.changedInstance(eraFilterPack)) ? 32 : 16);
        } else {
            i = iIntValue;
        }
        // Work is skipped only when the masked flags equal 144, which requires the unchanged bit
        // 16 to be set and bit 1 to be clear.
        if (composer.shouldExecute((i & 145) != 144, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-480206500, i, -1, "com.pelvavan.app.ui.calendar.VintageCalendarScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VintageCalendarScreen.kt:412)");
            }
            List list = this.items;
            int size = list.size();
            // Linear search by year: with three packs and a match at the second, the index is 1
            // and the size is 3. No match gives -1, which is clamped to 0 so the index passed on
            // is never negative.
            Iterator it = list.iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    i2 = -1;
                    break;
                } else if (Intrinsics.areEqual(((EraFilterPack) it.next()).getYear(), eraFilterPack.getYear())) {
                    break;
                } else {
                    i2++;
                }
            }
            if (i2 < 0) {
                i2 = 0;
            }
            AppCatalog appCatalog = this.catalog;
            // The filter list is rebuilt only when the year or the catalog changes, or on the
            // first run when the slot is empty.
            boolean zChanged = composer.changed(eraFilterPack.getYear()) | composer.changed(appCatalog);
            Object objRememberedValue = composer.rememberedValue();
            if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = FilterPackRegistry.INSTANCE.filters(eraFilterPack, appCatalog);
                composer.updateRememberedValue(objRememberedValue);
            }
            List list2 = (List) objRememberedValue;
            // The pack is highlighted only when its year matches the current pack's and the user
            // has not scrolled.
            boolean z = Intrinsics.areEqual(eraFilterPack.getYear(), this.currentPack.getYear()) && !((Boolean) this.userScrolled.getValue()).booleanValue();
            // Reading nowMillis here subscribes this scope to it, so a new time value recomposes
            // the page.
            long jLongValue = ((Number) this.nowMillis.getValue()).longValue();
            boolean zChangedInstance = composer.changedInstance(this.haptics);
            Function2 function2 = this.onPackClick;
            // The click handler is rebuilt when haptics, onPackClick, scope or the pack change.
            // The pack counts as changed when its bits read 32, or when bit 64 is set and the
            // instance check says so.
            boolean zChanged2 = zChangedInstance | composer.changed(function2) | composer.changedInstance(this.scope) | ((i & 112) == 32 || ((i & 64) != 0 && composer.changedInstance(eraFilterPack)));
            Object objRememberedValue2 = composer.rememberedValue();
            if (zChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                objRememberedValue2 = new MultiActionLambda2(eraFilterPack, this.haptics, function2, this.scope, this.userScrolled);
                composer.updateRememberedValue(objRememberedValue2);
            }
            // (i >> 3) & 14 moves the pack's change bits to the first-argument slot of
            // eraSheetContent, so 32 becomes 4; the $stable values add stability information for
            // the other parameters.
            int iGetStable = ((i >> 3) & 14) | (AppCatalog.$stable << 27) | EraFilterPack.$stable;
            int iGetStable2 = EraPackQuota.$stable;
            VintageCalendarKt.eraSheetContent(eraFilterPack, list2, i2, size, this.padding, this.contentWidth, this.compact, this.landscape, this.palette, this.catalog, this.quota, jLongValue, this.interactive, z, (Function1) objRememberedValue2, composer, iGetStable, iGetStable2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
