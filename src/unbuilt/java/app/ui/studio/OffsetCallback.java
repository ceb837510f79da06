/*
 * Adapts a single float value into a new `CreativeComposition` for item `index`, then hands it to
 * `onChange`. `mode` decides which offset argument the incoming value fills; the other argument is
 * always `fixedOffset`.
 */
package app.ui.studio;

import com.pelvavan.app.creative.CreativeComposition;

public final class OffsetCallback implements a.yc.b {

   public final byte mode;
   public final a.yc.b onChange;
   public final CreativeComposition composition;
   public final int index;
   public final float fixedOffset;


   public OffsetCallback(a.yc.b onChange, CreativeComposition composition, int index, float fixedOffset, byte mode) {
      this.mode = mode;
      this.onChange = onChange;
      this.composition = composition;
      this.index = index;
      this.fixedOffset = fixedOffset;
   }

   @Override
   public final Object invoke(Object value) {
      byte mode = this.mode;
      a.jc.af unit = a.jc.af.a;
      float fixedOffset = this.fixedOffset;
      int index = this.index;
      CreativeComposition composition = this.composition;
      a.yc.b onChange = this.onChange;
      // The argument must be a `Float`. Any other type throws `ClassCastException`, and null
      // throws on unboxing.
      float offset = (Float)value;
      switch(mode) {
      // Mode 0 sends the value as the first offset argument of `withOffset`. Every other mode
      // sends it as the second. For example, with `fixedOffset` 0.5 and value 0.2, mode 0 passes
      // (0.2, 0.5) and mode 1 passes (0.5, 0.2).
      case 0:
         onChange.invoke(composition.withOffset(index, offset, fixedOffset));
         break;
      default:
         onChange.invoke(composition.withOffset(index, fixedOffset, offset));
      }

      return unit;
   }
}
