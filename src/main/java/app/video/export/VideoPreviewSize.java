/*
 * Immutable width-and-height pair with value equality, so two sizes with the same dimensions
 * compare equal and hash equal.
 */
package app.video.export;

public final class VideoPreviewSize {
   public static final VideoPreviewSizeCompanion Companion = new VideoPreviewSizeCompanion();
   public final int height;
   public final int width;

   /**
    * There is no validation, so zero or negative dimensions are stored as given.
    */
   public VideoPreviewSize(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof VideoPreviewSize)) {
         return false;
      } else {
         VideoPreviewSize size = (VideoPreviewSize)other;
         if(this.width != size.width) {
            return false;
         } else {
            return this.height == size.height;
         }
      }
   }

   public int hashCode() {
      // Order matters here: 1920×1080 hashes to 1920*31+1080 = 60600, while 1080×1920 gives 35400.
      return Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height);
   }

   public String toString() {
      return "VideoPreviewSize(width=" + this.width + ", height=" + this.height + ")";
   }
}
