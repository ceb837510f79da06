/*
 * Zero-argument callback that applies its stored composition through
 * CreativeSelector.applyComposition. It passes the analytics manager, the change callback and the
 * catalog, null for the two remaining values, and returns Unit.
 */
package app.ui.camera2;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CreativeCatalogAction implements Function0 {
    public final byte kind;
    public final CreativeComposition composition;
    public final app.analytics.AnalyticsManager onSave;
    public final Function1 onChange;
    public final CreativeCatalog catalog;

    public CreativeCatalogAction(byte kind, app.analytics.AnalyticsManager analyticsManager, Function1 onChange, CreativeCatalog creativeCatalog, CreativeComposition creativeComposition) {
        this.kind = kind;
        this.composition = creativeComposition;
        this.onSave = analyticsManager;
        this.onChange = onChange;
        this.catalog = creativeCatalog;
    }

    @Override
    public final Object invoke() {
        // Kind 0 passes 32 as the final argument and every other kind passes 16; nothing else
        // differs between the branches.
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                CreativeSelector.applyComposition(this.composition, this.onSave, this.onChange, this.catalog, null, null, 32);
                break;
            default:
                CreativeSelector.applyComposition(this.composition, this.onSave, this.onChange, this.catalog, null, null, 16);
                break;
        }
        return unit;
    }
}
