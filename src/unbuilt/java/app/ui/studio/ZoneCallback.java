/*
 * Passes a FilterZone's id to onZoneId when invoked.
 */
package app.ui.studio;

import com.pelvavan.filtercore.FilterZone;

import kotlin.jvm.functions.Function0;

public final class ZoneCallback implements Function0 {
    public final byte variant;
    public final a.xc.b onZoneId;
    public final FilterZone zone;

    public ZoneCallback(a.xc.b onZoneId, FilterZone zone, byte variant) {
        this.variant = variant;
        this.onZoneId = onZoneId;
        this.zone = zone;
    }

    @Override
    public final Object invoke() {
        byte variant = this.variant;
        a.ic.af unit = a.ic.af.a;
        FilterZone filterZone = this.zone;
        a.xc.b onZoneId = this.onZoneId;
        // Every branch makes the same call with filterZone.getId(), including the default for any
        // value other than 0, 1 or 2. So the stored variant does not change the outcome.
        switch (variant) {
            case 0:
                // The id is read at invoke time, not at construction.
                onZoneId.invoke(filterZone.getId());
                return unit;
            case 1:
                onZoneId.invoke(filterZone.getId());
                return unit;
            case 2:
                onZoneId.invoke(filterZone.getId());
                return unit;
            default:
                onZoneId.invoke(filterZone.getId());
                return unit;
        }
    }
}
