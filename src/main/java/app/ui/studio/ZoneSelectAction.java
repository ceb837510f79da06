/*
 * Click handler that reports a filter zone's id to onZoneSelected. All four variants chosen by
 * filter make the same single call with zone.getId(), so the byte does not change the outcome.
 */
package app.ui.studio;

import com.pelvavan.filtercore.FilterZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ZoneSelectAction implements Function0 {
   public final byte filter;
   public final Function1 onZoneSelected;
   public final FilterZone zone;

   public ZoneSelectAction(Function1 onZoneSelected, FilterZone zone, byte filter) {
      this.filter = filter;
      this.onZoneSelected = onZoneSelected;
      this.zone = zone;
   }

   @Override
   public final Object invoke() {
      byte filter = this.filter;
      Unit unit = Unit.INSTANCE;
      FilterZone zone = this.zone;
      Function1 onZoneSelected = this.onZoneSelected;
      switch (filter) {
         case 0: {
            // The id is read at click time from the zone object captured when the handler was
            // built.
            onZoneSelected.invoke(zone.getId());
            return unit;
         }
         case 1: {
            onZoneSelected.invoke(zone.getId());
            return unit;
         }
         case 2: {
            onZoneSelected.invoke(zone.getId());
            return unit;
         }
         default: {
            onZoneSelected.invoke(zone.getId());
            return unit;
         }
      }
   }
}
