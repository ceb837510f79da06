/*
 * Click callback that reports a chosen creative item: on invoke it reads the item's id and passes
 * it, with the composition, analytics event, state setter and catalog captured at construction, to
 * CreativeSheetUtil.emitSnapshot$default.
 */
package app.camera2;

import app.filter.AnalyticsEvent;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeItem;

import kotlin.jvm.functions.Function0;

public final class CreativeSelectAction2 implements Function0 {
    public final AnalyticsEvent $metrics;
    public final CreativeCatalog $repository;
    public final a.xc.b $setState;
    public final CreativeComposition $state;
    public final CreativeItem $target;

    public CreativeSelectAction2(CreativeItem creativeItem, CreativeComposition creativeComposition, AnalyticsEvent analyticsEvent, a.xc.b setState, CreativeCatalog creativeCatalog) {
        this.$target = creativeItem;
        this.$state = creativeComposition;
        this.$metrics = analyticsEvent;
        this.$setState = setState;
        this.$repository = creativeCatalog;
    }

    @Override
    public Object invoke() {
        String id = this.$target.getId();
        CreativeCatalog creativeCatalog = this.$repository;
        // The fifth argument is passed as null and 16 as the trailing flag value; the id goes in
        // the sixth position.
        CreativeSheetUtil.emitSnapshot$default(this.$state, this.$metrics, this.$setState, creativeCatalog, null, id, 16);
        return a.ic.af.a;
    }
}
