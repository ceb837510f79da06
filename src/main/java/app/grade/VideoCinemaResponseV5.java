/*
 * Cinema look value whose only varying inputs are saturation and a chroma flag, both derived from
 * a bit mask in the constructor. The other parameters are literals inside equals, hashCode and
 * toString, so equality and hashing depend on those two fields alone.
 */
package app.grade;


public final class VideoCinemaResponseV5 {
   public static final VideoCinemaResponseV5Companion Companion = new VideoCinemaResponseV5Companion();
   public final float saturation;
   public final boolean enhancedChroma;

   // Bits of the mask select the default saturation and chroma mode.
   public VideoCinemaResponseV5(int mask) {
      // Bit 8 set keeps saturation at 1.0 and a clear bit gives 1.08. Example: mask 8 gives 1.0
      // and mask 0 gives 1.08.
      float saturation = (mask & 8) != 0 ? 1.0F : 1.08F;
      // Enhanced chroma is on when bit 0x800 is clear, so mask 0 turns it on, and mask 0x808 gives
      // saturation 1.0 with it off.
      boolean enhancedChroma = (mask & 0x800) == 0;
      this.saturation = saturation;
      this.enhancedChroma = enhancedChroma;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof VideoCinemaResponseV5) {
            VideoCinemaResponseV5 otherResponse = (VideoCinemaResponseV5) other;
            // Only saturation and enhancedChroma can differ between instances; every literal
            // comparison matches itself.
            if (Float.compare(0.003F, 0.003F) == 0 && Float.compare(1.12F, 1.12F) == 0
                  && Float.compare(0.985F, 0.985F) == 0 && Float.compare(this.saturation, otherResponse.saturation) == 0
                  && Float.compare(0.026F, 0.026F) == 0 && Float.compare(0.032F, 0.032F) == 0
                  && Float.compare(0.008F, 0.008F) == 0 && Float.compare(0.0015F, 0.0015F) == 0
                  && Float.compare(0.018F, 0.018F) == 0 && Float.compare(0.02F, 0.02F) == 0
                  && Float.compare(1.7F, 1.7F) == 0 && this.enhancedChroma == otherResponse.enhancedChroma) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Starts the hash from three literals. The loop then adds each term and multiplies by 31, so
      // the trailing multiply leaves room for the boolean added on return.
      int headHash = ((Float.hashCode(0.003F) * 31 + Float.hashCode(1.12F)) * 31 + Float.hashCode(0.985F)) * 31;
      int bodyHash = headHash;
      for (float term : new float[]{this.saturation, 0.026F, 0.032F, 0.008F, 0.0015F, 0.018F, 0.02F, 1.7F}) {
         bodyHash = (bodyHash + Float.hashCode(term)) * 31;
      }
      return Boolean.hashCode(this.enhancedChroma) + bodyHash;
   }

   @Override
   public final String toString() {
      // Only saturation and enhancedChroma are read from fields; every other value is fixed text.
      return "VideoCinemaResponseV5(blackFloor=0.003, contrastPower=1.12, whiteCeiling=0.985, saturation=" + this.saturation
            + ", shadowCool=0.026, highlightWarm=0.032, grain=0.008, sensorNoise=0.0015, diffusion=0.018, halation=0.02, grainSize=1.7, enhancedChroma="
            + this.enhancedChroma + ")";
   }
}
