/*
 * Validated version and seed pair that turns a playback time into a deterministic per-frame hash.
 * The same seed and frame always give the same hash. The constructor rejects out-of-range values,
 * so no invalid context is ever returned.
 */
package app.video.export;

public final class VideoRenderContext {
   public static final VideoRenderContextCompanion Companion = new VideoRenderContextCompanion();
   public final long seed;
   public final int version;

   public VideoRenderContext(int version, long seed) {
      this.version = version;
      this.seed = seed;
      // Accepts versions 1 through 6 only. The fields are assigned first, but the exception keeps
      // the object from being returned.
      if(1 > version || version >= 7) {
         throw new IllegalArgumentException("Unsupported video render version");
      }

      // The seed must lie between 0 and 4294967295, so the later (int) cast keeps all of its bits.
      if(0L > seed || seed >= 4294967296L) {
         throw new IllegalArgumentException("Video seed must fit UInt32");
      }
   }

   // Maps a time in seconds to its frame index at 30 fps and mixes it with the seed into a hash.
   public final int hashFrameTime(double seconds) {
      // NaN, infinite and negative times become frame 0. The 1e-5 nudge lets a product that lands
      // just below a whole number through rounding still count as that frame. For example, 2.5 s
      // gives floor(75.00001) = 75.
      double frame = Math.floor((!(Math.abs(seconds) <= Double.MAX_VALUE) || seconds < 0.0D ? 0.0D : seconds) * 30.0D + 1.0E-5D);
      if(frame > 1.0E12D) {
         frame = 1.0E12D;
      }

      boolean isNaN = Double.isNaN(frame);
      long frameIndex = 0L;
      // unsigned conversion of the frame number
      if(!isNaN && !(frame <= 0.0D)) {
         if(frame >= 1.8446744073709552E19D) {
            frameIndex = -1L;
         } else if(frame < 9.223372036854776E18D) {
            frameIndex = (long)frame;
         } else {
            frameIndex = (long)(frame - 9.223372036854776E18D) + Long.MIN_VALUE;
         }
      }

      // Folds the seed and both 32-bit halves of the frame index together. With seed 0 at time 0
      // every step stays 0, so the hash is 0.
      int mixed = (int)this.seed ^ (int)frameIndex ^ (int)(frameIndex >>> 32);
      // Xor-shift and multiply rounds spread each input bit across the whole result, so
      // neighbouring frames give unrelated hashes.
      int first = (mixed ^ mixed >>> 16) * 2146121005;
      int second = (first ^ first >>> 15) * -2073254261;
      return second ^ second >>> 16;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }

      if(!(other instanceof VideoRenderContext)) {
         return false;
      }

      VideoRenderContext context = (VideoRenderContext)other;
      if(this.version != context.version) {
         return false;
      }

      return this.seed == context.seed;
   }

   public int hashCode() {
      return Integer.hashCode(this.version) * 31 + Long.hashCode(this.seed);
   }

   public String toString() {
      return "VideoRenderContext(version=" + this.version + ", seed=" + this.seed + ")";
   }
}
