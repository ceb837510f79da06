/*
 * Immutable record of one recording capability: frame size, an SDR-quality flag, the fixed and
 * encoder frame-rate sets, and a minimum frame duration in nanoseconds. It has value equality, and
 * both sets are compared by content through Set.equals. Because of that, set iteration order never
 * affects equality or hashing.
 */
package app.video.export;

import java.util.Set;

public final class VideoRecordingSupport {
   public final Set encoderFrameRates;
   public final Set fixedFrameRates;
   public final int height;
   public final long minimumFrameDurationNs;
   public final boolean sdrQuality;
   public final int width;

   /**
    * Both sets are kept as the references passed in. A null set makes equals and hashCode throw
    * NullPointerException.
    */
   public VideoRecordingSupport(int width, int height, boolean sdrQuality, Set fixedFrameRates, long minimumFrameDurationNs, Set encoderFrameRates) {
      this.width = width;
      this.height = height;
      this.sdrQuality = sdrQuality;
      this.fixedFrameRates = fixedFrameRates;
      this.minimumFrameDurationNs = minimumFrameDurationNs;
      this.encoderFrameRates = encoderFrameRates;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof VideoRecordingSupport)) {
         return false;
      } else {
         VideoRecordingSupport support = (VideoRecordingSupport)other;
         // The cheap primitive fields are checked before the set comparisons, so records that
         // differ in size or flag are rejected without walking either set.
         if(this.width != support.width) {
            return false;
         } else if(this.height != support.height) {
            return false;
         } else if(this.sdrQuality != support.sdrQuality) {
            return false;
         } else if(!this.fixedFrameRates.equals(support.fixedFrameRates)) {
            return false;
         } else if(this.minimumFrameDurationNs != support.minimumFrameDurationNs) {
            return false;
         } else {
            return this.encoderFrameRates.equals(support.encoderFrameRates);
         }
      }
   }

   public int hashCode() {
      // Folds the fields in the same order that equals checks them, multiplying by 31 at each
      // step, so equal records always share a hash.
      return ((((Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31 + Boolean.hashCode(this.sdrQuality)) * 31 + this.fixedFrameRates.hashCode()) * 31 + Long.hashCode(this.minimumFrameDurationNs)) * 31 + this.encoderFrameRates.hashCode();
   }

   public String toString() {
      return "VideoRecordingSupport(width=" + this.width + ", height=" + this.height + ", sdrQuality=" + this.sdrQuality + ", fixedFrameRates=" + this.fixedFrameRates + ", minimumFrameDurationNs=" + this.minimumFrameDurationNs + ", encoderFrameRates=" + this.encoderFrameRates + ")";
   }
}
