/*
 * FilterLayerItem remembers this callback for each thumbnail card. Invoke passes the zone's id and
 * then the layer's id to onPair.
 */
package app.ui.studio;

import com.pelvavan.filtercore.FilterZone;

import app.ixvorio.FilmProfile;

import kotlin.jvm.functions.Function0;

public final class ZoneLayerAction implements Function0 {
    public final a.xc.d onPair;
    public final FilterZone zone;
    public final FilmProfile layer;

    public ZoneLayerAction(a.xc.d onPair, FilterZone zone, FilmProfile layer) {
        this.onPair = onPair;
        this.zone = zone;
        this.layer = layer;
    }

    @Override
    public Object invoke() {
        // Both ids are read at call time.
        this.onPair.invoke(this.zone.getId(), this.layer.getId());
        return a.ic.af.a;
    }
}
