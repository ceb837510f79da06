/*
 * Holds one immutable set of fourteen float look parameters and gives it value semantics: tone
 * curve (toe, contrast, shoulder), color (saturation, warmth, shadowCool, highlightWarm),
 * vignette, grain and sensor noise, diffusion, halation, radius and grain size. Two looks are
 * equal only when every field matches under Float.compare. hashCode folds the same fields in the
 * same order, so equal looks always hash alike and can serve as map or cache keys.
 */
package app.video.export;

public final class VideoLook2 {
   /**
    * Shared static VideoFilmStyleFactory instance, created once when the class is initialised.
    */
   public static final VideoFilmStyleFactory Companion = new VideoFilmStyleFactory();
   public final float contrast;
   public final float diffusion;
   public final float grain;
   public final float grainSize;
   public final float halation;
   public final float highlightWarm;
   public final float radius;
   public final float saturation;
   public final float sensorNoise;
   public final float shadowCool;
   public final float shoulder;
   public final float toe;
   public final float vignette;
   public final float warmth;

   /**
    * Values are stored exactly as given, with no range checks, so NaN, negative or huge floats are
    * all accepted. The parameter order differs from the field declaration order, so callers must
    * follow this signature rather than the field list.
    */
   public VideoLook2(float toe, float contrast, float shoulder, float saturation, float warmth, float shadowCool, float highlightWarm, float vignette, float grain, float sensorNoise, float diffusion, float halation, float radius, float grainSize) {
      this.toe = toe;
      this.contrast = contrast;
      this.shoulder = shoulder;
      this.saturation = saturation;
      this.warmth = warmth;
      this.shadowCool = shadowCool;
      this.highlightWarm = highlightWarm;
      this.vignette = vignette;
      this.grain = grain;
      this.sensorNoise = sensorNoise;
      this.diffusion = diffusion;
      this.halation = halation;
      this.radius = radius;
      this.grainSize = grainSize;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof VideoLook2)) {
         return false;
      } else {
         VideoLook2 look = (VideoLook2)other;
         // Float.compare rather than == makes NaN equal to NaN and keeps 0.0f and -0.0f apart.
         // Float.hashCode draws the same distinctions, so equals and hashCode stay consistent.
         if(Float.compare(this.toe, look.toe) != 0) {
            return false;
         } else if(Float.compare(this.contrast, look.contrast) != 0) {
            return false;
         } else if(Float.compare(this.shoulder, look.shoulder) != 0) {
            return false;
         } else if(Float.compare(this.saturation, look.saturation) != 0) {
            return false;
         } else if(Float.compare(this.warmth, look.warmth) != 0) {
            return false;
         } else if(Float.compare(this.shadowCool, look.shadowCool) != 0) {
            return false;
         } else if(Float.compare(this.highlightWarm, look.highlightWarm) != 0) {
            return false;
         } else if(Float.compare(this.vignette, look.vignette) != 0) {
            return false;
         } else if(Float.compare(this.grain, look.grain) != 0) {
            return false;
         } else if(Float.compare(this.sensorNoise, look.sensorNoise) != 0) {
            return false;
         } else if(Float.compare(this.diffusion, look.diffusion) != 0) {
            return false;
         } else if(Float.compare(this.halation, look.halation) != 0) {
            return false;
         } else if(Float.compare(this.radius, look.radius) != 0) {
            return false;
         } else {
            return Float.compare(this.grainSize, look.grainSize) == 0;
         }
      }
   }

   public int hashCode() {
      // Uses a 31-multiplier fold in the same field order as equals, wrapping on int overflow. For
      // example, with every other field at 0f (hash 0), toe alone contributes Float.hashCode(toe)
      // times 31 to the thirteenth power.
      return ((((((((((((Float.hashCode(this.toe) * 31 + Float.hashCode(this.contrast)) * 31 + Float.hashCode(this.shoulder)) * 31 + Float.hashCode(this.saturation)) * 31 + Float.hashCode(this.warmth)) * 31 + Float.hashCode(this.shadowCool)) * 31 + Float.hashCode(this.highlightWarm)) * 31 + Float.hashCode(this.vignette)) * 31 + Float.hashCode(this.grain)) * 31 + Float.hashCode(this.sensorNoise)) * 31 + Float.hashCode(this.diffusion)) * 31 + Float.hashCode(this.halation)) * 31 + Float.hashCode(this.radius)) * 31 + Float.hashCode(this.grainSize);
   }

   public String toString() {
      // Lists all fourteen fields with their names in constructor order. The label in front of the
      // parentheses is the fixed literal shown, not taken from the class name.
      return "VideoLookResponseV3(toe=" + this.toe + ", contrast=" + this.contrast + ", shoulder=" + this.shoulder + ", saturation=" + this.saturation + ", warmth=" + this.warmth + ", shadowCool=" + this.shadowCool + ", highlightWarm=" + this.highlightWarm + ", vignette=" + this.vignette + ", grain=" + this.grain + ", sensorNoise=" + this.sensorNoise + ", diffusion=" + this.diffusion + ", halation=" + this.halation + ", radius=" + this.radius + ", grainSize=" + this.grainSize + ")";
   }
}
