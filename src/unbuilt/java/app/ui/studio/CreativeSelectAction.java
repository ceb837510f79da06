/*
 * Selection handler for one CreativeItem. It captures the application, catalog, composition, two
 * callbacks and two Compose states, and on invoke forwards them to CreativePanelKt.selectCreative.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeItem;

import kotlin.jvm.functions.Function0;

public final class CreativeSelectAction implements Function0 {
    /**
     * This gate is inverted: selection runs only while the flag is false. When it is true, invoke
     * does nothing and just returns.
     */
    public final boolean enabled;
    public final CreativeItem item;
    public final PelvaVanApplication application;
    public final Function0 onAccept;
    public final CreativeComposition composition;
    public final a.xc.b onSelectZone;
    public final CreativeCatalog catalog;
    public final MutableState selectedState;
    public final MutableState visibleState;

    public CreativeSelectAction(boolean enabled, CreativeItem item, PelvaVanApplication application, Function0 onAccept, CreativeComposition composition, a.xc.b onSelectZone, CreativeCatalog catalog, MutableState selectedState, MutableState visibleState) {
        this.enabled = enabled;
        this.item = item;
        this.application = application;
        this.onAccept = onAccept;
        this.composition = composition;
        this.onSelectZone = onSelectZone;
        this.catalog = catalog;
        this.selectedState = selectedState;
        this.visibleState = visibleState;
    }

    @Override
    public Object invoke() {
        if (!this.enabled) {
            MutableState visibleState = this.visibleState;
            CreativeItem item = this.item;
            // selectCreative takes visibleState before item, so here item comes last, unlike the
            // constructor's parameter order.
            CreativePanelKt.selectCreative(this.application, this.onAccept, this.composition, this.onSelectZone, this.catalog, this.selectedState, visibleState, item);
        }
        // Both paths return the same value, so a caller cannot tell from the result whether a
        // selection happened.
        return a.ic.af.a;
    }
}
