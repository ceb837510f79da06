/*
 * Acts as a click handler that forwards the captured composition, analytics event, change callback
 * and catalog to CreativeSheetUtil.emitSnapshot and returns unit. The two variants make the same
 * call and differ only in the final int argument.
 */
package app.camera2;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;

import app.filter.AnalyticsEvent;

import kotlin.jvm.functions.Function0;

public final class CreativeCompositionAction implements Function0 {
    public final CreativeComposition $composition;
    public final CreativeCatalog $creativeCatalog;
    public final a.xc.b $onCompositionChange;
    public final byte variant;
    public final AnalyticsEvent $analytics;

    public CreativeCompositionAction(byte b, AnalyticsEvent analyticsEvent, a.xc.b onCompositionChange, CreativeCatalog creativeCatalog, CreativeComposition creativeComposition) {
        this.variant = b;
        this.$composition = creativeComposition;
        this.$analytics = analyticsEvent;
        this.$onCompositionChange = onCompositionChange;
        this.$creativeCatalog = creativeCatalog;
    }

    @Override
    public final Object invoke() {
        a.ic.af unit = a.ic.af.a;
        AnalyticsEvent analyticsEvent = this.$analytics;
        CreativeCatalog creativeCatalog = this.$creativeCatalog;
        a.xc.b onCompositionChange = this.$onCompositionChange;
        CreativeComposition creativeComposition = this.$composition;
        // Both branches pass null for the two arguments before the int. Variant 0 passes 32, and
        // every other variant value passes 16.
        switch (this.variant) {
            case 0:
                CreativeSheetUtil.emitSnapshot(creativeComposition, analyticsEvent, onCompositionChange, creativeCatalog, null, null, 32);
                return unit;
            default:
                CreativeSheetUtil.emitSnapshot(creativeComposition, analyticsEvent, onCompositionChange, creativeCatalog, null, null, 16);
                return unit;
        }
    }
}
