/*
 * Runs when a creative item is selected. It takes the item's id and hands it to
 * CreativeActions.applyItem, together with the captured composition, analytics sink, callbacks and
 * catalog. All five values are fixed at construction, so an instance always applies the item it
 * was built for.
 */
package app.ui.camera2;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeItem;

import app.analytics.AnalyticsManager;

import kotlin.jvm.functions.Function0;

public final class CreativeSelectAction implements Function0 {

    public final CreativeItem item;

    public final CreativeComposition composition;

    public final AnalyticsManager sink;

    public final a.yc.b callbacks;

    public final CreativeCatalog catalog;

    public CreativeSelectAction(CreativeItem item,
                                CreativeComposition composition,
                                AnalyticsManager sink,
                                a.yc.b callbacks,
                                CreativeCatalog catalog) {
        this.item = item;
        this.composition = composition;
        this.sink = sink;
        this.callbacks = callbacks;
        this.catalog = catalog;
    }

    @Override
    public Object invoke() {
        // The id is read when the action runs, not when it is built, so it is whatever the item
        // object reports at that moment.
        String itemId = this.item.getId();
        // The null and the trailing 16 are passed to applyItem exactly as given.
        CreativeActions.applyItem(this.composition, this.sink, this.callbacks, this.catalog, null, itemId, 16);
        return a.jc.af.a;
    }
}
