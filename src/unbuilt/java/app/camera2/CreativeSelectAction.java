/*
 * Action that forwards the chosen creative item's ID to CreativeSheetUtil.emitSnapshot$default,
 * together with the composition, analytics event, callback and catalog it was built with.
 */
package app.camera2;

import app.filter.AnalyticsEvent;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeItem;

import kotlin.jvm.functions.Function0;

public final class CreativeSelectAction implements Function0 {
    public final CreativeItem item;
    public final CreativeComposition composition;
    public final AnalyticsEvent analyticsEvent;
    public final a.xc.b callback;
    public final CreativeCatalog catalog;

    public CreativeSelectAction(CreativeItem creativeItem, CreativeComposition creativeComposition, AnalyticsEvent analyticsEvent, a.xc.b valueCallback, CreativeCatalog creativeCatalog) {
        this.item = creativeItem;
        this.composition = creativeComposition;
        this.analyticsEvent = analyticsEvent;
        this.callback = valueCallback;
        this.catalog = creativeCatalog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String id = this.item.getId();
        // The mask 32 sets bit 5, so under Kotlin's default-argument convention the sixth
        // argument, passed as null, takes its declared default.
        CreativeSheetUtil.emitSnapshot$default(this.composition, this.analyticsEvent, this.callback, this.catalog, id, null, 32);
        return a.ic.af.a;
    }
}
